/*
 * Reads one contact's phone numbers, emails, notes, postal addresses, company and raw contact
 * columns from the Android contacts provider, and returns them as FRE objects. Every read goes
 * through query, which selects one column with a parametrised selection and collects the non-null
 * values. getStrings wraps all of these values in an FREArray, while getString wraps only the
 * first, or returns null when there is none. Notes and company come from the generic data table,
 * so they also filter by mime type.
 */
package os.android.ane.contact;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the details of one contact, given its id as a string. Lists come back as arrays of
 * strings (empty when there is nothing); single values as a string object, or null.
 */
public class ContactDetails {

	public static FREArray getPhoneNumbers(ContentResolver cr, String recordId) throws Exception {
		// The record id fills the single "?" placeholder.
		return getStrings(cr, Phone.CONTENT_URI, Phone.NUMBER, Phone.CONTACT_ID + " = ?", recordId);
	}

	public static FREArray getEmailAddresses(ContentResolver cr, String recordId) throws Exception {
		return getStrings(cr, Email.CONTENT_URI, Email.ADDRESS, Email.CONTACT_ID + " = ?", recordId);
	}

	public static FREArray getContactNotes(ContentResolver cr, String recordId) throws Exception {
		// The data table holds rows of every kind, so the mime type keeps only notes; the two
		// arguments fill the two placeholders in order.
		return getStrings(cr, ContactsContract.Data.CONTENT_URI, Note.NOTE,
				ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", recordId, Note.CONTENT_ITEM_TYPE);
	}

	public static FREArray getContactAddresses(ContentResolver cr, String recordId) throws Exception {
		return getStrings(cr, StructuredPostal.CONTENT_URI, StructuredPostal.FORMATTED_ADDRESS,
				StructuredPostal.CONTACT_ID + " = ?", recordId);
	}

	/** The company the contact works for. */
	public static FREObject getContactOrg(ContentResolver cr, String recordId) throws Exception {
		// Only the first non-null company is returned, and further organization rows are ignored.
		return getString(cr, ContactsContract.Data.CONTENT_URI, Organization.COMPANY,
				ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", recordId, Organization.CONTENT_ITEM_TYPE);
	}

	/** One column of the contact's raw contact, such as its display or account name. */
	public static FREObject getContactParam(ContentResolver cr, String recordId, String column) throws Exception {
		// The caller's column is used as the projection as given. If the contact has several raw
		// contacts, the first non-null value is returned.
		return getString(cr, ContactsContract.RawContacts.CONTENT_URI, column, ContactsContract.RawContacts.CONTACT_ID + " = ?", recordId);
	}

	private static FREObject getString(ContentResolver cr, Uri uri, String column, String selection, String... args) throws Exception {
		List<String> values = query(cr, uri, column, selection, args);
		// An empty list gives null rather than an FREObject.
		return values.isEmpty() ? null : FREObject.newObject(values.get(0));
	}

	private static FREArray getStrings(ContentResolver cr, Uri uri, String column, String selection, String... args) throws Exception {
		List<String> values = query(cr, uri, column, selection, args);
		// The array is sized to the value count, so no values gives an empty array.
		FREArray array = FREArray.newArray(values.size());
		for (int i = 0; i < values.size(); i++)
			array.setObjectAt(i, FREObject.newObject(values.get(i)));
		return array;
	}

	/** The column's non-null values. */
	private static List<String> query(ContentResolver cr, Uri uri, String column, String selection, String[] args) {
		List<String> values = new ArrayList<String>();
		// A null sort order leaves row order to the provider.
		Cursor cur = cr.query(uri, new String[] { column }, selection, args, null);
		try {
			// Index 0 is the requested column, because the projection holds only that column. Null
			// entries are skipped, so the list has no gaps.
			while (cur.moveToNext())
				if (cur.getString(0) != null)
					values.add(cur.getString(0));
		} finally {
			// Closing in finally releases the cursor even when reading throws.
			cur.close();
		}
		return values;
	}
}
