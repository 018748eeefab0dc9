/*
 * Per-call settings for publish, subscribe and unsubscribe. They hold a QoS (default 0), a
 * retained flag, a wait timeout where -1 means return without waiting, and a user context that is
 * passed on to the client.
 */
package os.android.message;

import java.util.Map;

public class MessageOption {

	public int qos = 0;
	public boolean retained;
	public int timeout = -1;
	public Object context;

	public MessageOption() {
		super();
	}

	public MessageOption(Object context, int qos, boolean retained, int timeout) {
		super();
		this.context = context;
		this.qos = qos;
		this.retained = retained;
		this.timeout = timeout;
	}

	public MessageOption(Object context, int qos, int timeout) {
		this(context, qos, false, timeout);
	}

	public MessageOption(int timeout) {
		this(null, 0, false, timeout);
	}
	
	/**
	 * Reads the keys "context", "qos", "retained" and "timeout". Absent keys keep the defaults,
	 * and values of another type throw ClassCastException.
	 */
	public MessageOption(Map<?,?> options) {
		Object context = options.get("context");
		if (context != null) {
			this.context = context;
		}
		Integer qos = (Integer)options.get("qos");
		if (qos != null) {
			this.qos = qos;
		}
		Boolean retained = (Boolean)options.get("retained");
		if (retained != null) {
			this.retained = retained;
		}
		Integer timeout = (Integer) options.get("timeout");
		if (timeout != null) {
			this.timeout = timeout;
		}

	}

}
