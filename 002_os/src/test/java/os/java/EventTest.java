/*
 * Tests events and intents. ActionEvent keeps its type and data and exposes the data as its
 * objects array. BaseEvent defaults its type to its class name. EventIntent and FaultIntent are
 * each recognised by their own check and not by the other's.
 */
package os.java;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.os.Bundle;
import os.android.intent.EventIntent;
import os.android.intent.FaultIntent;
import os.java.event.ActionEvent;
import os.java.event.BaseEvent;

/** Events and intents. */
@RunWith(RobolectricTestRunner.class)
public class EventTest
{
	@Test
	public void eventsCarryTypeAndObjects()
	{
		ActionEvent event = new ActionEvent(this, "click", "data");
		assertEquals("click", event.getType());
		assertEquals("data", event.getData());
		event.setData("other");
		// After setData, the objects array holds only the new data.
		assertArrayEquals(new Object[] { "other" }, event.getObjects());

		BaseEvent plain = new BaseEvent(this);
		// Without a given type, the event takes BaseEvent's class name as its type.
		assertEquals(BaseEvent.class.getName(), plain.getType());
		assertNull(plain.getObject());
		plain.setObject("first");
		assertEquals("first", plain.getObject());
	}

	@Test
	public void eventAndFaultIntentsAreToldApart()
	{
		Bundle data = new Bundle();
		data.putString("k", "v");
		EventIntent event = new EventIntent("changed", data);
		assertEquals("changed", event.getEventType());
		assertEquals("v", event.getEventData().getString("k"));
		// The copy is a plain Intent, so the check goes by the intent's content, not by its Java
		// class.
		assertTrue(EventIntent.isEventIntent(new Intent(event)));
		assertFalse(FaultIntent.isFaultIntent(event));

		FaultIntent fault = new FaultIntent(new IllegalArgumentException("bad"));
		// A fault intent carries the FAULT action and gives back the exception with its message.
		assertEquals(FaultIntent.FAULT, fault.getAction());
		assertEquals("bad", fault.getFault().getMessage());
		assertTrue(FaultIntent.isFaultIntent(fault));
		assertFalse(EventIntent.isEventIntent(fault));
	}
}
