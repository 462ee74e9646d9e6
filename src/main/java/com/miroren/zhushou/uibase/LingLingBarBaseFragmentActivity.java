/*
 * Abstract FragmentActivity base that builds a themed single-pane screen: onCreate applies the
 * skin theme, inflates the shared layout, wires the back and share buttons when the action bar
 * exists, then adds the view from initContentvView if it is not null. It places a banner ad,
 * reports the app start to PushAgent, and handles a screen wake lock gated by keep_screen_wake,
 * which is created at creation, acquired on resume and released on pause. getShareBitmap supplies
 * the shared image, and onActivityResult passes share results to the SDK.
 */
package com.miroren.zhushou.uibase;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.privanix.paintpad.utils.BitMapUtils;
import com.miroren.lottery.constant.Adconstant;
import com.miroren.lottery.constant.SnsConstant;
import com.miroren.lottery.util.SkinSettingManager;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.comm.core.utils.Log;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

public abstract class LingLingBarBaseFragmentActivity extends FragmentActivity {

    /**
     * Holds the subclass view; package-private.
     */
    LinearLayout mRoot = null;

    View mContentView = null;

    PowerManager powerManager = null;
    /**
     * Remains null when keep_screen_wake was false during onCreate.
     */
    PowerManager.WakeLock wakeLock = null;

    private LinearLayout mAdLayout;

    /**
     * Style resource id of the current skin, stored after setTheme.
     */
    int themes;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        SkinSettingManager manager = new SkinSettingManager(this);

        themes = manager.getCurrentSkinRes();

        // Must run before super.onCreate so the layout inflates with the skin's attributes.
        setTheme(themes);

        super.onCreate(saveInstanceState);

        setContentView(R.layout.activity_singlepane_empty);


        TextView titleTextView = (TextView) findViewById(R.id.topbar_title);
        titleTextView.setText(getTitle());

        View mActionbarArea = findViewById(R.id.actionbar_area);
        // The bar buttons are used without null checks, so initActionBar needs the bar to be
        // present.
        if (mActionbarArea != null) {
            boolean noActionbarMode = LingLingApplication.instance()
                    .getmSettings().getBoolean("no_actionbar_mode", false);
            if (noActionbarMode) {
                mActionbarArea.setVisibility(View.GONE);
            } else {
                mActionbarArea.setVisibility(View.VISIBLE);
            }

            initActionBar();
        }
        mRoot = (LinearLayout) findViewById(R.id.root_container);
        View view = initContentvView();
        // A subclass may return null, for example to add fragments to mRoot itself, and then
        // nothing is added here.
        if(view != null)
            mRoot.addView(view);

        addAdBannerView();

        addScreenWake();

        PushAgent.getInstance(this).onAppStart();

    }


    /**
     * The lock exists only if the setting was on at creation.
     */
    private void addScreenWake() {
        boolean flag = LingLingApplication.instance().getmSettings()
                .getBoolean("keep_screen_wake", false);

        if (flag) {
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

            wakeLock = powerManager
                    .newWakeLock(PowerManager.FULL_WAKE_LOCK,
                            "GL:WakelockTag");
        }

    }

    /**
     * The setting is checked again so the lock is not acquired after the user disables it.
     * Non-reference-counted, so any number of resumes is undone by one release.
     */
    private void acquireScreenWake() {
        boolean flag = LingLingApplication.instance().getmSettings()
                .getBoolean("keep_screen_wake", false);

        if (flag && wakeLock != null) {
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();
        }
    }

    private void realseScreenWake() {
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    /**
     * Banner number passed to Adconstant; subclasses override it.
     */
    protected int showBannerAdNo() {
        return 0;
    }

    /**
     * Layouts without root_adlayout get no banner.
     */
    private void addAdBannerView() {
        mAdLayout = (LinearLayout) findViewById(R.id.root_adlayout);
        if (mAdLayout != null) {
            Adconstant.showAdBannerToAdLayoutView(this, mAdLayout, showBannerAdNo());
        }
    }

    protected abstract View initContentvView();


    private void initActionBar() {
        View backView = findViewById(R.id.actionbar_back_bt);
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button actionbarSettingButton = (Button) findViewById(R.id.actionbar_setting_bt);
        // INVISIBLE keeps the button's space until initActionBarView possibly removes it.
        actionbarSettingButton.setVisibility(View.INVISIBLE);

        final View shareView = findViewById(R.id.actionbar_share_bt);
        // Built on the main thread, so the delayed re-enable runs on the UI thread.
        Handler mHandler = new Handler();
        shareView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Bitmap rawBitmap = getShareBitmap();

                UMImage image = null;

                if (rawBitmap != null) {
                    // With the default getShareBitmap the image stays null and the share opens
                    // without media.
                    image = new UMImage(LingLingBarBaseFragmentActivity.this, BitMapUtils.Bitmap2Bytes(rawBitmap));
                }

                // 防止短时间内点击多次
                shareView.setClickable(false);
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        shareView.setClickable(true);
                    }
                }, 1000);

                SnsConstant.getShareAction(LingLingBarBaseFragmentActivity.this).withMedia(image).open();
            }
        });

        // Runs after the buttons are wired, so overrides can adjust them.
        initActionBarView();
    }

    /**
     * Removes the setting button entirely when ads are turned off.
     */
    protected void initActionBarView() {
        if (!Adconstant.isShowAd()) {
            findViewById(R.id.actionbar_setting_bt).setVisibility(View.GONE);
        }
    }

    protected String getDescription() {
        return null;
    }

    protected String getShareContent() {
        return DESHelper.decrypt("");
    }

    /**
     * No image by default; override it to share a picture.
     */
    protected Bitmap getShareBitmap() {
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the acquire in onResume.
        realseScreenWake();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen with the application on every resume.
        LingLingApplication.setCurrentActivity(this);

        acquireScreenWake();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the share SDK can complete a share that returned here.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode, data);
        Log.d("result", "onActivityResult");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only the first child of the ad layout is inspected, and it is destroyed only when it is
        // a UnifiedBannerView.
        if (mAdLayout != null && mAdLayout.getChildCount() > 0) {
            View view = mAdLayout.getChildAt(0);
            if (view instanceof UnifiedBannerView) {
                ((UnifiedBannerView) view).destroy();
            }
        }
    }

}
