/* Plain stand-in for the WeChat SDK (a sign-in and social service), not Tencent's code. */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {
	/** Sends a message to a chat (scene 0) or to the timeline (scene 1). */
	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;
	}
}
