/*
 * Carries a Throwable as a serializable "message" extra on an intent whose action is "fault",
 * stamped with a "class" extra that isFaultIntent compares against this class's name.
 */
package os.android.intent;

import android.content.Intent;

public class FaultIntent extends Intent {

	public static final String FAULT = "fault";
	public static final String MESSAGE = "message";

	public static final String CLASS = "class";
	
	public FaultIntent(Throwable o) {
		super(FAULT);
		putExtra(CLASS, FaultIntent.class.getName());
		setFault(o);
	}

	public static boolean isFaultIntent(Intent o) {
		return FaultIntent.class.getName().equals(o.getStringExtra(CLASS));
	}
	
	public Throwable getFault() {
		return (Throwable)getSerializableExtra(MESSAGE);
	}

	public void setFault(Throwable o) {
		putExtra(MESSAGE, o);
	}

}
