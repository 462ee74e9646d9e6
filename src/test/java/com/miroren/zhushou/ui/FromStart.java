package com.miroren.zhushou.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.miroren.zhushou.ui.gaolat.GaolatMainFragment;
import com.miroren.zhushou.ui.main.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

/** Test helper: the app as a user reaches it, from the launcher screen of the manifest on. */
public final class FromStart {

    private FromStart() {
    }

    /** The launcher screen, then the main screen that it hands on to. */
    public static MainViewpagerActivity main() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainViewpagerActivity main = next(MainViewpagerActivity.class);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The "me" tab, opened by its button. */
    public static GaolatMainFragment meTab(MainViewpagerActivity main) {
        main.findViewById(R.id.id_tab_bottom_setting).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return (GaolatMainFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":4");
    }

    /** The screen of the given type that the app started last, created from the app's intent. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName())) {
            intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue(type.getSimpleName() + " was not started", intent != null);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds; the server answers on background threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
