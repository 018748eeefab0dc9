/*
 * Wraps one Android sensor, chosen by the context's type name, for an AIR extension. Initialize
 * maps that name to an Android sensor type, fetches the SensorManager and the default sensor, and
 * creates a SensorListener that later calls reuse. startSensor and stopSensor register and
 * unregister that listener, and the getters read the sensor's range, power and resolution. The
 * listener sends each reading and accuracy change back as a status event with a text payload.
 * Calls made before Initialize, or after dispose clears the fields, find no sensor and return null
 * without effect.
 */
package os.android.ane.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Map;

import os.android.ane.NativeExtension;
import os.android.ane.NativeExtensionContext;

@SuppressWarnings("all")
public class SensorContext
extends NativeExtensionContext
{
	// constants
	// values
	public static final String ACCURACY_CHANGE = "ACCURACY_CHANGE";
	public static final String SENSOR_CHANGE = "SENSOR_CHANGE";
	
	// types
	public static final String ACCELEROMETER = "accelerometer";
	public static final String MAGNETIC = "magnetic";
	public static final String ORIENTATION = "orientation";
	public static final String GYROSCOPE = "gyroscope";
	public static final String LIGHT = "light";
	public static final String PRESSURE = "pressure";
	public static final String TEMPERATURE = "temperature";
	public static final String PROXIMITY = "proximity";
	
	// members
	public SensorManager sensorManager;
	/**
	 * Null until Initialize finds a default sensor for the type; the start, stop and getter
	 * functions test it before use.
	 */
	public Sensor sensor;
	public SensorListener sensorListener;
	
	
	// constructor
	public SensorContext(NativeExtension nativeExtension, String name){
		super(nativeExtension, name);
	}
	
	@Override
	public Map<String, FREFunction> getFunctions(){
		Map<String, FREFunction> map = super.getFunctions();
		
		
		map.put("initialize", new Initialize());
		map.put("isSupported", new IsSupported());
		
		map.put("startSensor", new StartSensor());
		map.put("stopSensor", new StopSensor());
		
		map.put("getMaximumRange", new GetMaximumRange());
		map.put("getPower", new GetPower());
		map.put("getResolution", new GetResolution());
		
		
		return map;
	}
	
	@Override
	public void dispose(){
		super.dispose();
		
		// A started sensor stops. After dispose, the start and stop functions find no sensor and
		// do nothing.
		if(this.sensorManager != null){
			this.sensorManager.unregisterListener(this.sensorListener);
		}
		this.sensorManager = null;
		this.sensor = null;
		this.sensorListener = null;
	}
	
	// methods
	protected int getSensorType(String name){
		// The comparison is made on the constant, so a null name falls through to -1 instead of
		// throwing; names are case-sensitive, so "Light" also gives -1.
		if(ACCELEROMETER.equals(name)){
			return Sensor.TYPE_ACCELEROMETER;
		}
		else if(MAGNETIC.equals(name)){
			return Sensor.TYPE_MAGNETIC_FIELD;
		}
		else if(ORIENTATION.equals(name)){
			return Sensor.TYPE_ORIENTATION;
		}
		else if(GYROSCOPE.equals(name)){
			return Sensor.TYPE_GYROSCOPE;
		}
		else if(LIGHT.equals(name)){
			return Sensor.TYPE_LIGHT;
		}
		else if(PRESSURE.equals(name)){
			return Sensor.TYPE_PRESSURE;
		}
		else if(TEMPERATURE.equals(name)){
			return Sensor.TYPE_TEMPERATURE;
		}
		else if(PROXIMITY.equals(name)){
			return Sensor.TYPE_PROXIMITY;
		}
		
		// Returned for any name not listed above.
		return -1;
	}
	
	// inner
	public class Initialize implements FREFunction{

		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			SensorContext sensorContext = (SensorContext)context;
			
			// get manager & sensor
			SensorManager sensorManager = (SensorManager) sensorContext.getActivity().getSystemService(Context.SENSOR_SERVICE);
			// Stored on the context passed in, which the start, stop and getter functions read
			// back.
			sensorContext.sensorManager = sensorManager;
			// getDefaultSensor returns null when the device has no sensor of that type, and
			// IsSupported then reports false.
			sensorContext.sensor = sensorManager.getDefaultSensor(
				SensorContext.this.getSensorType(SensorContext.this.type)
			);			
			// A listener from an earlier call is kept, so stop still reaches a started sensor.
			if(sensorContext.sensorListener == null){
				sensorContext.sensorListener = new SensorListener();
			}
			
			return null;
		}
	}	
	
	public class IsSupported implements FREFunction{

		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			SensorContext sensorContext = (SensorContext)context;
			
			// Reflects the last Initialize; before it runs this is false.
			boolean isSupported = sensorContext.sensor != null;
			FREObject freObject = null;
			try{
				// If the conversion fails, the exception is dropped and null is returned.
				freObject = FREObject.newObject(isSupported);
			}
			catch(Exception exception){
				
			}
			
			return freObject;
		}
	}
	
	public class StartSensor implements FREFunction{
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			SensorContext sensorContext = (SensorContext)context;
			
			SensorManager sensorManager = sensorContext.sensorManager;
			Sensor sensor = sensorContext.sensor;
			SensorListener sensorListener = sensorContext.sensorListener;			
			
			// The manager is used only when a sensor exists, and Initialize sets both together.
			if(sensor != null){
				// SENSOR_DELAY_FASTEST asks for readings as often as the hardware delivers them,
				// and each reading becomes a SENSOR_CHANGE event.
				sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_FASTEST);
			}
			
			
			return null;
		}
	}
	
	public class StopSensor implements FREFunction{
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			SensorContext sensorContext = (SensorContext)context;
			
			SensorManager sensorManager = sensorContext.sensorManager;
			Sensor sensor = sensorContext.sensor;
			SensorListener sensorListener = sensorContext.sensorListener;
			
			if(sensor != null){
				sensorManager.unregisterListener(sensorListener, sensor);
			}
			
			return null;
		}
		
	}

	public class GetMaximumRange implements FREFunction{
		@Override
		public FREObject call(FREContext context, FREObject[] args)
		{
			FREObject freObject = null;
			
			SensorContext sensorContext = (SensorContext)context;
			Sensor sensor = sensorContext.sensor;
			if(sensor != null){
				try{
					// The float range is widened to double by newObject; a missing sensor or a
					// failed conversion returns null.
					freObject = FREObject.newObject(sensor.getMaximumRange());
				}
				catch(Exception e){
					
				}							
			}
			
			return freObject;
		}
	}
	
	public class GetPower implements FREFunction{
		@Override
		public FREObject call(FREContext context, FREObject[] args)
		{
			FREObject freObject = null;
			
			SensorContext sensorContext = (SensorContext)context;
			Sensor sensor = sensorContext.sensor;
			if(sensor != null){
				try{
					freObject = FREObject.newObject(sensor.getPower());
				}
				catch(Exception e){
					
				}							
			}
			
			return freObject;
		}
	}
	
	public class GetResolution implements FREFunction{
		@Override
		public FREObject call(FREContext context, FREObject[] args)
		{
			FREObject freObject = null;
			
			SensorContext sensorContext = (SensorContext)context;
			Sensor sensor = sensorContext.sensor;
			if(sensor != null){
				try{
					freObject = FREObject.newObject(sensor.getResolution());
				}
				catch(Exception e){
					
				}							
			}
			
			return freObject;
		}
	}
	
	// inner sensor listener
	public class SensorListener implements SensorEventListener
	{
		// methods
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			try{
				// Accuracy is sent as its decimal string, so 3 becomes "3".
				SensorContext.this.dispatchStatusEventAsync(SensorContext.ACCURACY_CHANGE, Integer.toString(accuracy));
			}
			catch(IllegalArgumentException e){
				// An IllegalArgumentException from the dispatch is logged rather than thrown back
				// into the sensor callback.
				Log.e("SensorListener", "context is not available anymore.");
			}
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			// Joins the event values with commas and no spaces, so values 0.5, 9.8 and 0.0 give
			// "0.5,9.8,0.0"; how many values arrive depends on the sensor type.
			StringBuilder buffer = new StringBuilder();
			for(int i = 0; i < event.values.length; i++){
				if(i > 0){
					buffer.append(",");
				}
				
				buffer.append(Float.toString(event.values[i]));
			}
			
			try{
				SensorContext.this.dispatchStatusEventAsync(SensorContext.SENSOR_CHANGE, buffer.toString());
			}
			catch(IllegalArgumentException e){
				Log.e("SensorListener", "context is not available anymore.");
			}
		}
	}
}
