/*
 * Entry point: main creates this Core subclass and calls run on the main thread.
 */
package os.java;

import os.java.core.Core;

public class Java extends Core implements Runnable
{
	public static void main(String args[])
	{	
		Java core = new Java();
		core.run();
	}

	@Override
	public void run()
	{

	}
}
