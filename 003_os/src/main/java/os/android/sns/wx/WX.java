/*
 * Wraps a single shared IWXAPI client to share text, web links, app data and images with the
 * messaging app, choosing the target scene by the sendTo value. registerApp must run after
 * setContext and before any send or status call, because it builds the api field from the stored
 * context and every other method uses that field. Each send builds a media object, wraps it in a
 * WXMediaMessage with an optional 100 by 100 thumbnail, and posts a request tagged with a
 * type-plus-timestamp transaction.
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
	public static final String RESPONSE = "RESPONSE";
	public static final String ERR_OK = "ERR_OK";
	public static final String ERR_USER_CANCEL = "ERR_USER_CANCEL";
	public static final String ERR_AUTH_DENIED = "ERR_AUTH_DENIED";
	/**
	 * Thumbnails are scaled to this width and height without keeping the aspect ratio, so a 400 by
	 * 200 bitmap becomes 100 by 100.
	 */
	public static final int THUMB_SIZE = 100;
	
	protected Context context;
	protected IWXAPI api;
	
	private static WX instance = new WX();

	public static WX getInstance() {
		return instance;
	}
	
	/**
	 * Makes a transaction tag from the type followed by the current time in milliseconds, such as
	 * "text" followed by the digits; with a null type only the digits remain.
	 */
	private static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	public WX() {
	}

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
	
	public boolean isInstalled() {
		return api.isWXAppInstalled();
	}
	
	public boolean isSupportAPI() {
		return api.isWXAppSupportAPI();
	}

	/**
	 * Replaces any earlier api with a new one for appId, built from the stored context, then
	 * returns whether registration succeeded.
	 */
	public boolean registerApp(String appId, boolean checkSignature) {
		api = WXAPIFactory.createWXAPI(this.getContext(), appId, checkSignature);
		return api.registerApp(appId);
	}

	public boolean unregisterApp() {
		api.unregisterApp();
		return true;
	}
	
	public boolean sendText(int sendTo, final String text) {
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;
		
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = text;
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text");
		req.message = msg;
		req.scene = sendTo;
		
		return api.sendReq(req);
	}
	
	public boolean sendUrl(int sendTo, final String title, final String text, final String url, final Bitmap bmp) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		// Without a bitmap the link goes with no thumbnail; the bitmap passed in is not recycled
		// here, unlike in sendAppUrl and sendImage.
		if (bmp != null) {
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
			msg.thumbData = ImageUtils.getByteArrayFromBitmap(thumbBmp, true);
		}
		msg.title = title;
		msg.description = text;
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = sendTo;

		return api.sendReq(req);
	}
	
	public boolean sendAppUrl(int sendTo, final String title, final String text, final String url, final Bitmap bmp) {
		try {
			WXAppExtendObject appdata = new WXAppExtendObject();
			// The url travels as the app extension's extra info, not as a web page link.
			appdata.extInfo = url;
			
			WXMediaMessage msg = new WXMediaMessage();
			if (bmp != null) {
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);	
				msg.thumbData = ImageUtils.getByteArrayFromBitmap(thumbBmp, true);
			}
			msg.title = title;
			msg.description = text;
			msg.mediaObject = appdata;
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("appdata");
			req.message = msg;
			req.scene = sendTo;
			
			return api.sendReq(req);
		} 
		finally {
			if (bmp != null) {
				bmp.recycle();
			}
		}
	}
	
	public boolean sendImage(int sendTo, final Bitmap bmp) {
		try {
			// bmp must be non-null: it feeds both the full image and the thumbnail, and it is
			// recycled in the finally block even if sending throws.
			WXImageObject imgObj = new WXImageObject(bmp);
			
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;
			
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
			msg.thumbData = ImageUtils.getByteArrayFromBitmap(thumbBmp, true);
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = msg;
			req.scene = sendTo;
			
			return api.sendReq(req);
		} 
		finally {
			bmp.recycle();
		}
	}
	
	public boolean sendImageUrl(int sendTo, final String url) {
		// The download runs off the main thread, so this returns true at once and the sendReq
		// result is never reported back to the caller.
		new AsyncTask<Object, Void, Void>() {
			@Override
			protected Void doInBackground(Object... params) {
				Integer sent = (Integer)params[0];
				int sendTo = (sent == null) ? SendMessageToWX.Req.WXSceneSession : sent;
				String url = (String)params[1];
				
				WXImageObject imgObj = new WXImageObject();
				imgObj.imageUrl = url;
				
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imgObj;
				
				try {
					// Fetching the whole image here only serves the thumbnail; a failed open,
					// decode or scale skips straight to sending.
					URL href = new URL(url);
					InputStream stream = href.openStream();
					Bitmap thumbBmp = BitmapFactory.decodeStream(stream);
					stream.close();
					thumbBmp = Bitmap.createScaledBitmap(thumbBmp, THUMB_SIZE, THUMB_SIZE, true);
					msg.thumbData = ImageUtils.getByteArrayFromBitmap(thumbBmp, true);
				} 
				catch (Exception e) {
					// The image still goes by its URL, without a thumbnail.
				}
				
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("img");
				req.message = msg;
				req.scene = sendTo;
	 
				api.sendReq(req); 
				return null;
			};
		}.execute(sendTo, url);
		return true;
	}
}
