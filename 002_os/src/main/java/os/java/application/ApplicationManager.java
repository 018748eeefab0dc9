/*
 * Manager of applications keyed by name, plus a single default application returned by
 * getApplication().
 */
package os.java.application;

import os.java.configuration.ConfigurableManager;

public interface ApplicationManager<T extends Application> extends ConfigurableManager<String,T>
{
	public T getApplication();
	public T getApplication(String name);
	public void setApplication(String name, T application);
}
