package com.miroren.zhushou.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start command of the README (not part of the test suite): starts the app under Robolectric from its
 * manifest, launches the launcher activity, lets the main looper run, follows the activities it starts, and
 * prints each screen reached with its texts; a PNG of each screen goes to target/screens/. On the main screen
 * each of the five tabs is opened in turn, printed and saved the same way.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    static {
        // the replacement server of the app's own servers, in place before the Application is created
        stubserver.StubServer.start();
    }

    @Test
    public void start() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        Intent next = launcher.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        Activity activity = null;
        for (int screen = 1; next != null && screen <= 5; screen++) {
            activity = launch(next);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
            show(activity, "screen" + screen);
            next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                next.setClassName(RuntimeEnvironment.getApplication(), next.getComponent().getClassName());
            }
        }
        if (activity instanceof FragmentActivity && activity.findViewById(R.id.id_viewpager) != null) {
            showTabs((FragmentActivity) activity);
        }
    }

    /** Opens each tab of the main screen by its button, then prints the tab's texts and saves the window. */
    static void showTabs(FragmentActivity main) throws Exception {
        int[] buttons = {R.id.id_tab_bottom_lottery, R.id.id_tab_bottom_tool, R.id.id_tab_bottom_community,
                R.id.id_tab_bottom_disc, R.id.id_tab_bottom_setting};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
            // the pager's adapter (FragmentPagerAdapter) tags each page with the pager id and its position
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":" + i);
            String name = tab == null ? "none" : tab.getClass().getSimpleName();
            System.out.println("== tab " + (i + 1) + ": " + (tab == null ? "none" : tab.getClass().getName()));
            if (tab != null && tab.getView() != null) {
                printTexts(tab.getView(), "  ");
            }
            png(main.getWindow().getDecorView(), "tab" + (i + 1) + "-" + name);
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Prints the activity's texts and writes a PNG of its window. */
    static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        printTexts(root, "  ");
        png(root, name + "-" + activity.getClass().getSimpleName());
    }

    /** Lays the view out on a 1080x1920 screen and writes it to target/screens/<name>.png. */
    static void png(View root, String name) throws Exception {
        int width = 1080, height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File folder = new File("target/screens");
        folder.mkdirs();
        File file = new File(folder, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  [" + file.getPath() + "]");
    }

    static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
