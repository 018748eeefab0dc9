/*
 * Reports battery readings to the extension's caller. The "initialize" function registers a
 * BatteryBroadcastReceiver on the activity for battery-change broadcasts. Each broadcast the
 * receiver gets becomes one "battery" status event that carries the readings as text. The receiver
 * is kept in broadcastReceiver, which Initialize replaces and dispose unregisters and clears, so
 * at most one is registered per context.
 */
package os.android.ane.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Map;

import os.android.ane.NativeExtension;
import os.android.ane.NativeExtensionContext;

public class BatteryContext extends NativeExtensionContext
{
	
	public static final String BATTERY = "battery";
	/**
	 * Set by Initialize and unregistered by dispose. It is null until the first initialize call
	 * and again after dispose.
	 */
	public BatteryBroadcastReceiver broadcastReceiver;
	
	public BatteryContext(NativeExtension extension, String contextType)
	{
		super(extension, contextType);
	}
	
	@Override
	public Map<String, FREFunction> getFunctions()
	{
		final Map<String, FREFunction> functions = super.getFunctions();
		functions.put("initialize", new Initialize());
		return functions;
	}
	
	@Override
	public void dispose()
	{
		super.dispose();
		if (broadcastReceiver != null)
		{
			getActivity().unregisterReceiver(broadcastReceiver);
		}
		broadcastReceiver = null;
	}
	
	public class BatteryBroadcastReceiver extends BroadcastReceiver
	{

		/**
		 * These hold the last values read. Each one is -1 when the broadcast lacks that extra.
		 */
		protected int level = 0;
		protected int scale = 0;
		protected int temperature = 0;
		protected int voltage = 0;
		
		@Override
		public void onReceive(Context context, Intent intent)
		{
			this.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			this.scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
			this.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
			this.voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
			
			// The event text has the form level,scale&temperature&voltage. For example, level 57,
			// scale 100, temperature 250 and voltage 4100 give "57,100&250&4100".
			StringBuilder values = new StringBuilder();
			values.append(Integer.toString(level)).append(",")
			.append(Integer.toString(scale)).append("&")
			.append(Integer.toString(temperature)).append("&")
			.append(Integer.toString(voltage));
			
			try
			{
				// If the dispatch throws IllegalArgumentException, it is only logged and the
				// readings stay in the fields.
				dispatchStatusEventAsync(BATTERY, values.toString());
			}
			catch (IllegalArgumentException e)
			{
				Log.e("BroadcastReceiver", "context is not available anymore.");
			}
		}
	}
	
	public class Initialize implements FREFunction
	{
		
		@Override
		public FREObject call(FREContext context, FREObject[] args)
		{
			// A receiver from an earlier call is replaced, not left registered.
			if (broadcastReceiver != null)
				context.getActivity().unregisterReceiver(broadcastReceiver);
			broadcastReceiver = new BatteryBroadcastReceiver();
			context.getActivity().registerReceiver(broadcastReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			return null;
		}
		
	}
	
}
