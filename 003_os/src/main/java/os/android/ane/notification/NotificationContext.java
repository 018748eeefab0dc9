/*
 * Exposes notification and messaging calls to an AIR extension. getFunctions registers one
 * FREFunction per call name, and each function unpacks its FREObject arguments, often a JSON
 * string turned into a Map by JsonUtils. It then forwards the work to the Notifier singleton or,
 * for notify, to the Android NotificationManager. initialize must run before notify, since it
 * fetches the manager that Notify reads from this context; it also initializes the Notifier, which
 * dispose disposes. Every function catches any Throwable, reports it through dispatchFault and
 * returns null; on success each returns the boolean true, except GetConfiguration, which returns a
 * JSON string.
 */
package os.android.ane.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.HashMap;
import java.util.Map;

import os.android.ane.NativeExtension;
import os.android.ane.NativeExtensionContext;
import os.android.notification.Notifier;
import os.android.util.JsonUtils;

@SuppressWarnings("all")
public class NotificationContext extends NativeExtensionContext {
	
	// members
	public NotificationManager notificationManager;
	
	// constructor
	public NotificationContext(NativeExtension extension,
			String name) {
		super(extension, name);
	}
	
	// methods
	@Override
	public void initialize(Context context){
		super.initialize(context);
		
		// Taken from the activity rather than the given context, so an activity must be available
		// at this point.
		this.notificationManager = (NotificationManager)this.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		
		Notifier.getNotifierInstance().initialize(context);
	}
	
	@Override
	public void dispose(){
		super.dispose();
		
		Notifier.getNotifierInstance().dispose();
	}
	
	@Override
	public Map<String, FREFunction> getFunctions(){
		// The inherited map is extended, not replaced, so functions registered by the superclass
		// stay callable under their own names.
		Map<String, FREFunction> functionsToSet = super.getFunctions();
		
		functionsToSet.put("getConfiguration", new GetConfiguration());
		functionsToSet.put("setConfiguration", new SetConfiguration());
		functionsToSet.put("connect", new Connect());
		functionsToSet.put("disconnnect", new Disconnect());
		functionsToSet.put( "publishText", new PublishText());
		functionsToSet.put("publishBinary", new PublishBinary());
		functionsToSet.put("subscribe", new Subscribe());
		functionsToSet.put("unsubscribe", new Unsubscribe());
		
		functionsToSet.put("notify", new Notify());
				
		return functionsToSet;
	}
	
	@Override
	public String[] getEventActionNames()
	{
		return new String[]
				{
					"notification"
				};
	}
	
	// inner classes
	public class GetConfiguration implements FREFunction{
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			FREObject freObject = null;
			
			try{
				// Only the client id and the event type are exported, as one JSON object string
				// with the keys client and event.
				Map<String, String> configuration = new HashMap<String, String>();
				configuration.put("client", Notifier.getInstance().getClientId());
				configuration.put("event", Notifier.getInstance().getEventType());
				
				
				String json = JsonUtils.getJsonString(configuration);
				freObject = FREObject.newObject(json);
			}
			catch(Throwable exception){
				NotificationContext.this.dispatchFault(exception);
			}
			
			return freObject;
		}
	}
	
	public class SetConfiguration implements FREFunction{

		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			FREObject freObject = null;
			
			try{
				// args[0] is a JSON object; a missing key or an empty string leaves that setting
				// unchanged, so a JSON object holding only a client key updates only the client
				// id.
				String json = args[0].getAsString();
				Map<String, ?> configuration = JsonUtils.getMap(json);
				
				// A non-string value fails this cast; the fault is reported and null returned, and
				// a client id set just before a failing event cast stays set.
				String client = (String)configuration.get("client");
				if(client != null && client.length() != 0){
					Notifier.getInstance().setClientId(client);
				}
				
				String event = (String)configuration.get("event");
				if(event != null && event.length() != 0){
					Notifier.getInstance().setEventType(event);				
				}
				
				freObject = FREObject.newObject(true);
			}
			catch(Throwable exception){
				NotificationContext.this.dispatchFault(exception);
			}
			
			return freObject;
		}
		
	}
	
	public class Connect implements FREFunction{
		@SuppressWarnings("unchecked")
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			FREObject freObject = null;
			
			try{
				// The whole JSON argument is handed to the Notifier as a property map; this
				// context reads none of its keys.
				String json = args[0].getAsString();
				Map<String, Object> properties = JsonUtils.getMap(json);
				
				Notifier.getInstance().connect(properties);
				
				freObject = FREObject.newObject(true);
			}
			catch(Throwable exception){
				NotificationContext.this.dispatchFault(exception);
			}
			
			return freObject;
		}
	}
	
	public class Disconnect implements FREFunction{
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			FREObject freObject = null;
			
			try{
				// Takes the same single JSON argument as Connect and passes it through unchanged.
				String json = args[0].getAsString();
				Map<String, Object> properties = JsonUtils.getMap(json);
				
				Notifier.getInstance().disconnect(properties);
				
				freObject = FREObject.newObject(true);
			}
			catch(Throwable exception){
				NotificationContext.this.dispatchFault(exception);
			}
			
			return freObject;
		}
		
	}
	
	public class PublishText implements FREFunction{

		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			FREObject freObject = null;
			
			try{
				// Arguments are positional: channel, text message, then a JSON property map; a
				// missing position throws ArrayIndexOutOfBoundsException, which is reported as a
				// fault.
				String channel = args[0].getAsString();
				String message = args[1].getAsString();
				String json = args[2].getAsString();
				Map<String, Object> properties = JsonUtils.getMap(json);
				
				Notifier.getInstance().publish(channel, message, properties);
				
				freObject = FREObject.newObject(true);
			}
			catch(Throwable exception){
				NotificationContext.this.dispatchFault(exception);
			}
			
			return freObject;
		}
		
	}
	
	public class PublishBinary implements FREFunction{

		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			FREObject freObject = null;
			
			try{
				String channel = args[0].getAsString();
				// The second argument is converted by getBytes, so the publish overload taking a
				// byte array receives it instead of text.
				byte[] data = NotificationContext.getBytes(args[1]);
				String json = args[2].getAsString();
				Map<String, Object> properties = JsonUtils.getMap(json);
				
				Notifier.getInstance().publish(channel, data, properties);
				
				freObject = FREObject.newObject(true);
			}
			catch(Throwable exception){
				NotificationContext.this.dispatchFault(exception);
			}
			
			return freObject;
		}
		
	}
	
	public class Subscribe implements FREFunction{
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			FREObject freObject = null;
			
			try{
				// Arguments are the channel name, then a JSON property map.
				String channel = args[0].getAsString();
				String json = args[1].getAsString();
				Map<String, Object> properties = JsonUtils.getMap(json);
				
				Notifier.getInstance().subscribe(channel, properties);
				
				freObject = FREObject.newObject(true);
			}
			catch(Throwable exception){
				NotificationContext.this.dispatchFault(exception);
			}
			
			return freObject;
		}
		
	}
	
	public class Unsubscribe implements FREFunction{
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			FREObject freObject = null;
			
			try{
				// Same argument order as Subscribe: channel, then JSON property map.
				String channel = args[0].getAsString();
				String json = args[1].getAsString();
				Map<String, Object> properties = JsonUtils.getMap(json);
				
				Notifier.getInstance().unsubscribe(channel, properties);
				
				freObject = FREObject.newObject(true);
			}
			catch(Throwable exception){
				NotificationContext.this.dispatchFault(exception);
			}
			
			return freObject;
		}
	}
		
	public class Notify implements FREFunction{
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			FREObject freObject = null;
			
			try{
				String title = args[0].getAsString();
				String message = args[1].getAsString();
				// Passed as the id to manager.notify; posting again with the same id replaces the
				// earlier notification that has that id.
				int identifier = args[2].getAsInt();
								
				// resolve the defaults by array or default.
				// the values are accumulated.
				int defaults = this.getDefaults(args[3]);
				
				// A drawable name without prefix: "app_icon" is looked up as "drawable.app_icon".
				String icon = args[4].getAsString();
				// If title, message or icon is null, nothing is posted, but true is still
				// returned.
				if(title != null && message != null && icon != null){
					// The cast relies on the FREContext passed in being a NotificationContext,
					// which holds the manager fetched in initialize.
					NotificationContext notificationContext = (NotificationContext)context;
					NotificationManager manager = notificationContext.notificationManager;
					
					PendingIntent intent = this.createIntent(context);
					int resourceId = context.getResourceId("drawable." + icon);
					Notification notification = this.createNotification(title, message, resourceId, defaults, context, intent);
													
					manager.notify(identifier, notification);
				}
				
				freObject = FREObject.newObject(true);
			}
			catch(Throwable exception){
				NotificationContext.this.dispatchFault(exception);
			}
			
			return freObject;
		}
		
		private int getDefaults(FREObject args) 
		throws Exception
		{
			// Kept when args is not an FREArray or is an empty array.
			int defaultsFlag = Notification.DEFAULT_VIBRATE;
			
			if(args instanceof FREArray){
				FREArray options = (FREArray)args;
				
				// A non-empty array drops the vibrate default and starts from zero, so only the
				// listed flags apply.
				defaultsFlag = (options.getLength() > 0) ? 0 : defaultsFlag;
				for(int i = 0; i < options.getLength(); i++){
					int option = options.getObjectAt(i).getAsInt();
					
					// Options are added, not OR-ed: [1, 4] gives 5, and a repeated value counts
					// twice, so [2, 2] gives 4.
					defaultsFlag += option;
				}				
			}			
			
			return defaultsFlag;
		}
		
		protected Notification createNotification(CharSequence title, CharSequence message, int smallIcon, int defaults, FREContext context, PendingIntent intent){
			// Ticker and body both show message, and the timestamp is the time the notification is
			// built.
			Notification notification = new Notification.Builder(context.getActivity())
				.setSmallIcon(smallIcon)
				.setTicker(message)
				.setWhen(System.currentTimeMillis())
				.setContentTitle(title)
				.setContentText(message)
				.setContentIntent(intent)
				.build();
			
			// Set after build because the builder is given no defaults, so the flags from
			// getDefaults choose sound, vibration and lights.
			notification.defaults = defaults;
			
			return notification;
		}
		
		/**
		 * Built from an empty Intent with request code 0 and flags 0. It is used only as the tap
		 * target of the notification.
		 */
		protected PendingIntent createIntent(FREContext context){
			PendingIntent intent = PendingIntent.getActivity(
					context.getActivity(), 
					0, 
					new Intent(),
					0);
			
			return intent;
		}
	}
	
}
