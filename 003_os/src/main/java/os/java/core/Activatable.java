/*
 * Declares an on/off activation state, a query for it and its two switches.
 */
package os.java.core;

public interface Activatable {
    public boolean isActivated();
    public void activate();
    public void passivate();
}
