/*
 * Downloads a list of URL-to-path tasks one after another on a single background thread, writing
 * each to a sibling .temp file and renaming it to the final path only when the copy completes.
 * After each task it broadcasts the task's action, adding file_path only on success, so receivers
 * detect failure by the missing extra. setTasks must be called before start; cancel stops the copy
 * loop and suppresses any further broadcasts.
 */
package com.iflytek.http;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

/** 后台下载文件：先写 .temp，完成后改名，再广播任务的 action（成功时带 file_path） */
public class FileDownloader {
	public static class DownloadTask {
		final String url, path, action;

		public DownloadTask(String url, String path, String action) {
			this.url = url;
			this.path = path;
			this.action = action;
		}
	}

	private final Context context;
	private List<DownloadTask> tasks;
	/**
	 * Volatile so the download thread sees a cancel set from another thread.
	 */
	private volatile boolean cancelled = false;

	public FileDownloader(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setTasks(List<DownloadTask> tasks) {
		this.tasks = tasks;
	}

	public void start() {
		new Thread() {
			@Override
			public void run() {
				for (DownloadTask task : tasks) {
					Intent intent = new Intent(task.action);
					if (download(task)) {
						intent.putExtra("file_path", task.path);
					}
					if (!cancelled) {
						context.sendBroadcast(intent);
					}
				}
			}
		}.start();
	}

	private boolean download(DownloadTask task) {
		File temp = new File(task.path + ".temp");
		temp.getParentFile().mkdirs();
		try {
			InputStream in = new URL(task.url).openStream();
			OutputStream out = new FileOutputStream(temp);
			try {
				byte[] buffer = new byte[8192];
				for (int n; !cancelled && (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
		} catch (IOException e) {
			return false;
		}
		// A cancel or a failed rename gives false, and the partial .temp file stays on disk.
		return !cancelled && temp.renameTo(new File(task.path));
	}

	public void cancel() {
		cancelled = true;
	}
}
