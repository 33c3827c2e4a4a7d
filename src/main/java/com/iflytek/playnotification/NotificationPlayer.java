/*
 * Lazily created process-wide instance; release drops it, so the next getInstance builds a new
 * one.
 */
package com.iflytek.playnotification;

public class NotificationPlayer {
	private static NotificationPlayer instance;

	public static synchronized NotificationPlayer getInstance() {
		if (null == instance) {
			instance = new NotificationPlayer();
		}
		return instance;
	}

	public synchronized void release() {
		instance = null;
	}
}
