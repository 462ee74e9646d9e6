package com.cretin.www.cretinautoupdatelibrary.model;

// Stand-in for the cretin auto-update library (not served): the offered version; nothing is
// downloaded, so no setting is kept.
public class DownloadInfo {
    public DownloadInfo setApkUrl(String url) {
        return this;
    }

    public DownloadInfo setProdVersionName(String name) {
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
        return this;
    }
}
