package com.cretin.www.cretinautoupdatelibrary.utils;

import android.app.Application;

import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;
import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig;

// Stand-in for the cretin auto-update library (not served; updates are not rebuilt): a check
// finds no update, so nothing is shown or downloaded.
public class AppUpdateUtils {
    private static final AppUpdateUtils INSTANCE = new AppUpdateUtils();

    public static void init(Application application, UpdateConfig config) {
    }

    public static AppUpdateUtils getInstance() {
        return INSTANCE;
    }

    public void checkUpdate(DownloadInfo info) {
    }
}
