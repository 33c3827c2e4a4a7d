/*
 * Serializable account name kept in the saved config; its presence marks the user as logged in.
 */
package com.iflytek.http.protocol.querydymlist;

import java.io.Serializable;

/** 登录账号 */
public class AccountInfo implements Serializable {
	public final String mName;

	public AccountInfo(String name) {
		mName = name;
	}
}
