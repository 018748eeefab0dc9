/*
 * Deletes raw contact rows by their aggregate contact id and answers whether any row went. A
 * failure sends a fault event and answers null.
 */
package os.android.ane.contact;

import android.provider.ContactsContract;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Removes the contact with the given record id; true when one was removed.
 */
public class removeContact implements FREFunction {

	public static final String KEY = "removeContact";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;
		try {
			int id = args[0].getAsInt();
			// Matching CONTACT_ID removes every raw row merged into that contact; for example, id
			// 7 deletes each raw row whose contact_id is 7.
			int count = context.getActivity().getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI,
					ContactsContract.RawContacts.CONTACT_ID + " = ?", new String[] { String.valueOf(id) });
			result = FREObject.newObject(count > 0);
		} catch (Exception e) {
			context.dispatchStatusEventAsync("fault", KEY + e.toString());
		}
		return result;
	}
}
