/*
 * Exposes the contacts functions to the extension's caller. getFunctions adds eight named
 * handlers, each a separate class, to the ones the base context supplies. The pickContactHandler
 * and intent fields are static, so every ContactContext shares them, and dispose disposes the
 * handler only when one is set. The inner GetUdid function returns a device id string. Open and
 * Close start activities from text arguments, and both read key=value pairs joined by '&' into
 * intent extras.
 */
package os.android.ane.contact;

import android.app.AlertDialog;
import android.content.Intent;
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

public class ContactContext extends NativeExtensionContext {
	
	/**
	 * This field is static, so a handler set through one context is seen and disposed by any
	 * other.
	 */
	public static PickContactHandler pickContactHandler;
	public static Intent intent;
	public static final String CONTACT_SELECTED = "contactSelected";
	
	public ContactContext(NativeExtension extension, String contextType) {
		super(extension, contextType);
	}
	
	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// Entries added here sit beside the base functions; a name already present there is
		// replaced.
		final Map<String, FREFunction> functions = super.getFunctions();
		functions.put("getContacts", new getContacts());	
		functions.put("getContactCount", new getContactCount());	
		functions.put("removeContact", new removeContact());	
		functions.put("addContact", new addContact());	
		functions.put("pickContact", new pickContact());
		functions.put("getSimpleContacts", new getSimpleContacts());
		functions.put("getContactDetails", new getContactDetails());
		functions.put("isSupported", new isSupported());
		return functions;
	}
	
	@Override
	public void dispose()
	{
		super.dispose();
		if(pickContactHandler != null) pickContactHandler.dispose();
	}
	
	public class GetUdid implements FREFunction
	{
		
		@Override
		public FREObject call(FREContext context, FREObject[] args)
		{
			// Returns null when Udid gives no value. Any throwable goes to dispatchFault, and null
			// is returned.
			FREObject result = null;
			
			try
			{
				String value = Udid.getUdid(context.getActivity().getApplicationContext());
				result = value == null ? null : FREObject.newObject(value);
			}
			catch (Throwable e)
			{
				dispatchFault(e);
			}
			
			return result;
		}
	}
	
	/* Start an activity using intent
	 * 
	 * */
	public class Open implements FREFunction {
		
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			android.util.Log.d("ProcessContext", "open...");
			FREObject result = null;
			try {
				// Argument 0 is the target string and argument 1 holds optional extras. With no
				// first argument, url stays null and the first indexOf below ends in the catch.
				String url = args.length > 0 ? args[0].getAsString() : null;
				String data = args.length > 1 ? args[1].getAsString() : null;
				android.util.Log.d("ProcessContext", "URL: " + url + ", ARGS: " + data);
				int pos;
				String action;
				String category = null;
				String query = null;
				String className = null;
				String packageName = null;
				String fragment = null;
				
				// The fragment is cut off first and the query second, so a ':' inside them is
				// never read as a separator. For example, "ACT#tel:123" gives action "ACT" and
				// data "tel:123".
				pos = url.indexOf("#");
				if (pos >= 0) {
					// There's a fragment in the URL
					fragment = url.substring(pos + 1);
					url = url.substring(0, pos);
				}
				
				pos = url.indexOf("?");
				if (pos >= 0) {
					// There's a query this URL (extra parameters)
					query = url.substring(pos + 1);
					url = url.substring(0, pos);
				}
				
				pos = url.indexOf(":");
				if (pos < 0) {
					// just an action
					action = url;
				} else {
					action = url.substring(0, pos);
				}
				
				// pos is still the position of the action's colon here, so this block runs only
				// when something follows the action.
				if (pos >= 0) {
					// action followed by more
					url = url.substring(pos + 1);
					pos = url.indexOf(":");
					if (pos < 0) {
						// just a category without anything else
						category = url;
					} else {
						// category
						category = url.substring(0, pos);
					}
					// Example "ACT:CAT:pkg/pkg.Main?a=1" gives action "ACT", category "CAT",
					// className "pkg.Main" and packageName "pkg". Without '/', the class is this
					// app's.
					if (pos >= 0) {
						// class name present
						className = url.substring(pos + 1);
						// The last '/' splits the package from the class, so "a/b/C" gives package
						// "a/b" and class "C".
						pos = className.lastIndexOf("/");
						if (pos < 0) {
							// no package name
							packageName = context.getActivity().getPackageName();
						} else {
							// package name
							packageName = className.substring(0, pos);
							className = className.substring(pos + 1);
						}
					}
				}
				
				// An empty or missing fragment leaves the intent without data. Otherwise the
				// fragment is parsed as its data Uri.
				Intent intent = new Intent(action, fragment == null || fragment.length() == 0 ? null : Uri.parse(fragment));
				if (category != null && category.length() != 0) {
					intent.addCategory(category);
				}
				
				if (className != null && className.length() != 0) {
					intent.setClassName(packageName, className);
				}
				
				if (query != null && query.length() != 0) {
					String[] array = query.split("&");
					android.util.Log.d("ProcessContext", "query array length is:" + array.length);
					for(String element : array){
						// Each pair splits on every '='. "a=1" puts extra a="1", a bare "a" puts a
						// null extra, and "a=1=2" keeps only "1".
						String[] paramter = element.split("=");
						android.util.Log.d("ProcessContext", "query paramter is: " + paramter[0] + " = " + (paramter.length > 1 ? paramter[1] : null));
						intent.putExtra(paramter[0], paramter.length > 1 ? paramter[1] : null);
					}
				}
				
				// Data pairs are added after query pairs, so a key present in both ends with the
				// data value.
				if (data != null && data.length() != 0) {
					String[] array = data.split("&");
					android.util.Log.d("ProcessContext", "data array length is:" + array.length);
					for(String element : array){
						String[] paramter = element.split("=");
						android.util.Log.d("ProcessContext", "data paramter is: " + paramter[0] + " = " + (paramter.length > 1 ? paramter[1] : null));
						intent.putExtra(paramter[0], paramter.length > 1 ? paramter[1] : null);
					}
				}
				
				context.getActivity().startActivity(intent);
			} catch (Throwable e) {
				android.util.Log.d("ProcessContext.error", String.valueOf(e.getMessage()));
				e.printStackTrace();
				// Any failure, including a malformed string, shows a dialog with the message, and
				// the function still returns null.
				new AlertDialog.Builder(context.getActivity())
				.setTitle("TITLE")
				.setMessage("ERROR: " + e.getMessage())
				.create().show();
			}
			
			return result;
		}
	}
	
	public class Close implements FREFunction
	{
		
		@Override
		public FREObject call(FREContext context, FREObject[] args)
		{
			android.util.Log.d("ProcessContext", "open...");
			FREObject result = null;
			
			try
			{
				
				// Both arguments are required. A shorter array throws an out-of-bounds
				// RuntimeException, which is caught and logged below.
				String scheme = args[0].getAsString();
				String query = args[1].getAsString();
				
				// A short toast shows the raw scheme?query text before the activity starts.
				Toast.makeText(context.getActivity().getApplicationContext(), scheme + "?" + query, Toast.LENGTH_SHORT).show();
				
				// Splits at the last '.', so "com.app.Main" gives package "com.app" and class
				// "com.app.Main".
				int pos = scheme.lastIndexOf(".");
				String packageName = scheme.substring(0, pos);
				String className = scheme;
				
				// The intent has no action; only the explicit class name set below chooses the
				// target.
				Intent intent = new Intent();
				if (query != null && query.length() != 0)
				{
					String[] array = query.split("&");
					android.util.Log.d("ProcessContext", "array length is:" + array.length);
					for (String element : array)
					{
						String[] paramter = element.split("=");
						String value = paramter.length > 1 ? paramter[1] : null;
						android.util.Log.d("ProcessContext", "paramter is:" + paramter[0] + "," + value);
						intent.putExtra(paramter[0], value);
					}
				}
				intent.setClassName(packageName, className);
				context.getActivity().startActivity(intent);
			}
			catch (RuntimeException e)
			{
				android.util.Log.d("ProcessContext.error", String.valueOf(e.getMessage()));
				e.printStackTrace();
			}
			catch (FRETypeMismatchException e)
			{
				android.util.Log.d("ProcessContext.error", String.valueOf(e.getMessage()));
				e.printStackTrace();
			}
			catch (FREInvalidObjectException e)
			{
				android.util.Log.d("ProcessContext.error", String.valueOf(e.getMessage()));
				e.printStackTrace();
			}
			catch (FREWrongThreadException e)
			{
				android.util.Log.d("ProcessContext.error", String.valueOf(e.getMessage()));
				e.printStackTrace();
			}
			
			return result;
		}
	}
	
}
