package com.miroren.zhushou.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @BeforeClass
    public static void startServer() {
        // the replacement server of the app's own servers, in place before the Application is created
        stubserver.StubServer.start();
    }

    private static Intent started(Activity from) {
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void settingsOpenFromTheMeTabAndSwitchTheSkin() {
        MainViewpagerActivity host = FromStart.main();
        FromStart.meTab(host).getView().findViewById(R.id.system_setting).performClick();
        ShadowActivity.IntentForResult forResult = Shadows.shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MoreActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(1, forResult.requestCode);

        ActivityController<MoreActivity> controller = Robolectric.buildActivity(MoreActivity.class, forResult.intent).setup();
        assertTrue(new SkinSettingManager(host).isNormalTheme());
        controller.get().findViewById(R.id.more_generalop_thememode_row).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new SkinSettingManager(host).isNormalTheme());

        MoreActivity more = controller.get();
        assertEquals(host.getString(R.string.more_client_theme_normal),
                ((TextView) more.findViewById(R.id.more_generalop_thememode_textview)).getText().toString());
        more.finish();
        assertEquals(1, Shadows.shadowOf(more).getResultCode());
        assertTrue(Shadows.shadowOf(more).getResultIntent().getBooleanExtra("settheme", false));
    }

    @Test
    public void rowsOpenTheAboutDrawNotificationAndUpdateScreens() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();

        more.findViewById(R.id.more_client_about_row).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started(more)).setup().get();
        assertEquals("当前版本：android 客户端9.1.3_final6", ((TextView) about.findViewById(R.id.version_info)).getText().toString());

        more.findViewById(R.id.more_notification_kaijiang_row).performClick();
        MoreKaijiangActivity kaijiang = Robolectric.buildActivity(MoreKaijiangActivity.class, started(more)).setup().get();
        kaijiang.findViewById(R.id.more_no_notif_qxc_row).performClick();
        assertEquals(0, more.getSharedPreferences(more.getPackageName() + "_preferences", 0).getInt("qxc_number_notification", 1));

        more.findViewById(R.id.more_client_version_row).performClick();
        OnlineUpdateActivity update = Robolectric.buildActivity(OnlineUpdateActivity.class, started(more)).setup().get();
        assertEquals("当前程序版本：9.1.3_final6", ((TextView) update.findViewById(R.id.setting_curversion)).getText().toString());
    }
}
