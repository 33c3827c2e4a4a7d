/*
 * Holds an update check answer; the upgrade dialog shows updateInfo as its message and downloads
 * the package from downloadUrl.
 */
package com.iflytek.http.protocol.update;

public class CheckVersionResult {
	private String downloadUrl, needUpdate, updateInfo, updateVersion;

	public String getDownloadUrl() { return downloadUrl; }
	public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
	public void setNeedUpdate(String needUpdate) { this.needUpdate = needUpdate; }
	public String getUpdateInfo() { return updateInfo; }
	public void setUpdateInfo(String updateInfo) { this.updateInfo = updateInfo; }
	public void setUpdateVersion(String updateVersion) { this.updateVersion = updateVersion; }
}
