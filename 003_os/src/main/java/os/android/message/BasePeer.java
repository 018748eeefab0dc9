/*
 * Bridges an MQTT client to Android broadcasts through one shared instance. Callers set the
 * context, client id and connection options, then connect, publish, subscribe or unsubscribe. Each
 * call reuses the lazily built client, registers this object as the action listener, and wraps the
 * returned token in a MessageFuture, waiting on it when the option's timeout is zero or more.
 * Success callbacks move the state from CONNECTING or DISCONNECTING to its settled value. Incoming
 * messages are unpacked from a one-byte type prefix into a Bundle and broadcast within the app's
 * own package as an EventIntent.
 */
package os.android.message;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.Future;

import org.eclipse.paho.android.service.MqttTraceHandler;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import os.android.intent.EventIntent;
import os.java.core.Peer;

public class BasePeer implements Peer, IMqttActionListener, MqttCallback, MqttTraceHandler {

	/**
	 * The instance handed out by getInstance, so every holder of it shares the client, options and
	 * state below.
	 */
	private static BasePeer instance = new BasePeer();
	
	public static final String MESSAGE = "message";
	
	private MessageClient client;

	private Context context;
	private String clientId;

	/**
	 * Becomes the action of each broadcast EventIntent; it stays "message" unless setEventType
	 * changes it.
	 */
	private String eventType = MESSAGE;

	/**
	 * Starts at NONE; within this class, connect, disconnect, onSuccess and connectionLost move
	 * it.
	 */
	private ConnectionState state = ConnectionState.NONE;	
	private ConnectionOption connectionOption = new ConnectionOption();
	private MessageOption messageOption = new MessageOption();

	public static BasePeer getInstance() {
		return instance;
	}

	/**
	 * Built on first use from the first server URI of the current connection options, so the
	 * context, client id and at least one URI must be set before the first call; later changes to
	 * them do not rebuild an existing client.
	 */
	public MessageClient getClient() {
		if (client == null) {
			client = new MessageClient(this.context, connectionOption.getServerURIs()[0], this.clientId);
			client.setCallback(this);
			client.setTraceCallback(this);
		}
		return client;
	}

	public void setClient(MessageClient client) {
		this.client = client;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public ConnectionOption getConnectionOption() {
		return connectionOption;
	}

	public void setConnectionOption(ConnectionOption connectionOption) {
		this.connectionOption = connectionOption;
	}

	public MessageOption getMessageOption() {
		return messageOption;
	}

	public void setMessageOption(MessageOption messageOption) {
		this.messageOption = messageOption;
	}

	@Override
	public Future<?> connect(Object option) throws Throwable {
		if (isConnected()) {
			return null;
		} 
		if (option instanceof ConnectionOption) {
			this.connectionOption = (ConnectionOption) option;
		} else if (option instanceof Map) {
			this.connectionOption = new ConnectionOption((Map<?, ?>)option);
		}
		this.changeConnectionState(ConnectionState.CONNECTING);
		MessageFuture<Void> future = new MessageFuture<Void>(
				this.getClient().connect(this.connectionOption, this.connectionOption.context, this));
		// With a timeout of, say, 5000 the caller blocks for up to 5000 ms; the default of -1
		// returns the future at once.
		if (this.connectionOption.timeout >= 0) {
			future.waitForCompletion(this.connectionOption.timeout);
		}
		return future;
	}

	@Override
	public Future<?> disconnect(Object option) throws Throwable {
		if (!isConnected()) {
			return null;
		} 
		if (option instanceof ConnectionOption) {
			this.connectionOption = (ConnectionOption) option;
		} else if (option instanceof Map) {
			this.connectionOption = new ConnectionOption((Map<?, ?>)option);
		}
		MessageFuture<Void> future = new MessageFuture<Void>(
				this.getClient().disconnect(this.connectionOption.context, this));
		this.changeConnectionState(ConnectionState.DISCONNECTING);
		if (this.connectionOption.timeout >= 0) {
			future.waitForCompletion(this.connectionOption.timeout);
		}
		return future;
	}

	@Override
	public Future<?> publish(String topic, Object message, Object option) throws Throwable {
		MessageOption options = this.messageOption;
		if (option instanceof MessageOption) {
			options = (MessageOption)option;
		} else if (option instanceof Map) {
			options = new MessageOption((Map<?, ?>)option);
		}
		byte[] msg = null;
		if (message instanceof byte[]) {
			msg = (byte[]) message;
		} else {
			msg = ((String) message).getBytes();
		}
		// first byte marks the payload type: 0 = binary, 1 = text
		byte[] body = new byte[msg.length + 1];
		// For example, the text "hi" is sent as {1,'h','i'}, and the byte array {7} is sent as
		// {0,7}.
		body[0] = (byte) ((message instanceof byte[]) ? 0 : 1);
		System.arraycopy(msg, 0, body, 1, msg.length);
		MessageFuture<Void> future = new MessageFuture<Void>(this.getClient().publish(topic, body,
				options != null?options.qos:0, options != null?options.retained:false, 
						options != null?options.context:null, this));
		if (options != null && options.timeout >= 0) {
			future.waitForCompletion(options.timeout);
		}
		return future;
	}

	@Override
	public Future<?> subscribe(String topic, Object option) throws Throwable {
		MessageOption options = this.messageOption;
		if (option instanceof MessageOption) {
			options = (MessageOption)option;
		} else if (option instanceof Map) {
			options = new MessageOption((Map<?, ?>)option);
		}
		MessageFuture<Void> future = new MessageFuture<Void>(this.getClient().subscribe(topic, 
				options != null?options.qos:0, options != null?options.context:null, this));
		if (options != null && options.timeout >= 0) {
			future.waitForCompletion(options.timeout);
		}
		return future;
	}

	@Override
	public Future<?> unsubscribe(String topic, Object option) throws Throwable {
		MessageOption options = this.messageOption;
		if (option instanceof MessageOption) {
			options = (MessageOption)option;
		} else if (option instanceof Map) {
			options = new MessageOption((Map<?, ?>)option);
		}
		MessageFuture<Void> future = new MessageFuture<Void>(this.getClient().unsubscribe(topic,  
				options != null?options.context:null, this));
		if (options != null && options.timeout >= 0) {
			future.waitForCompletion(options.timeout);
		}
		return future;
	}

	/**
	 * CONNECTING does not count as connected, so a second connect made while one is pending goes
	 * ahead.
	 */
	public boolean isConnected() {
		return this.state == ConnectionState.CONNECTED;
	}

	public void changeConnectionState(ConnectionState connectionState) {
		this.state = connectionState;
	}

	@Override
	public void onSuccess(IMqttToken asyncActionToken) {
		Log.i("Peer.onSuccess", this.clientId + ": success");
		if (this.state == ConnectionState.CONNECTING) {
			this.changeConnectionState(ConnectionState.CONNECTED);
		} else if (this.state == ConnectionState.DISCONNECTING) {
			this.changeConnectionState(ConnectionState.DISCONNECTED);
		}
	}

	@Override
	public void onFailure(IMqttToken token, Throwable exception) {
		Log.e("Peer.onSuccess", this.clientId + ": failure", exception);
	}

	@Override
	public void connectionLost(Throwable cause) {
		Log.e("Notifier.connectionLost", this.clientId + ": cause", cause);
		if (cause != null) {
			this.changeConnectionState(ConnectionState.DISCONNECTED);
		}
	}

	@Override
	public void messageArrived(String topic, MqttMessage message) throws Exception {
		Log.i("Notifier.messageArrived", this.clientId + ": topic = " + topic);
		byte[] msg = message.getPayload();
		// An empty payload has no type byte, so nothing is broadcast.
		if (msg == null || msg.length == 0) {
			return;
		}
		int type = msg[0];
		byte[] content = new byte[msg.length-1];
		System.arraycopy(msg, 1, content, 0, content.length);
		Bundle data = new Bundle();
		data.putString("topic", topic);
		data.putString("data", type == 0 ? Base64.encodeToString(content, Base64.NO_WRAP) : new String(content));
		data.putInt("type", type);
		data.putInt("qos", message.getQos());
		data.putBoolean("retained", message.isRetained());
		data.putBoolean("duplicate", message.isDuplicate());
		// Needs the context to be set. The setPackage call limits delivery to receivers in this
		// application.
		Context appContext = this.context.getApplicationContext();
		EventIntent intent = new EventIntent(getEventType(), data);
		intent.setPackage(appContext.getPackageName());
		appContext.sendBroadcast(intent);
	}

	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {
		Log.i("Notifier.deliveryComplete", this.clientId + ": token = " + token);
	}

	/**
	 * These trace methods forward the client's trace output to Logcat at info or error level.
	 */
	@Override
	public void traceDebug(String tag, String message) {
		Log.i(tag, message);
	}

	@Override
	public void traceError(String tag, String message) {
		Log.e(tag, message);
	}

	@Override
	public void traceException(String tag, String message, Exception e) {
		Log.e(tag, message, e);
	}

}
