/*
 * Base context for the native feature contexts: it exposes initialize and dispose to ActionScript.
 * On initialize it registers one broadcast receiver on the application context, for the actions
 * that getEventActionNames returns. Matching event intents are turned into JSON and sent back with
 * the "event" status code, and errors with "fault". Static helpers copy data between ActionScript
 * ByteArray or BitmapData objects and Java byte arrays or bitmaps, holding each acquire only while
 * the memory is read or written.
 */
package os.android.ane;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.adobe.fre.FREASErrorException;
import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FRENoSuchNameException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREReadOnlyException;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import os.android.intent.EventIntent;
import os.android.util.ImageUtils;
import os.android.util.JsonUtils;

public class NativeExtensionContext extends FREContext {

	/**
	 * Status codes passed as the first argument to dispatchStatusEventAsync; the payload goes in
	 * the second.
	 */
	public static final String EVENT = "event";
	public static final String FAULT = "fault";
	protected NativeExtension extension;
	/**
	 * Set by initialize and cleared by dispose, so it is null before and after.
	 */
	protected Context context;
	/**
	 * Non-null only while registered, which stops a second initialize from registering twice.
	 */
	protected BroadcastReceiver eventReceiver;
	protected String type;
		
	public NativeExtensionContext(NativeExtension extension, String type) {
		super();
		this.extension = extension;
		this.type = type;
	}

	public void initialize(Context context) {
		setContext(context);
		// Because of this guard, repeated initialize calls only refresh the context.
		if (eventReceiver == null)
		{
			eventReceiver = new EventReceiver();
			IntentFilter filter = new IntentFilter();
			// The base returns null, which leaves the filter with no actions, so no broadcast
			// matches until an override supplies names.
			String[] actions = getEventActionNames();
			if (actions != null)
			{
				for (String action : actions)
				{
					filter.addAction(action);
				}
			}
			getContext().getApplicationContext().registerReceiver(eventReceiver, filter);
		}
	}
	
	@Override
	public void dispose() {
		if (eventReceiver != null)
		{
			// Must run before setContext(null), because unregistering goes through the stored
			// context.
			getContext().getApplicationContext().unregisterReceiver(eventReceiver);
			eventReceiver = null;
		}
		setContext(null);
	}
	
	public class Initialize implements FREFunction
	{
		@Override
		public FREObject call(FREContext freContext, FREObject[] params) {
			// The AIR activity serves as the Android context for registration.
			Activity activity = freContext.getActivity();
			initialize(activity);
			return null;
		}
	}
	
	public class Dispose implements FREFunction
	{
		@Override
		public FREObject call(FREContext freContext, FREObject[] params) {
			dispose();
			return null;
		}
	}
	
	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("initialize", new Initialize());
		functions.put("dispose", new Dispose());
		return functions;
	}

	public String[] getEventActionNames() {
		return null;
	}
	
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
	
    public class EventReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (EventIntent.isEventIntent(intent))
            {
                dispatchEvent(new EventIntent(intent));
            }
        }
    }

	@SuppressWarnings("unchecked")
	public void dispatchEvent(EventIntent eventIntent) {
		try
		{
			Object data = eventIntent.getEventData();
			// Bundles are copied into a map so they can be serialized to JSON
			if (data instanceof Bundle)
			{
				Bundle bundle = (Bundle)data;
				data = new HashMap<String, Object>();
				for (String key : bundle.keySet())
				{
					((Map<String, Object>)data).put(key, bundle.get(key));
				}
			}
			Map<String, Object> event = new HashMap<String, Object>();
			
			// The resulting JSON has the shape {"event": type, "data": data}.
			event.put("event",eventIntent.getEventType());
			event.put("data",data);
			Log.d("EVENT", eventIntent.getEventType()+", DATA = "+data);
			dispatchStatusEventAsync(EVENT, JsonUtils.getJsonString(event));
		}
		catch (Throwable t)
		{
			// Any failure, including JSON conversion, is reported as a fault carrying only the
			// message, which may be null.
			dispatchStatusEventAsync(FAULT, t.getMessage());
		}
	}
	
	public void dispatchFault(Throwable t)
	{
		StringWriter sw = new StringWriter();
		// String.valueOf turns a null message into the text "null", so the payload is always the
		// message, then CRLF, then the stack trace.
		sw.write(String.valueOf(t.getMessage()));
		sw.write("\r\n");
		t.printStackTrace(new PrintWriter(sw));
		dispatchStatusEventAsync(FAULT, sw.toString());
	}
	
	public static byte[] getBytes(FREObject byteArrayObject) throws IllegalStateException, FREInvalidObjectException, FREWrongThreadException
	{
		byte[] bytes = null;
		if (byteArrayObject != null)
		{
	        FREByteArray byteArray;

			// The argument must be an ActionScript ByteArray, or the cast fails; null input
			// returns null.
			byteArray = (FREByteArray)byteArrayObject;
			byteArray.acquire();
			ByteBuffer buf = byteArray.getBytes();
			// The copy is sized from the ByteArray length, e.g. 16 bytes gives a 16-element array,
			// and it is filled before release.
			bytes = new byte[(int)byteArray.getLength()];
			buf.get(bytes);
			byteArray.release();
		}
		return bytes;
	}

	public static FREObject getObject(byte[] bytes) throws IllegalStateException, FREASErrorException, FREWrongThreadException, FRETypeMismatchException, FREInvalidObjectException, FRENoSuchNameException, FREReadOnlyException
	{
		FREObject object = null;
		if (bytes != null)
		{
	        FREByteArray byteArray;

			byteArray = FREByteArray.newByteArray();
			// Length is set before acquire so the buffer returned by getBytes already has room for
			// every byte.
			byteArray.setProperty("length", FREObject.newObject(bytes.length));
			byteArray.acquire();
			ByteBuffer buf = byteArray.getBytes();
			if (bytes != null)
			{
				buf.put(bytes, 0, bytes.length);
			}
			byteArray.release();
			object = byteArray;
		}
		return object;
	}
	
	public static Bitmap getBitmap(FREBitmapData bitmapDataObject) throws IllegalStateException, FREInvalidObjectException, FREWrongThreadException
	{
		Bitmap bitmap = null;
		if (bitmapDataObject != null)
		{
	        bitmapDataObject.acquire();
	        // Pixels, width and height are read only while the BitmapData is acquired; the result
	        // is converted once more after release.
	        bitmap = ImageUtils.getBitmapFromByteBuffer(bitmapDataObject.getBits(), bitmapDataObject.getWidth(), bitmapDataObject.getHeight());
	        bitmapDataObject.release();
	        bitmap = ImageUtils.getImageFromBitmap(bitmap);
		}
		return bitmap;
	}
	
}
