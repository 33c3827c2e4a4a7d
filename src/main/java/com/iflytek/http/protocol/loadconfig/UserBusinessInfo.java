/*
 * Serializable so it is stored with the saved config; holds the raw business value from the reply
 * line.
 */
package com.iflytek.http.protocol.loadconfig;

import java.io.Serializable;

/** 登录用户开通的业务 */
public class UserBusinessInfo implements Serializable {
	public final String mBusiness;

	public UserBusinessInfo(String business) {
		mBusiness = business;
	}
}
