/*
 * Creates one raw contact, then attaches its details as data rows that point at it, and answers
 * true. Any exception along the way is sent as a fault status event whose level starts with the
 * function key, and the call then answers null. Rows already written stay.
 */
package os.android.ane.contact;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Adds a contact from its name, phone number and email address; a null phone or email is left
 * out.
 */
public class addContact implements FREFunction {

	public static final String KEY = "addContact";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;
		try {
			String name = args[0].getAsString();
			// A missing or null second or third argument becomes null, which insert skips, so only
			// the name is required.
			String phone = args.length > 1 && args[1] != null ? args[1].getAsString() : null;
			String email = args.length > 2 && args[2] != null ? args[2].getAsString() : null;

			ContentResolver cr = context.getActivity().getContentResolver();
			// The empty raw contact row comes first because every data row must carry its id,
			// which is read from the end of the returned URI.
			long rawContactId = ContentUris.parseId(cr.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
			insert(cr, rawContactId, StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME, name);
			insert(cr, rawContactId, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, phone);
			insert(cr, rawContactId, Email.CONTENT_ITEM_TYPE, Email.ADDRESS, email);
			result = FREObject.newObject(true);
		} catch (Exception e) {
			context.dispatchStatusEventAsync("fault", KEY + e.toString());
		}
		return result;
	}

	/**
	 * The MIME type tells the provider which kind of detail the value column holds.
	 */
	private static void insert(ContentResolver cr, long rawContactId, String mimeType, String column, String value) {
		if (value == null)
			return;
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
		values.put(ContactsContract.Data.MIMETYPE, mimeType);
		values.put(column, value);
		cr.insert(ContactsContract.Data.CONTENT_URI, values);
	}
}
