/* Plain stand-in for the Doubango NGN SIP/VoIP stack (native SIP and media), not Doubango's code. */
package org.doubango.ngn.utils;

public interface NgnPredicate<T> {
	boolean apply(T object);
}
