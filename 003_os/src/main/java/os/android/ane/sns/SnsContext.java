/*
 * Exposes named native functions to the AIR side. Each function reads its arguments from the
 * FREObject array, forwards them to the shared object returned by WX.getInstance(), and wraps the
 * return value with FREObject.newObject. initialize passes the Android context to that shared
 * object and dispose resets it to null, so the functions are meant to run between those two calls.
 * Any Throwable raised while reading arguments or forwarding goes to dispatchFault, and the
 * function then returns null.
 */
package os.android.ane.sns;

import android.content.Context;
import android.graphics.Bitmap;

import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Map;

import os.android.ane.NativeExtension;
import os.android.ane.NativeExtensionContext;
import os.android.sns.wx.WX;

/**
 * The native extension context of the AIR Social Network extension.
 */
public class SnsContext extends NativeExtensionContext
{
	/**
	 * Creates a new instance.
	 *
	 * @param extension The extension.
	 * @param contextType The context type.
	 */
	public SnsContext(NativeExtension extension, String contextType)
	{
		super(extension, contextType);
	}

	 /**
     * Hands the context to the WX instance.
     */
	
	@Override
	public void initialize(Context context)
	{
		super.initialize(context);
		WX.getInstance().setContext(context);
	}
	
	 /**
     * Clears the context of the WX instance.
     */
	@Override
	public void dispose()
	{
		super.dispose();
		// Passing null drops the context reference held by the shared instance once this context
		// is disposed.
		WX.getInstance().setContext(null);
	}
	
	 /*
     * (non-Javadoc)
     * 
     * @see os.android.ane.NativeExtensionContext#getFunctions()
     */
	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Map<String, FREFunction> functions = super.getFunctions();

		// Each key is the name the AIR side calls the function by, and every getFunctions call
		// creates new handler objects.
		functions.put("wx_isInstalled", new WxIsInstalled());
		functions.put("wx_isSupportApi", new WxIsSupportApi());
		functions.put("wx_registerApp", new WxRegisterApp());
		functions.put("wx_unregisterApp", new WxUnregisterApp());
		functions.put("wx_openUrl", new WxOpenUrl());
		functions.put("wx_sendText", new WxSendText());
		functions.put("wx_sendUrl", new WxSendUrl());
	    functions.put("wx_sendAppUrl", new WxSendAppUrl());
		functions.put("wx_sendImage", new WxSendImage());
		functions.put("wx_sendImageUrl", new WxSendImageUrl());
 
		return functions;
	}

	/*
	 * NativeExtensionContext methods.
	 */

	/*
	 * (non-Javadoc)
	 * 
	 * @see os.android.ane.NativeExtensionContext#getEventActionNames()
	 */
	@Override
	public String[] getEventActionNames()
	{
		 // Only one action name is reported: the RESPONSE constant of WX.
		 return new String[]{
				 WX.RESPONSE
                 };
	}

	/*
	 * The extension functions.
	 */
	public class WxRegisterApp implements FREFunction
	{
		@Override
		public FREObject call(FREContext context, FREObject[] args)
		{
			FREObject result = null;

			try
			{
				// args[0] must be the app id string and args[1] the debug flag. With fewer than
				// two arguments an ArrayIndexOutOfBoundsException is thrown, which reaches
				// dispatchFault like any other failure and leaves the result null.
				String appId = args[0].getAsString();
				boolean debug = args[1].getAsBool();

				result = FREObject.newObject(WX.getInstance()
						.registerApp(appId, debug));
			}
			catch (Throwable throwable)
			{
				dispatchFault(throwable);
			}

			return result;
		}
	}

	public class WxUnregisterApp implements FREFunction
	{
		@Override
		public FREObject call(FREContext context, FREObject[] args)
		{
			FREObject result = null;

			try
			{
				// Takes no arguments, and anything in args is ignored.
				result = FREObject.newObject(WX.getInstance().unregisterApp());
			}
			catch (Throwable throwable)
			{
				dispatchFault(throwable);
			}

			return result;
		}
	}

	public class WxIsInstalled implements FREFunction
	{
		@Override
		public FREObject call(FREContext context, FREObject[] args)
		{
			FREObject result = null;

			try
			{
				result = FREObject.newObject(WX.getInstance().isInstalled());
			}
			catch (Throwable throwable)
			{
				dispatchFault(throwable);
			}

			return result;
		}
	}

	public class WxIsSupportApi implements FREFunction
	{
		@Override
		public FREObject call(FREContext context, FREObject[] args)
		{
			FREObject result = null;

			try
			{
				result = FREObject.newObject(WX.getInstance().isSupportAPI());
			}
			catch (Throwable throwable)
			{
				dispatchFault(throwable);
			}

			return result;
		}
	}

	/**
	 * Does nothing.
	 */
	public class WxOpenUrl implements FREFunction
	{
		@Override
		public FREObject call(FREContext context, FREObject[] args)
		{
			// Always returns null without reading args or touching the shared instance.
			return null;
		}
	}

	public class WxSendText implements FREFunction
	{
		@Override
		public FREObject call(FREContext context, FREObject[] args)
		{
			FREObject result = null;

			try
			{
				// Argument order is type then text, and the integer type is passed through
				// unchanged.
				int type = args[0].getAsInt();
				String text = args[1].getAsString();

				result = FREObject.newObject(WX.getInstance().sendText(type,
						text));
			}
			catch (Throwable throwable)
			{
				dispatchFault(throwable);
			}

			return result;
		}
	}
	
	public class WxSendImage implements FREFunction
	{
		@Override
		public FREObject call(FREContext context, FREObject[] args)
		{
			FREObject result = null;

			try
			{
				int type = args[0].getAsInt();
				// The cast throws ClassCastException if args[1] is not bitmap data, which ends in
				// dispatchFault like other errors.
				FREBitmapData bitmapData = (FREBitmapData) args[1];
			
				Bitmap bitmap = getBitmap(bitmapData);
				result = FREObject.newObject(WX.getInstance().sendImage(type,bitmap));
			}
			catch (Throwable throwable)
			{
				dispatchFault(throwable);
			}

			return result;
		}
	}
	
	public class WxSendImageUrl implements FREFunction
	{
		@Override
		public FREObject call(FREContext context, FREObject[] args)
		{
			FREObject result = null;

			try
			{
				int type = args[0].getAsInt();
				// Uses the same type-first layout as WxSendText, with args[1] holding the image
				// address as a string.
				String url = args[1].getAsString();
		
				result = FREObject.newObject(WX.getInstance().sendImageUrl(type,url));
			}
			catch (Throwable throwable)
			{
				dispatchFault(throwable);
			}

			return result;
		}
	}

	public class WxSendUrl implements FREFunction
	{
		@Override
		public FREObject call(FREContext context, FREObject[] args)
		{
			FREObject result = null;

			try
			{
				// Expects five arguments in the order type, title, description, url and thumbnail
				// bitmap data. The bitmap is turned into an Android Bitmap with getBitmap before
				// forwarding.
				int type = args[0].getAsInt();
				String title = args[1].getAsString();
				String description = args[2].getAsString();
				String urlStr = args[3].getAsString();
		
				FREBitmapData bitmapData = (FREBitmapData) args[4];
				Bitmap bitmap = getBitmap(bitmapData);

				result = FREObject.newObject(WX.getInstance().sendUrl(type,title,description,urlStr,bitmap));

			}
			catch (Throwable throwable)
			{
				dispatchFault(throwable);
			}

			return result;
		}
	}
	
	public class WxSendAppUrl implements FREFunction
	{
		@Override
		public FREObject call(FREContext context, FREObject[] args)
		{
			FREObject result = null;

			try
			{
				// Takes the same five arguments in the same order as WxSendUrl and differs only in
				// forwarding to sendAppUrl.
				int type = args[0].getAsInt();
				String title = args[1].getAsString();
				String description = args[2].getAsString();
				String url = args[3].getAsString();
		
				FREBitmapData bitmapData = (FREBitmapData) args[4];
				Bitmap bitmap = getBitmap(bitmapData);

				result = FREObject.newObject(WX.getInstance().sendAppUrl(type,title,description,url,bitmap));
			}
			catch (Throwable throwable)
			{
				dispatchFault(throwable);
			}

			return result;
		}
	}
}
