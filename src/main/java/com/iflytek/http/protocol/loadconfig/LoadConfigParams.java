/*
 * Collects request fields in insertion order, and RequestSender sends them as the form body in
 * that order; setting a field twice replaces its value but keeps its first position, and null
 * values are dropped at send time.
 */
package com.iflytek.http.protocol.loadconfig;

import java.util.LinkedHashMap;
import java.util.Map;

/** 启动配置请求的参数，按表单字段发送 */
public class LoadConfigParams {
	public static final int REQUEST_TYPE = 1;

	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void setAppId(String appId) { params.put("appId", appId); }
	public void setCaller(String caller) { params.put("caller", caller); }
	public void setUserId(String userId) { params.put("userId", userId); }
	public void setPassword(String password) { params.put("password", password); }
	public void setSupportFreeUse(String value) { params.put("supportFreeUse", value); }
	public void setSupportFreeFlow(String value) { params.put("supportFreeFlow", value); }

	public int getRequestType() {
		return REQUEST_TYPE;
	}

	public Map<String, String> getParams() {
		return params;
	}
}
