/* Plain stand-in for the WeChat SDK (a sign-in and social service), not Tencent's code. */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

/** An image, given as its bytes (compressed to PNG from a bitmap) or by its URL. */
public class WXImageObject implements WXMediaMessage.IMediaObject {
	public byte[] imageData;
	public String imageUrl;

	public WXImageObject() {
	}

	public WXImageObject(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		imageData = out.toByteArray();
	}

	@Override
	public void serialize(Bundle bundle) {
		bundle.putByteArray("imageData", imageData);
		bundle.putString("imageUrl", imageUrl);
	}
}
