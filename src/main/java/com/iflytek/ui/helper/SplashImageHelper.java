/*
 * Builds splash lists from the current config. getLocalSplashInfo keeps only the items whose image
 * file already exists, while getSplashInfo takes every item. Both return null rather than an empty
 * info, so callers test for null.
 */
package com.iflytek.ui.helper;

import android.content.Context;

import com.iflytek.http.protocol.querysplashimages.SplashImageItem;
import com.iflytek.ui.ConfigManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** 开机图：配置中的开机图列表，以及其中已下载到本地的 */
public class SplashImageHelper {
	private Context context;

	public SplashImageHelper(Context context) {
		this.context = context;
	}

	public SplashInfo getLocalSplashInfo() {
		List<SplashImageItem> local = new ArrayList<SplashImageItem>();
		for (SplashImageItem item : ConfigManager.getInstance().getConfig().getSplashItems()) {
			// isFile is false for a missing file or a directory, so an image still under its .temp
			// name is left out.
			if (new File(item.getFilePath()).isFile()) {
				local.add(item);
			}
		}
		return local.isEmpty() ? null : new SplashInfo(local);
	}

	public SplashInfo getSplashInfo() {
		List<SplashImageItem> items = ConfigManager.getInstance().getConfig().getSplashItems();
		// The returned info shares the config's own list and does not copy it.
		return items.isEmpty() ? null : new SplashInfo(items);
	}

	public void release() {
		context = null;
	}

	public static class SplashInfo {
		private final List<SplashImageItem> items;

		SplashInfo(List<SplashImageItem> items) {
			this.items = items;
		}

		public int getCount() {
			return items.size();
		}

		public SplashImageItem getItem(int index) {
			return items.get(index);
		}

		public String getImagePath(int index) {
			return items.get(index).getFilePath();
		}

		public String getLinkUrl(int index) {
			return items.get(index).mLinkUrl;
		}
	}
}
