package com.cretin.www.cretinautoupdatelibrary.model;

// Stand-in for the cretin auto-update library (not served): how an update is shown; the stand-in asks
// in one plain way and keeps no setting.
public class UpdateConfig {
    public UpdateConfig setShowNotification(boolean show) {
        return this;
    }

    public UpdateConfig setNotificationIconRes(int resId) {
        return this;
    }

    public UpdateConfig setUiThemeType(int type) {
        return this;
    }

    public UpdateConfig setAutoDownloadBackground(boolean auto) {
        return this;
    }
}
