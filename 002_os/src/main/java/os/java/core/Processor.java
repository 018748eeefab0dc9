package os.java.core;

import os.java.context.Contextable;

/**
 * T is bounded by Contextable. process returns nothing.
 */
public interface Processor<T extends Contextable> extends Cloneable
{
	/**
	 * Process the specified context.
	 * 
	 * @param context Contextable.
	 */
	public void process(T context);
}
