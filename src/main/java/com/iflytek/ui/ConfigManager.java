/*
 * Holds one ConfigInfo per application object, reading the saved config the first time getConfig
 * runs; RequestSender takes its server URL from here.
 */
package com.iflytek.ui;

import com.iflytek.http.protocol.loadconfig.ConfigInfo;

/** 持有启动配置，首次使用时读取本地保存的配置 */
public class ConfigManager {
	private static ConfigManager instance;
	private final MyApplication application;
	private ConfigInfo config;
	private boolean configUpdated = false;

	private ConfigManager(MyApplication application) {
		this.application = application;
	}

	/** 每个应用进程一个 */
	public static synchronized ConfigManager getInstance() {
		// When the application object has changed, a new manager is built, so a cached config
		// never outlives its application.
		if (null == instance || instance.application != MyApplication.getInstance()) {
			instance = new ConfigManager(MyApplication.getInstance());
		}
		return instance;
	}

	public synchronized ConfigInfo getConfig() {
		if (null == config) {
			config = ConfigInfo.load(application);
		}
		return config;
	}

	public void setConfigUpdated(boolean updated) {
		configUpdated = updated;
	}
}
