/*
 * Combines the synchronous call with both asynchronous callAsync variants in one type.
 */
package os.java.core;

public interface Callable<I, O> extends Call<I, O>, AsyncCall<I, O>
{
}
