package com.miroren.lottery.AdChoseNumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.miroren.zhushou.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NullActivityTest {

    @Test
    public void startsFromItsManifestEntryWithTheLinkedResources() {
        NullActivity activity = Robolectric.buildActivity(NullActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        // the hand-written R ids are the ids of the linked apk
        assertEquals("app_name", activity.getResources().getResourceEntryName(R.string.app_name));
        assertEquals(activity.getString(R.string.app_name), activity.getPackageManager()
                .getApplicationLabel(activity.getApplicationInfo()).toString());
    }
}
