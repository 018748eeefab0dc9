/*
 * Implemented by objects that receive and expose an Application through a get/set pair.
 */
package os.java.application;

public interface ApplicationAware<T>
{
	public Application<T> getApplication();
	public void setApplication(Application<T> application);
}
