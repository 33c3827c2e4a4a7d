/*
 * Lets a caller cancel a request it started so that no callback reaches it.
 */
package com.iflytek.http.protocol;

public interface RequestHandle {
	void cancel();
}
