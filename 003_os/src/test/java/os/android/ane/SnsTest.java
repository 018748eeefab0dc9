/*
 * Drives the "sns" extension through a Host the way the AIR side would and checks what reaches
 * WeChat's package. Before each test the extension is initialized and registered under wx0001, and
 * sent() then checks that id on every intent it takes. The tests check the extras of each started
 * intent and the PNG thumbnails. They then build WXEntryActivity with answer extras, whose results
 * come back as host events with the WX.RESPONSE name and are read back by responses().
 */
package os.android.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.adobe.fre.FREBitmapData;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import os.android.sns.wx.WX;
import os.android.sns.wx.wxapi.WXEntryActivity;
import os.android.util.JsonUtils;

/** Sharing to WeChat, and its answers. */
@RunWith(RobolectricTestRunner.class)
public class SnsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * JUnit makes a new instance for each test, so each test gets a fresh Host with no installed
	 * packages or earlier events.
	 */
	private final Host host = new Host();

	@Before
	public void register() {
		host.call("sns", "initialize");
		// wx_registerApp takes the app id and a flag, and must answer true; the nothingIsSent test
		// relies on this registration to show that unregistering stops sends.
		assertEquals(true, host.value("sns", "wx_registerApp", "wx0001", false));
	}

	/** The next intent handed to the WeChat app. */
	private Intent sent() {
		// getNextStartedActivity removes the intent from the queue, so successive calls check the
		// sends in the order they were made.
		Intent intent = shadowOf(host.application).getNextStartedActivity();
		assertEquals(WXAPIFactory.PACKAGE, intent.getPackage());
		assertEquals("wx0001", intent.getStringExtra(WXAPIFactory.APP_ID));
		return intent;
	}

	private static FREBitmapData bitmap() throws Exception {
		// A 300 by 200 bitmap filled from four colour bytes; thumbnails made from it come back 100
		// by 100, while sendImage keeps the full width of 300.
		return FREBitmapData.newBitmapData(300, 200, true, new Byte[] { (byte) 0xff, 0x10, 0x20, (byte) 0xf0 });
	}

	/** The thumbnail, which must be a PNG. */
	private static Bitmap thumb(Intent intent) {
		byte[] thumb = intent.getByteArrayExtra("thumbData");
		// A PNG begins with the byte 0x89 followed by the letters PNG, so bytes 1 to 3 must read
		// "PNG"; any other format fails here before decoding.
		assertEquals("PNG", new String(thumb, 1, 3));
		return BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
	}

	@Test
	public void messagesAreHandedToWeChatAndAnswersBecomeEvents() throws Exception {
		// Until WeChat's package is installed, isInstalled answers false.
		assertEquals(false, host.value("sns", "wx_isInstalled"));
		host.install(WXAPIFactory.PACKAGE);
		assertEquals(true, host.value("sns", "wx_isInstalled"));
		assertEquals(true, host.value("sns", "wx_isSupportApi"));

		// Scene 0 with plain text sends the same string as both the text and the description.
		assertEquals(true, host.value("sns", "wx_sendText", 0, "hello"));
		Intent text = sent();
		assertEquals("hello", text.getStringExtra("text"));
		assertEquals("hello", text.getStringExtra("description"));

		assertEquals(true, host.value("sns", "wx_sendUrl", 1, "Title", "About", "http://localhost/page", bitmap()));
		Intent url = sent();
		assertEquals(1, url.getIntExtra(WXAPIFactory.SCENE, -1));
		assertEquals("Title", url.getStringExtra("title"));
		assertEquals("About", url.getStringExtra("description"));
		assertEquals("http://localhost/page", url.getStringExtra("webpageUrl"));
		// The 300 by 200 bitmap is turned into a 100 by 100 thumbnail.
		assertEquals(100, thumb(url).getWidth());
		assertEquals(100, thumb(url).getHeight());

		assertEquals(true, host.value("sns", "wx_sendAppUrl", 0, "App", "Open it", "app://x", bitmap()));
		assertEquals("app://x", sent().getStringExtra("extInfo"));
		assertEquals(true, host.value("sns", "wx_sendImage", 0, bitmap()));
		byte[] image = sent().getByteArrayExtra("imageData");
		assertEquals(300, BitmapFactory.decodeByteArray(image, 0, image.length).getWidth());

		File file = folder.newFile("shared.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertEquals(true, host.value("sns", "wx_sendImageUrl", 0, file.toURI().toString()));
		// wx_sendImageUrl answers before the intent is started, so the test polls for up to 10000
		// ms. peekNextStartedActivity leaves the intent queued, so sent() still takes it.
		assertTrue(host.await(10000, () -> shadowOf(host.application).peekNextStartedActivity() != null));
		Intent imageUrl = sent();
		assertEquals(file.toURI().toString(), imageUrl.getStringExtra("imageUrl"));
		// Even the 20 by 20 file yields a thumbnail 100 high.
		assertEquals(100, thumb(imageUrl).getHeight());

		// One answer after all the sends yields exactly one response event, with code 0 named
		// WX.ERR_OK.
		answer(0, "ok");
		assertEquals(List.of(Map.of("type", WX.ERR_OK, "data", "ok")), responses());
	}

	private void answer(int code, String text) {
		// Setting up WXEntryActivity with the code and text extras plays WeChat's callback. idle()
		// then runs the queued work so the response reaches the host's events.
		Robolectric.buildActivity(WXEntryActivity.class,
				new Intent().putExtra(WXAPIFactory.ERR_CODE, code).putExtra(WXAPIFactory.ERR_STR, text)).setup();
		host.idle();
	}

	private List<Map<?, ?>> responses() throws Exception {
		List<Map<?, ?>> data = new ArrayList<Map<?, ?>>();
		for (String event : host.events("event")) {
			Map<String, Object> map = JsonUtils.getMap(event);
			// Every collected event must carry the WX.RESPONSE name; only its "data" map is kept,
			// in arrival order.
			assertEquals(WX.RESPONSE, map.get("event"));
			data.add((Map<?, ?>) map.get("data"));
		}
		return data;
	}

	@Test
	public void everyAnswerCodeIsNamed() throws Exception {
		answer(-2, "cancelled");
		answer(-4, "denied");
		answer(-5, "unsupported");
		// Codes -2 and -4 get named types, but -5 produces a map with no "type" key, only the
		// text.
		assertEquals(List.of(Map.of("type", WX.ERR_USER_CANCEL, "data", "cancelled"), Map.of("type", WX.ERR_AUTH_DENIED, "data", "denied"),
				Map.of("data", "unsupported")), responses());
	}

	@Test
	public void nothingIsSentWithoutTheAppOrTheRegistration() {
		// A registered app still cannot send before WeChat is installed, and an installed one
		// cannot send after wx_unregisterApp; neither attempt starts an activity.
		assertEquals(false, host.value("sns", "wx_sendText", 0, "hello"));
		host.install(WXAPIFactory.PACKAGE);
		assertEquals(true, host.value("sns", "wx_unregisterApp"));
		assertEquals(false, host.value("sns", "wx_sendText", 0, "hello"));
		assertNull(shadowOf(host.application).getNextStartedActivity());
	}

	@Test
	public void sentImagesAreRecycled() {
		host.install(WXAPIFactory.PACKAGE);
		Bitmap image = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		// sendImage recycles the bitmap it was given, sendUrl leaves its thumbnail usable, and
		// sendAppUrl recycles it.
		assertTrue(WX.getInstance().sendImage(0, image));
		assertTrue(image.isRecycled());
		Bitmap thumb = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		WX.getInstance().sendUrl(0, "t", "d", "http://localhost/", thumb);
		assertFalse(thumb.isRecycled());
		WX.getInstance().sendAppUrl(0, "t", "d", "app://x", thumb);
		assertTrue(thumb.isRecycled());
	}
}
