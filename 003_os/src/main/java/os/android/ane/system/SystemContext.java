/*
 * Lets the AIR side launch Android activities from string descriptions, read a device identifier
 * and receive broadcasts as status events. initialize registers an EventReceiver on the activity
 * for the EVENT_RECEIVER action, and dispose unregisters it and clears the field, so broadcasts
 * reach the AIR side only between those two calls. Open parses a compact action, category,
 * component, query and data string into an Intent. Close builds an explicit Intent from a dotted
 * class name plus key=value extras, and GetUdid wraps the string from Udid.getUdid.
 */
package os.android.ane.system;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import java.util.Map;

import os.android.ane.NativeExtension;
import os.android.ane.NativeExtensionContext;
import os.android.system.Udid;

/**
 *
 * The native extension context of the System extension.
 */
public class SystemContext extends NativeExtensionContext {
	/** An event to be sent when the event occurs. */
	public static final String EVENT_RECEIVER = "os.mobile.receiver.EventReceiver";

	/** The object used to receive messages. */
	public EventReceiver eventReceiver;

	/**
	 * Creates a new instance.
	 * 
	 * @param extension
	 *            The extension.
	 * @param contextType
	 *            The context type.
	 */
	public SystemContext(NativeExtension extension, String contextType) {
		super(extension, contextType);
	}

	@Override
	public void initialize(Context context) {
		super.initialize(context);

		Log.d("SystemContext", "register receiver");

		// A new receiver is created on each initialize, and dispose relies on this field to
		// unregister it.
		this.eventReceiver = new EventReceiver();
		this.getActivity().registerReceiver(this.eventReceiver,
				new IntentFilter(EVENT_RECEIVER));
	}

	@Override
	public void dispose() {
		super.dispose();

		// The null check and reset make a second dispose do nothing instead of unregistering the
		// same receiver twice, which Android rejects with IllegalArgumentException.
		if (this.eventReceiver != null) {
			this.getActivity().unregisterReceiver(this.eventReceiver);
			this.eventReceiver = null;
		}

	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functions = super.getFunctions();

		functions.put("open", new Open());
		functions.put("close", new Close());
		functions.put("getUdid", new GetUdid());

		return functions;
	}

	/*
	 * The extension functions.
	 */

	/**
	 * Starts an activity described by "action[:category[:package/class]][?query][#data]".
	 */
	public class Open implements FREFunction {
		/** {@inheritDoc} */
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			Log.d("SystemContext", "open...");
			FREObject result = null;

			try {
				String menuAdd;
				// With no argument the string is empty, which yields an Intent whose action is the
				// empty string.
				if (args.length > 0)
					menuAdd = args[0].getAsString();
				else
					menuAdd = "";
				Log.d("SystemContext", "URL: " + menuAdd);
				String menuAction = null;
				String menuData = null;
				String menuType = null;
				String menuCode = null;
				String menuClass = null;
				String menuPackage = null;

				int intPos = 0;

				// The part after '#' is cut off first, so a ':' or '?' inside the data never
				// affects the later splits. For example, ACT:CAT:pkg/pkg.Main?k=v&f#tel:1 gives
				// data tel:1.
				intPos = menuAdd.indexOf("#");
				if (intPos >= 0) {
					menuData = menuAdd.substring(intPos + 1);
					menuAdd = menuAdd.substring(0, intPos);
				}

				// The query after the first '?' is removed next, giving k=v&f and leaving
				// ACT:CAT:pkg/pkg.Main.
				intPos = menuAdd.indexOf("?");
				if (intPos >= 0) {
					menuCode = menuAdd.substring(intPos + 1);
					menuAdd = menuAdd.substring(0, intPos);
				}

				// The text before the first ':' is the action, ACT in the example. Without any ':'
				// the whole remainder is the action, and no category or component is set.
				intPos = menuAdd.indexOf(":");
				if (intPos < 0) {
					menuAction = menuAdd;
				} else {
					menuAction = menuAdd.substring(0, intPos);
				}

				if (intPos >= 0) {
					menuAdd = menuAdd.substring(intPos + 1);
					// A second ':' separates the category CAT from the component. lastIndexOf('/')
					// then splits pkg/pkg.Main into package pkg and class pkg.Main, and without a
					// '/' no component is set. Without a second ':' the whole remainder is the
					// category.
					intPos = menuAdd.indexOf(":");
					if (intPos >= 0) {
						menuType = menuAdd.substring(0, intPos);
						menuAdd = menuAdd.substring(intPos + 1);
						intPos = menuAdd.lastIndexOf("/");
						if (intPos >= 0) {
							menuPackage = menuAdd.substring(0, intPos);
							menuClass = menuAdd.substring(intPos + 1);
						}
					} else {
						menuType = menuAdd;
					}
				}

				// An empty or missing data part gives a null Uri rather than parsing an empty
				// string.
				Intent intent = new Intent(
						menuAction,
						((menuData == null) || (menuData.length() == 0)) ? null
								: Uri.parse(menuData));
				if ((menuType != null) && (menuType.length() != 0)) {
					intent.addCategory(menuType);
				}

				if ((menuClass != null) && (menuClass.length() != 0)) {
					intent.setClassName(menuPackage, menuClass);
				}

				if ((menuCode != null) && (menuCode.length() != 0)) {
					String array[] = menuCode.split("&");
					Log.d("SystemContext", "query array length is:"
							+ array.length);
					for (String code : array) {
						// Each pair is split on every '=', so a=b=c stores b. A key with no '=',
						// such as f, is stored with a null String value.
						String paramter[] = code.split("=");
						Log.d("SystemContext", "query paramter is: "
								+ paramter[0]
								+ " = "
								+ (paramter.length > 1 ? paramter[1] : null));
						intent.putExtra(paramter[0],
								paramter.length > 1 ? paramter[1] : null);
					}
				}

				// Any Throwable from parsing or starting the activity, including a missing target
				// activity, is caught below and shown in an alert dialog. The function returns
				// null either way.
				context.getActivity().startActivity(intent);
			} catch (Throwable e) {
				Log.d("SystemContext.error", String.valueOf(e.getMessage()));
				e.printStackTrace();
				new AlertDialog.Builder(context.getActivity())
						.setTitle("TITLE")
						.setMessage("ERROR: " + e.getMessage()).create().show();
			}

			return result;
		}
	}

	/**
	 * Starts the activity "package.class" with the extras given as "key=value&key=value".
	 */
	public class Close implements FREFunction {
		/** {@inheritDoc} */
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			Log.d("SystemContext", "open...");
			FREObject result = null;

			try {
				String url = args[0].getAsString();
				String parameter = args[1].getAsString();
				Toast.makeText(context.getActivity().getApplicationContext(),url+"?"+parameter, Toast.LENGTH_SHORT).show();

				// The package is everything before the last '.', and the class name is the full
				// url, so com.x.Main gives package com.x and class com.x.Main. A url without '.'
				// gives index -1, so substring throws, and the RuntimeException handler below only
				// logs it.
				int index = url.lastIndexOf(".");
				String pack = url.substring(0, index);
				String name = url;

				Intent intent = new Intent();
				if ((parameter != null) && (parameter.length() != 0)) {
					// Extras are parsed the same way as Open's query: split on '&', then on '=',
					// with a missing value stored as null.
					String code[] = parameter.split("&");
					Log.d("SystemContext", "array length is:" + code.length);
					for (String a : code) {
						String paramter[] = a.split("=");
						String value = paramter.length > 1 ? paramter[1] : null;
						Log.d("SystemContext", "paramter is:" + paramter[0]
								+ "," + value);
						intent.putExtra(paramter[0], value);
					}
				}

				intent.setClassName(pack, name);

				// Failures here are only logged, with no dialog as in Open, and the result stays
				// null.
				context.getActivity().startActivity(intent);

			} catch (RuntimeException e) {
				Log.d("SystemContext.error", String.valueOf(e.getMessage()));
				e.printStackTrace();
			} catch (FRETypeMismatchException e) {
				Log.d("SystemContext.error", String.valueOf(e.getMessage()));
				e.printStackTrace();
			} catch (FREInvalidObjectException e) {
				Log.d("SystemContext.error", String.valueOf(e.getMessage()));
				e.printStackTrace();
			} catch (FREWrongThreadException e) {
				Log.d("SystemContext.error", String.valueOf(e.getMessage()));
				e.printStackTrace();
			}

			return result;
		}
	}

	public class GetUdid implements FREFunction {
		/** {@inheritDoc} */
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			FREObject result = null;

			try {
				String value = Udid.getUdid(context.getActivity()
						.getApplicationContext());
				// A null identifier is returned as null instead of being wrapped.
				result = (value == null) ? null
						: FREObject.newObject(value);
			} catch (Throwable e) {
				dispatchFault(e);
			}

			return result;
		}
	}

	public class EventReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The 'event' extra becomes the status event code and 'data' its level, so the sender
			// chooses the event name the AIR side receives.
			String action = intent.getExtras().getString("event");

			String code = intent.getExtras().getString("data");
			dispatchStatusEventAsync(action, code);
		}
	}
}
