/*
 * Drives the settings screen and the pages it opens, in three tests that each reach it a different
 * way: from the me tab of the main screen, built directly, or after a changed update setting has
 * been served. The first test checks the skin switch and the result handed back. The second
 * follows the about, draw-notification and version rows. The third follows an update offer through
 * its dialog to the download and the installer intent. All tests share the stub server started
 * before the class, and the third changes its update setting first.
 */
package com.miroren.zhushou.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.miroren.lottery.common.util.OnlineConfig;
import com.miroren.lottery.util.SkinSettingManager;
import com.miroren.zhushou.ui.FromStart;
import com.miroren.zhushou.ui.MainViewpagerActivity;
import com.miroren.zhushou.ui.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.zip.ZipInputStream;

import update.UpdateActivity;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @BeforeClass
    public static void startServer() {
        // the replacement server of the app's own servers, in place before the Application is created
        stubserver.StubServer.start();
    }

    /**
     * Pops the next intent the given activity started; each call consumes one recorded start, so
     * calls must follow the clicks in the order they were made.
     */
    private static Intent started(Activity from) {
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void settingsOpenFromTheMeTabAndSwitchTheSkin() {
        MainViewpagerActivity host = FromStart.main();
        FromStart.meTab(host).getView().findViewById(R.id.system_setting).performClick();
        // The me tab starts settings for a result, so the intent is read from the for-result
        // record, which also carries the request code checked below.
        ShadowActivity.IntentForResult forResult = Shadows.shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MoreActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(1, forResult.requestCode);

        // The settings screen is built from the very intent the tab recorded, so it runs with the
        // same extras the tab gave it.
        ActivityController<MoreActivity> controller = Robolectric.buildActivity(MoreActivity.class, forResult.intent).setup();
        // Precondition: the skin starts as the normal theme, so the click below has a change to
        // make and the next check can see it.
        assertTrue(new SkinSettingManager(host).isNormalTheme());
        controller.get().findViewById(R.id.more_generalop_thememode_row).performClick();
        // Runs the tasks queued on the main looper, so any work the click posted is done before
        // the theme is read again.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new SkinSettingManager(host).isNormalTheme());

        MoreActivity more = controller.get();
        // After the switch, the row's label holds the more_client_theme_normal string even though
        // the stored skin is no longer the normal one.
        assertEquals(host.getString(R.string.more_client_theme_normal),
                ((TextView) more.findViewById(R.id.more_generalop_thememode_textview)).getText().toString());
        more.finish();
        // The result code 1 and the settheme flag are what MoreActivity sets for its caller after
        // the skin changed; the false default makes a missing extra fail the check.
        assertEquals(1, Shadows.shadowOf(more).getResultCode());
        assertTrue(Shadows.shadowOf(more).getResultIntent().getBooleanExtra("settheme", false));
    }

    @Test
    public void rowsOpenTheAboutDrawNotificationAndUpdateScreens() {
        // Built with no intent, as if launched directly, since these rows need nothing from the me
        // tab.
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();

        more.findViewById(R.id.more_client_about_row).performClick();
        // Each row's started intent is fed into buildActivity, so the opened page runs with
        // exactly the intent the settings screen made.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started(more)).setup().get();
        assertEquals("当前版本：android 客户端9.1.3_final6", ((TextView) about.findViewById(R.id.version_info)).getText().toString());

        more.findViewById(R.id.more_notification_kaijiang_row).performClick();
        MoreKaijiangActivity kaijiang = Robolectric.buildActivity(MoreKaijiangActivity.class, started(more)).setup().get();
        kaijiang.findViewById(R.id.more_no_notif_qxc_row).performClick();
        // The qxc row stores 0 for its notification key; the default of 1 makes a missing key fail
        // the check instead of passing as 0.
        assertEquals(0, more.getSharedPreferences(more.getPackageName() + "_preferences", 0).getInt("qxc_number_notification", 1));

        more.findViewById(R.id.more_client_version_row).performClick();
        OnlineUpdateActivity update = Robolectric.buildActivity(OnlineUpdateActivity.class, started(more)).setup().get();
        assertEquals("当前程序版本：9.1.3_final6", ((TextView) update.findViewById(R.id.setting_curversion)).getText().toString());
    }

    @Test
    public void aNewerServedVersionIsAskedForAndItsApkGoesToTheInstaller() throws Exception {
        // the served update setting offers a newer version than the app's own
        stubserver.StubServer.setConfig("updatesetting", "{\"allenable\":true,\"version\":200,\"versionShort\":\"9.2.0\","
                + "\"changelog\":\"开奖提醒\",\"installUrl\":\"http://download.toolbox.example/app.apk\",\"versionUpdateType\":\"1\"}");
        // The main screen starts after the served setting has been changed, and the test then
        // waits for the online config to pick it up.
        MainViewpagerActivity host = FromStart.main();
        // The update check below reads this config, so clicking before the new version has arrived
        // could compare against the older setting.
        FromStart.waitFor(() -> OnlineConfig.instance().getConfigparams("updatesetting", "").contains("9.2.0"));
        FromStart.meTab(host).getView().findViewById(R.id.system_setting).performClick();
        // Settings is built from the for-result intent the me tab recorded, as in the first test.
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, Shadows.shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        more.findViewById(R.id.more_client_version_row).performClick();
        // The version row opens the update page, and its check button starts the update flow;
        // idling the looper lets the work the check posted run.
        FromStart.next(OnlineUpdateActivity.class).findViewById(R.id.setting_update_check).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The check leads to UpdateActivity, whose dialog shows the served versionShort in its
        // title and the changelog as its message.
        FromStart.next(UpdateActivity.class);
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("新版本 9.2.0", Shadows.shadowOf(question).getTitle().toString());
        assertEquals("开奖提醒", Shadows.shadowOf(question).getMessage().toString());
        // Accepting starts the download of the installUrl, which ends off the main thread, hence
        // the polling that follows.
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the download ends on okhttp's thread, then the installer is asked on the main thread
        FromStart.waitFor(() -> Shadows.shadowOf(host).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(Shadows.shadowOf(host).peekNextStartedActivity().getAction()));
        // The install intent is recorded on the host main screen, not on the update page or the
        // dialog.
        Intent install = started(host);
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(host.getFilesDir(), "update.apk");
        // The apk is shared through the app's FileProvider authority, so the data URI must equal
        // the one the provider builds for update.apk in the files directory.
        assertEquals(FileProvider.getUriForFile(host, "com.miroren.zhushou.ui.fileprovider", apk), install.getData());
        // The saved file is read as a zip; its first entry's name is the installUrl without its
        // scheme, which ties the written file to the URL the offer named.
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(apk))) {
            assertEquals("download.toolbox.example/app.apk", in.getNextEntry().getName());
        }
    }
}
