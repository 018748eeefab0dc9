/* Stand-in for the AIR runtime's Java extension API (the host program), not Adobe's code. */
package com.adobe.fre;

/** A function the runtime calls by name with ActionScript arguments. */
public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
