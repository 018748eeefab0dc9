package os.java.core;

import os.java.data.Metadata;

/**
 * Common base of the operation and invocation types. Each one exposes its Metadata.
 */
public interface Operation extends Cloneable
{
	/**
	 * Get metadata.
	 * 
	 * @return Metadata.
	 */
	public Metadata getMetadata();
}
