/* Plain stand-in for the device's contacts database (Android's contacts provider), on SQLite. */
package stubs.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

/**
 * Contacts under the authority com.android.contacts: raw contacts (one contact each, with the
 * same id) and their data rows. Answers queries of contacts, raw contacts, data and the phone,
 * email and postal data kinds; inserts raw contacts and data; deletes raw contacts with their data.
 */
public class ContactsProvider extends ContentProvider {
	private static final int CONTACTS = 1;
	private static final int CONTACT = 2;
	private static final int RAW_CONTACTS = 3;
	private static final int DATA = 4;
	private static final int PHONES = 5;
	private static final int EMAILS = 6;
	private static final int POSTALS = 7;

	private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		matcher.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
		matcher.addURI(ContactsContract.AUTHORITY, "contacts/#", CONTACT);
		matcher.addURI(ContactsContract.AUTHORITY, "raw_contacts", RAW_CONTACTS);
		matcher.addURI(ContactsContract.AUTHORITY, "data", DATA);
		matcher.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
		matcher.addURI(ContactsContract.AUTHORITY, "data/emails", EMAILS);
		matcher.addURI(ContactsContract.AUTHORITY, "data/postals", POSTALS);
	}

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		// The helper has no file name, so the database lives in memory and every contact is lost
		// with the process, whereas Android's provider keeps contacts on disk.
		helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT)");
				db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,"
						+ " mimetype TEXT NOT NULL, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT)");
				db.execSQL("CREATE VIEW view_raw_contacts AS SELECT r._id AS _id, r._id AS contact_id, r.account_name AS account_name,"
						+ " r.account_type AS account_type, (SELECT n.data1 FROM data n WHERE n.raw_contact_id = r._id AND n.mimetype = '"
						+ StructuredName.CONTENT_ITEM_TYPE + "') AS display_name FROM raw_contacts r");
				db.execSQL("CREATE VIEW view_data AS SELECT d._id AS _id, d.raw_contact_id AS raw_contact_id, r.contact_id AS contact_id,"
						+ " r.display_name AS display_name, r.account_name AS account_name, d.mimetype AS mimetype, d.data1 AS data1,"
						+ " d.data2 AS data2, d.data3 AS data3, d.data4 AS data4 FROM data d JOIN view_raw_contacts r ON r._id = d.raw_contact_id");
				// Each raw contact is its own contact with the same id, whereas Android aggregates
				// raw contacts into contacts that have their own ids.
				db.execSQL("CREATE VIEW view_contacts AS SELECT contact_id AS _id, display_name FROM view_raw_contacts");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		String kind = null;
		switch (matcher.match(uri)) {
		case CONTACTS:
			builder.setTables("view_contacts");
			break;
		case CONTACT:
			builder.setTables("view_contacts");
			return query(builder, projection, "_id = ?", uri.getLastPathSegment(), selection, selectionArgs, sortOrder);
		case RAW_CONTACTS:
			builder.setTables("view_raw_contacts");
			break;
		case DATA:
			builder.setTables("view_data");
			break;
		case PHONES:
			kind = Phone.CONTENT_ITEM_TYPE;
			break;
		case EMAILS:
			kind = Email.CONTENT_ITEM_TYPE;
			break;
		case POSTALS:
			kind = StructuredPostal.CONTENT_ITEM_TYPE;
			break;
		default:
			throw new IllegalArgumentException("unknown URI " + uri);
		}
		if (kind == null)
			return builder.query(helper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
		builder.setTables("view_data");
		return query(builder, projection, "mimetype = ?", kind, selection, selectionArgs, sortOrder);
	}

	/** Queries with one more condition, whose value is a parameter. */
	private Cursor query(SQLiteQueryBuilder builder, String[] projection, String condition, String value, String selection,
			String[] selectionArgs, String sortOrder) {
		String where = selection == null ? condition : condition + " AND (" + selection + ")";
		String[] args = new String[1 + (selectionArgs == null ? 0 : selectionArgs.length)];
		args[0] = value;
		if (selectionArgs != null)
			System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
		return builder.query(helper.getReadableDatabase(), projection, where, args, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		switch (matcher.match(uri)) {
		case RAW_CONTACTS:
			return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insertOrThrow("raw_contacts", "account_name", values));
		case DATA:
			return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insertOrThrow("data", null, values));
		default:
			throw new IllegalArgumentException("cannot insert into " + uri);
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		if (matcher.match(uri) != RAW_CONTACTS)
			throw new IllegalArgumentException("cannot delete from " + uri);
		SQLiteDatabase db = helper.getWritableDatabase();
		// Rows are removed at once, whereas Android only marks raw contacts as deleted unless the
		// caller is a sync adapter.
		int count = db.delete("raw_contacts", "_id IN (SELECT _id FROM view_raw_contacts" + (selection == null ? "" : " WHERE " + selection) + ")",
				selectionArgs);
		db.delete("data", "raw_contact_id NOT IN (SELECT _id FROM raw_contacts)", null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Android's provider supports updates, but this one always throws.
		throw new UnsupportedOperationException("contacts are not updated here");
	}

	@Override
	public String getType(Uri uri) {
		// Android returns the MIME type of the URI, but this stub always gives null.
		return null;
	}
}
