/*
 * Wraps an Android Intent as an application event: the action string is the event type, and a
 * Bundle under the DATA extra carries its payload. Every constructor stamps this class's name
 * under the CLASS extra, which isEventIntent later checks to recognise an event on any Intent.
 */
package os.android.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class EventIntent extends Intent
{
	public static final String CLASS = "class";
	public static final String EVENT = "event";
	public static final String DATA = "data";

	public EventIntent()
	{
		super();
		putExtra(CLASS, EventIntent.class.getName());
	}
	
	public EventIntent(Intent original)
	{
		super(original);
		putExtra(CLASS, EventIntent.class.getName());
	}
	
	public EventIntent(String action)
	{
		super(action);
		putExtra(CLASS, EventIntent.class.getName());
	}
	
	public EventIntent(String action, Uri uri)
	{
		super(action, uri);
		putExtra(CLASS, EventIntent.class.getName());
	}
	
	public EventIntent(Context packageContext, Class<?> cls)
	{
		super(packageContext, cls);
		putExtra(CLASS, EventIntent.class.getName());
	}
	
	public EventIntent(String action, Uri uri, Context packageContext, Class<?> cls)
	{
		super(action, uri, packageContext, cls);
		putExtra(CLASS, EventIntent.class.getName());
	}
	
	public EventIntent(String event, Bundle data)
	{
		super(event);
		putExtra(CLASS, EventIntent.class.getName());
		setEventData(data);
	}

	/**
	 * Compares the CLASS extra rather than using instanceof, so any Intent that carries the marker
	 * counts; a null intent throws.
	 */
	public static boolean isEventIntent(Intent intent)
	{
		return EventIntent.class.getName().equals(intent.getStringExtra(CLASS));
	}
	
	public String getEventType()
	{
		return getAction();
	}
	
	public void setEventType(String type)
	{
		setAction(type);
	}

	/**
	 * Returns null when no Bundle was stored under DATA.
	 */
	public Bundle getEventData()
	{
		return getBundleExtra(DATA);
	}
	
	public void setEventData(Bundle data)
	{
		putExtra(DATA, data);
	}
}
