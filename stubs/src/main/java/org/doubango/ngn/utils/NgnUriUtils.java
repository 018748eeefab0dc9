/* Plain stand-in for the Doubango NGN SIP/VoIP stack (native SIP and media), not Doubango's code. */
package org.doubango.ngn.utils;

import org.doubango.ngn.NgnEngine;

/**
 * Turns what a user dials into a SIP or tel URI: "sip:"/"sips:" URIs stay, phone numbers become
 * "tel:" URIs, "user@host" gets "sip:" and a bare user name gets the configured realm.
 */
public class NgnUriUtils {
	public static String makeValidSipUri(String uri) {
		if (uri == null || uri.trim().length() == 0)
			return null;
		uri = uri.trim();
		if (uri.startsWith("sip:") || uri.startsWith("sips:"))
			return uri.indexOf(':') + 1 < uri.length() && !uri.contains(" ") ? uri : null;
		String number = getValidPhoneNumber(uri);
		if (number != null)
			return "tel:" + number;
		if (uri.startsWith("tel:") || uri.contains(" "))
			return null;
		if (uri.contains("@"))
			return "sip:" + uri;
		String realm = NgnEngine.getInstance().getConfigurationService().getString(NgnConfigurationEntry.NETWORK_REALM, null);
		if (realm == null || realm.length() == 0)
			return null;
		if (realm.startsWith("sip:"))
			realm = realm.substring(4);
		return "sip:" + uri + "@" + realm;
	}

	/** The digits of a phone number (with a leading "+" if any), or null if it is not one. */
	public static String getValidPhoneNumber(String uri) {
		if (uri == null)
			return null;
		String number = uri.startsWith("tel:") ? uri.substring(4) : uri;
		number = number.replaceAll("[\\s().-]", "");
		return number.matches("\\+?[0-9]+") ? number : null;
	}
}
