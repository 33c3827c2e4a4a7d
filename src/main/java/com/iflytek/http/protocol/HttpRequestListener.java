/*
 * Callbacks for a finished request, carrying the caller's request code back with the result or
 * error.
 */
package com.iflytek.http.protocol;

public interface HttpRequestListener {
	void onHttpRequestCompleted(BaseResult result, int srcRequestCode);

	void onHttpRequestError(int code, int srcRequestCode, String message);
}
