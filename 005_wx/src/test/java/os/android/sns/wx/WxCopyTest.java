/*
 * Checks 005_wx's own WX and WXEntryActivity end to end. Once WeChat's package is installed and
 * the app registered, sendText hands an intent to that package. An answer built into
 * WXEntryActivity is then broadcast under WX.RESPONSE, where a receiver keeps each event's data
 * bundle.
 */
package os.android.sns.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import os.android.ane.Host;
import os.android.intent.EventIntent;
import os.android.sns.wx.wxapi.WXEntryActivity;

/** 005_wx's own WX and WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class WxCopyTest {
	@Test
	public void sendsTextAndBroadcastsTheAnswer() {
		Host host = new Host();
		List<Bundle> responses = new ArrayList<Bundle>();
		host.application.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				responses.add(new EventIntent(intent).getEventData());
			}
		}, new IntentFilter(WX.RESPONSE));
		// WeChat's package must be installed before registering and sending, or sendText fails.
		host.install(WXAPIFactory.PACKAGE);
		WX wx = WX.getInstance();
		wx.setContext(host.activity);
		assertTrue(wx.registerApp("wx005", true));
		// Scene 1 is passed along unchanged; only the package and the text are checked here.
		assertTrue(wx.sendText(1, "hi from 005"));
		Intent sent = shadowOf(host.application).getNextStartedActivity();
		assertEquals(WXAPIFactory.PACKAGE, sent.getPackage());
		assertEquals("hi from 005", sent.getStringExtra("text"));

		// The answer carries only the code -2, with no text, yet it is still broadcast with the
		// type ERR_USER_CANCEL.
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra(WXAPIFactory.ERR_CODE, -2)).setup();
		host.idle();
		// The bundle arrives only after idle(), which delivers the broadcast.
		assertEquals(WX.ERR_USER_CANCEL, responses.get(0).getString("type"));
	}
}
