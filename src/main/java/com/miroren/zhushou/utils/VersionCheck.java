package com.miroren.zhushou.utils;

/**
 * The newest version the server offers: the app's VersionCheck, with the setters the video line calls.
 */
public class VersionCheck extends com.miroren.lottery.common.bean.VersionCheck {

    public void setDownloadUrl(String downloadUrl) {
        setApkPath(downloadUrl);
    }

    public void setUpdateLog(String updateLog) {
        setVersionSummary(updateLog);
    }
}
