/*
 * Connection lifecycle values that BasePeer tracks, starting from NONE.
 */
package os.android.message;

enum ConnectionState {
	CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED, ERROR, NONE;
}
