/*
 * Shows an upgrade prompt built from a version check result and, when the user accepts, downloads
 * the package in the background and opens the system installer for it. Every way out of the dialog
 * funnels into onClick, and a back or outside-touch cancel counts as the negative button. The
 * download runs through FileDownloader, whose completion broadcast reaches a receiver registered
 * just before it starts. setListener must be called before any button is pressed.
 */
package com.iflytek.upgrade;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.iflytek.http.FileDownloader;
import com.iflytek.http.protocol.update.CheckVersionResult;
import com.iflytek.ui.helper.StorageHelper;

import java.io.File;
import java.util.Collections;

/** 升级对话框：mode 1 强制升级（不可取消），2 可选升级；升级时下载安装包并启动安装 */
public class UpgradeDialogBuilder implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
	public interface UpgradeListener {
		void onCancelUpdate();

		void onClickUnRemind();

		void onDownloadFailEvent();

		void onInstallApk();

		void onStartDownload();
	}

	private static final String APK_DOWNLOADED = "apk_downloaded";

	private final Context context;
	private final String appName, title;
	private final int mode;
	private boolean cancelable = false;
	private AlertDialog dialog;
	private UpgradeListener listener;
	private CheckVersionResult result;

	public UpgradeDialogBuilder(Context context, String appName, String title, int mode) {
		this.context = context;
		this.appName = appName;
		this.title = title;
		this.mode = mode;
	}

	public void setListener(UpgradeListener listener) {
		this.listener = listener;
	}

	public void setCancelable(boolean cancel) {
		// Mode 1 can never become cancelable: setCancelable(true) with mode 1 still gives false.
		cancelable = cancel && mode != 1;
		if (null != dialog) {
			dialog.setCancelable(cancelable);
		}
	}

	public void showUpgrade(CheckVersionResult result, boolean canCancel) {
		this.result = result;
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(appName + " " + title)
				.setMessage(result.getUpdateInfo()).setPositiveButton("立即升级", this)
				.setOnCancelListener(this).setCancelable(cancelable);
		// Without canCancel the dialog offers only the upgrade button.
		if (canCancel) {
			builder.setNegativeButton("取消", this).setNeutralButton("不再提醒", this);
		}
		dialog = builder.show();
	}

	/** 对话框被隐藏时重新显示 */
	public void onResume() {
		if (null != dialog && !dialog.isShowing()) {
			dialog.show();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dropped first, so onResume does not show it again once any choice was
		// made.
		this.dialog = null;
		if (which == DialogInterface.BUTTON_POSITIVE) {
			download();
		} else if (which == DialogInterface.BUTTON_NEUTRAL) {
			listener.onClickUnRemind();
		} else {
			listener.onCancelUpdate();
		}
	}

	private void download() {
		// Registered on the application context so the receiver outlives the activity; it
		// unregisters itself on its single broadcast.
		context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				context.unregisterReceiver(this);
				String path = intent.getStringExtra("file_path");
				// A missing file_path is how FileDownloader signals failure.
				if (null == path) {
					listener.onDownloadFailEvent();
					return;
				}
				context.startActivity(new Intent(Intent.ACTION_VIEW)
						.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive")
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				listener.onInstallApk();
			}
		}, new IntentFilter(APK_DOWNLOADED));
		FileDownloader downloader = new FileDownloader(context);
		downloader.setTasks(Collections.singletonList(new FileDownloader.DownloadTask(result.getDownloadUrl(),
				StorageHelper.getInstance().getDownloadDir() + appName + ".apk", APK_DOWNLOADED)));
		downloader.start();
		listener.onStartDownload();
	}
}
