/* Plain stand-in for the Doubango NGN SIP/VoIP stack (native SIP and media), not Doubango's code. */
package org.doubango.ngn.services;

/** Nothing of this service is used here. */
public interface INgnNetworkService {
}
