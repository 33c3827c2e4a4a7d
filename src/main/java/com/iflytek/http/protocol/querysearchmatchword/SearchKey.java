/*
 * Serializable wrapper for one search keyword string.
 */
package com.iflytek.http.protocol.querysearchmatchword;

import java.io.Serializable;

public class SearchKey implements Serializable {
	public final String mKey;

	public SearchKey(String key) {
		mKey = key;
	}
}
