package os.java.core;

import os.java.data.Data;

/**
 * Blocking form of AsyncOperation, with Data for both arguments and result.
 */
public interface SyncOperation extends Operation
{
	/**
	 * Invoke.
	 * 
	 * @param target
	 * @param args
	 * @return Value.
	 * @throws Throwable Throwable.
	 */
	public Data invoke(Object target, Data args) throws Throwable;
}
