/* Plain stand-in for the WeChat SDK (a sign-in and social service), not Tencent's code. */
package com.tencent.mm.sdk.modelbase;

/** A request to the WeChat app. */
public abstract class BaseReq {
	public String transaction;
}
