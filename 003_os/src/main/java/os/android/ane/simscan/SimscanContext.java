package os.android.ane.simscan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Map;

import os.android.ane.NativeExtension;
import os.android.ane.NativeExtensionContext;

/**
 * The native extension context of the SIMSCAN AIR extension.
 */
public class SimscanContext extends NativeExtensionContext
{
	/** An event to be sent when the event occurs. */
	public static final String SIMSCAN = "com.sim.action.SIMSCAN";
	
	/** The object used to receive messages. */
	public SimscanBroadcastReceiver broadcastReceiver;

	/**
	 * Creates a new instance.
	 *
	 * @param extension The extension.
	 * @param contextType The context type.
	 */
	public SimscanContext(NativeExtension extension, String contextType)
	{
		super(extension, contextType);
	}

	/*
	 * NativeExtensionContext methods.
	 */

	/** {@inheritDoc} */
	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Map<String, FREFunction> functions = super.getFunctions();

		functions.put("initialize", new Initialize());
		
		return functions;
	}

	/** {@inheritDoc} */
	@Override
	public void dispose()
	{
		super.dispose();
		
		// The receiver only exists once "initialize" has been called
		if (this.broadcastReceiver != null)
		{
			this.getActivity().unregisterReceiver(this.broadcastReceiver);
			this.broadcastReceiver = null;
		}
	}

	/*
	 * The extension functions.
	 */

	/**
	 * Registers a BroadcastReceiver to receive messages from other applications.
	 *
	 * @return Returns always null.
	 */
	public class Initialize implements FREFunction
	{
		/** {@inheritDoc} */
		@Override
		public FREObject call(FREContext context, FREObject[] args)
		{
			final SimscanContext simscanContext = (SimscanContext) context;

			// A receiver from an earlier call is replaced, not left registered.
			if (broadcastReceiver != null)
				simscanContext.getActivity().unregisterReceiver(broadcastReceiver);
			broadcastReceiver = new SimscanBroadcastReceiver();
			simscanContext.getActivity().registerReceiver(broadcastReceiver,new IntentFilter(SIMSCAN));

			return null;
		}
	}

	/*
	 * The broadcast receiver.
	 */

	/**
	 * A BroadcastReceiver to receive messages from other applications, and dispatches our {@link SimscanContext#SIMSCAN} event
	 * with the received value.
	 */
	public class SimscanBroadcastReceiver extends BroadcastReceiver
	{
		/** {@inheritDoc} */
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String value = intent.getStringExtra("value");
			
			try
			{
				dispatchStatusEventAsync(SIMSCAN, value);
			}
			catch (IllegalArgumentException e)
			{
				Log.e("BroadcastReceiver", "context is not available anymore.");
			}
		}
	}
}
