package os.android.ane.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.adobe.fre.FREContext;

/**
 * Asks the contact picker for a contact and sends the picked contact's record id to the context
 * that opened it as a ContactContext.CONTACT_SELECTED event.
 */
public class PickContactHandler extends Activity {
	private static final int PICK_CONTACT = 1;

	/** The context to answer. */
	static FREContext context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ContactContext.pickContactHandler = this;
		startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_CONTACT && resultCode == RESULT_OK && data != null && data.getData() != null) {
			ContactContext.intent = data;
			context.dispatchStatusEventAsync(ContactContext.CONTACT_SELECTED, data.getData().getLastPathSegment());
		}
		dispose();
	}

	public void dispose() {
		finish();
		if (ContactContext.pickContactHandler == this)
			ContactContext.pickContactHandler = null;
	}
}
