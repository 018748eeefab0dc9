/*
 * Extends the MQTT connect options with a wait timeout, where -1 means do not wait, and a user
 * context that BasePeer passes on to the client's connect and disconnect calls.
 */
package os.android.message;

import java.util.Map;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

public class ConnectionOption extends MqttConnectOptions {

	public int timeout = -1;
	public Object context;

	public ConnectionOption() {
		super();
	}

	public ConnectionOption(Object context, String[] uris, int timeout) {
		super();
		this.context = context;
		if (uris != null) {
			super.setServerURIs(uris);
		}
		this.timeout = timeout;
	}

	public ConnectionOption(int timeout) {
		this(null, null, timeout);
	}

	/**
	 * Reads the keys "context", "uri" and "timeout". The "uri" value is split on commas, so "x,y"
	 * gives two URIs. Missing keys keep the defaults, and values of the wrong type throw
	 * ClassCastException.
	 */
	public ConnectionOption(Map<?, ?> options) {
		Object context = options.get("context");
		if (context != null) {
			this.context = context;
		}
		String addresses = (String) options.get("uri");
		if (addresses != null && addresses.length() != 0) {
			super.setServerURIs(addresses.split(","));
		}
		Integer timeout = (Integer) options.get("timeout");
		if (timeout != null) {
			this.timeout = timeout;
		}

	}
}
