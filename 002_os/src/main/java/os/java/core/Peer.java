/*
 * Messaging peer contract: connecting connectors, publishing events and subscribing listeners on
 * topics, each call returning a Future for its pending result and allowed to throw any Throwable.
 */
package os.java.core;

import java.util.concurrent.Future;

public interface Peer
{
	public Future<?> connect(Object connector) throws Throwable;
	
	public Future<?> disconnect(Object connector) throws Throwable;

	public Future<?> publish(String topic, Object event, Object reply) throws Throwable;

	public Future<?> subscribe(String topic, Object listener) throws Throwable;

	public Future<?> unsubscribe(String topic, Object listener) throws Throwable;
}
