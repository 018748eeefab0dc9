/* Plain stand-in for the WeChat SDK (a sign-in and social service), not Tencent's code. */
package com.tencent.mm.sdk.modelbase;

/** The WeChat app's answer to a request. */
public class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
	public String errStr;
	public String transaction;
}
