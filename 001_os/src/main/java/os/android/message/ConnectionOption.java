/*
 * Extends the MQTT connect options with a user context that is passed to client calls and a wait
 * timeout. It can be built from values or from a map. With the map form, keys that are absent keep
 * the defaults.
 */
package os.android.message;

import java.util.Map;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

public class ConnectionOption extends MqttConnectOptions {
	public Object context;
	/**
	 * -1 means BasePeer returns the future without waiting.
	 */
	public int timeout = -1;

	public ConnectionOption() {
	}

	public ConnectionOption(int timeout) {
		this(null, null, timeout);
	}

	public ConnectionOption(Object context, String[] serverURIs, int timeout) {
		this.context = context;
		if (serverURIs != null) {
			setServerURIs(serverURIs);
		}
		this.timeout = timeout;
	}

	// "uri" holds a comma-separated list of server URIs
	public ConnectionOption(@SuppressWarnings("rawtypes") Map option) {
		Object context = option.get("context");
		if (context != null) {
			this.context = context;
		}
		String serverURIs = (String) option.get("uri");
		if ((serverURIs != null) && (serverURIs.length() != 0)) {
			setServerURIs(serverURIs.split(","));
		}
		// A value that is not an Integer throws ClassCastException.
		Integer timeout = (Integer) option.get("timeout");
		if (timeout != null) {
			this.timeout = timeout.intValue();
		}
	}

}
