/*
 * Returns the number of phone rows in the contacts provider, or null when the query or the
 * conversion fails.
 */
package os.android.ane.contact;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class getContactCount implements FREFunction {

	public static final String KEY = "getContactCount";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		FREObject frecount = null;
		try {

			String[] PROJECTION = { "contact_id",
					"display_name" };
			Cursor cur = context.getActivity().managedQuery(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null, null);
			// This counts phone rows, not people, so a contact with two numbers adds 2.
			int count = cur.getCount();
			frecount = FREObject.newObject(count);

		} catch (Exception e) {
			e.printStackTrace();
			frecount = null;
		}
		return frecount;
	}
}
