/*
 * Prints what a caller of 005_wx's WX sees, without assertions. It registers the app, tries a send
 * while WeChat is missing, installs WeChat's package and sends again. It prints the intent handed
 * over, then plays WeChat's answer with code 0 through WXEntryActivity. The receiver on
 * WX.RESPONSE prints the broadcast only once idle() delivers it.
 */
package os.android.sns.wx;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import os.android.ane.Host;
import os.android.intent.EventIntent;
import os.android.sns.wx.wxapi.WXEntryActivity;

/** Example of 005_wx's WX: sharing a text to WeChat, and WeChat's answer. */
@RunWith(RobolectricTestRunner.class)
public class WxExample {
	@Test
	public void run() {
		Host host = new Host();
		host.application.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				System.out.println("answer broadcast as " + intent.getAction() + ": " + new EventIntent(intent).getEventData());
			}
		}, new IntentFilter(WX.RESPONSE));
		WX wx = WX.getInstance();
		wx.setContext(host.activity);
		// Registration happens while WeChat is not yet installed, so both results are printed side
		// by side.
		System.out.println("registered: " + wx.registerApp("wx005", true) + ", WeChat installed: " + wx.isInstalled());
		// With no WeChat package, the send result shows what a caller gets back.
		System.out.println("send without WeChat: " + wx.sendText(0, "hello"));
		host.install(WXAPIFactory.PACKAGE);
		System.out.println("WeChat installed: " + wx.isInstalled() + ", send: " + wx.sendText(0, "hello"));
		// Taking the started intent shows which package and text the second send handed over.
		Intent sent = shadowOf(host.application).getNextStartedActivity();
		System.out.println("handed to " + sent.getPackage() + ": text \"" + sent.getStringExtra("text") + "\"");
		// Code 0 with the text "sent" is WeChat's answer; idle() below delivers the resulting
		// broadcast to the printer.
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra(WXAPIFactory.ERR_CODE, 0).putExtra(WXAPIFactory.ERR_STR, "sent"))
				.setup();
		host.idle();
	}
}
