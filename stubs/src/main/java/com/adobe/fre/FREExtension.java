/* Stand-in for the AIR runtime's Java extension API (the host program), not Adobe's code. */
package com.adobe.fre;

/** What the runtime loads: it creates contexts by type. */
public interface FREExtension {
	void initialize();

	FREContext createContext(String type);

	void dispose();
}
