/* Plain stand-in for the Doubango NGN SIP/VoIP stack (native SIP and media), not Doubango's code. */
package org.doubango.ngn.services;

import java.util.Map;

public interface INgnConfigurationService {
	Map<String, ?> getAll();

	boolean putAll(Map<String, ?> entries, boolean commit);

	String getString(String entry, String defaultValue);
}
