/*
 * Receives WeChat's callbacks after a share and rebroadcasts the outcome to the app. onCreate and
 * onNewIntent hand the incoming intent to the shared WX api, which calls onResp. onResp maps the
 * error code to a type string, broadcasts a WX.RESPONSE EventIntent carrying it and the error
 * text, then finishes. WX.registerApp must have run first so getApi is not null.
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

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WX.getInstance().getApi().handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the newest intent when the activity is reused.
		setIntent(intent); 
        WX.getInstance().getApi().handleIntent(intent, this);		
	}

	@Override
	public void onReq(BaseReq req) {
		// don't care
	}

	@Override
	public void onResp(BaseResp resp) {
		Bundle bundle = new Bundle();
    	// Each known code puts its matching WX constant under "type", with errStr under "data".
    	switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED: 
			bundle.putString("type", WX.ERR_AUTH_DENIED);
			bundle.putString("data", resp.errStr);
			getApplicationContext().sendBroadcast(
					new EventIntent(WX.RESPONSE, bundle));
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL: 
			bundle.putString("type", WX.ERR_USER_CANCEL);
			bundle.putString("data", resp.errStr);
			getApplicationContext().sendBroadcast(
					new EventIntent(WX.RESPONSE, bundle));
			break;
		case BaseResp.ErrCode.ERR_OK: 
			bundle.putString("type", WX.ERR_OK);
			bundle.putString("data", resp.errStr);
			getApplicationContext().sendBroadcast(
					new EventIntent(WX.RESPONSE, bundle));
			break;
		// Other codes broadcast only "data", so receivers find no "type" key.
		default:
			bundle.putString("data", resp.errStr);
			getApplicationContext().sendBroadcast(
					new EventIntent(WX.RESPONSE, bundle));			
		}
		// Closes after one response, returning the user to where the share began.
		finish();
	}	

}
