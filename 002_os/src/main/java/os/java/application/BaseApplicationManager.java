/*
 * Keeps applications keyed by their name, creating a BaseApplication whenever one is asked for and
 * missing. The default application lives in its own field, apart from the named map.
 */
package os.java.application;

import os.java.configuration.BaseConfigurableManager;

public class BaseApplicationManager<T extends Application> extends BaseConfigurableManager<String,T> implements ApplicationManager<T>
{
	private T application;
	
	//Main constructors
	
	public BaseApplicationManager()
	{
		super();
		setName("application");
		setType("application");
	}
	
	//Accessible methods
	
	@Override
	public T create(Object data) 
	{
		return (T) new BaseApplication();
	}

	public String getKey(T object) 
	{
		return object.getName();
	}

	public void setKey(T object, String key) 
	{
		object.setName(key);
	}

	/**
	 * Left empty, so the activation done by the base postConstruct does not happen for
	 * applications.
	 */
	@Override
	public void postConstruct(T object) 
	{
		
	}

	@Override
	public void preDestroy(T object) 
	{
		
	}

	@Override
	public T getApplication() 
	{
		if (application == null)
		{
			application = (T) new BaseApplication();
			// Activated once, when it is first created.
			application.activate();
		}
		
		return this.application;
	}
	
	@Override
	public T getApplication(String name) 
	{
		T application = getObject(name);
		
		// A named application created here is registered but not activated.
		if(application == null)
		{
			application = (T) new BaseApplication();
			application.setName(name);
			setApplication(name, application);
		}
		
		return application;
	}
	
	@Override
	public void setApplication(String name, T application) 
	{
		setObject(name, application);
	}
}
