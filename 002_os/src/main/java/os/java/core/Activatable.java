/*
 * Activation state set by activate, cleared by passivate, read by isActivated.
 */
package os.java.core;

public interface Activatable
{
	public boolean isActivated();
	
	public void activate();
	
	public void passivate();
}
