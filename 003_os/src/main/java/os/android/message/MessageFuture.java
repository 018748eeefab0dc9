/*
 * Adapts a Paho action token to java.util.concurrent.Future so that BasePeer's operations can be
 * waited on in the standard way. The extra methods delegate directly to the token. A constructor
 * argument that is not a token leaves the field null, and every method that uses it then throws
 * NullPointerException.
 */
package os.android.message;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;

public class MessageFuture<V> implements Future<V> {

	protected IMqttToken mqttToken;

	public MessageFuture(Object mqttToken) {
		if (mqttToken instanceof IMqttToken) {
			this.mqttToken = (IMqttToken) mqttToken;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public V get() throws InterruptedException, ExecutionException {
		try {
			// A wait of Long.MAX_VALUE nanoseconds is in effect unbounded; any TimeoutException is
			// rethrown wrapped in an ExecutionException.
			return get(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
		} catch (TimeoutException e) {
			throw new ExecutionException(e);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public V get(long timeout, TimeUnit unit)
			throws InterruptedException, ExecutionException, TimeoutException {
		// Waits until the operation completes; a failed one throws its cause.
		long end = System.nanoTime() + unit.toNanos(timeout);
		// Polls every 10 ms. Comparing by subtraction keeps the check correct even when nanoTime
		// or end overflows, so get(50, MILLISECONDS) gives up after about 50 ms.
		while (!mqttToken.isComplete()) {
			if (System.nanoTime() - end >= 0) {
				throw new TimeoutException();
			}
			Thread.sleep(10);
		}
		if (mqttToken.getException() != null) {
			throw new ExecutionException(mqttToken.getException());
		}
		// BasePeer uses V as Void, so callers should ignore the returned response.
		return (V) mqttToken.getResponse();
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		return false;
	}

	@Override
	public boolean isCancelled() {
		return false;
	}

	@Override
	public boolean isDone() {
		return mqttToken.isComplete();
	}

	public IMqttActionListener getActionCallback() {
		return mqttToken.getActionCallback();
	}

	public void setActionCallback(IMqttActionListener listener) {
		mqttToken.setActionCallback(listener);
	}

	public Object getUserContext() {
		return mqttToken.getUserContext();
	}

	public void setUserContext(Object userContext) {
		mqttToken.setUserContext(userContext);
	}

	public void waitForCompletion() throws MqttException {
		mqttToken.waitForCompletion();
	}

	public void waitForCompletion(long timeout) throws MqttException {
		mqttToken.waitForCompletion(timeout);
	}

}
