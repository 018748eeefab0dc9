/*
 * Keeps one process-wide facade over the doubango NgnEngine that Android code calls to run SIP
 * calls, status-bar notifications and video previews. The caller first passes a context through
 * initialize or setContext: that context is pushed to NgnApplication, the engine and its services
 * are fetched lazily through getEngine, and video methods cast the stored context to an Activity.
 * Call methods take a session id as a decimal string, parse it with Long.valueOf and look the
 * session up in NgnAVSession. A broadcast receiver routes invite and media-plugin intents to
 * private handlers, where call states start or stop a timer that sends blank packets. dispose
 * unregisters that receiver and clears the context.
 */
package os.android.ngn;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.Map;
import java.util.TimerTask;

import org.doubango.ngn.NgnApplication;
import org.doubango.ngn.NgnEngine;
import org.doubango.ngn.NgnNativeService;
import org.doubango.ngn.events.NgnInviteEventArgs;
import org.doubango.ngn.events.NgnMediaPluginEventArgs;
import org.doubango.ngn.media.NgnMediaType;
import org.doubango.ngn.services.INgnConfigurationService;
import org.doubango.ngn.services.INgnContactService;
import org.doubango.ngn.services.INgnHistoryService;
import org.doubango.ngn.services.INgnHttpClientService;
import org.doubango.ngn.services.INgnNetworkService;
import org.doubango.ngn.services.INgnSipService;
import org.doubango.ngn.services.INgnSoundService;
import org.doubango.ngn.services.INgnStorageService;
import org.doubango.ngn.sip.NgnAVSession;
import org.doubango.ngn.sip.NgnInviteSession;
import org.doubango.ngn.sip.NgnInviteSession.InviteState;
import org.doubango.ngn.sip.NgnMsrpSession;
import org.doubango.ngn.sip.NgnSipSession;
import org.doubango.ngn.sip.NgnSipStack;
import org.doubango.ngn.utils.NgnConfigurationEntry;
import org.doubango.ngn.utils.NgnPredicate;
import org.doubango.ngn.utils.NgnTimer;
import org.doubango.ngn.utils.NgnUriUtils;

import os.android.intent.EventIntent;
import os.android.util.ViewUtils;

public class Ngn {
	/**
	 * Log tag for every message written by this class.
	 */
	private static String TAG = Ngn.class.getCanonicalName();
	
	/**
	 * Created eagerly at class load, so getInstance never returns null, and every caller shares
	 * the same context, engine, receiver and video containers.
	 */
	private static Ngn instance = new Ngn();
	
	/**
	 * The context given to setContext. showNotification uses its class as the activity that a
	 * tapped notification opens, and the video methods cast it to Activity.
	 */
	protected Context context;
	/**
	 * Filled on the first getEngine call and reused after that.
	 */
	protected NgnEngine engine;
	/**
	 * Non-null only between initialize and dispose, and kept so dispose can unregister the same
	 * instance.
	 */
	protected BroadcastReceiver broadcastReceiver;
	protected Vibrator vibrator;
	/**
	 * Number of blank packets pushed by the running timer task. Both the timer thread and
	 * handleSipEvent change it, and it goes back to 0 when a push cycle ends or the call ends.
	 */
	protected int blankPacketCount;
	/**
	 * Runs the blank-packet task. handleSipEvent cancels it and puts a new instance here when a
	 * call terminates.
	 */
	protected NgnTimer blankPacketTimer = new NgnTimer(); //TODO: release
	
	/**
	 * Each of these two containers is created once, on its first request, and then shared by every
	 * session. The stop methods empty and hide a container but keep it.
	 */
	private ViewGroup videoConsumerView;
	private ViewGroup videoProducerView;
	
	// Notification IDs.
	private static final int NOTIF_APP_ID = 19833894; // The id of the notification for the application
	/**
	 * The ids differ from one another, so each kind of notification replaces or cancels only
	 * itself. showNotification also uses the id as the PendingIntent request code.
	 */
	private static final int NOTIF_AVCALL_ID = 19833892; // The id of the notification for the current call
	private static final int NOTIF_SMS_ID = 19833893; // The id of the notification for the SMS
	private static final int NOTIF_CONTSHARE_ID = 19833895; // The id of the notification for File Transfer
	private static final int NOTIF_CHAT_ID = 19833896; // The id of the notification for chat session
	
	// Action types when the application starts (e.g. from a notification event)
	public final static int ACTION_NONE = 0;
	/**
	 * These values go into the "action" extra of the notification intent, so the activity that a
	 * tap opens can tell which screen to show.
	 */
	public final static int ACTION_RESTORE_LAST_STATE = 1;
	public final static int ACTION_SHOW_AVSCREEN = 2;
	public final static int ACTION_SHOW_CONTSHARE_SCREEN = 3;
	public final static int ACTION_SHOW_SMS = 4;
	public final static int ACTION_SHOW_CHAT_SCREEN = 5;
	
	// Event keys and values
	public final static String EVENT = "event";
	/**
	 * Keys and values for event bundles. The video click handlers put TYPE and SESSION into a
	 * bundle and send it as a NATIVE EventIntent.
	 */
	public final static String INVITE = "invite";
	public final static String MESSAGE = "message";
	public final static String NATIVE = "native";
	public final static String NATIVE_CONTACT = "nativeContact";
	public final static String NETWORK = "network";
	public final static String NGN = "ngn";
	public final static String PUBLICATION = "publication";
	public final static String REGISTRATION = "registration";
	public final static String SESSION = "session";
	public final static String STACK = "stack";
	public final static String STATE = "state";
	public final static String SUBSCRIPTION = "subscription";
	public final static String TYPE = "type";
	
	/**
	 * Returns the shared instance that every part of the app uses.
	 */
	public static Ngn getInstance(){
		return instance;
	}
	
	/**
	 * setContext must run before the receiver is registered, because getApplicationContext reads
	 * the context that setContext has just handed to NgnApplication. The receiver is registered on
	 * the application context, so it stays registered even after the caller's activity is gone,
	 * until dispose runs.
	 */
	public void initialize(final Context context){
		this.setContext(context);
		
		// Registers BroadcastReceiver
		this.broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Sends each action to its own handler. Each handler checks the action again
				// before it reads any extras.
				if(NgnInviteEventArgs.ACTION_INVITE_EVENT.equals(intent.getAction())) Ngn.this.handleSipEvent(intent);
				else if(NgnMediaPluginEventArgs.ACTION_MEDIA_PLUGIN_EVENT.equals(intent.getAction())) Ngn.this.handleMediaEvent(intent);
			}
		};
		// Only these two actions are delivered, so the receiver never sees other broadcasts.
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(NgnInviteEventArgs.ACTION_INVITE_EVENT);
		intentFilter.addAction(NgnMediaPluginEventArgs.ACTION_MEDIA_PLUGIN_EVENT);
		this.getApplicationContext().registerReceiver(broadcastReceiver, intentFilter);
		
	}

	/**
	 * The receiver is unregistered before setContext(null), because that call clears the
	 * application context that unregisterReceiver runs on. Setting the field to null makes a
	 * second dispose skip the unregister.
	 */
	public void dispose(){
		if(this.broadcastReceiver != null){
			this.getApplicationContext().unregisterReceiver(this.broadcastReceiver);
			this.broadcastReceiver = null;
		}
		this.setContext(null);
	}
	
	public Context getContext(){
		return this.context;
	}
	/**
	 * A null argument clears both the local field and the NgnApplication context. Otherwise
	 * NgnApplication gets the application-level context derived from the given one.
	 */
	public void setContext(Context context){
		this.context = context;
		NgnApplication.setContext(context == null ? null : context.getApplicationContext());
	}
	
	/**
	 * Returns what NgnApplication holds, which is the application context from the last setContext
	 * call, or null after dispose.
	 */
	public Context getApplicationContext(){
		return NgnApplication.getContext();
	}
	
	/**
	 * The first call binds the engine to NgnService as its native service class. A later
	 * setNativeServiceClass call replaces that choice.
	 */
	public NgnEngine getEngine(){
		if(this.engine == null){
			this.engine = NgnEngine.getInstance();
			this.engine.setNativeServiceClass(NgnService.class);
		}
		return this.engine;
	}

	/**
	 * This getter and the service getters below only delegate. Each service getter goes through
	 * getEngine, so any of them can be the call that creates the engine.
	 */
	public NotificationManager getNotificationManager(){
		return NgnApplication.getNotificationManager();
	}
	public INgnConfigurationService getConfigurationService(){
		return this.getEngine().getConfigurationService();
	}
	public INgnStorageService getStorageService(){
		return this.getEngine().getStorageService();
	}
	public INgnNetworkService getNetworkService(){
		return this.getEngine().getNetworkService();
	}
	public INgnHttpClientService getHttpClientService(){
		return this.getEngine().getHttpClientService();
	}
	public INgnContactService getContactService(){
		return this.getEngine().getContactService();
	}
	public INgnHistoryService getHistoryService(){
		return this.getEngine().getHistoryService();
	}
	public INgnSipService getSipService(){
		return this.getEngine().getSipService();
	}
	public INgnSoundService getSoundService() {
		return this.getEngine().getSoundService();
	}
	/**
	 * Fetched once from the application context and then cached, so a context must already be set
	 * on the first call.
	 */
	public Vibrator getVibrator(){
		if(this.vibrator == null){
			this.vibrator = (Vibrator)this.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		}
		return this.vibrator;
	}
	
	/**
	 * Both methods go through getEngine. Setting a class here therefore first triggers the default
	 * NgnService binding and then replaces it.
	 */
	public Class<? extends NgnNativeService> getNativeServiceClass(){
		return this.getEngine().getNativeServiceClass();
	}
	public void setNativeServiceClass(Class<? extends NgnNativeService> nativeServiceClass){
		this.getEngine().setNativeServiceClass(nativeServiceClass);
	}
	
	/**
     * Creates a notification with the appropriate tile and text
     * @param notifId
     *            The id of the notification to raise
     * @param drawableId
     *            Drawable identifier
     * @param tagText
     *            Text to show for the notification
     */
    private void showNotification(int notifId, int drawableId, String tagText){
    	// The notification id is logged with the icon and text even when the stack is stopped and
    	// nothing is posted.
    	Log.d(TAG, "showNotification: notifId = " + notifId + ", drawableId = " + drawableId + ", text = " + tagText);
    	
    	// Nothing is posted while the engine is not started, so the show and refresh methods do
    	// nothing before startStack.
    	if(this.isStackStarted()){
    		// The base notification carries only the icon, an empty ticker and the time. Flags and
    		// defaults are added below, and title, text and tap intent are added through
    		// recoverBuilder.
    		final Notification notif = new Notification(drawableId, "",  System.currentTimeMillis());
    		
    		// A tap reopens the class of the stored context. NEW_TASK is needed because the launch
    		// comes from outside an activity, and SINGLE_TOP reuses an instance that is already on
    		// top instead of stacking a new one.
    		final Intent notifIntent = new Intent(this.context, this.context.getClass());
    		notifIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP);
    		
    		// Each notification id gets its own flags, defaults, text and extra. An id not listed
    		// here posts a plain notification with no extra.
    		switch(notifId){
    		// The registration notification is ongoing, so the user cannot swipe it away. It
    		// carries "notif-type" instead of an "action".
    		case NOTIF_APP_ID:
    			notif.flags |= Notification.FLAG_ONGOING_EVENT;
    			notifIntent.putExtra("notif-type", "reg");
    			break;
    		
    		// The SMS notification clears itself when tapped, plays the default sound and shows
    		// the text as its ticker.
    		case NOTIF_SMS_ID:
    			notif.flags |= Notification.FLAG_AUTO_CANCEL;
    			notif.defaults |= Notification.DEFAULT_SOUND;
    			notif.tickerText = tagText;
    			notifIntent.putExtra("action", ACTION_SHOW_SMS);
    			break;
    		case NOTIF_AVCALL_ID:
    			// Adds the number of AV sessions to the text. For example, "In Call" with two
    			// sessions becomes "In Call (2)".
    			tagText = String.format("%s (%d)", tagText, NgnAVSession.getSize());
    			notifIntent.putExtra("action", ACTION_SHOW_AVSCREEN);
    			break;
    		
    		case NOTIF_CHAT_ID:
    			notif.defaults |= Notification.DEFAULT_SOUND;
    			// Only MSRP sessions whose media type is chat are counted. The predicate rejects
    			// null sessions and file transfers.
    			tagText = String.format("%s (%d)", tagText, 
    					NgnMsrpSession.getSize(new NgnPredicate<NgnMsrpSession>() {
							@Override
							public boolean apply(NgnMsrpSession session) {
								return (session != null && NgnMediaType.isChat(session.getMediaType()));
							}
    					})
    			);
    			notifIntent.putExtra("action", ACTION_SHOW_CHAT_SCREEN);
    			break;
    			
    		case NOTIF_CONTSHARE_ID:
    			notif.defaults |= Notification.DEFAULT_SOUND;
    			notifIntent.putExtra("action", ACTION_SHOW_CONTSHARE_SCREEN);
    			break;
    		}
    		
    		// The notification id doubles as the request code, so each notification gets its own
    		// PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of an existing one, so a
    		// re-shown notification carries the newest "action".
    		final PendingIntent pendingIntent = PendingIntent.getActivity(this.getApplicationContext(), notifId, notifIntent,
    		        PendingIntent.FLAG_UPDATE_CURRENT); // for running actions while out of the app
    		//title && text
    		final Notification built = Notification.Builder.recoverBuilder(this.getApplicationContext(), notif)
    				.setContentTitle(this.getApplicationContext().getApplicationInfo().name).setContentText(tagText)
    				.setContentIntent(pendingIntent).build();
    		
    		//send
    		this.getNotificationManager().notify(notifId, built);
    	}
    }
    
    /**
     * Posts the ongoing registration notification under its own id.
     */
    public void showAppNotif(int drawableId, String tagText){
    	Log.d(TAG, "showAppNotif");
    	this.showNotification(NOTIF_APP_ID, drawableId, tagText);
    }
    
    /**
     * (Re)creates the notification with the appropriate tile and text
     * @param drawableId Drawable identifier
     * @param tagText Text to show for the status
     */
    public void showAVCallNotif(int drawableId, String tagText){
        // The text shown gets the current AV session count added to it by showNotification.
        this.showNotification(NOTIF_AVCALL_ID, drawableId, tagText);
    }
    
    
	/**
	 * Cancels the call notification if there is no active session.
	 */
	public void cancelAVCallNotif(){
		// Leaves the notification in place while any AV session is active, so ending one of two
		// calls keeps it.
		if(!NgnAVSession.hasActiveSession()){
			this.getNotificationManager().cancel(NOTIF_AVCALL_ID);
		}
	}
	
	/**
	 * Either cancels the call notification or re-posts it with "In Call" plus the session count,
	 * depending on whether any AV session is active.
	 */
	public void refreshAVCallNotif(int drawableId){
		if(!NgnAVSession.hasActiveSession()){
			this.getNotificationManager().cancel(NOTIF_AVCALL_ID);
		}
		else{
			this.showNotification(NOTIF_AVCALL_ID, drawableId, "In Call");
		}
	}
	
	
    /**
     * Creates a notification with the appropriate tile and text
     * @param drawableId Drawable identifier
     * @param tagText Text to show for the status
     */
    public void showContentShareNotif(int drawableId, String tagText){
    	// Posts under the content-sharing id, with the default sound and the content-share action
    	// extra.
    	this.showNotification(NOTIF_CONTSHARE_ID, drawableId, tagText);
    }
    
    /**
	 * Cancels the content sharing notification if there is no active file transfer session.
	 */
	public void cancelContentShareNotif(){
		// Only MSRP sessions that are file transfers count here. An active chat does not keep this
		// notification alive.
		if(!NgnMsrpSession.hasActiveSession(new NgnPredicate<NgnMsrpSession>() {
			@Override
			public boolean apply(NgnMsrpSession session) {
				return (session != null && NgnMediaType.isFileTransfer(session.getMediaType()));
			}
		})){
			this.getNotificationManager().cancel(NOTIF_CONTSHARE_ID);
		}
	}
	
	/**
	 * Same choice as cancelContentShareNotif, except that when a file transfer is active it
	 * re-posts with the fixed text "Content sharing".
	 */
	public void refreshContentShareNotif(int drawableId){
		if(!NgnMsrpSession.hasActiveSession(new NgnPredicate<NgnMsrpSession>() {
			@Override
			public boolean apply(NgnMsrpSession session) {
				return (session != null && NgnMediaType.isFileTransfer(session.getMediaType()));
			}
		})){
			this.getNotificationManager().cancel(NOTIF_CONTSHARE_ID);
		}
		else{
			this.showNotification(NOTIF_CONTSHARE_ID, drawableId, "Content sharing");
		}
	}
	
	/**
     * Creates a notification with the appropriate tile and text
     * @param drawableId Drawable identifier
     * @param tagText Text to show for the status
     */
    public void showContentChatNotif(int drawableId, String tagText){
    	// The text shown gets the count of chat MSRP sessions added to it by showNotification.
    	this.showNotification(NOTIF_CHAT_ID, drawableId, tagText);
    }
    
    /**
	 * Cancels the chat notification if there is no active chat session.
	 */
	public void cancelChatNotif(){
		// Uses the chat-only predicate, so file transfers do not keep the chat notification alive.
		if(!NgnMsrpSession.hasActiveSession(new NgnPredicate<NgnMsrpSession>() {
			@Override
			public boolean apply(NgnMsrpSession session) {
				return (session != null && NgnMediaType.isChat(session.getMediaType()));
			}
		})){
			this.getNotificationManager().cancel(NOTIF_CHAT_ID);
		}
	}
	
	/**
	 * Cancels when no chat session is active. Otherwise it re-posts "Chat" with the chat session
	 * count.
	 */
	public void refreshChatNotif(int drawableId){
		if(!NgnMsrpSession.hasActiveSession(new NgnPredicate<NgnMsrpSession>() {
			@Override
			public boolean apply(NgnMsrpSession session) {
				return (session != null && NgnMediaType.isChat(session.getMediaType()));
			}
		})){
			this.getNotificationManager().cancel(NOTIF_CHAT_ID);
		}
		else{
			this.showNotification(NOTIF_CHAT_ID, drawableId, "Chat");
		}
	}
    
    /**
     * There is no matching cancel method, because the SMS notification auto-cancels when the user
     * taps it.
     */
    public void showSMSNotif(int drawableId, String tagText){
    	this.showNotification(NOTIF_SMS_ID, drawableId, tagText);
    }
    
    
	public boolean bringToFront(NgnAVSession avSession){
		return true;
    }
	
    
    /**
     * Returns every stored configuration entry from the engine's configuration service.
     */
    public Map<String, ?> getConfiguration(){
		return this.getEngine().getConfigurationService().getAll();
	}
	
	/**
	 * Calls the two-argument form with commit set to true, so the values are saved at once.
	 */
	public boolean setConfiguration(Map<String, ?> map){
		return this.setConfiguration(map, true);
	}
	
	/**
	 * The commit flag goes straight to putAll, and its result is returned unchanged.
	 */
	public boolean setConfiguration(Map<String, ?> map, boolean commit){
		return this.getEngine().getConfigurationService().putAll(map, commit);
	}
	
	/**
	 * Starting and stopping the engine also decides whether showNotification posts anything.
	 */
	public boolean startStack(){
		return this.getEngine().start();
	}
	public boolean stopStack(){
		return this.getEngine().stop();
	}
	public boolean isStackStarted(){
		return this.getEngine().isStarted();
	}
	
	/**
	 * Returns true whatever the vibrator does.
	 */
	public boolean vibrate(long milliseconds){
		this.getVibrator().vibrate(milliseconds);
		return true;
	}
	
	/**
	 * Changes the global audio mode as well as the speaker. Enabling selects MODE_IN_CALL and
	 * disabling selects MODE_NORMAL. setAudioSpeakerEnabled changes only one session.
	 */
	public boolean setSpeakerEnabled(boolean enabled){
		NgnApplication.getAudioManager().setMode((enabled? AudioManager.MODE_IN_CALL : AudioManager.MODE_NORMAL));
		NgnApplication.getAudioManager().setSpeakerphoneOn(enabled);
		return true;
	}
	/**
	 * Reports only the speakerphone state, not the audio mode that setSpeakerEnabled also sets.
	 */
	public boolean isSpeakerEnabled(){
		return NgnApplication.getAudioManager().isSpeakerphoneOn();
	}
	
	/**
	 * The digit goes to the sound service without any range check, and the method always returns
	 * true.
	 */
	public boolean playDtmf(int digit){
		getEngine().getSoundService().startDTMF(digit);
		return true;
	}
	
	public boolean playRingTone(){
		getEngine().getSoundService().startRingTone();
		return true;
	}
	public boolean stopRingTone(){
		getEngine().getSoundService().stopRingTone();
		return true;
	}
	public boolean playRingBackTone(){
		getEngine().getSoundService().startRingBackTone();
		return true;
	}
	public boolean stopRingBackTone(){
		getEngine().getSoundService().stopRingBackTone();
		return true;
	}
	
	public boolean playKeepAwakeSoundLooping(boolean looping){
		//TODO
		return false;
	}
	public boolean stopKeepAwakeSound(){
		//TODO
		return false;
	}
	
	
	/**
	 * The given context goes to the SIP service's register call, not the stored one.
	 */
	public boolean registerIdentity(Context context){
		return this.getEngine().getSipService().register(context);
	}
	public boolean unregisterIdentity(boolean quit){
		// With quit set, the whole SIP stack is stopped instead of just unregistering. Without it,
		// only unRegister is sent.
		return quit ? this.getEngine().getSipService().getSipStack().stop() : this.getEngine().getSipService().unRegister();
	}
	public boolean isIdentityRegistered(){
		return this.getEngine().getSipService().isRegistered();
	}
	/**
	 * Maps each connection state to a lowercase name. A state not listed here gives null.
	 */
	public String getRegistrationState(){
		NgnSipSession.ConnectionState state = this.getEngine().getSipService().getRegistrationState();
		return state == NgnSipSession.ConnectionState.NONE ? "none" :
					(state == NgnSipSession.ConnectionState.CONNECTING ? "connecting" : 
						(state == NgnSipSession.ConnectionState.CONNECTED ? "connected" : 
							(state == NgnSipSession.ConnectionState.TERMINATING ? "terminating" :
								(state == NgnSipSession.ConnectionState.TERMINATED ? "terminated"  : null)
		)));
	}
	

	/**
	 * Long.valueOf throws NumberFormatException for a null or non-numeric id. A well-formed id
	 * with no session reports "none".
	 */
	public String getSessionState(String id){
		NgnAVSession mAVSession = NgnAVSession.getSession(Long.valueOf(id));
		NgnInviteSession.InviteState state = mAVSession == null ? NgnInviteSession.InviteState.NONE : mAVSession.getState();
		
		return state == InviteState.NONE ? "none" : 
			(state == InviteState.INCOMING ? "incoming" :
				(state == InviteState.INPROGRESS ? "inprogress" :
					(state == InviteState.REMOTE_RINGING ? "remoteRinging" :
						(state == InviteState.EARLY_MEDIA ? "earlyMedia" :
							(state == InviteState.INCALL ? "incall" :
								(state == InviteState.TERMINATING ? "terminating" :
									(state == InviteState.TERMINATED ? "terminated" : null)
								))))));
	}
	
	/**
	 * A missing session gives "none". A media type not matched below leaves the empty string.
	 */
	public String getMediaType(String id){
		NgnAVSession mAVSession = NgnAVSession.getSession(Long.valueOf(id));
		NgnMediaType mediaType = mAVSession == null ? NgnMediaType.None : mAVSession.getMediaType();
		
		String str = "";
		if(mediaType == NgnMediaType.None)
			str = "none";
		else if(mediaType == NgnMediaType.Audio)
			str = "audio";
		else if(mediaType == NgnMediaType.Video)
			str = "video";
		else if(mediaType == NgnMediaType.AudioVideo)
			str = "audioVideo";
		else if(mediaType == NgnMediaType.SMS)
			str = "sms";
		else if(mediaType == NgnMediaType.Chat)
			str = "chat";
		else if(mediaType == NgnMediaType.FileTransfer)
			str = "fileTransfer";
		else if(mediaType == NgnMediaType.Msrp)
			str = "msrp";
		else if(mediaType == NgnMediaType.All)
			str = "all";
		
		return str;
	}
	/**
	 * The match is case-sensitive, so "Video" or any unknown text sets None, just as null or empty
	 * does. The result is false only when no session has that id.
	 */
	public boolean setMediaType(String id, String str){
		NgnMediaType mediaType = NgnMediaType.None;
		if(str == null || str.length() == 0)
			mediaType = NgnMediaType.None;
		else if("audio".equals(str))
			mediaType = NgnMediaType.Audio;
		else if("video".equals(str))
			mediaType = NgnMediaType.Video;
		else if("audioVideo".equals(str))
			mediaType = NgnMediaType.AudioVideo;
		else if("sms".equals(str))
			mediaType = NgnMediaType.SMS;
		else if("chat".equals(str))
			mediaType = NgnMediaType.Chat;
		else if("fileTransfer".equals(str))
			mediaType = NgnMediaType.FileTransfer;
		else if("msrp".equals(str))
			mediaType = NgnMediaType.Msrp;
		else if("all".equals(str))
			mediaType = NgnMediaType.All;
		
		boolean success = false;
		NgnAVSession mAVSession = NgnAVSession.getSession(Long.valueOf(id));
		if(mAVSession != null){
			mAVSession.setMediaType(mediaType);
			success = true;
		}
			
		return success;
	}
	
	/**
	 * Returns the new session id as a decimal string, which the other methods parse back with
	 * Long.valueOf. It returns null when the URI cannot be normalized or the call fails to start.
	 */
	public String makeCall(String uri, boolean sendingVideo, boolean sendingAudio){
		uri = NgnUriUtils.makeValidSipUri(uri);
		if(uri == null)
			return null;
		// Enum
		if(uri.startsWith("tel:")){
			NgnSipStack sipStack = getEngine().getSipService().getSipStack();
			if(sipStack != null){
				// The ENUM lookup runs only when the stack exists and the tel: URI yields a valid
				// number. If it fails, the call goes to the tel: URI.
				String e164 = NgnUriUtils.getValidPhoneNumber(uri);
				if(e164 != null){
					// The ENUM domain comes from configuration, with e164.org as the default.
					String domain = getEngine().getConfigurationService().getString(NgnConfigurationEntry.GENERAL_ENUM_DOMAIN,
							"e164.org");
					final String enumUri = sipStack.dnsENUM("E2U+SIP", e164, domain);
					if(enumUri != null){
						// update the request uri
						uri = enumUri;
					}
				}
			}
		}
		
		// Chooses the media type from the two flags: both gives AudioVideo, video alone gives
		// Video, audio alone gives Audio, and neither gives None.
		NgnMediaType mediaType = NgnMediaType.None;
		if(sendingVideo){
			if(sendingAudio)
				mediaType = NgnMediaType.AudioVideo;
			else
				mediaType = NgnMediaType.Video;
		}
		else{
			if(sendingAudio)
				mediaType = NgnMediaType.Audio;
			else
				mediaType = NgnMediaType.None;
		}
		
		// The session is created before other calls are held, so its own id can be excluded when
		// looking for the other active call.
		NgnAVSession mAVSession = NgnAVSession.createOutgoingSession(this.getEngine().getSipService().getSipStack(), mediaType);
		mAVSession.setRemotePartyUri(uri);
		// hold other sessions
		final NgnAVSession otherSession = NgnAVSession.getFirstActiveCallAndNot(mAVSession.getId());
		if(otherSession != null){
			otherSession.holdCall();
		}
		
		return mAVSession.makeCall(uri) ? String.valueOf(mAVSession.getId()) : null;
	}
	
	/**
	 * Both methods return false when no session has the id, and otherwise return the session's own
	 * result.
	 */
	public boolean acceptCall(String id){
		NgnAVSession mAVSession = NgnAVSession.getSession(Long.valueOf(id));
		return mAVSession != null && mAVSession.acceptCall();
	}
	
	public boolean hangupCall(String id){
		NgnAVSession mAVSession = NgnAVSession.getSession(Long.valueOf(id));
		return mAVSession != null && mAVSession.hangUpCall();
	}
	
	public boolean startVideo(String id, Map configs){
		// An id whose session has ended starts no video.
		NgnAVSession mAVSession = NgnAVSession.getSession(Long.valueOf(id));
		// startVideoView always returns true, so false here means only that no session matched the
		// id.
		return mAVSession != null && this.startVideoView(mAVSession, configs);
	}
	/**
	 * A missing session is passed on as null. stopVideoView then skips the sending flag but still
	 * clears and hides the views, and this method returns true.
	 */
	public boolean stopVideo(String id){
		this.stopVideoView(NgnAVSession.getSession(Long.valueOf(id)));
		return true;
	}
	
	
	/**
	 * An unknown id is ignored without any result.
	 */
	public void setSendingVideo(String id, boolean sending){
		NgnAVSession mAVSession = NgnAVSession.getSession(Long.valueOf(id));
		if(mAVSession != null) mAVSession.setSendingVideo(sending);
	}
	public boolean isSendingVideo(String id){
		NgnAVSession mAVSession = NgnAVSession.getSession(Long.valueOf(id));
		return mAVSession != null && mAVSession.isSendingVideo();
	}
	
	
	
	/**
	 * The session argument is not used: one container serves every session and is built with the
	 * context current at the first call.
	 */
	public ViewGroup getVideoConsumerView(NgnAVSession avSession){
		if(this.videoConsumerView == null){
			this.videoConsumerView = new RelativeLayout(this.getContext());
		}
		return this.videoConsumerView;
	}
	/**
	 * Every config entry is optional and read as a Number, so a value of another type throws
	 * ClassCastException. Missing entries default to position (0,0) and WRAP_CONTENT size.
	 */
	public ViewGroup startVideoConsumerView(final NgnAVSession avSession, Map configs){
		
		Number consumerX = configs == null ? null : (Number)configs.get("consumerX");
		if(consumerX == null)
			consumerX = 0;
		Number consumerY = configs == null ? null : (Number)configs.get("consumerY");
		if(consumerY == null)
			consumerY = 0;
		Number consumerWidth = configs == null ? null : (Number)configs.get("consumerWidth");
		if(consumerWidth == null)
			consumerWidth = RelativeLayout.LayoutParams.WRAP_CONTENT;
		Number consumerHeight = configs == null ? null : (Number)configs.get("consumerHeight");
		if(consumerHeight == null)
			consumerHeight = RelativeLayout.LayoutParams.WRAP_CONTENT;
		
		// Consumer
		final ViewGroup mVideoConsumerView = getVideoConsumerView(avSession);
		// Removes the previous session's view so that only one consumer view is shown at a time.
		mVideoConsumerView.removeAllViews();
		
		// If no preview view comes back, the container is still made visible, but it is empty.
		View mConsumerView = avSession.startVideoConsumerPreview();
		if(mConsumerView != null){
			// remove any old parent
			ViewParent viewParent = mConsumerView.getParent();
			if (viewParent != null && viewParent instanceof ViewGroup) {
				ViewGroup viewGroup = (ViewGroup)viewParent;
				viewGroup.removeView(mConsumerView);
			}
			
			// Puts the surface above the window and makes its unpainted areas transparent, so the
			// video shows over the app's views.
			if(mConsumerView instanceof SurfaceView) {
				((SurfaceView) mConsumerView).setZOrderOnTop(true);
				((SurfaceView) mConsumerView).getHolder().setFormat(PixelFormat.TRANSPARENT);
			}
			
			mVideoConsumerView.addView(mConsumerView, ViewUtils.getAbsoluteLayoutParams(
					consumerX.intValue(), consumerY.intValue(),
					consumerWidth.intValue(), consumerHeight.intValue()));
			// A tap resumes a GL surface and then broadcasts a NATIVE event carrying
			// "videoConsumerClick" and the session id.
			mConsumerView.setOnClickListener(new View.OnClickListener() {
		    	@Override
		        public void onClick(View v) {
		    		if(v instanceof GLSurfaceView){
		    			((GLSurfaceView) v).onResume();
		    		}
		    		
		    		Bundle bundle = new Bundle();
	    			bundle.putString(TYPE, "videoConsumerClick");
	    			bundle.putString(SESSION, String.valueOf(avSession.getId()));
	    			getApplicationContext().sendBroadcast(new EventIntent(NATIVE, bundle));
		    	}
		    });
		}
		// Shows the container even when no preview view was added.
		mVideoConsumerView.setVisibility(View.VISIBLE);
		return mVideoConsumerView;
	}
	/**
	 * Empties and hides the container but keeps it, so the next start reuses the same instance.
	 */
	public ViewGroup stopVideoConsumerView(final NgnAVSession avSession){
		final ViewGroup mVideoConsumerView = getVideoConsumerView(avSession);
		mVideoConsumerView.removeAllViews();
		mVideoConsumerView.setVisibility(View.GONE);
		return mVideoConsumerView;
	}
	
	
	public ViewGroup getVideoProducerView(NgnAVSession avSession){
		if(this.videoProducerView == null){
			this.videoProducerView = new RelativeLayout(this.getContext());
		}
		return this.videoProducerView;
	}
	/**
	 * Missing entries default to the TOP_RIGHT corner and a size of 200 by 200, passed to
	 * ViewUtils. A value that is not a Number throws ClassCastException.
	 */
	public ViewGroup startVideoProducerView(final NgnAVSession avSession, Map configs){
		
		Number producerPosition = configs == null ? null : (Number)configs.get("producerPosition");
		if(producerPosition == null)
			producerPosition = ViewUtils.TOP_RIGHT;
		Number producerWidth = configs == null ? null : (Number)configs.get("producerWidth");
		if(producerWidth == null)
			producerWidth = 200;
		Number producerHeight = configs == null ? null : (Number)configs.get("producerHeight");
		if(producerHeight == null)
			producerHeight = 200;
		
		// Producer
		final ViewGroup mVideoProducerView = getVideoProducerView(avSession);
		// Removes any earlier producer view before the new preview is added.
		mVideoProducerView.removeAllViews();
		
		View mProducerView = avSession.startVideoProducerPreview();
		if(mProducerView != null){
			// remove any old parent
			ViewParent viewParent = mProducerView.getParent();
			if (viewParent != null && viewParent instanceof ViewGroup) {
				ViewGroup viewGroup = (ViewGroup)viewParent;
				viewGroup.removeView(mProducerView);
			}
			
			if(mProducerView instanceof SurfaceView) {
				((SurfaceView) mProducerView).setZOrderOnTop(true);
				((SurfaceView) mProducerView).getHolder().setFormat(PixelFormat.TRANSPARENT);
			}
				
			// ViewUtils places the preview from a position code instead of the absolute
			// coordinates the consumer uses.
			mVideoProducerView.addView(mProducerView, ViewUtils.getRelativeLayoutParams(
					producerPosition.intValue(), producerWidth.intValue(), producerHeight.intValue()));
		
			// A tap broadcasts a NATIVE event carrying "videoProducerClick" and the session id.
			mProducerView.setOnClickListener(new View.OnClickListener() {
		    	@Override
		        public void onClick(View v) {
		    		Bundle bundle = new Bundle();
	    			bundle.putString(TYPE, "videoProducerClick");
	    			bundle.putString(SESSION, String.valueOf(avSession.getId()));
	    			getApplicationContext().sendBroadcast(new EventIntent(NATIVE, bundle));
		    	}
		    });
		}
		// Shows the container even when no producer preview view was returned.
		mVideoProducerView.setVisibility(View.VISIBLE);
		return mVideoProducerView;
	}
	public ViewGroup stopVideoProducerView(final NgnAVSession avSession){
		final ViewGroup mVideoProducerView = getVideoProducerView(avSession);
		mVideoProducerView.removeAllViews();
		mVideoProducerView.setVisibility(View.GONE);
		return mVideoProducerView;
	}
	
	
	/**
	 * "consumer" and "producer" are read as Booleans, so a missing entry means false and any other
	 * type throws ClassCastException. The producer flag both shows the local preview and turns
	 * video sending on or off. Returns true in every case that does not throw.
	 */
	public boolean startVideoView(NgnAVSession avSession, Map configs){
		Log.d(TAG, "Ngn.startVideoView: " + configs);
		
		Object consumerValue = configs == null ? null : configs.get("consumer");
		boolean consumer = consumerValue == null ? false : (Boolean)consumerValue;
		Object producerValue = configs == null ? null : configs.get("producer");
		boolean producer = producerValue == null ? false : (Boolean)producerValue;
		
		// Gives a session with no context the stored one before its previews are requested.
		if(avSession.getContext() == null){
			avSession.setContext(this.getContext());
		}
		
		// Force sending video
		avSession.setSendingVideo(producer);
		
		// The stored context must be an Activity, or this cast throws.
		final ViewGroup mViewNative = ViewUtils.getNativeView((Activity)this.getContext());
		// Clear native view
		mViewNative.removeAllViews();
		
		// The consumer container fills the native view.
		if(consumer){
			mViewNative.addView(this.startVideoConsumerView(avSession, configs), new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		}
		// The producer is added after the consumer, so the FrameLayout draws it on top of the
		// remote video.
		if(producer){
			mViewNative.addView(this.startVideoProducerView(avSession, configs), new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		}
		
		// Show native view
		ViewUtils.showNativeView((Activity)this.getContext());
		
		return true;
	}
	
	/**
	 * Turns sending off only when a session is given. The containers are emptied and hidden in
	 * either case, and the native view is hidden through the Activity cast.
	 */
	public boolean stopVideoView(NgnAVSession avSession){
        if(avSession != null){
        	avSession.setSendingVideo(false);
        }
        
        this.stopVideoProducerView(avSession);
        this.stopVideoConsumerView(avSession);
		
		// Hide native view
		ViewUtils.hideNativeView((Activity)this.getContext());
		
        return true;
	}
	
	
	/**
	 * Returns false only when the id has no session. Otherwise the mute state goes to the session.
	 */
	public boolean setMute(String id, boolean mute){
		NgnAVSession mAVSession = NgnAVSession.getSession(Long.valueOf(id));
		if(mAVSession == null) return false;
		mAVSession.setMicrophoneMute(mute);
		return true;
	}
	public boolean isMuted(String id){
		NgnAVSession mAVSession = NgnAVSession.getSession(Long.valueOf(id));
		return mAVSession != null && mAVSession.isMicrophoneMute();
	}
	
	/**
	 * Changes only that session's speaker, unlike setSpeakerEnabled, which also changes the global
	 * audio mode.
	 */
	public boolean setAudioSpeakerEnabled(String id, boolean enabled){
		NgnAVSession mAVSession = NgnAVSession.getSession(Long.valueOf(id));
		if(mAVSession == null) return false;
		mAVSession.setSpeakerphoneOn(enabled);
		return true;
	}
	/**
	 * Both lookups report false for an unknown id instead of throwing, unless the id is not
	 * numeric.
	 */
	public boolean isAudioSpeakerEnabled(String id){
		NgnAVSession mAVSession = NgnAVSession.getSession(Long.valueOf(id));
		return mAVSession != null && mAVSession.isSpeakerOn();
	}
	
	/**
	 * Switches cameras on the session. It is false only when no session matches the id.
	 */
	public boolean toggleCamera(String id){
		NgnAVSession mAVSession = NgnAVSession.getSession(Long.valueOf(id));
		if(mAVSession == null) return false;
		mAVSession.toggleCamera();
		return true;
	}
	
	public boolean sendTextMessage(String to, String text, String type, Map configs){
		// TODO
		return false;
	}
	public boolean sendBinaryMessage(String to, byte[] data, String type, Map configs){
		// TODO
		return false;
	}
	
	public boolean publishPresence(){
		// TODO
		return false;
	}
	public boolean unpublishPresence(){
		// TODO
		return false;
	}
	public boolean isPresencePublished(){
		// TODO
		return false;
	}
	
	public boolean subscribePresence(){
		// TODO
		return false;
	}
	public boolean unsubscribePresence(){
		// TODO
		return false;
	}
	public boolean isPresenceSubscribed(){
		// TODO
		return false;
	}
	
    
	 /**
	  * Acts on the session's current state, not on the event type. EARLY_MEDIA and INCALL schedule
	  * a task that starts at once and repeats every 250 ms. Runs one to three push a blank packet
	  * and raise the count from 0 to 3, and the fourth run, at 750 ms, cancels the task and resets
	  * the count to 0. Tasks scheduled by later events share the same counter.
	  */
	 @SuppressWarnings({ "deprecation", "unchecked" })
     private void handleSipEvent(Intent intent){
     	final String action = intent.getAction();
     
     	if(NgnInviteEventArgs.ACTION_INVITE_EVENT.equals(action)){	
     		// If the extra is missing, an error is logged and nothing happens.
     		final NgnInviteEventArgs args = intent.getParcelableExtra(NgnInviteEventArgs.EXTRA_EMBEDDED);
     		if (args == null) {
                 Log.e(TAG, "Invalid event args");
                 return;
             }

             // The session id in the event args must match an existing AV session, or the event is
             // dropped after an error log.
             final NgnAVSession mAVSession = NgnAVSession.getSession(args.getSessionId());
             if (mAVSession == null) {
                 Log.e(TAG, "Invalid session object");
                 return;
             }
     
             final InviteState state = mAVSession.getState();
             switch (state){
             	case EARLY_MEDIA:
             	case INCALL:
             		// Push a few blank packets to the remote party
             		if(mAVSession != null){
             			blankPacketTimer.schedule(new TimerTask() {
             				@Override
             				public void run() {
             					Log.d(TAG, "Resending Blank Packet "+String.valueOf(blankPacketCount));
             					if(blankPacketCount < 3) {
             						if(mAVSession != null) {
             							mAVSession.pushBlankPacket();
             						}
             						blankPacketCount++;
             					}
             					else {
             						this.cancel();
             						blankPacketCount = 0;
             					}
             				}
             			}, 0, 250); // execute in every 250 ms
             		}
             		// Within the media states, only a remote device info change does further work:
             		// it logs the remote orientation.
             		switch (args.getEventType()) {
	                    case REMOTE_DEVICE_INFO_CHANGED:
	                        Log.d(TAG, String.format("Remote device info changed: orientation: %s", 
	                        		mAVSession.getRemoteDeviceInfo().getOrientation()));
	                        break;
	                    default:
	                    	break;
	             		}
             		break;
             
             	case TERMINATING:
     			case TERMINATED:
     				// Ending the call stops any blank-packet task still scheduled and resets the
     				// count; a new timer serves the next call, whose push starts again from 0.
     				if(this.blankPacketTimer != null) {
     					this.blankPacketTimer.cancel();
     					this.blankPacketTimer = new NgnTimer();
     					this.blankPacketCount = 0;
     				}
     				break;
     			default:
     				break;
             }
     	}
	 }
     
     /**
      * Extracts the media plugin args and logs an error when they are missing. The switch has only
      * a default branch, so no event type triggers further work here.
      */
     private void handleMediaEvent(Intent intent){
     	final String action = intent.getAction();
     	
     	if(NgnMediaPluginEventArgs.ACTION_MEDIA_PLUGIN_EVENT.equals(action)){
     		final NgnMediaPluginEventArgs args = intent.getParcelableExtra(NgnMediaPluginEventArgs.EXTRA_EMBEDDED);
     		if (args == null) {
                 Log.e(TAG, "Invalid event args");
                 return;
             }
     		
     		switch (args.getEventType()) {
     			default:
     				break;
     		}
     	}
     }
	
}
