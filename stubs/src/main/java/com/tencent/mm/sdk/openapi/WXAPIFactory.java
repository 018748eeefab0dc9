/* Plain stand-in for the WeChat SDK (a sign-in and social service), not Tencent's code. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * Makes the API object. The WeChat app counts as installed when its package is; a request goes to
 * it as an intent (action SEND_ACTION, package PACKAGE) once the app id is registered, and its
 * answer comes back as an intent with the extras ERR_CODE, ERR_STR and TRANSACTION.
 */
public class WXAPIFactory {
	public static final String PACKAGE = "com.tencent.mm";
	public static final String SEND_ACTION = "com.tencent.mm.sdk.SEND";
	public static final String APP_ID = "appId";
	public static final String SCENE = "scene";
	public static final String TRANSACTION = "transaction";
	public static final String ERR_CODE = "errCode";
	public static final String ERR_STR = "errStr";

	public static IWXAPI createWXAPI(final Context context, final String appId, final boolean checkSignature) {
		return new IWXAPI() {
			private String registeredAppId;

			@Override
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean isWXAppSupportAPI() {
				return isWXAppInstalled();
			}

			@Override
			public boolean registerApp(String id) {
				registeredAppId = id;
				return id != null;
			}

			@Override
			public void unregisterApp() {
				registeredAppId = null;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (registeredAppId == null || !isWXAppInstalled())
					return false;
				Intent intent = new Intent(SEND_ACTION).setPackage(PACKAGE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(APP_ID, registeredAppId);
				intent.putExtra(TRANSACTION, req.transaction);
				if (req instanceof SendMessageToWX.Req) {
					SendMessageToWX.Req send = (SendMessageToWX.Req) req;
					Bundle message = new Bundle();
					message.putString("title", send.message.title);
					message.putString("description", send.message.description);
					message.putByteArray("thumbData", send.message.thumbData);
					if (send.message.mediaObject != null)
						send.message.mediaObject.serialize(message);
					intent.putExtras(message);
					intent.putExtra(SCENE, send.scene);
				}
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(ERR_CODE))
					return false;
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(ERR_CODE, 0);
				resp.errStr = intent.getStringExtra(ERR_STR);
				resp.transaction = intent.getStringExtra(TRANSACTION);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
