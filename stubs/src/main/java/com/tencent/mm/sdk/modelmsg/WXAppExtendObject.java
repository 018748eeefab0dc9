/* Plain stand-in for the WeChat SDK (a sign-in and social service), not Tencent's code. */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
	public String extInfo;

	@Override
	public void serialize(Bundle bundle) {
		bundle.putString("extInfo", extInfo);
	}
}
