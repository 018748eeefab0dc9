/*
 * Receives callbacks from the messaging app through the shared WX api, turns each response into a
 * WX.RESPONSE broadcast whose bundle carries a "type" status string and a "data" error string, and
 * then closes itself. It relies on WX.registerApp having set the api first.
 */
package os.android.sns.wx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import os.android.intent.EventIntent;
import os.android.sns.wx.WX;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		WX.getInstance().getApi().handleIntent(getIntent(), this);
	} 

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Stores the new intent so later getIntent calls see it rather than the one that first
		// started the activity.
		setIntent(intent);
		WX.getInstance().getApi().handleIntent(intent, this);
	}

	@Override 
	public void onReq(BaseReq req) {
	}
	
	@Override
	public void onResp(BaseResp resp) {
		Bundle data = new Bundle();
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				data.putString("type", WX.ERR_OK);
				data.putString("data", resp.errStr);
				getApplicationContext().sendBroadcast(new EventIntent(WX.RESPONSE, data));
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				data.putString("type", WX.ERR_USER_CANCEL);
				data.putString("data", resp.errStr);
				getApplicationContext().sendBroadcast(new EventIntent(WX.RESPONSE, data));
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				data.putString("type", WX.ERR_AUTH_DENIED);
				data.putString("data", resp.errStr);
				getApplicationContext().sendBroadcast(new EventIntent(WX.RESPONSE, data));
				break;
			// Codes other than the three known ones are sent with only "data", so receivers find
			// no "type" key.
			default:
				data.putString("data", resp.errStr);
				getApplicationContext().sendBroadcast(new EventIntent(WX.RESPONSE, data));
				break;
		}
		
		this.finish();
	}
}
