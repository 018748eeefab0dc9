/*
 * Wraps one shared WeChat IWXAPI handle that builds and sends share requests for text, web links,
 * app data and images. A context must be set and registerApp called (or setApi used) before any
 * query or send, because they all go through the api field. Each send fills a WXMediaMessage,
 * wraps it in a SendMessageToWX.Req with a time-stamped transaction and the caller's scene, and
 * returns what sendReq returns. The image-URL variant instead sends from a background task and
 * returns true at once.
 */
package os.android.sns.wx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.URL;

import os.android.util.ImageUtils;

public class WX {

	/**
	 * Action of the broadcast WXEntryActivity sends for a response; the three ERR_ strings below
	 * are the values of its "type" entry.
	 */
	public static final String RESPONSE = "RESPONSE";

	public static final String ERR_OK = "ERR_OK";

	public static final String ERR_USER_CANCEL = "ERR_USER_CANCEL";

	public static final String ERR_AUTH_DENIED = "ERR_AUTH_DENIED";

	/**
	 * Created eagerly, so getInstance never returns null, but its context and api start out null.
	 */
	private static WX instance = new WX();

	/**
	 * Side in pixels of the square thumbnail; images are scaled to 100 by 100 without keeping
	 * their aspect ratio.
	 */
	public static final int THUMB_SIZE = 100;

	/**
	 * Tags a request with its type plus the current millis, e.g. "text" at millis 12345 gives
	 * "text12345"; two same-type calls in one millisecond get equal tags.
	 */
	private static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	protected Context context;

	protected IWXAPI api;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public IWXAPI getApi() {
		return api;
	}

	public void setApi(IWXAPI api) {
		this.api = api;
	}

	public static WX getInstance() {
		return instance;
	}

	public boolean isInstalled() {
		return api.isWXAppInstalled();
	}

	public boolean isSupportAPI() {
		return api.isWXAppSupportAPI();
	}

	public boolean registerApp(String appId, boolean checkSignature) {
		// Reads the context set beforehand, so setContext must run first; the new api replaces any
		// earlier one.
		api = WXAPIFactory.createWXAPI(this.getContext(), appId, checkSignature);
		return api.registerApp(appId);
	}

	public boolean unregisterApp() {
		api.unregisterApp();
		return true;
	}

	public boolean sendText(final int sendTo, String text) {
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		// The text also goes in as the description, so the message has a summary as well as its
		// body.
		msg.description = text;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text");
		req.message = msg;
		req.scene = sendTo;

		return api.sendReq(req);
	}

	public boolean sendUrl(final int sendTo, String title, String desc,
			String url, Bitmap thumb) {
		WXWebpageObject wp = new WXWebpageObject();
		wp.webpageUrl = url;

		WXMediaMessage msg = new WXMediaMessage(wp);
		// Without a thumb the link is sent with no thumbData.
		if (thumb != null) {
			Bitmap small = Bitmap.createScaledBitmap(thumb, THUMB_SIZE,
					THUMB_SIZE, true);
			msg.thumbData = ImageUtils.getByteArrayFromBitmap(small, true);
		}
		msg.title = title;
		msg.description = desc;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = sendTo;
		return api.sendReq(req);
	}

	public boolean sendAppUrl(final int sendTo, String title, String desc,
			String url, Bitmap thumb) {
		// Stays false if building the request throws; that exception still propagates after the
		// finally block.
		boolean ret = false;
		try {
			WXAppExtendObject app = new WXAppExtendObject();
			app.extInfo = url;

			WXMediaMessage msg = new WXMediaMessage();
			if (thumb != null) {
				Bitmap small = Bitmap.createScaledBitmap(thumb, THUMB_SIZE,
						THUMB_SIZE, true);
				msg.thumbData = ImageUtils.getByteArrayFromBitmap(small, true);
			}
			msg.title = title;
			msg.description = desc;
			msg.mediaObject = app;

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("appdata");
			req.message = msg;
			req.scene = sendTo;
			ret = api.sendReq(req);
		} finally {
			// The caller's thumb is recycled whether or not sending worked, so the caller must not
			// draw or reuse it afterwards.
			if (thumb != null) {
				thumb.recycle();
			}
		}
		return ret;

	}

	public boolean sendImage(final int sendTo, Bitmap img) {
		boolean ret = false;
		try {
			// The full bitmap becomes the image payload, and a scaled copy below becomes its
			// thumbnail.
			WXImageObject imgObj = new WXImageObject(img);
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;

			Bitmap small = Bitmap.createScaledBitmap(img, THUMB_SIZE,
					THUMB_SIZE, true);
			msg.thumbData = ImageUtils.getByteArrayFromBitmap(small, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = msg;
			req.scene = sendTo;
			ret = api.sendReq(req);
		} finally {
			// As in sendAppUrl, the passed bitmap is recycled on every path, so ownership passes
			// to this method.
			if (img != null) {
				img.recycle();
			}
		}
		return ret;
	}

	// Downloads the image in the background to build the thumbnail, then sends it
	public boolean sendImageUrl(final int sendTo, String url) {
		// Runs off the calling thread because opening the URL is network I/O; sendReq's result is
		// dropped and the caller always gets true.
		new AsyncTask<Object, Void, Void>() {
			@Override
			protected Void doInBackground(Object... params) {
				Integer sent = (Integer) params[0];
				String url = (String) params[1];
				// A null scene falls back to WXSceneSession, the chat scene.
				int type = (sent == null) ? SendMessageToWX.Req.WXSceneSession
						: sent;
				SendMessageToWX.Req req = new SendMessageToWX.Req();

				WXImageObject imgObj = new WXImageObject();
				imgObj.imageUrl = url;

				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imgObj;
				try {
					InputStream stream = new URL(url).openStream();
					Bitmap img = BitmapFactory.decodeStream(stream);
					stream.close();
					Bitmap small = Bitmap.createScaledBitmap(img, THUMB_SIZE,
							THUMB_SIZE, true);
					msg.thumbData = ImageUtils
							.getByteArrayFromBitmap(small, true);
				} catch (Exception e) {
					// The image still goes by its URL, without a thumbnail.
				}
				req.transaction = buildTransaction("img");
				req.message = msg;
				req.scene = type;
				api.sendReq(req);
				return null;
			}
		}.execute(sendTo, url);
		return true;
	}
}
