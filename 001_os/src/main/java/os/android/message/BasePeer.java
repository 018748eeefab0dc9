/*
 * Runs one MQTT client behind a shared instance, turning connect, disconnect, publish, subscribe
 * and unsubscribe into futures and tracking a connection state. Each call takes its options as an
 * option object or a map, or else falls back to the stored options. The peer is itself the action
 * listener for every call and the client callback, so onSuccess moves the state on and incoming
 * messages are rebroadcast as intents. The context must be set before the client is first built
 * and before any message arrives, since both use it.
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
	public static final String MESSAGE = "message";

	/**
	 * Created eagerly; Notifier holds its own separate instance.
	 */
	private static BasePeer instance = new BasePeer();

	private MessageClient client;

	private Context context;
	private String clientId;
	/**
	 * Used as the intent action in messageArrived; subclasses replace it in their constructor.
	 */
	private String eventType = MESSAGE;
	/**
	 * Starts at NONE and changes only through changeConnectionState; isConnected is true for
	 * CONNECTED alone.
	 */
	private ConnectionState state = ConnectionState.NONE;

	private ConnectionOption connectionOption = new ConnectionOption();
	private MessageOption messageOption = new MessageOption();

	public static BasePeer getInstance() {
		return instance;
	}

	// Created lazily from the first server URI of the current connection options
	public MessageClient getClient() {
		// Built once, so later changes to the server URIs or clientId do not reach it unless
		// setClient replaces it; at least one server URI must be set first.
		if (client == null) {
			client = new MessageClient(context, connectionOption.getServerURIs()[0], clientId);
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

	public Future<?> connect(Object connectionOption) throws Throwable {
		// Returns null without touching the options when already connected, so callers must allow
		// a null future; a peer still CONNECTING is not CONNECTED and goes ahead.
		if (isConnected()) {
			return null;
		}
		// Any other argument, null included, keeps the stored options.
		if (connectionOption instanceof ConnectionOption) {
			this.connectionOption = (ConnectionOption) connectionOption;
		} else if (connectionOption instanceof Map) {
			this.connectionOption = new ConnectionOption((Map<String, Object>) connectionOption);
		}
		// Set before the call so that onSuccess can promote CONNECTING to CONNECTED.
		changeConnectionState(ConnectionState.CONNECTING);
		MessageFuture<IMqttToken> result = new MessageFuture<IMqttToken>(getClient().connect(this.connectionOption, this.connectionOption.context, this));
		// The default timeout of -1 returns at once; 0 or more blocks through waitForCompletion.
		if (this.connectionOption.timeout >= 0) {
			result.waitForCompletion(this.connectionOption.timeout);
		}
		return result;
	}

	public Future<?> disconnect(Object connectionOption) throws Throwable {
		if (isConnected() == false) {
			return null;
		}
		if (connectionOption instanceof ConnectionOption) {
			this.connectionOption = (ConnectionOption) connectionOption;
		} else if (connectionOption instanceof Map) {
			this.connectionOption = new ConnectionOption((Map<String, Object>) connectionOption);
		}
		MessageFuture<IMqttToken> result = new MessageFuture<IMqttToken>(getClient().disconnect(this.connectionOption.context, this));
		// onSuccess turns DISCONNECTING into DISCONNECTED.
		changeConnectionState(ConnectionState.DISCONNECTING);
		if (this.connectionOption.timeout >= 0) {
			result.waitForCompletion(this.connectionOption.timeout);
		}
		return result;
	}

	// The first payload byte marks the content type: 0 = binary, 1 = string
	public Future<?> publish(String topic, Object message, Object messageOption) throws Throwable {
		// option is null only after setMessageOption(null); the call then uses qos 0, no retain,
		// no context and no wait.
		MessageOption option = this.messageOption;
		if (messageOption instanceof MessageOption) {
			option = (MessageOption) messageOption;
		} else if (messageOption instanceof Map) {
			option = new MessageOption((Map<String, Object>) messageOption);
		}
		// Anything that is not a byte array is cast to String and encoded with the platform
		// default charset.
		byte[] messageBuffer = (message instanceof byte[]) ? (byte[]) message : ((String) message).getBytes();
		byte[] buffer = new byte[messageBuffer.length + 1];
		// For example, "hi" is sent as {1, 'h', 'i'} and the array {7} as {0, 7}; messageArrived
		// strips this byte again.
		buffer[0] = (byte) ((message instanceof byte[]) ? 0 : 1);
		System.arraycopy(messageBuffer, 0, buffer, 1, messageBuffer.length);
		MessageFuture<IMqttDeliveryToken> result = new MessageFuture<IMqttDeliveryToken>(getClient().publish(topic, buffer, option == null ? 0 : option.qos, option == null ? false : option.retained, option == null ? null : option.context, this));
		if (option != null && option.timeout >= 0) {
			result.waitForCompletion(option.timeout);
		}
		return result;
	}

	public Future<?> subscribe(String topicFilter, Object messageOption) throws Throwable {
		MessageOption option = this.messageOption;
		if (messageOption instanceof MessageOption) {
			option = (MessageOption) messageOption;
		} else if (messageOption instanceof Map) {
			option = new MessageOption((Map<String, Object>) messageOption);
		}
		MessageFuture<IMqttToken> result = new MessageFuture<IMqttToken>(getClient().subscribe(topicFilter, option == null ? 0 : option.qos, option == null ? null : option.context, this));
		if (option != null && option.timeout >= 0) {
			result.waitForCompletion(option.timeout);
		}
		return result;
	}

	public Future<?> unsubscribe(String topicFilter, Object messageOption) throws Throwable {
		MessageOption option = this.messageOption;
		if (messageOption instanceof MessageOption) {
			option = (MessageOption) messageOption;
		} else if (messageOption instanceof Map) {
			option = new MessageOption((Map<String, Object>) messageOption);
		}
		// qos and retained play no part in unsubscribing; only context and timeout are used.
		MessageFuture<IMqttToken> result = new MessageFuture<IMqttToken>(getClient().unsubscribe(topicFilter, option == null ? null : option.context, this));
		if (option != null && option.timeout >= 0) {
			result.waitForCompletion(option.timeout);
		}
		return result;
	}

	public boolean isConnected() {
		return state == ConnectionState.CONNECTED ? true : false;
	}

	public void changeConnectionState(ConnectionState state) {
		this.state = state;
	}

	@Override
	public void onSuccess(IMqttToken asyncActionToken) {
		Log.i("Peer.onSuccess", clientId + ": success");
		if (state == ConnectionState.CONNECTING) {
			changeConnectionState(ConnectionState.CONNECTED);
		} else if (state == ConnectionState.DISCONNECTING) {
			changeConnectionState(ConnectionState.DISCONNECTED);
		}
	}

	@Override
	public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
		// Only logs, so a failed connect or disconnect leaves the state at CONNECTING or
		// DISCONNECTING.
		Log.e("Peer.onSuccess", clientId + ": failure", exception);
	}

	@Override
	public void connectionLost(Throwable cause) {
		Log.e("Notifier.connectionLost", clientId + ": cause", cause);
		// A null cause leaves the state as it was.
		if (cause != null) {
			changeConnectionState(ConnectionState.DISCONNECTED);
		}
	}

	@Override
	public void messageArrived(String topic, MqttMessage message) throws Exception {
		Log.i("Notifier.messageArrived", clientId + ": topic = " + topic);

		byte[] buffer = message.getPayload();
		// A payload with no bytes has no type marker, so it is dropped and nothing is broadcast.
		if (buffer == null || buffer.length == 0) {
			Log.i("Notifier.messageArrived", clientId + ": empty payload");
			return;
		}

		// Only 0 means binary; any other value is decoded as a string. For example, {0, 0xFF}
		// gives data "/w==" with type 0.
		int type = buffer[0];

		byte[] messageBuffer = new byte[buffer.length - 1];
		System.arraycopy(buffer, 1, messageBuffer, 0, messageBuffer.length);

		Bundle bundle = new Bundle();
		bundle.putString("topic", topic);
		bundle.putString("data", type == 0 ? Base64.encodeToString(messageBuffer, Base64.NO_WRAP) : new String(messageBuffer));
		bundle.putInt("type", type);
		bundle.putInt("qos", message.getQos());
		bundle.putBoolean("retained", message.isRetained());
		bundle.putBoolean("duplicate", message.isDuplicate());

		// Uses the application context, so context must not be null when messages arrive.
		context.getApplicationContext().sendBroadcast(new EventIntent(getEventType(), bundle));
	}

	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {
		Log.i("Notifier.deliveryComplete", clientId + ": token = " + token);
	}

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
