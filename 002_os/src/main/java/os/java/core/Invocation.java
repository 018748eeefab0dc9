/*
 * Marker subtype of Operation that SyncInvocation and AsyncInvocation extend.
 */
package os.java.core;

public interface Invocation extends Operation
{
}
