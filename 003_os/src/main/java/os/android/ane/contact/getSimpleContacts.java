/*
 * Returns a light list of contacts: one object per phone row, sorted by display name, holding only
 * compositename and recordId. Unlike getContacts, it makes no further queries per row. A per-row
 * failure sends a "fault" status event and skips the row. An outer failure sends the same event,
 * closes the cursor and returns null.
 */
package os.android.ane.contact;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class getSimpleContacts implements FREFunction {

	public static final String KEY = "getSimpleContacts";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREArray contacts = null;
		Cursor cur = null;

		try {

			ContentResolver cr = context.getActivity().getContentResolver();
			String[] PROJECTION = { "contact_id",
					"display_name" };
			String ORDER = "display_name COLLATE LOCALIZED ASC";

			cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION,null, null, ORDER);

			int count = cur.getCount();

			contacts = FREArray.newArray(count);

			if (count > 0) {
				int countNum = 0;
				while (cur.moveToNext()) {
					try {
						FREObject contact = FREObject.newObject("Object", null);
						// Indexes 1 and 0 follow the PROJECTION order, display_name then
						// contact_id, so reordering the projection means changing them.
						String compositename = cur.getString(1);
						Integer id = cur.getInt(0);

						// A null name leaves compositename unset, while recordId is always set.
						if (compositename != null) {
							FREObject name = FREObject.newObject(compositename);
							contact.setProperty("compositename", name);
						}

						FREObject recordId = FREObject.newObject(id);
						contact.setProperty("recordId", recordId);
						
						contacts.setObjectAt(countNum++, contact);
					} catch (Exception e) {
						context.dispatchStatusEventAsync("fault",
								"getSimpleContacts" + e.toString());
					}
				}
			}
			cur.close();
		} catch (Exception e) {
			context.dispatchStatusEventAsync("fault", "getSimpleContacts"
					+ e.toString());
			e.printStackTrace();
			contacts = null;
			if (cur != null) cur.close();
		}
		return contacts;
	}
}
