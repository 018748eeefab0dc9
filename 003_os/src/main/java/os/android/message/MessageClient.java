/*
 * Subclasses the Paho Android MQTT client, passing each constructor straight through to it. It
 * also exposes a service name that names the MessageService class in this package. BasePeer builds
 * it with the three-argument form and registers itself for message callbacks and trace output.
 */
package os.android.message;

import android.content.Context;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;

public class MessageClient extends MqttAndroidClient {

	public MessageClient(Context context, String serverURI, String clientId) {
		super(context, serverURI, clientId);
	}

	public MessageClient(Context ctx, String serverURI, String clientId, MqttClientPersistence persistence) {
		super(ctx, serverURI, clientId, persistence);
	}
	
	public MessageClient(Context ctx, String serverURI, String clientId, Ack ackType) {
		super(ctx, serverURI, clientId, ackType);
	}
	
	public MessageClient(Context ctx, String serverURI, String clientId, MqttClientPersistence persistence, Ack ackType) {
		super(ctx, serverURI, clientId, persistence, ackType);
	}

	private static final String SERVICE_NAME = "os.android.message.MessageService";

	public String getServiceName() {
		return SERVICE_NAME;
	}

}
