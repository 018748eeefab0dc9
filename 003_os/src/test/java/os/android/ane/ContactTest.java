/*
 * Robolectric tests drive the contact context through Host over the stub contacts provider.
 * Contacts are added with addContact and found again by name in getSimpleContacts. Listing,
 * counting, details, removal, picking, Open and Close are then checked against the values and
 * status events the context produces.
 */
package os.android.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.List;
import java.util.Map;

import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import os.android.ane.contact.ContactContext;

/** Reading, writing and picking contacts. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {
	private final Host host = new Host();

	/**
	 * Answers the new contact's recordId by scanning getSimpleContacts for its compositename. The
	 * first match wins, so names within a test must differ, and a name that is not listed fails
	 * the test.
	 */
	private int add(String name, String phone, String email) {
		assertEquals(true, host.value("contact", "addContact", name, phone, email));
		List<?> contacts = (List<?>) host.value("contact", "getSimpleContacts");
		for (Object contact : contacts) {
			Map<?, ?> properties = (Map<?, ?>) ((com.adobe.fre.FREObject) contact).getValue();
			if (name.equals(value(properties.get("compositename"))))
				return (Integer) value(properties.get("recordId"));
		}
		throw new AssertionError(name + " not listed");
	}

	private static Object value(Object object) {
		return ((com.adobe.fre.FREObject) object).getValue();
	}

	/** A record's properties as plain values: strings, ints and lists of strings. */
	private static Object plain(Object object) {
		Object value = object instanceof com.adobe.fre.FREObject ? ((com.adobe.fre.FREObject) object).getValue() : object;
		if (value instanceof List)
			return ((List<?>) value).stream().map(ContactTest::plain).toList();
		if (value instanceof Map)
			return ((Map<?, ?>) value).entrySet().stream().collect(java.util.stream.Collectors.toMap(e -> e.getKey(), e -> plain(e.getValue())));
		return value;
	}

	@Test
	public void contactsAreListedSortedWithTheirDetails() {
		// The contacts are added out of name order, so the expected lists show that results come
		// back sorted by name.
		int second = add("Second Contact", "555-0102", null);
		int first = add("First Contact", "555-0101", "first@example.org");

		assertEquals(2, host.value("contact", "getContactCount"));
		assertEquals(List.of(Map.of("compositename", "First Contact", "recordId", first),
				Map.of("compositename", "Second Contact", "recordId", second)), plain(host.value("contact", "getSimpleContacts")));
		// Second Contact has no email, so its map has no emails key at all rather than an empty
		// list.
		assertEquals(List.of(Map.of("recordId", first, "compositename", "First Contact", "phones", List.of("555-0101"), "emails",
				List.of("first@example.org")), Map.of("recordId", second, "compositename", "Second Contact", "phones", List.of("555-0102"))),
				plain(host.value("contact", "getContacts")));
		assertEquals(Map.of("recordId", first, "compositename", "First Contact", "phones", List.of("555-0101"), "emails",
				List.of("first@example.org")), plain(host.value("contact", "getContactDetails", first)));
		// A passing run must also have sent no fault event.
		assertTrue(host.events("fault").isEmpty());
	}

	@Test
	public void everyKindOfDetailIsRead() {
		int id = add("Full Contact", "555-0103", null);
		// The contact id is reused as the raw contact id for the extra data rows, and the test
		// relies on the stub provider giving both the same value.
		long raw = id;
		insert(raw, Note.CONTENT_ITEM_TYPE, Note.NOTE, "met at work");
		insert(raw, Organization.CONTENT_ITEM_TYPE, Organization.COMPANY, "Example Ltd");
		insert(raw, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
				ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, "1 Main St");
		Map<?, ?> details = (Map<?, ?>) plain(host.value("contact", "getContactDetails", id));
		assertEquals(List.of("met at work"), details.get("notes"));
		assertEquals(List.of("1 Main St"), details.get("adress"));
		assertEquals("Example Ltd", details.get("organization"));
		// No account was ever set, so details must not carry an account_name key.
		assertFalse(details.containsKey("account_name"));
	}

	private void insert(long rawContactId, String mimeType, String column, String value) {
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
		values.put(ContactsContract.Data.MIMETYPE, mimeType);
		values.put(column, value);
		host.activity.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
	}

	@Test
	public void aContactWithTwoNumbersCountsTwice() {
		int id = add("Two Numbers", "555-0104", null);
		// With a second phone row, one contact raises both the count and the simple list to 2,
		// while details list both numbers in the order they were inserted.
		insert(id, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, "555-0105");
		assertEquals(2, host.value("contact", "getContactCount"));
		assertEquals(2, ((List<?>) host.value("contact", "getSimpleContacts")).size());
		assertEquals(List.of("555-0104", "555-0105"), ((Map<?, ?>) plain(host.value("contact", "getContactDetails", id))).get("phones"));
	}

	@Test
	public void nullIdGivesNoDetails() {
		// Casting to Object passes one null argument rather than a null array, so args[0] is null.
		// The call must answer null and send no event.
		assertNull(host.call("contact", "getContactDetails", (Object) null));
		assertTrue(host.events.isEmpty());
	}

	@Test
	public void removeDeletesOnlyThatContact() {
		int keep = add("Keep", "555-0106", null);
		int gone = add("Gone", "555-0107", "gone@example.org");
		assertEquals(true, host.value("contact", "isSupported"));
		assertEquals(true, host.value("contact", "removeContact", gone));
		// The second delete finds no row left and answers false.
		assertEquals(false, host.value("contact", "removeContact", gone));
		assertEquals(1, host.value("contact", "getContactCount"));
		// Details of a removed id still answer a map that holds only the recordId.
		assertEquals(Map.of("recordId", gone), plain(host.value("contact", "getContactDetails", gone)));
		assertEquals(List.of("555-0106"), ((Map<?, ?>) plain(host.value("contact", "getContactDetails", keep))).get("phones"));
	}

	@Test
	public void pickedContactIsSentAsItsRecordId() {
		int id = add("Picked", "555-0108", null);
		host.call("contact", "initialize");
		assertNull(host.call("contact", "pickContact"));
		// pickContact only starts PickContactHandler, so the test builds that activity itself,
		// which runs onCreate and its ACTION_PICK request.
		Activity handler = host.launchActivity();
		assertSame(handler, ContactContext.pickContactHandler);
		Intent picker = shadowOf(handler).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, picker.getAction());

		// The picker's answer is a Contacts URI ending in the id, and that last path segment
		// becomes the event's level.
		Intent picked = new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id));
		shadowOf(handler).receiveResult(picker, Activity.RESULT_OK, picked);
		assertEquals(List.of(String.valueOf(id)), host.events(ContactContext.CONTACT_SELECTED));
		assertSame(picked, ContactContext.intent);
		// The handler finishes itself after it answers.
		assertTrue(handler.isFinishing());
	}

	@Test
	public void cancelledPickSendsNothing() {
		host.call("contact", "initialize");
		host.call("contact", "pickContact");
		Activity handler = host.launchActivity();
		// A cancelled result with null data must send no event yet still finish the handler.
		shadowOf(handler).receiveResult(shadowOf(handler).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertTrue(host.events(ContactContext.CONTACT_SELECTED).isEmpty());
		assertTrue(handler.isFinishing());
	}

	@Test
	public void openAndCloseNameTheActivityTheyStart() {
		ContactContext contact = (ContactContext) host.context("contact");
		// Open's string is colon-separated, and the last part names the component. With a slash it
		// gives the package and class; without one, this app's package is used.
		contact.new Open().call(contact, new FREObject[] { Host.toObject("VIEW:DEFAULT:com.app/com.app.Main") });
		assertEquals(new ComponentName("com.app", "com.app.Main"), shadowOf(host.application).getNextStartedActivity().getComponent());
		contact.new Open().call(contact, new FREObject[] { Host.toObject("VIEW:DEFAULT:com.app.Main") });
		assertEquals(new ComponentName(host.application.getPackageName(), "com.app.Main"),
				shadowOf(host.application).getNextStartedActivity().getComponent());

		// Close gets the component and a key=value pair, which becomes a string extra on the
		// started intent.
		contact.new Close().call(contact, new FREObject[] { Host.toObject("com.app.Main"), Host.toObject("k=v") });
		Intent close = shadowOf(host.application).getNextStartedActivity();
		assertEquals(new ComponentName("com.app", "com.app.Main"), close.getComponent());
		assertEquals("v", close.getStringExtra("k"));
		// With a class name that has no package and an extra without '=', Close answers null.
		assertNull(contact.new Close().call(contact, new FREObject[] { Host.toObject("Main"), Host.toObject("k") }));
	}
}
