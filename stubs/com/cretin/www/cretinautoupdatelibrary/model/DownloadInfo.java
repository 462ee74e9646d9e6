package com.cretin.www.cretinautoupdatelibrary.model;

// Stand-in for the cretin auto-update library (not served): the offered version; the apk URL, version
// name and update log are kept for the question, the rest is not.
public class DownloadInfo {
    private String apkUrl;
    private String prodVersionName;
    private String updateLog;

    public DownloadInfo setApkUrl(String url) {
        apkUrl = url;
        return this;
    }

    public DownloadInfo setProdVersionName(String name) {
        prodVersionName = name;
        return this;
    }

    public DownloadInfo setProdVersionCode(int code) {
        return this;
    }

    public DownloadInfo setForceUpdateFlag(int flag) {
        return this;
    }

    public DownloadInfo setDownloadBy(int by) {
        return this;
    }

    public DownloadInfo setUpdateLog(String log) {
        updateLog = log;
        return this;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getProdVersionName() {
        return prodVersionName;
    }

    public String getUpdateLog() {
        return updateLog;
    }
}
