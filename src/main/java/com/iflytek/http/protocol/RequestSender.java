/*
 * Sends a config request as a UTF-8 form-encoded POST to the server URL in the current config, on
 * a new thread, and parses the reply as a ConfigInfo. The returned handle only sets a flag: the
 * network call still runs, but a cancelled request reports neither result nor error. Listener
 * callbacks run on the background thread, not the UI thread.
 */
package com.iflytek.http.protocol;

import android.content.Context;

import com.iflytek.http.protocol.loadconfig.ConfigInfo;
import com.iflytek.http.protocol.loadconfig.LoadConfigParams;
import com.iflytek.ui.ConfigManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** 以表单 POST 把参数发到配置中的服务器地址，应答在后台线程解析后交给监听者 */
public final class RequestSender {
	public static RequestHandle send(final LoadConfigParams params, final HttpRequestListener listener,
			final int requestType, Context context) {
		// The URL is read once when send is called, so a later config change does not redirect
		// this request.
		final String url = ConfigManager.getInstance().getConfig().getServerUrl();
		// A one-element array lets the thread and the handle share one mutable flag.
		final boolean[] cancelled = {false};
		new Thread() {
			@Override
			public void run() {
				try {
					StringBuilder body = new StringBuilder();
					for (Map.Entry<String, String> param : params.getParams().entrySet()) {
						// Null values are skipped entirely; for example appId=a and caller=null
						// give the body appId=a.
						if (null != param.getValue()) {
							body.append(body.length() > 0 ? "&" : "").append(param.getKey()).append('=')
									.append(URLEncoder.encode(param.getValue(), "UTF-8"));
						}
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setDoOutput(true);
					conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
					BaseResult result = ConfigInfo.parse(new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8")));
					if (!cancelled[0]) {
						listener.onHttpRequestCompleted(result, requestType);
					}
				} catch (IOException e) {
					if (!cancelled[0]) {
						listener.onHttpRequestError(-1, requestType, e.getMessage());
					}
				}
			}
		}.start();
		return new RequestHandle() {
			@Override
			public void cancel() {
				cancelled[0] = true;
			}
		};
	}
}
