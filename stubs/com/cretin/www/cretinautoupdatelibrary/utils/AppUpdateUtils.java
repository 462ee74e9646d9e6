package com.cretin.www.cretinautoupdatelibrary.utils;

import android.app.Application;

import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;
import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig;

import update.d_2;

// Stand-in for the cretin auto-update library (not served): checkUpdate() asks the question of the offered
// version (its version name and update log) through the other update library's stand-in (update.d_2): 更新
// downloads the apk and hands it to the system installer, 取消 closes. The look (UpdateConfig) is not kept.
public class AppUpdateUtils {
    private static final AppUpdateUtils INSTANCE = new AppUpdateUtils();

    public static void init(Application application, UpdateConfig config) {
        d_2.i(application);
    }

    public static AppUpdateUtils getInstance() {
        return INSTANCE;
    }

    public void checkUpdate(DownloadInfo info) {
        d_2.c().a(info.getApkUrl()).x("新版本 " + info.getProdVersionName()).w(info.getUpdateLog()).u();
    }
}
