/* Stand-in for the AIR runtime's Java extension API (the host program), not Adobe's code. */
package com.adobe.fre;

import android.app.Activity;
import android.content.res.Resources;

import java.util.Map;

/**
 * A context of an extension. The host hands it its activity and a listener for status events,
 * and disposes it; after that, dispatching throws IllegalArgumentException.
 */
public abstract class FREContext {
	/** Host side: receives every status event. */
	public interface StatusListener {
		void onStatus(FREContext context, String code, String level);
	}

	private Activity activity;
	private StatusListener statusListener;
	private boolean disposed;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	/** Host side: the activity this context runs in. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/** Host side: where status events go. */
	public void setStatusListener(StatusListener statusListener) {
		this.statusListener = statusListener;
	}

	/** Host side: disposes the context as the runtime does when ActionScript disposes it. */
	public void disposeContext() {
		dispose();
		disposed = true;
	}

	public void dispatchStatusEventAsync(String code, String level) throws IllegalArgumentException {
		if (disposed)
			throw new IllegalArgumentException("context disposed");
		if (statusListener != null)
			statusListener.onStatus(this, code, level);
	}

	/** "type.name", e.g. "drawable.icon", resolved in the activity's package. */
	public int getResourceId(String name) throws IllegalArgumentException, Resources.NotFoundException {
		int dot = name.indexOf('.');
		if (dot < 0)
			throw new IllegalArgumentException(name);
		int id = activity.getResources().getIdentifier(name.substring(dot + 1), name.substring(0, dot), activity.getPackageName());
		if (id == 0)
			throw new Resources.NotFoundException(name);
		return id;
	}
}
