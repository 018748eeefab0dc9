package os.java.configuration;

import os.java.data.Data;

/**
 * A basic implementation of Configurable
 * <p>
 * configure keeps the given data, which configuration() and getData() hand back, and marks the
 * object configured. Null data leaves both as they were.
 */
@SuppressWarnings("rawtypes")
public class BaseConfigurable implements Configurable {
	protected Data data;
	protected boolean configured;

	public BaseConfigurable() {
	}

	@Override
	public void configure(Data data) {
		if (data != null) {
			this.data = data;
			setConfigured(true);
		}
	}

	@Override
	public Data configuration() {
		return data;
	}

	@Override
	public boolean isConfigured() {
		return configured;
	}

	@Override
	public void setConfigured(boolean configured) {
		this.configured = configured;
	}

	@Override
	public Data getData() {
		return data;
	}

	@Override
	public void setData(Data data) {
		this.data = data;
	}
}
