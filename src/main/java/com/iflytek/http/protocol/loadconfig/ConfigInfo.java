/*
 * Holds the startup configuration: parse reads a server reply of key=value lines, mergeConfig
 * folds a reply into the stored config, and load and save keep the whole object in a private file
 * through Java serialization. The server URL here is where RequestSender posts; when a reply moves
 * it, the previous URL is kept so resetToOldUrl can go back.
 */
package com.iflytek.http.protocol.loadconfig;

import android.content.Context;

import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.querydymlist.AccountInfo;
import com.iflytek.http.protocol.querysplashimages.SplashImageItem;
import com.iflytek.lostof.p8.R;
import com.iflytek.utility.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/** 启动配置：服务器应答为 key=value 行，本地以序列化文件保存 */
public class ConfigInfo extends BaseResult {
	private static final String FILE_NAME = "config_info";

	private String serverUrl, oldUrl, caller, userId, loginPwd;
	private String needupdate, updateVersion, downloadUrl, updateInfo;
	private boolean urlChanged;
	private AccountInfo accountInfo;
	private UserBusinessInfo userBusinessInfo;
	private List<SplashImageItem> splashItems = new ArrayList<SplashImageItem>();

	public static ConfigInfo parse(BufferedReader reader) throws IOException {
		ConfigInfo info = new ConfigInfo();
		for (String line; null != (line = reader.readLine());) {
			// Lines without '=' are skipped; only the first '=' splits, so url=a=b gives key url
			// and value a=b.
			int pos = line.indexOf('=');
			if (pos < 0) {
				continue;
			}
			String key = line.substring(0, pos).trim(), value = line.substring(pos + 1).trim();
			// Unknown keys are ignored and a repeated key keeps its last value, except splash,
			// which appends one item per line.
			if ("result".equals(key)) info.result = value;
			else if ("serverUrl".equals(key)) info.serverUrl = value;
			else if ("caller".equals(key)) info.caller = value;
			else if ("userId".equals(key)) info.userId = value;
			else if ("password".equals(key)) info.loginPwd = value;
			else if ("needupdate".equals(key)) info.needupdate = value;
			else if ("updateVersion".equals(key)) info.updateVersion = value;
			else if ("downloadUrl".equals(key)) info.downloadUrl = value;
			else if ("updateInfo".equals(key)) info.updateInfo = value;
			else if ("account".equals(key)) info.accountInfo = new AccountInfo(value);
			else if ("business".equals(key)) info.userBusinessInfo = new UserBusinessInfo(value);
			else if ("splash".equals(key)) {
				// Limit -1 keeps trailing empty fields: "7|img|" gives an empty link, "7|img" a
				// null link; a splash value needs at least one '|'.
				String[] item = value.split("\\|", -1);
				info.splashItems.add(new SplashImageItem(item[0], item[1], item.length > 2 ? item[2] : null));
			}
		}
		return info;
	}

	/** 读取本地保存的配置，没有时使用默认服务器地址 */
	public static ConfigInfo load(Context context) {
		try {
			ObjectInputStream in = new ObjectInputStream(context.openFileInput(FILE_NAME));
			try {
				return (ConfigInfo) in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Any failure, such as no saved file yet or a failed cast, lands here; only the server
			// URL is set, so isLogin is false and the splash list is empty.
			ConfigInfo info = new ConfigInfo();
			info.serverUrl = context.getString(R.string.config_server_url);
			return info;
		}
	}

	public static void save(Context context, ConfigInfo info) throws IOException {
		ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE));
		try {
			out.writeObject(info);
		} finally {
			out.close();
		}
	}

	/** 合并服务器应答；应答给出新的服务器地址时记下旧地址 */
	public void mergeConfig(ConfigInfo answer) {
		// Only a non-empty URL that differs moves the server; current A and reply B give serverUrl
		// B and oldUrl A.
		if (StringUtil.isNotEmpty(answer.serverUrl) && !answer.serverUrl.equals(serverUrl)) {
			oldUrl = serverUrl;
			serverUrl = answer.serverUrl;
			urlChanged = true;
		}
		// caller survives a reply that omits it, while the fields below are overwritten even with
		// null, so a reply without an account line clears the login.
		if (null != answer.caller) {
			caller = answer.caller;
		}
		result = answer.result;
		needupdate = answer.needupdate;
		updateVersion = answer.updateVersion;
		downloadUrl = answer.downloadUrl;
		updateInfo = answer.updateInfo;
		accountInfo = answer.accountInfo;
		userBusinessInfo = answer.userBusinessInfo;
		splashItems = answer.splashItems;
	}

	public void resetToOldUrl() {
		// Goes back only once, because oldUrl is cleared; urlChanged is left unchanged.
		if (null != oldUrl) {
			serverUrl = oldUrl;
			oldUrl = null;
		}
	}

	public boolean isLogin() {
		return null != accountInfo;
	}

	public String getServerUrl() { return serverUrl; }
	public boolean isUrlChanged() { return urlChanged; }
	public void setUrlChanged(boolean urlChanged) { this.urlChanged = urlChanged; }
	public String getCaller() { return caller; }
	public String getUserId() { return userId; }
	public String getLoginPwd() { return loginPwd; }
	public String getNeedupdate() { return needupdate; }
	public String getUpdateVersion() { return updateVersion; }
	public String getDownloadUrl() { return downloadUrl; }
	public String getUpdateInfo() { return updateInfo; }
	public AccountInfo getAccountInfo() { return accountInfo; }
	public void setAccountInfo(AccountInfo accountInfo) { this.accountInfo = accountInfo; }
	public UserBusinessInfo getUserBussnessInfo() { return userBusinessInfo; }
	public void setUserBussnessInfo(UserBusinessInfo info) { this.userBusinessInfo = info; }
	public List<SplashImageItem> getSplashItems() { return splashItems; }
}
