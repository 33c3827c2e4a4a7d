/*
 * Describes one splash image and maps it both to a local file named by its id under the download
 * folder and to a download task that broadcasts splash_downloaded.
 */
package com.iflytek.http.protocol.querysplashimages;

import com.iflytek.http.FileDownloader;
import com.iflytek.ui.helper.StorageHelper;

import java.io.Serializable;

/** 一张开机图：编号、图片地址、点击链接 */
public class SplashImageItem implements Serializable {
	public final String mId, mUrl, mLinkUrl;

	public SplashImageItem(String id, String url, String linkUrl) {
		mId = id;
		mUrl = url;
		mLinkUrl = linkUrl;
	}

	public String getFilePath() {
		// For example id 7 gives <root>/kuyin/download/splash_7, so two items with one id share a
		// file.
		return StorageHelper.getInstance().getDownloadDir() + "splash_" + mId;
	}

	public FileDownloader.DownloadTask toFileItem() {
		return new FileDownloader.DownloadTask(mUrl, getFilePath(), "splash_downloaded");
	}
}
