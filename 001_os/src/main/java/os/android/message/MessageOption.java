/*
 * Holds the per-message settings BasePeer reads for publish, subscribe and unsubscribe: a user
 * context, QoS level, retain flag and wait timeout. It can be built from values or from a map
 * whose absent keys keep the defaults.
 */
package os.android.message;

import java.util.Map;

public class MessageOption {
	public Object context;
	public int qos = 0;
	public boolean retained;
	/**
	 * -1 means no wait for the action to complete.
	 */
	public int timeout = -1;

	public MessageOption() {
	}

	public MessageOption(int timeout) {
		this(null, 0, false, timeout);
	}

	public MessageOption(Object context, int qos, int timeout) {
		this(context, qos, false, timeout);
	}

	public MessageOption(Object context, int qos, boolean retained, int timeout) {
		this.context = context;
		this.qos = qos;
		this.retained = retained;
		this.timeout = timeout;
	}

	public MessageOption(@SuppressWarnings("rawtypes") Map option) {
		Object context = option.get("context");
		if (context != null) {
			this.context = context;
		}
		// Each map value must already be the boxed type it is cast to, or a ClassCastException is
		// thrown.
		Integer qos = (Integer) option.get("qos");
		if (qos != null) {
			this.qos = qos.intValue();
		}
		Boolean retained = (Boolean) option.get("retained");
		if (retained != null) {
			this.retained = retained.booleanValue();
		}
		Integer timeout = (Integer) option.get("timeout");
		if (timeout != null) {
			this.timeout = timeout.intValue();
		}
	}

}
