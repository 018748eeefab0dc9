/*
 * Intent with the fixed action FAULT that carries a Throwable, serialized under the MESSAGE extra,
 * and marks itself by class name so isFaultIntent can recognise it.
 */
package os.android.intent;

import android.content.Intent;

public class FaultIntent extends Intent
{
	public static final String CLASS = "class";
	public static final String FAULT = "fault";
	public static final String MESSAGE = "message";
	
	public FaultIntent(Throwable fault)
	{
		super(FAULT);
		putExtra(CLASS, FaultIntent.class.getName());
		setFault(fault);
	}
	
	public static boolean isFaultIntent(Intent intent)
	{
		return FaultIntent.class.getName().equals(intent.getStringExtra(CLASS));
	}
	
	/**
	 * Null when nothing was stored under MESSAGE.
	 */
	public Throwable getFault()
	{
		return (Throwable) getSerializableExtra(MESSAGE);
	}
	
	public void setFault(Throwable fault)
	{
		putExtra(MESSAGE, fault);
	}
}
