/*
 * Returns every phone row of the contacts provider as an array of contact objects, sorted by
 * display name in the locale's order. Each row's contact_id is passed to the ContactDetails
 * helpers to fetch phones, emails, notes, addresses, organization, name and account, with one set
 * of queries per row. A failing row sends a "fault" status event and is skipped. A failure outside
 * the loop sends the same event, closes the cursor and returns null.
 */
package os.android.ane.contact;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class getContacts implements FREFunction {

	public static final String KEY = "getContacts";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		FREArray contacts = null;
		Cursor cur = null;
		try {
			ContentResolver cr = context.getActivity().getContentResolver();
			
			String[] PROJECTION = new String[] { "contact_id",
					"display_name", "data4" };
			String ORDER = "display_name COLLATE LOCALIZED ASC";

			cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null, ORDER);

			int count = cur.getCount();

			// The array is sized to the row count, so a contact with two numbers appears twice. A
			// skipped row leaves a trailing slot unset, because countNum only advances on success.
			contacts = FREArray.newArray(count);
			
			if (count > 0) {
				int countNum = 0;
				while (cur.moveToNext()) {
					try {
						FREObject arrayItem = FREObject.newObject("Object", null);

						Integer id = cur.getInt(cur.getColumnIndex("contact_id"));
						arrayItem.setProperty("recordId", FREObject.newObject(id));

						if (id != null) {
							String recordId = id.toString();

							// This display name comes from the cursor; the DISPLAY_NAME lookup
							// below overwrites it when that lookup returns a value.
							String compositename = cur.getString(cur.getColumnIndex("display_name"));

							if (compositename != null) {
								FREObject name = FREObject.newObject(compositename);
								arrayItem.setProperty("compositename", name);
							}

							FREArray arraySubItem = null;
							FREObject in = null;

							// PHONES
							arraySubItem = ContactDetails.getPhoneNumbers(cr, recordId);
							// Null or empty arrays are left off, so callers must treat a missing
							// property as no data.
							if (arraySubItem != null && arraySubItem.getLength() > 0) {
								arrayItem.setProperty("phones", arraySubItem);
							}

							// EMAIL
							arraySubItem = ContactDetails.getEmailAddresses(cr, recordId);
							if (arraySubItem != null && arraySubItem.getLength() > 0) {
								arrayItem.setProperty("emails", arraySubItem);
							}

							// NOTES
							arraySubItem = ContactDetails.getContactNotes(cr, recordId);
							if (arraySubItem != null && arraySubItem.getLength() > 0) {
								arrayItem.setProperty("notes", arraySubItem);
							}

							// ADDRESS
							arraySubItem = ContactDetails.getContactAddresses(cr, recordId);
							if (arraySubItem != null && arraySubItem.getLength() > 0) {
								arrayItem.setProperty("adress", arraySubItem);
							}

							// ORGANIZATION
							in = ContactDetails.getContactOrg(cr, recordId);
							if (in != null) {
								arrayItem.setProperty("organization", in);
							}

							// NAME
							in = ContactDetails.getContactParam(cr, recordId, ContactsContract.Contacts.DISPLAY_NAME);
							if (in != null) {
								arrayItem.setProperty("compositename", in);
							}

							// ACCOUNT
							in = ContactDetails.getContactParam(cr, recordId, ContactsContract.RawContacts.ACCOUNT_NAME);
							if (in != null) {
								arrayItem.setProperty("account_name", in);
							}

							contacts.setObjectAt(countNum++, arrayItem);
						}
					} catch (Exception e) {
						context.dispatchStatusEventAsync("fault", "getContacts" + e.toString());
					}
				}
			}
			// The cursor is closed here on the success path, and in the catch on failure.
			cur.close();
		} catch (Exception e) {
			context.dispatchStatusEventAsync("fault", "getContacts" + e.toString());
			e.printStackTrace();
			contacts = null;
			if (cur != null) cur.close();
		}
		return contacts;
	}

}
