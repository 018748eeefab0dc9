/*
 * Runs the Paho MQTT background service under this package's own class.
 */
package os.android.message;

import org.eclipse.paho.android.service.MqttService;

public class MessageService extends MqttService {

}
