/*
 * Builds one object describing the contact whose id is args[0], filled from the ContactDetails
 * helpers through the activity's content resolver. List properties are set only when the helper
 * returns a non-empty array, and single values only when they are non-null, so absent data means
 * an absent property. recordId is always set. Any exception sends a "fault" status event whose
 * text starts with "getContactDetails" and makes the result null.
 */
package os.android.ane.contact;

import android.content.ContentResolver;
import android.provider.ContactsContract;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class getContactDetails implements FREFunction {

	public static final String KEY = "getContactDetails";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		FREObject arrayret = null;
		try {
			Integer id = null;
			// Only a null first argument yields null here. Otherwise getAsInt returns a number, so
			// the check below catches just that case.
			if (args[0] != null) {
				id = args[0].getAsInt();
			}
			if (id == null) {
				return null;
			}

			String recordId = id.toString();
			// This is a plain Object, and properties are added to it one by one.
			arrayret = FREObject.newObject("Object", null);
			ContentResolver cr = context.getActivity().getContentResolver();
			FREArray arrayItem = null;
			FREObject in = null;

			// PHONES
			arrayItem = ContactDetails.getPhoneNumbers(cr, recordId);
			if (arrayItem != null && arrayItem.getLength() > 0) {
				arrayret.setProperty("phones", arrayItem);
			}

			// EMAIL
			arrayItem = ContactDetails.getEmailAddresses(cr, recordId);
			if (arrayItem != null && arrayItem.getLength() > 0) {
				arrayret.setProperty("emails", arrayItem);
			}

			// NOTES
			arrayItem = ContactDetails.getContactNotes(cr, recordId);
			if (arrayItem != null && arrayItem.getLength() > 0) {
				arrayret.setProperty("notes", arrayItem);
			}

			// ADDRESS
			arrayItem = ContactDetails.getContactAddresses(cr, recordId);
			if (arrayItem != null && arrayItem.getLength() > 0) {
				arrayret.setProperty("adress", arrayItem);
			}

			// ORGANIZATION
			in = ContactDetails.getContactOrg(cr, recordId);
			if (in != null) {
				arrayret.setProperty("organization", in);
			}
			
			// SINGLE VALUE
			// NAME
			in = ContactDetails.getContactParam(cr, recordId,
					ContactsContract.Contacts.DISPLAY_NAME);
			if (in != null) {
				arrayret.setProperty("compositename", in);
			}

			// ACCOUNT
			in = ContactDetails.getContactParam(cr, recordId,
					ContactsContract.RawContacts.ACCOUNT_NAME);
			if (in != null) {
				arrayret.setProperty("account_name", in);
			}
			
			arrayret.setProperty("recordId", FREObject.newObject(id)); 

		} catch (Exception e) {
			context.dispatchStatusEventAsync("fault", "getContactDetails"
					+ e.toString());
			arrayret = null;
		}
		return arrayret;
	}
}
