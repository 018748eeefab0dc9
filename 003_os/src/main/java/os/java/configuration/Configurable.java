/*
 * Declares an object that holds data, is configured from a Data value, tracks whether it has been
 * configured and reports its configuration.
 */
package os.java.configuration;

import os.java.data.Data;
import os.java.data.DataAware;

@SuppressWarnings("rawtypes")
public interface Configurable extends DataAware {
	
	public boolean isConfigured();
	public void setConfigured(boolean configured);
	
	public void configure(Data data);
	
	public Data configuration();
}
