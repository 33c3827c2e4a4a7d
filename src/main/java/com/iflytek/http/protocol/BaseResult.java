/*
 * Base for protocol answers; a request counts as successful only when its result code equals
 * SUCCESS.
 */
package com.iflytek.http.protocol;

import java.io.Serializable;

public class BaseResult implements Serializable {
	public static final String SUCCESS = "0000";

	protected String result;

	public boolean requestSuccess() {
		return SUCCESS.equals(result);
	}
}
