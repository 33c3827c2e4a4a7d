/*
 * Reads one decoded query parameter from a URL string. The result is null when the parameter is
 * absent, and Uri throws on opaque URIs.
 */
package com.iflytek.utility;

import android.net.Uri;

public class UrlUtil {
	public static String getParameter(String url, String name) {
		return Uri.parse(url).getQueryParameter(name);
	}
}
