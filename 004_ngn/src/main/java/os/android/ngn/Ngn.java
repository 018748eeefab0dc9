/*
 * Wraps a shared NgnEngine in one singleton, created at class load, that an app drives with string
 * session ids. initialize stores the context and registers a receiver for invite and media-plugin
 * broadcasts, and dispose undoes both in reverse. Call, mute, speaker and camera methods look up
 * an NgnAVSession by parsing the id as a long. Show and refresh methods post one status-bar notice
 * per kind through showNotification, which does nothing until the stack is started. Video methods
 * put the session's consumer and producer previews into two cached RelativeLayouts inside the
 * activity's native view, and invite events drive a shared timer that pushes blank packets once
 * media flows.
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
import org.doubango.ngn.sip.NgnInviteSession.InviteState;
import org.doubango.ngn.sip.NgnMsrpSession;
import org.doubango.ngn.sip.NgnSipSession.ConnectionState;
import org.doubango.ngn.sip.NgnSipStack;
import org.doubango.ngn.utils.NgnConfigurationEntry;
import org.doubango.ngn.utils.NgnPredicate;
import org.doubango.ngn.utils.NgnTimer;
import org.doubango.ngn.utils.NgnUriUtils;

import os.android.intent.EventIntent;
import os.android.util.ViewUtils;

/**
 * Public APIs
 */
public class Ngn {
	private static String TAG = Ngn.class.getCanonicalName();
	
	// On Ngn
	public static final String NGN = "ngn";
	public static final String EVENT = "event";
	/**
	 * TYPE and SESSION are the Bundle keys in the preview click broadcasts below: TYPE holds
	 * "videoConsumerClick" or "videoProducerClick", and SESSION holds the session id as decimal
	 * text.
	 */
	public static final String TYPE = "type";
	public static final String SESSION = "session";
	
	public static final String STATE = "state";
	/**
	 * Passed with that Bundle to EventIntent for both preview click broadcasts.
	 */
	public static final String NATIVE = "native";
	
	// Contacts
	public static final String NATIVE_CONTACT = "nativeContact";
	
	// Network
	public static final String NETWORK = "network";
	
	// Stack
	public static final String STACK = "stack";
	
	// Registration
	public static final String REGISTRATION = "registration";
	
	// Call
	public static final String INVITE = "invite";
	
	// Messaging
	public static final String MESSAGE = "message";
	
	// Publication
	public static final String PUBLICATION = "publication";
	
	// Subscription
	public static final String SUBSCRIPTION = "subscription";
	
	
	// Actions
	public static final int ACTION_NONE = 0;
	/**
	 * Put as the int extra "action" on a notification's activity intent, so a tapped notice tells
	 * the activity which screen to show. The app notice carries no "action" extra.
	 */
	public static final int ACTION_RESTORE_LAST_STATE = 1;
	public static final int ACTION_SHOW_AVSCREEN = 2;
	public static final int ACTION_SHOW_CONTSHARE_SCREEN = 3;
	public static final int ACTION_SHOW_SMS = 4;
	public static final int ACTION_SHOW_CHAT_SCREEN = 5;
	
	// Notifications Id
	private final static int NOTIF_AVCALL_ID = 19833892;
	/**
	 * Each kind uses its own id for notify and cancel and as the PendingIntent request code. A
	 * kind's notice therefore replaces only itself, and its intent extras stay apart from the
	 * others'.
	 */
	private final static int NOTIF_SMS_ID = 19833893;
	private final static int NOTIF_APP_ID = 19833894;
	private final static int NOTIF_CONTSHARE_ID = 19833895;
	private final static int NOTIF_CHAT_ID = 19833896;
	
	/**
	 * Built when the class loads, so every getInstance call returns this object and the fields
	 * below are shared across the app.
	 */
	private static Ngn instance = new Ngn();

	/**
	 * The context given to initialize. showNotification relaunches this object's class, and the
	 * video methods cast it to Activity.
	 */
	protected Context context;
	protected NgnEngine engine;
	protected BroadcastReceiver broadcastReceiver;
	/**
	 * Shared by every blank-packet task that handleSipEvent schedules. blankPacketCount counts
	 * packets pushed across all of those tasks and goes back to 0 when a task stops or a call
	 * ends.
	 */
	protected NgnTimer blankPacketTimer = new NgnTimer();
	protected int blankPacketCount;
	protected Vibrator vibrator;
	
	/**
	 * Created lazily and reused across sessions. The start methods empty and refill them, and the
	 * stop methods empty and hide them.
	 */
	private ViewGroup videoConsumerView;
	private ViewGroup videoProducerView;
	
	public static Ngn getInstance(){
		return instance;
	}
	
	/**
	 * The context is set first because registerReceiver goes through getApplicationContext, which
	 * reads the value that setContext stored in NgnApplication. Each matching broadcast is routed
	 * by its action to handleSipEvent or handleMediaEvent.
	 */
	public void initialize(Context context){
		setContext(context);
		
		broadcastReceiver = new BroadcastReceiver(){
			@Override
			public void onReceive(final Context context, final Intent intent) {
				if(NgnInviteEventArgs.ACTION_INVITE_EVENT.equals(intent.getAction())){
					handleSipEvent(intent);
				}
				else if(NgnMediaPluginEventArgs.ACTION_MEDIA_PLUGIN_EVENT.equals(intent.getAction())){
					handleMediaEvent(intent);
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(NgnInviteEventArgs.ACTION_INVITE_EVENT);
		intentFilter.addAction(NgnMediaPluginEventArgs.ACTION_MEDIA_PLUGIN_EVENT);
		this.getApplicationContext().registerReceiver(broadcastReceiver, intentFilter);
	}
	
	/**
	 * Unregisters before clearing the context, because setContext(null) also empties
	 * NgnApplication's context, which getApplicationContext needs for the unregister. The null
	 * check makes a second dispose skip the unregister.
	 */
	public void dispose(){
		if(broadcastReceiver != null){
			this.getApplicationContext().unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		
		setContext(null);
	}
	
	public Context getContext(){
		return context;
	}
	
	/**
	 * Keeps the given context here and hands its application context to NgnApplication. Passing
	 * null passes null to NgnApplication as well.
	 */
	public void setContext(Context context){
		this.context = context;
		NgnApplication.setContext(context == null ? null : context.getApplicationContext());
	}
	
	public Context getApplicationContext(){
		return NgnApplication.getContext();
	}
	
	/**
	 * Fetches the engine on the first call and sets NgnService as its native service class at that
	 * point. A later setNativeServiceClass call replaces that choice. Every service getter below
	 * goes through here.
	 */
	public NgnEngine getEngine(){
		if(engine == null){
			engine = NgnEngine.getInstance();
			engine.setNativeServiceClass(NgnService.class);
		}
		return engine;
	}
	
	public NotificationManager getNotificationManager(){
		return NgnApplication.getNotificationManager();
	}
	
	public INgnConfigurationService getConfigurationService(){
		return getEngine().getConfigurationService();
	}
	
	public INgnStorageService getStorageService(){
		return getEngine().getStorageService();
	}
	
	public INgnNetworkService getNetworkService(){
		return getEngine().getNetworkService();
	}
	
	public INgnHttpClientService getHttpClientService(){
		return getEngine().getHttpClientService();
	}
	
	public INgnContactService getContactService(){
		return getEngine().getContactService();
	}
	
	public INgnHistoryService getHistoryService(){
		return getEngine().getHistoryService();
	}
	
	public INgnSipService getSipService(){
		return getEngine().getSipService();
	}
	
	public INgnSoundService getSoundService(){
		return getEngine().getSoundService();
	}
	
	/**
	 * Looked up once from the application context and cached. The application context must be set
	 * before the first call.
	 */
	public Vibrator getVibrator(){
		if(vibrator == null){
			vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		}
		return vibrator;
	}
	
	public Class<? extends NgnNativeService> getNativeServiceClass(){
		return getEngine().getNativeServiceClass();
	}
	
	public void setNativeServiceClass(Class<? extends NgnNativeService> nativeServiceClass){
		getEngine().setNativeServiceClass(nativeServiceClass);
	}
	
	/**
	 * Builds an intent that relaunches the stored context's class with SINGLE_TOP and NEW_TASK,
	 * then adds per-kind flags, sound and an "action" extra. recoverBuilder carries those settings
	 * into a notification whose title is getApplicationInfo().name. The PendingIntent uses notifId
	 * as its request code with FLAG_UPDATE_CURRENT, so reposting a kind updates its extras instead
	 * of keeping the old ones.
	 */
	private void showNotification(int notifId, int drawableId, String text){
		Log.d(TAG, "showNotification: notifId = " + notifId + ", " +
				"drawableId = " + drawableId +
				", text = " + text);
		// Returns without posting while the engine is not started, so notices shown before
		// startStack are dropped, not queued.
		if(!isStackStarted()){
			return;
		}
		final Notification notification = new Notification(drawableId, "", System.currentTimeMillis());
		final Intent intent = new Intent(context, context.getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		
        switch(notifId){
        	case NOTIF_AVCALL_ID:
        		// Appends the live AV session count: with two sessions, "In Call" becomes "In Call
        		// (2)".
        		text = String.format("%s (%d)", text, NgnAVSession.getSize());
        		intent.putExtra("action", ACTION_SHOW_AVSCREEN);
        		break;
        	case NOTIF_CONTSHARE_ID:
        		notification.defaults |= Notification.DEFAULT_SOUND;
        		intent.putExtra("action", ACTION_SHOW_CONTSHARE_SCREEN);
        		break;
        	case NOTIF_SMS_ID:
        		// Only the SMS notice cancels itself when tapped, and only it sets ticker text.
        		notification.flags |= Notification.FLAG_AUTO_CANCEL;
        		notification.defaults |= Notification.DEFAULT_SOUND;
        		notification.tickerText = text;
        		intent.putExtra("action", ACTION_SHOW_SMS);
        		break;
        	case NOTIF_CHAT_ID:
        		notification.defaults |= Notification.DEFAULT_SOUND;
        		// Counts only the MSRP sessions whose media type is chat. With one chat session
        		// and one file transfer session, "Chat" reads "Chat (1)".
        		text = String.format("%s (%d)", text, NgnMsrpSession.getSize(new NgnPredicate<NgnMsrpSession>() {
					@Override
					public boolean apply(NgnMsrpSession session) {
						if(session != null && NgnMediaType.isChat(session.getMediaType())){
							return true;
						}
						return false;
					}
				}));
        		intent.putExtra("action", ACTION_SHOW_CHAT_SCREEN);
        		break;
        	case NOTIF_APP_ID:
        		// The app notice is an ongoing event, so the user cannot swipe it away. It carries
        		// "notif-type" set to "reg" instead of an "action" extra.
        		notification.flags|= Notification.FLAG_ONGOING_EVENT;
        		intent.putExtra("notif-type", "reg");
        		break;
        }
		
        final PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), notifId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		final Notification built = Notification.Builder.recoverBuilder(getApplicationContext(), notification)
				.setContentTitle(getApplicationContext().getApplicationInfo().name).setContentText(text)
				.setContentIntent(contentIntent).build();

		getNotificationManager().notify(notifId, built);
	}
	
	public void showAppNotif(int drawableId, String text){
		Log.d(TAG, "showAppNotif");
		showNotification(NOTIF_APP_ID, drawableId, text);
	}
	
	public void showAVCallNotif(int drawableId, String text){
		showNotification(NOTIF_AVCALL_ID, drawableId, text);
	}
	
	/**
	 * Removes the call notice only when no AV session is active, so ending one of two calls leaves
	 * the notice shown.
	 */
	public void cancelAVCallNotif(){
		if(!NgnAVSession.hasActiveSession()){
			getNotificationManager().cancel(NOTIF_AVCALL_ID);
		}
	}
	
	/**
	 * Cancels the notice when no call is active; otherwise reposts "In Call", and showNotification
	 * appends the current session count.
	 */
	public void refreshAVCallNotif(int drawableId){
		if(!NgnAVSession.hasActiveSession()){
			getNotificationManager().cancel(NOTIF_AVCALL_ID);
		}
		else{
			showNotification(NOTIF_AVCALL_ID, drawableId, "In Call");
		}
	}
	
	public void showContentShareNotif(int drawableId, String text){
		showNotification(NOTIF_CONTSHARE_ID, drawableId, text);
	}
	
	/**
	 * Only file-transfer MSRP sessions count here, so an active chat session does not keep the
	 * content-share notice.
	 */
	public void cancelContentShareNotif(){
		if(!NgnMsrpSession.hasActiveSession(new NgnPredicate<NgnMsrpSession>() {
			@Override
			public boolean apply(NgnMsrpSession session) {
				if(session != null && NgnMediaType.isFileTransfer(session.getMediaType())){
					return true;
				}
				return false;
			}
		})){
			getNotificationManager().cancel(NOTIF_CONTSHARE_ID);
		}
	}
	
	/**
	 * Reposts "Content sharing" while any file-transfer session is active and cancels the notice
	 * otherwise.
	 */
	public void refreshContentShareNotif(int drawableId){
		if(!NgnMsrpSession.hasActiveSession(new NgnPredicate<NgnMsrpSession>() {
			@Override
			public boolean apply(NgnMsrpSession session) {
				if(session != null && NgnMediaType.isFileTransfer(session.getMediaType())){
					return true;
				}
				return false;
			}
		})){
			getNotificationManager().cancel(NOTIF_CONTSHARE_ID);
		}
		else{
			showNotification(NOTIF_CONTSHARE_ID, drawableId, "Content sharing");
		}
	}
	
	public void showContentChatNotif(int drawableId, String text){
		showNotification(NOTIF_CHAT_ID, drawableId, text);
	}
	
	/**
	 * Only chat MSRP sessions count, so a running file transfer does not keep the chat notice.
	 */
	public void cancelChatNotif(){
		if(!NgnMsrpSession.hasActiveSession(new NgnPredicate<NgnMsrpSession>() {
			@Override
			public boolean apply(NgnMsrpSession session) {
				if(session != null && NgnMediaType.isChat(session.getMediaType())){
					return true;
				}
				return false;
			}
		})){
			getNotificationManager().cancel(NOTIF_CHAT_ID);
		}
	}
	
	/**
	 * Reposts "Chat" with the live chat-session count while any chat session is active and cancels
	 * the notice otherwise.
	 */
	public void refreshChatNotif(int drawableId){
		if(!NgnMsrpSession.hasActiveSession(new NgnPredicate<NgnMsrpSession>() {
			@Override
			public boolean apply(NgnMsrpSession session) {
				if(session != null && NgnMediaType.isChat(session.getMediaType())){
					return true;
				}
				return false;
			}
		})){
			getNotificationManager().cancel(NOTIF_CHAT_ID);
		}
		else{
			showNotification(NOTIF_CHAT_ID, drawableId, "Chat");
		}
	}
	
	public void showSMSNotif(int drawableId, String text){
		showNotification(NOTIF_SMS_ID, drawableId, text);
	}
	
	public boolean bringToFront(NgnAVSession avSession){
		return true;
	}
	
	// Lifecycle
	public Map<String, ?> getConfiguration() {
		return getEngine().getConfigurationService().getAll();
	}

	/**
	 * Always passes true for commit. Use the two-argument form to pass false.
	 */
	public boolean setConfiguration(Map<String, ?> configuration) {
		return setConfiguration(configuration, true);
	}
	
	public boolean setConfiguration(Map<String, ?> configuration, boolean commit) {
		return getEngine().getConfigurationService().putAll(configuration, commit);
	}
	
	public boolean startStack(){
		return getEngine().start();
	}
	
	public boolean stopStack(){
		return getEngine().stop();
	}
	
	/**
	 * showNotification checks this, so notices only appear after startStack has succeeded.
	 */
	public boolean isStackStarted(){
		return getEngine().isStarted();
	}
	
	// Events
	public boolean vibrate(long millis) {
        getVibrator().vibrate(millis);
        return true;
	}
	
	// Audio
	public boolean setSpeakerEnabled(boolean speaker){
        // Turning the speaker on also switches the audio mode to MODE_IN_CALL. Turning it off
        // returns the mode to MODE_NORMAL before the speakerphone flag is cleared.
        NgnApplication.getAudioManager().setMode(speaker ? AudioManager.MODE_IN_CALL : AudioManager.MODE_NORMAL);
        NgnApplication.getAudioManager().setSpeakerphoneOn(speaker);
		return true;
	}
	
	/**
	 * Reports only the speakerphone flag, not the audio mode.
	 */
	public boolean isSpeakerEnabled(){
		return NgnApplication.getAudioManager().isSpeakerphoneOn();
	}
	
	/**
	 * This helper and the ring-tone helpers below return true whatever the sound service does, so
	 * the result says nothing about whether a tone played.
	 */
	public boolean playDtmf(int dtmf){
		getEngine().getSoundService().startDTMF(dtmf);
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
		return false;
	}
	
	public boolean stopKeepAwakeSound(){
		return false;
	}
	
	// SIP
	public boolean registerIdentity(Context context){
		return getEngine().getSipService().register(context);
	}
	
	/**
	 * With sync true the SIP stack itself is stopped; with false only unRegister is called.
	 */
	public boolean unregisterIdentity(boolean sync){
		return sync ? getEngine().getSipService().getSipStack().stop() : getEngine().getSipService().unRegister();
	}
	
	public boolean isIdentityRegistered(){
		return getEngine().getSipService().isRegistered();
	}
	
	/**
	 * Maps each of the five ConnectionState values to a lowercase name; any other state gives
	 * null.
	 */
	public String getRegistrationState(){
		final ConnectionState cnxState = getEngine().getSipService().getRegistrationState();
		if(cnxState == ConnectionState.NONE){
			return "none";
		}
		else if(cnxState == ConnectionState.CONNECTING){
			return "connecting";
		}
		else if(cnxState == ConnectionState.CONNECTED){
			return "connected";
		}
		else if(cnxState == ConnectionState.TERMINATING){
			return "terminating";
		}
		else if(cnxState == ConnectionState.TERMINATED){
			return "terminated";
		}
		return null;
	}
	
	/**
	 * Long.valueOf throws NumberFormatException for a null or non-numeric id. An id with no
	 * session reports "none", because the missing session is treated as InviteState.NONE. States
	 * not listed give null.
	 */
	public String getSessionState(String sessionId) {
		final NgnAVSession avSession = NgnAVSession.getSession(Long.valueOf(sessionId));
		final InviteState sessionState = avSession == null ? InviteState.NONE : avSession.getState();
		if(sessionState == InviteState.NONE){
			return "none";
		}
		else if(sessionState == InviteState.INCOMING){
			return "incoming";
		}
		else if(sessionState == InviteState.INPROGRESS){
			return "inprogress";
		}
		else if(sessionState == InviteState.REMOTE_RINGING){
			return "remoteRinging";
		}
		else if(sessionState == InviteState.EARLY_MEDIA){
			return "earlyMedia";
		}
		else if(sessionState == InviteState.INCALL){
			return "incall";
		}
		else if(sessionState == InviteState.TERMINATING){
			return "terminating";
		}
		else if(sessionState == InviteState.TERMINATED){
			return "terminated";
		}
		return null;
	}
	
	/**
	 * Unlike getSessionState, an unmatched media type gives the empty string, not null.
	 */
	public String getMediaType(String sessionId) {
		final NgnAVSession avSession = NgnAVSession.getSession(Long.valueOf(sessionId));
		final NgnMediaType mediaType = avSession == null ? NgnMediaType.None : avSession.getMediaType();
		String jsMediaType = "";
		if(mediaType == NgnMediaType.None){
			jsMediaType = "none";
		}
		else if(mediaType == NgnMediaType.Audio){
			jsMediaType = "audio";
		}
		else if(mediaType == NgnMediaType.Video){
			jsMediaType = "video";
		}
		else if(mediaType == NgnMediaType.AudioVideo){
			jsMediaType = "audioVideo";
		}
		else if(mediaType == NgnMediaType.SMS){
			jsMediaType = "sms";
		}
		else if(mediaType == NgnMediaType.Chat){
			jsMediaType = "chat";
		}
		else if(mediaType == NgnMediaType.FileTransfer){
			jsMediaType = "fileTransfer";
		}
		else if(mediaType == NgnMediaType.Msrp){
			jsMediaType = "msrp";
		}
		else if(mediaType == NgnMediaType.All){
			jsMediaType = "all";
		}
		return jsMediaType;
	}
	
	/**
	 * Null, empty and unknown names all map to NgnMediaType.None. The accepted names are the ones
	 * getMediaType returns, so the two methods round-trip. Returns false only when no session has
	 * that id.
	 */
	public boolean setMediaType(String sessionId, String mediaType) {
		NgnMediaType enuMediaType = NgnMediaType.None;
        if(mediaType == null || mediaType.length()==0){
        	enuMediaType = NgnMediaType.None;
        }
        else if("audio".equals(mediaType)){
        	enuMediaType = NgnMediaType.Audio;
        }
        else if("video".equals(mediaType)){
        	enuMediaType = NgnMediaType.Video;
        }
        else if("audioVideo".equals(mediaType)){
        	enuMediaType = NgnMediaType.AudioVideo;
        }
        else if("sms".equals(mediaType)){
        	enuMediaType = NgnMediaType.SMS;
        }
        else if("chat".equals(mediaType)){
        	enuMediaType = NgnMediaType.Chat;
        }
        else if("fileTransfer".equals(mediaType)){
        	enuMediaType = NgnMediaType.FileTransfer;
        }
        else if("msrp".equals(mediaType)){
        	enuMediaType = NgnMediaType.Msrp;
        }
        else if("all".equals(mediaType)){
        	enuMediaType = NgnMediaType.All;
        }
        final NgnAVSession avSession = NgnAVSession.getSession(Long.valueOf(sessionId));
        if(avSession != null){
        	avSession.setMediaType(enuMediaType);
        	return true;
        }
		return false;
	}
	
	public String makeCall(String remoteUri, boolean bVideo, boolean bAudio) {
		// If makeValidSipUri returns null, the call attempt ends with null before any session is
		// created.
		String validUri = NgnUriUtils.makeValidSipUri(remoteUri);
        if(validUri == null){
        	return null;
        }
        /* If the remote URI is a tel: URI with a valid phone number and the ENUM lookup succeeds
         * then the remote URI will be updated. */
        if(validUri.startsWith("tel:")){
            final NgnSipStack sipStack = getEngine().getSipService().getSipStack();
            if(sipStack != null){
                final String e164Number = NgnUriUtils.getValidPhoneNumber(validUri);
                if (e164Number != null) {
                    // The ENUM domain comes from configuration and falls back to "e164.org". If
                    // the lookup returns null, the tel: URI is dialled unchanged.
                    String domain = getEngine().getConfigurationService().getString(NgnConfigurationEntry.GENERAL_ENUM_DOMAIN, "e164.org");
                    String enumUri = sipStack.dnsENUM("E2U+SIP", e164Number, domain);
                    if(enumUri != null){
                        validUri = enumUri;
                    }
                }
            }
        }
        
        // The two flags map as follows: video and audio give AudioVideo, video only gives Video,
        // audio only gives Audio, and neither gives None.
        final NgnMediaType mediaType = bVideo ? (bAudio ? NgnMediaType.AudioVideo : NgnMediaType.Video) : (bAudio ? NgnMediaType.Audio : NgnMediaType.None);
        final NgnAVSession avSession = NgnAVSession.createOutgoingSession(getEngine().getSipService().getSipStack(), mediaType);
        avSession.setRemotePartyUri(validUri);
        
		// Puts the other active call on hold
        final NgnAVSession otherActiveCallSession = NgnAVSession.getFirstActiveCallAndNot(avSession.getId());
        if(otherActiveCallSession != null){
            otherActiveCallSession.holdCall();
        }
        
        // Returns the id as decimal text, the form the per-session methods parse back with
        // Long.valueOf. Returns null when makeCall fails.
        return avSession.makeCall(validUri) ? String.valueOf(avSession.getId()) : null;
	}
	
	public boolean acceptCall(String sessionId) {
		// An id whose session has ended gives false, as in the per-session methods below.
		final NgnAVSession avSession = NgnAVSession.getSession(Long.valueOf(sessionId));
        return avSession != null && avSession.acceptCall();
	}
	
	public boolean hangupCall(String sessionId) {
		final NgnAVSession avSession = NgnAVSession.getSession(Long.valueOf(sessionId));
        return avSession != null && avSession.hangUpCall();
	}

	/**
	 * An unknown id is ignored, and the caller gets no signal because the method returns nothing.
	 */
	public void setSendingVideo(String sessionId, boolean sendingVideo) {
		final NgnAVSession avSession = NgnAVSession.getSession(Long.valueOf(sessionId));
		if(avSession != null) avSession.setSendingVideo(sendingVideo);
	}
	
	public boolean isSendingVideo(String sessionId) {
		final NgnAVSession avSession = NgnAVSession.getSession(Long.valueOf(sessionId));
        return avSession != null && avSession.isSendingVideo();
	}
	
	// Video
	public ViewGroup getVideoConsumerView(NgnAVSession avSession) {
		// One view serves every session. It is built on getContext at the first call, so
		// initialize must have set a context by then.
		if(videoConsumerView == null){
			videoConsumerView = new RelativeLayout(getContext());
		}
		return videoConsumerView;
	}

	public ViewGroup startVideoConsumerView(final NgnAVSession avSession, Map properties) {
		// Each entry must be a Number when present, or the cast throws ClassCastException. Missing
		// entries default to position 0,0 and WRAP_CONTENT size.
		final Number x = properties == null ? null : (Number) properties.get("consumerX");
		final Number y = properties == null ? null : (Number) properties.get("consumerY");
		final Number width = properties == null ? null : (Number) properties.get("consumerWidth");
		final Number height = properties == null ? null : (Number) properties.get("consumerHeight");
		
		final int nX = x!= null ? x.intValue() : 0;
		final int nY = y!=null ? y.intValue() : 0;
		final int nWidth = width!=null ? width.intValue() : ViewGroup.LayoutParams.WRAP_CONTENT;
		final int nHeight = height!=null ? height.intValue() : ViewGroup.LayoutParams.WRAP_CONTENT;
		
		final ViewGroup viewGroup = getVideoConsumerView(avSession);
		// Cleared first so that a restart never stacks a second preview in the same layout.
		viewGroup.removeAllViews();
		final View consumer = avSession.startVideoConsumerPreview();
		if(consumer != null){
			// An Android view can have only one parent, so the preview is detached from any
			// earlier container before it is added here.
			final ViewParent parent = consumer.getParent();
        	if (parent != null && parent instanceof ViewGroup) {
        		((ViewGroup)parent).removeView(consumer);
        	}
        	// A SurfaceView draws in its own layer. Putting it on top with a transparent pixel
        	// format keeps the preview visible over the app's other views.
        	if(consumer instanceof SurfaceView){
	        	((SurfaceView)consumer).setZOrderOnTop(true);
				((SurfaceView)consumer).getHolder().setFormat(PixelFormat.TRANSPARENT);
        	}
			// Places the preview at nX,nY with the resolved size, for example 0,0 with
			// WRAP_CONTENT when no properties are given.
			viewGroup.addView(consumer, ViewUtils.getAbsoluteLayoutParams(nX, nY, nWidth, nHeight));
			
			consumer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// A tapped GL preview is resumed before the click is reported.
					if(v instanceof GLSurfaceView){
						((GLSurfaceView)v).onResume();
					}
					// Broadcasts the click with the session id, so the listener can tell which
					// call's preview was tapped.
					final Bundle data = new Bundle();
					data.putString(TYPE, "videoConsumerClick");
					data.putString(SESSION, String.valueOf(avSession.getId()));
					getApplicationContext().sendBroadcast(new EventIntent(NATIVE, data));
				}
			});
		}
		
		viewGroup.setVisibility(View.VISIBLE);
		
		return viewGroup;
	}

	public ViewGroup stopVideoConsumerView(NgnAVSession avSession) {
		final ViewGroup viewGroup = getVideoConsumerView(avSession);
		viewGroup.removeAllViews();
		viewGroup.setVisibility(View.GONE);
		return viewGroup;
	}

	public ViewGroup getVideoProducerView(NgnAVSession avSession) {
		if(videoProducerView == null){
			videoProducerView = new RelativeLayout(getContext());
		}
		return videoProducerView;
	}

	public ViewGroup startVideoProducerView(final NgnAVSession avSession, Map properties) {
		// Entries must be Numbers when present. Missing entries default to ViewUtils.TOP_RIGHT and
		// a 200 by 200 size.
		final Number position = properties == null ? null : (Number) properties.get("producerPosition");
		final Number width = properties == null ? null : (Number) properties.get("producerWidth");
		final Number height = properties == null ? null : (Number) properties.get("producerHeight");
		
		final int nPosition = position != null ? position.intValue() : ViewUtils.TOP_RIGHT;
		final int nWidth = width != null ? width.intValue() : 200;
		final int nHeight = height!=null ? height.intValue() : 200;
		
		final ViewGroup viewGroup = getVideoProducerView(avSession);
		viewGroup.removeAllViews();
		final View producer = avSession.startVideoProducerPreview();
		if(producer != null){
			final ViewParent parent = producer.getParent();
        	if (parent != null && parent instanceof ViewGroup) {
        		((ViewGroup)parent).removeView(producer);
        	}
        	if(producer instanceof SurfaceView){
	        	((SurfaceView)producer).setZOrderOnTop(true);
				((SurfaceView)producer).getHolder().setFormat(PixelFormat.TRANSPARENT);
        	}
        	// Unlike the consumer, the producer is placed by a corner position rather than by x,y
        	// coordinates.
        	viewGroup.addView(producer, ViewUtils.getRelativeLayoutParams(nPosition, nWidth, nHeight));
        	
        	producer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// Same broadcast as the consumer click, with TYPE set to "videoProducerClick".
					final Bundle data = new Bundle();
					data.putString(TYPE, "videoProducerClick");
					data.putString(SESSION, String.valueOf(avSession.getId()));
					getApplicationContext().sendBroadcast(new EventIntent(NATIVE, data));
				}
			});
		}
		viewGroup.setVisibility(View.VISIBLE);
		
		return viewGroup;
	}

	public ViewGroup stopVideoProducerView(NgnAVSession avSession) {
		final ViewGroup viewGroup = getVideoProducerView(avSession);
		viewGroup.removeAllViews();
		viewGroup.setVisibility(View.GONE);
		return viewGroup;
	}

	public boolean startVideoView(NgnAVSession avSession, Map properties) {
		Log.d(TAG, "Ngn.startVideoView: " + properties);
		// The "consumer" and "producer" entries must be Boolean when present. A missing entry, or
		// null properties, means false.
		final Object consumer = properties == null ? null :properties.get("consumer");
		final boolean bConsumer = consumer == null ? false : (Boolean)consumer;
		final Object producer = properties == null ? null :properties.get("producer");
		final boolean bProducer = producer == null ? false : (Boolean)producer;
		
		// Gives the session this object's context only when the session has none.
		if(avSession.getContext() == null){
			avSession.setContext(getContext());
		}
		
		// Video sending follows the producer flag, so a start without a local preview also turns
		// sending off.
		avSession.setSendingVideo(bProducer);
		
		// getContext must be an Activity here, or the cast throws ClassCastException.
		final ViewGroup topLevelView = ViewUtils.getNativeView((Activity) getContext());
		// Cleared so that views from an earlier start are replaced rather than added to.
		topLevelView.removeAllViews();
		
		if(bConsumer){
			// The consumer is added first and fills the parent. The producer is added after it, so
			// the FrameLayout draws the producer above the consumer.
			topLevelView.addView(startVideoConsumerView(avSession, properties), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		}
		
		if(bProducer){
			topLevelView.addView(
					startVideoProducerView(avSession, properties), 
					new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		
		ViewUtils.showNativeView((Activity) getContext());
		
		return true;
	}

	/**
	 * Accepts a null session, which stopVideo passes for an unknown id. The views are still
	 * emptied and the native view hidden.
	 */
	public boolean stopVideoView(NgnAVSession avSession) {
		if(avSession != null){
			avSession.setSendingVideo(false);
		}
		stopVideoProducerView(avSession);
		stopVideoConsumerView(avSession);
		
		ViewUtils.hideNativeView((Activity) getContext());
		
		return true;
	}

	public boolean startVideo(String sessionId, Map properties) {
		// An id with no session starts no video and gives false.
		final NgnAVSession avSession = NgnAVSession.getSession(Long.valueOf(sessionId));
        return avSession != null && startVideoView(avSession, properties);
	}

	/**
	 * Returns true even when the id names no session.
	 */
	public boolean stopVideo(String sessionId) {
		stopVideoView(NgnAVSession.getSession(Long.valueOf(sessionId)));
        return true;
	}
	
	public boolean setMute(String sessionId, boolean bMute) {
		final NgnAVSession avSession = NgnAVSession.getSession(Long.valueOf(sessionId));
        if(avSession == null) return false;
        avSession.setMicrophoneMute(bMute);
        return true;
	}
	
	public boolean isMuted(String sessionId) {
		final NgnAVSession avSession = NgnAVSession.getSession(Long.valueOf(sessionId));
        return avSession != null && avSession.isMicrophoneMute();
	}

	/**
	 * Changes the session's own speaker setting, unlike setSpeakerEnabled, which also changes the
	 * global audio mode.
	 */
	public boolean setAudioSpeakerEnabled(String sessionId, boolean speakerEnabled) {
		final NgnAVSession avSession = NgnAVSession.getSession(Long.valueOf(sessionId));
		if(avSession == null) return false;
		avSession.setSpeakerphoneOn(speakerEnabled);
		return true;
	}
	
	public boolean isAudioSpeakerEnabled(String sessionId) {
		final NgnAVSession avSession = NgnAVSession.getSession(Long.valueOf(sessionId));
        return avSession != null && avSession.isSpeakerOn();
	}
	
	public boolean toggleCamera(String sessionId) {
		final NgnAVSession avSession = NgnAVSession.getSession(Long.valueOf(sessionId));
        if(avSession == null) return false;
        avSession.toggleCamera();
        return true;
	}
	
	// IM
	public boolean sendTextMessage(final String toUri, final String text, final String contentType, final Map metadata) {
		return false;
	}
	
	public boolean sendBinaryMessage(final String toUri, final byte[] data, final String contentType, final Map metadata) {
		return false;
	}
	
	// Presence
	public boolean publishPresence(){
		return false;
	}
	
	public boolean unpublishPresence(){
		return false;
	}
	
	public boolean isPresencePublished(){
		return false;
	}
	
	public boolean subscribePresence(){
		return false;
	}
	
	public boolean unsubscribePresence(){
		return false;
	}
	
	public boolean isPresenceSubscribed(){
		return false;
	}
	
	// Broadcast receivers
	
	private void handleSipEvent(Intent intent){
		// The branch is chosen by the session's current state, not by the event type. Every event
		// that arrives while the session is in EARLY_MEDIA or INCALL schedules another
		// blank-packet task.
		final String action = intent.getAction();

		if(NgnInviteEventArgs.ACTION_INVITE_EVENT.equals(action)){
			final NgnInviteEventArgs args = intent.getParcelableExtra(NgnInviteEventArgs.EXTRA_EMBEDDED);
			if(args == null){
				Log.e(TAG, "Invalid event args");
				return;
			}
	
			final NgnAVSession mAVSession = NgnAVSession.getSession(args.getSessionId());
			if(mAVSession == null){
				Log.e(TAG, "Invalid session object");
				return;
			}
			
			switch (mAVSession.getState()) {
			    case EARLY_MEDIA:
			    case INCALL:
			    	if(mAVSession != null){
			    		// Pushes a blank packet every 250ms, three times
			    		blankPacketTimer.schedule(new TimerTask() {
			                @Override
			                public void run() {
			                	Log.d(TAG, "Resending Blank Packet " + String.valueOf(blankPacketCount));
			                	// The count starts at 0, so the task pushes at 0, 250 and 500 ms,
			                	// raising the count to 3. The run at 750 ms cancels this task and
			                	// resets the count to 0. Because the count is shared, tasks that
			                	// run at the same time split those three pushes between them.
			                	if(blankPacketCount < 3){
				                	if(mAVSession != null){
				                		mAVSession.pushBlankPacket();
				                	}
				                	blankPacketCount++;
				                }
			                	else{
			                		this.cancel();
			                		blankPacketCount = 0;
			                	}
			                }
			            }, 0, 250);
	                }
	    		
		    		// Only REMOTE_DEVICE_INFO_CHANGED is handled, and only by logging the remote
		    		// orientation.
		    		switch(args.getEventType()){
		    			//	Remote device information has changed
		    			case REMOTE_DEVICE_INFO_CHANGED:
		    				Log.d(TAG, String.format("Remote device info changed: orientation: %s",
		    						mAVSession.getRemoteDeviceInfo().getOrientation()));
		    				break;
		    		}
		    		break;
			    case TERMINATING:
                case TERMINATED:
                    // Ending a session cancels the shared timer and resets the count; a new timer
                    // serves a later call, which starts counting from 0.
                    if (this.blankPacketTimer != null) {
                        this.blankPacketTimer.cancel();
                        this.blankPacketTimer = new NgnTimer();
                        this.blankPacketCount = 0;
                    }
                    break;
    		}
		}
	}
	
	/**
	 * Reads the embedded args and logs when they are missing. Every event type then falls to
	 * default, and no further action is taken.
	 */
	private void handleMediaEvent(Intent intent){
		final String action = intent.getAction();
		if(NgnMediaPluginEventArgs.ACTION_MEDIA_PLUGIN_EVENT.equals(action)){
			final NgnMediaPluginEventArgs args = intent.getParcelableExtra(NgnMediaPluginEventArgs.EXTRA_EMBEDDED);
			if(args == null){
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
