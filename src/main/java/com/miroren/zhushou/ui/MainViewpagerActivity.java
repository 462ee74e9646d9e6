/*
 * Hosts the app's main five-page screen: a ViewPager over a fixed list of fragments, kept in step
 * with a bottom tab bar or, in full-screen mode, with a grid menu dialog that also toggles screen
 * wake, full screen, day/night skin and exit. At creation it starts an AsyncTask that, depending
 * on login state, syncs the local number-data and columnist versions and posts server messages
 * through mHandler back to the main thread. On resume it throttles a config refresh, may offer a
 * once-a-day prompt, re-applies the bottom bar and acquires an optional wake lock, which onPause
 * releases. Local broadcasts drive four reusable result dialogs built from notification JSON, a
 * JSON-configured popup window and an in-app update download. Many methods read mSettings, so
 * initOrg must run before them, and several methods cast entries of mFragments by index, so the
 * page order is a contract.
 */
package com.miroren.zhushou.ui;

import android.animation.ArgbEvaluator;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.galtarex.pay.BuyMasertVipActivity;
import com.galtarex.user.MyCouponInfoActivity;
import com.galtarex.util.DensityUtils;
import com.galtarex.util.ToastUtils;
import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;
import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig;
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils;
import com.miroren.forum.AdWebViewActivity;
import com.miroren.caishen.CaishenMainActivity;
import com.miroren.coinsystem.CoinSystem;
import com.miroren.coinsystem.InitInfoForUserInterface;
import com.miroren.coinsystem.User;
import com.miroren.lottery.common.constant.CommonConstant;
import com.miroren.lottery.common.util.PermissionUtils;
import com.miroren.lottery.constant.Adconstant;
import com.miroren.lottery.constant.LoginConstant;
import com.miroren.lottery.constant.LotteryConstant;
import com.miroren.lottery.constant.Privatepolicy;
import com.miroren.lottery.constant.SnsConstant;
import com.miroren.lottery.database.LotteryNumbersDbOperater;
import com.miroren.lottery.util.ConfigUtil;
import com.miroren.lottery.util.GaolatUtil;
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.lottery.util.SkinSettingManager;
import com.miroren.zhushou.ui.community.CommunityUtil;
import com.miroren.zhushou.ui.disc.GaolatDiscMainTwoFragment;
import com.miroren.zhushou.ui.gaolat.CommUserHelper;
import com.miroren.zhushou.ui.gaolat.GaolatMainFragment;
import com.miroren.zhushou.ui.numbers.NumbersListFragment;
import com.miroren.zhushou.ui.paperLotteryMsg.ColumnistConstant;
import com.miroren.zhushou.ui.paperLotteryMsg.FindColumnistsInterface;
import com.miroren.zhushou.uibase.GaolatbarbaseFragment;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.sdkmanager.ShareSDKManager;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.comm.ui.activities.PredictionPostFeedActivity;
import com.umeng.comm.ui.fragments.CommunityMainFragment;
import com.umeng.comm.ui.fragments.PredictionMainFragment;
import com.umeng.common.ui.activities.WebViewActivity;
import com.umeng.common.ui.colortheme.ColorQueque;
import com.umeng.common.ui.util.BroadcastUtils;
import com.umeng.common.ui.widgets.CommunityViewPager;
import com.umeng.common.ui.widgets.NetworkImageView;
import com.umeng.common.ui.widgets.RoundBorderImageView;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainViewpagerActivity extends FragmentActivity {

    /**
     * Positions in the grid menu built by addMenu. The first five also equal ViewPager page
     * indices, and SCREEN_WAKE, FULL_SCREEN, EXIT_ID and THEME_MODE equal slots 5 to 8 of
     * menu_name_array and menu_image_array, so reordering any one of these three sets means
     * reordering the other two.
     */
    static final int JIANGBIAO_ID = 0;
    static final int TOOL_ID = JIANGBIAO_ID + 1;
    static final int COMMUNITY_ID = JIANGBIAO_ID + 2;
    static final int DISC_ID = JIANGBIAO_ID + 3;
    static final int GAOLAT_ID = JIANGBIAO_ID + 4;
    static final int SCREEN_WAKE = JIANGBIAO_ID + 5;
    static final int FULL_SCREEN = JIANGBIAO_ID + 6;
    static final int EXIT_ID = JIANGBIAO_ID + 7;
    static final int THEME_MODE = JIANGBIAO_ID + 8;

    /**
     * Preference key for the millisecond time of the last permission prompt;
     * verifyStoragePermissions reads and rewrites it to allow at most one prompt per hour.
     */
    private static final String TIMEFORPERMISSIONCHECK = "timeforpermissioncheck";

    /**
     * Pages in fixed order: numbers list, prediction, community, disc, main. onPageSelected,
     * onDestroy and setActionbarView cast entries by their index, so adding, removing or
     * reordering pages must be mirrored in those three places.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();

    /**
     * 底部tab
     */
    private LinearLayout mTabBtnLottery;
    /**
     * The five tab containers are only toggled through setSelected: resetTabBtn clears them all
     * and onPageSelected marks the one for the current page, so the layout's selected-state
     * drawables show which page is active.
     */
    private LinearLayout mTabBtnTool;
    private LinearLayout mTabBtnCommunity;
    private LinearLayout mTabBtnDisc;
    private LinearLayout mTabBtnSetting;

    /**
     * Pager widget from the community UI library; onCreate attaches mAdapter to it only after
     * initView has filled mFragments, because the adapter reads the list size directly.
     */
    private CommunityViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;

    /**
     * Application-wide preferences taken from LingLingApplication in initOrg. The field is null
     * until then, so verifyStoragePermissions, setMenuGridAdapter, the toggle handlers,
     * checkIfCaiShenDay and onWindowFocusChanged all depend on initOrg having run first.
     */
    private SharedPreferences mSettings;
    /**
     * Community SDK handle fetched in onCreate; createCoupunOverdueDialog uses it to request the
     * user's coupon list.
     */
    protected CommunitySDK mCommunitySDK;
    /**
     * Time of the last config refresh, kept only in memory. It starts at 0, so the first onResume
     * of every activity instance refreshes, including after a recreate.
     */
    private long mLast_updateConfig_time = 0;
    /**
     * Ten minutes expressed in milliseconds: 10 * 60 * 1000 = 600,000.
     */
    private final long updateConfig_interval = 10 * 60 * 1000;

    /***************************************************
     * 初始化相关
     */
    private MainViewpagerActivity.Task inittask;

    /**
     * Order matters here: the skin is applied before super.onCreate and setContentView so inflated
     * views use it, initView builds the tabs and the fragment list before the adapter is attached,
     * and initOrg loads mSettings before verifyStoragePermissions reads it at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // SkinSettingManager decides the theme resource; onThemeModeClick toggles the skin and
        // recreates the activity, and this line is what applies the new choice on the second pass.
        setTheme(new SkinSettingManager(this).getCurrentSkinRes());
        CommunityUtil.initCommunityCofig(this);
        super.onCreate(savedInstanceState);
        // Obtained after the community config is initialised on the line above super.onCreate.
        mCommunitySDK = CommunityFactory.getCommSDK(this);
        // The screen is locked to portrait, so the activity is not recreated by rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_viewpager_mainv);

        mViewPager = (CommunityViewPager) findViewById(R.id.id_viewpager);

        // initView must come first because it fills mFragments and binds the tab views; initOrg
        // then loads mSettings, records the login time, starts inittask and sets up push.
        this.initView();
        this.initOrg();

        // Anonymous adapter whose count and items come straight from mFragments, so the pager
        // shows exactly the five pages added in initView, in that order.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int arg0) {
                return mFragments.get(arg0);
            }
        };
        mViewPager.setAdapter(mAdapter);
        // With five pages, a limit of 5 keeps every page attached while the user swipes; while
        // GaolatUtil.isOnKaiJiangTime() is true only the direct neighbours of the current page
        // (limit 1) are kept attached.
        if (GaolatUtil.isOnKaiJiangTime()) {
            mViewPager.setOffscreenPageLimit(1);
        } else {
            mViewPager.setOffscreenPageLimit(5);
        }

        // Colour stops for the status bar come from the R.array.main_splash_bg resource;
        // onPageScrolled blends between them as the pager moves.
        mArgbEvaluator = new ArgbEvaluator();
        colorBg = getResources().getIntArray(R.array.main_splash_bg);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int currentIndex;

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Blends from the colour of the page being left toward the next one by the scroll
                // fraction; both indices wrap with modulo, so colorBg may have fewer entries than
                // there are pages. Example: with three colours, position 2 and offset 0.25 give a
                // colour a quarter of the way from colorBg[2] to colorBg[0].
                int color = (int) mArgbEvaluator.evaluate(positionOffset,
                        colorBg[position % colorBg.length],
                        colorBg[(position + 1) % colorBg.length]);
                // Dark status bar icons are requested on every scroll frame, then the blended
                // colour is applied through StatusBarUtil with barAlpha, which stays at 0 in this
                // class.
                changeStatusBarTextImgColor(true);
                StatusBarUtil.setColor(MainViewpagerActivity.this, color, barAlpha);
            }

            @Override
            public void onPageSelected(int position) {
                // All tabs are cleared first so that exactly one remains selected after the switch
                // below.
                resetTabBtn();

                switch (position) {
                    case 0:
                        mTabBtnLottery.setSelected(true);
                        break;

                    case 1:

                        // Page 1 publishes its selected lottery into the shared Constants.LOTTERY,
                        // raises Constants.AK_CHANGE and reloads its serial; a failed cast or call
                        // is only printed, so the tab highlight below still happens.
                        try {
                            final PredictionMainFragment predictionMainFragment = (PredictionMainFragment) mFragments
                                    .get(position);
                            Constants.LOTTERY = predictionMainFragment.getSelectLottery();
                            Constants.AK_CHANGE = true;
                            predictionMainFragment.reloadSerial();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mTabBtnTool.setSelected(true);
                        break;

                    case 2:
                        // Page 2 publishes its selected lottery the same way as page 1 but does
                        // not reload anything; failures are printed and the tab still highlights.
                        try {
                            final CommunityMainFragment communityFragment = (CommunityMainFragment) mFragments
                                    .get(position);
                            Constants.LOTTERY = communityFragment.getSelectLottery();
                            Constants.AK_CHANGE = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        mTabBtnCommunity.setSelected(true);
                        break;

                    case 3:
                        mTabBtnDisc.setSelected(true);
                        break;

                    case 4:
                        mTabBtnSetting.setSelected(true);
                        break;

                    default:
                        break;
                }
                // Remembers the selected position inside the listener object.
                currentIndex = position;
            }
        });

        addScreenWake();
        registerInitBroadcast();

        //检查并申请权限
        verifyStoragePermissions(mSettings);
    }

    /**
     * 检查权限
     */
    void verifyStoragePermissions(SharedPreferences pSettings) {

        // Stored time plus 60 minutes is the earliest moment for the next prompt; with no stored
        // key the time is 0, so the very first call always proceeds. Example: a stored 1,000,000
        // ms gives a mark of 4,600,000; a call at 3,000,000 returns here, one at 4,600,000 carries
        // on.
        long timeforLast = pSettings.getLong(TIMEFORPERMISSIONCHECK, 0);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        Calendar cal_mark = Calendar.getInstance();
        cal_mark.setTimeInMillis(timeforLast);
        cal_mark.add(Calendar.MINUTE, 60);
        if (cal.getTimeInMillis() < cal_mark.getTimeInMillis()) {
            return;
        }

        // The new time is committed before any request is made, so a prompt that is denied or
        // dismissed still waits a full hour before the next one.
        SharedPreferences.Editor editor = pSettings.edit();
        editor.putLong(TIMEFORPERMISSIONCHECK, cal.getTimeInMillis());
        editor.commit();

        // Text shown with the notification permission request, built around a decrypted label.
        String tips = "接收" + DESHelper.decrypt("") + "";
        //申请通知栏权限
        PermissionUtils.requestNoficationPermission(this, tips);

        //申请写权限，存图片时可以用到。
        PermissionUtils.requestPermission(this, 8, null);

    }

    /**
     * Callback handed to PermissionUtils when results arrive; it shows a toast naming the granted
     * permission for request codes 8, 7, 4 and 9 and ignores any other code.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {

        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 8:
                    ToastUtils.showShort(MainViewpagerActivity.this, "获得写存储的权限");
                    break;

                case 7:
                    ToastUtils.showShort(MainViewpagerActivity.this, "获得读存储的权限");
                    break;

                case 4:
                    ToastUtils.showShort(MainViewpagerActivity.this, "获得访问摄像头权限");
                    break;

                case 9:
                    ToastUtils.showShort(MainViewpagerActivity.this, "获得相册的权限");
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results are passed to PermissionUtils together with mPermissionGrant, which receives the
        // granted request codes.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults,
                mPermissionGrant);
    }

    /**
     * Deselects all five tab containers; onPageSelected calls it before selecting the one for the
     * new page.
     */
    protected void resetTabBtn() {
        mTabBtnLottery.setSelected(false);
        mTabBtnTool.setSelected(false);
        mTabBtnCommunity.setSelected(false);
        mTabBtnDisc.setSelected(false);
        mTabBtnSetting.setSelected(false);
    }

    /**
     * Needs at least one entry, because onPageScrolled takes positions modulo its length.
     */
    private int[] colorBg;

    /**
     * Shared evaluator that interpolates two ARGB colours channel by channel for the scroll blend.
     */
    private ArgbEvaluator mArgbEvaluator;

    private void initView() {
        mTabBtnLottery = (LinearLayout) findViewById(R.id.id_tab_bottom_lottery);
        mTabBtnTool = (LinearLayout) findViewById(R.id.id_tab_bottom_tool);
        mTabBtnCommunity = (LinearLayout) findViewById(R.id.id_tab_bottom_community);
        mTabBtnDisc = (LinearLayout) findViewById(R.id.id_tab_bottom_disc);
        mTabBtnSetting = (LinearLayout) findViewById(R.id.id_tab_bottom_setting);
        TextView lottery_tv_btn = (TextView) findViewById(R.id.id_tab_bottom_lottery_tv);
        // The first tab's label is set from a decrypted string rather than from the layout.
        lottery_tv_btn.setText(DESHelper.decrypt(""));

        // Each tab click moves the pager to its page index (0 to 4, matching the order of
        // mFragments); onPageSelected then updates the tab highlight, so the click handlers do not
        // touch selection themselves.
        mTabBtnLottery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
            }
        });
        mTabBtnTool.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
            }
        });

        mTabBtnCommunity.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(2);
            }
        });

        mTabBtnDisc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(3);
            }
        });

        mTabBtnSetting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(4);
            }
        });

        // Page 0 is highlighted by hand because the page-change listener is registered later in
        // onCreate and so never reports the initial page.
        mTabBtnLottery.setSelected(true);

        // Exactly one instance of each page fragment is created per activity; onDestroy later
        // calls onDestroy on these same objects.
        NumbersListFragment numbersListFragment = new NumbersListFragment();
        PredictionMainFragment predictionMainFragment = new PredictionMainFragment();
        CommunityMainFragment communityFragment = new CommunityMainFragment();
        GaolatDiscMainTwoFragment gaolatDiscFragment = new GaolatDiscMainTwoFragment();
        GaolatMainFragment gaolatMainFragment = new GaolatMainFragment();

        // Insertion order defines the page indices used by the tabs, the menu constants and every
        // index-based cast in this class.
        mFragments.add(numbersListFragment);
        mFragments.add(predictionMainFragment);
        mFragments.add(communityFragment);
        mFragments.add(gaolatDiscFragment);
        mFragments.add(gaolatMainFragment);

        // Both views must be found before setBottomView on the next line, which shows one and
        // hides the other.
        mBottomTabLayout = findViewById(R.id.ly_main_tab_bottom);
        ly_main_menu_bt = findViewById(R.id.ly_main_menu_bt);

        this.setBottomView();
    }

    // 根据标签，切换标签显示
    private void setCurrentTab(int paramIndex) {
        // Used by the grid menu; the pager's listener then updates the tab highlight exactly as
        // for a tab click.
        mViewPager.setCurrentItem(paramIndex);
    }

    protected void initOrg() {
        // mSettings is assigned here and nowhere else, which is why initOrg must precede every
        // method that reads it.
        mSettings = LingLingApplication.instance().getmSettings();
        final SharedPreferences.Editor editor = mSettings.edit();
        // The current time is recorded as the last login time on every creation of the activity.
        editor.putLong("lastlogintime", System.currentTimeMillis());
        editor.commit();

        // The task is kept in a field so onDestroy can cancel it; its background work posts ad
        // setup to mHandler and starts the version syncs.
        this.inittask = new MainViewpagerActivity.Task();
        inittask.execute();

        // 判断是否需要社会化登录
        SnsConstant.checkIfLoginAndAuth(mSettings, this);

        // 设置推送标签
        setPushSetting();

        final int number_notification = LingLingApplication.instance().getmSettings()
                .getInt("number_notification", 1);

    }

    /**
     * Menu dialog parts, built lazily by addMenu on the first GaolatMenuOpened call and reused for
     * every later opening.
     */
    View menuView;
    GridView menuGrid;
    AlertDialog menuDialog;

    private void addMenu() {

        menuView = View.inflate(this, R.layout.menu_gridview, null);
        // A light holo dialog wrapping the grid layout; it is created once and shown again on
        // later openings.
        menuDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).create();
        menuDialog.setView(menuView);

        // Pressing MENU while the dialog is open closes it; returning false leaves the key event
        // unconsumed.
        menuDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    dialog.dismiss();
                }
                return false;
            }
        });

        menuGrid = (GridView) menuView.findViewById(R.id.gridview);

        setMenuGridAdapter();

        // The clicked position is matched against the menu constants, which follow the order of
        // menu_name_array; the first five positions switch pages and the rest run the toggles or
        // exit.
        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                switch (position) {
                    case JIANGBIAO_ID:
                        setCurrentTab(JIANGBIAO_ID);
                        break;
                    case TOOL_ID:
                        setCurrentTab(TOOL_ID);
                        break;
                    case COMMUNITY_ID:
                        setCurrentTab(COMMUNITY_ID);
                        break;
                    case DISC_ID:
                        setCurrentTab(DISC_ID);
                        break;
                    case GAOLAT_ID:
                        setCurrentTab(GAOLAT_ID);
                        break;
                    case SCREEN_WAKE:
                        onScreen_wakeClick();
                        break;
                    case FULL_SCREEN:
                        onFullScreenClick();
                        break;
                    case THEME_MODE:
                        onThemeModeClick();
                        break;
                    // Exit cancels all notifications and clears the connection flag through
                    // logout, finishes the activity and reports the process end to the Umeng
                    // analytics agent.
                    case EXIT_ID:
                        logout();
                        finish();
                        MobclickAgent.onKillProcess(MainViewpagerActivity.this);
                        break;
                    default:
                        break;
                }
                // The dialog is dismissed after every choice, including the theme toggle that has
                // already called recreate.
                menuDialog.dismiss();
            }
        });

    }

    /**
     * Rewrites slots 5, 6 and 8 of the shared menu arrays in place from the current preferences,
     * then rebinds the grid with a fresh adapter. Slot 5 shows the wake label, slot 6 the
     * full-screen label and slot 8 the theme label and icon. It needs menuGrid from addMenu and
     * mSettings from initOrg.
     */
    private void setMenuGridAdapter() {
        final boolean _Screen_wakeMode = mSettings.getBoolean("keep_screen_wake", false);
        if (_Screen_wakeMode) {
            menu_name_array[5] = "退出长亮";
        } else {
            menu_name_array[5] = "长亮模式";
        }

        // A normal theme offers switching to night mode with the sleep icon; otherwise the item
        // offers day mode with the sun icon.
        if (new SkinSettingManager(this).isNormalTheme()) {
            menu_name_array[8] = "夜间模式";
            menu_image_array[8] = R.drawable.composer_sleep;

        } else {
            menu_name_array[8] = "日间模式";
            menu_image_array[8] = R.drawable.composer_sun;
        }

        final boolean _noActionbarMode = mSettings.getBoolean("no_actionbar_mode", false);
        if (_noActionbarMode) {
            menu_name_array[6] = "退出全屏";
        } else {
            menu_name_array[6] = "进入全屏";
        }

        menuGrid.setAdapter(getMenuAdapter(menu_name_array, menu_image_array));
    }

    /**
     * Flips the stored skin, refreshes the menu labels and recreates the activity so that
     * onCreate's setTheme applies the new skin.
     */
    private void onThemeModeClick() {
        new SkinSettingManager(this).toggleSkins();

        setMenuGridAdapter();
        recreate();
    }

    /**
     * Inverts keep_screen_wake and refreshes the labels. The toasts say the change applies after a
     * restart because the wake lock object is only created in addScreenWake during onCreate, so
     * switching on has no effect until the activity is created again.
     */
    private void onScreen_wakeClick() {
        final boolean _Screen_wakeMode = mSettings.getBoolean("keep_screen_wake", false);
        if (_Screen_wakeMode) {
            ToastUtils.showShort(MainViewpagerActivity.this, "重启后退出长亮模式");
        } else {
            ToastUtils.showShort(MainViewpagerActivity.this, "重启后进入长亮模式");
        }
        SharedPreferences.Editor spe = mSettings.edit();
        spe.putBoolean("keep_screen_wake", !_Screen_wakeMode);
        spe.commit();
        setMenuGridAdapter();

    }

    /**
     * Inverts no_actionbar_mode and applies it at once: labels are refreshed, setBottomView swaps
     * the tab bar for the floating menu button or back, and setActionbarView lets pages 0 and 4
     * redraw their action bars.
     */
    private void onFullScreenClick() {
        final boolean _noActionbarMode = mSettings.getBoolean("no_actionbar_mode", false);
        SharedPreferences.Editor spe;
        spe = mSettings.edit();
        spe.putBoolean("no_actionbar_mode", !_noActionbarMode);
        spe.commit();
        setMenuGridAdapter();
        this.setBottomView();
        this.setActionbarView();
    }

    private void checkIfCaiShenDay() {

        // First gate: LotteryConstant decides from mSettings whether the prompt applies at this
        // time at all.
        if (!LotteryConstant.checkIfTimeForCaishen(mSettings)) {
            return;
        }

        final long currentTime = System.currentTimeMillis();
        long lastWorshipTime = SharedPreferencesUtil.getLong(this, "lastWorshipcaishentime");
        final long lastCheckTime = SharedPreferencesUtil.getLong(this, mLast_checkcaishen_time);
        // Second gate: 24 * 3600 * 1000 = 86,400,000 ms since the last confirmed visit. Third gate
        // below: 12 hours since the last check. Example: a confirmation 30 hours ago passes the
        // first, but a check made 5 hours ago still stops at the second.
        if (currentTime - lastWorshipTime < 24 * 3600 * 1000) {
            return; // 距上次拜财神不足24小时
        }
        if (currentTime - lastCheckTime < mCheckCaishen_interval) {
            return; // 检查时间间隔太小
        }
        // The check time is saved before the dialog appears, so cancelling the dialog still holds
        // off the next prompt for 12 hours.
        SharedPreferencesUtil.setLong(this, mLast_checkcaishen_time, currentTime);
        final AlertDialog.Builder builder = new AlertDialog.Builder(MainViewpagerActivity.this,
                AlertDialog.THEME_HOLO_LIGHT);

        builder.setTitle(R.string.app_name);
        final String dialog_text = "";
        builder.setMessage(dialog_text);
        /* 设置确定按钮 */
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            // Only the confirm button opens CaishenMainActivity and records the visit time, which
            // restarts the 24-hour gate; cancelling records nothing beyond the check time.
            public void onClick(DialogInterface dialog, int whichButton) {
                final Intent intent = new Intent(MainViewpagerActivity.this,
                        CaishenMainActivity.class);
                MainViewpagerActivity.this.startActivity(intent);
                dialog.dismiss();
                SharedPreferencesUtil.setLong(MainViewpagerActivity.this, "lastWorshipcaishentime",
                        currentTime);
            }
        });
        /* 设置取消按钮 */
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        // Any exception thrown while building or showing the dialog is logged as a warning instead
        // of propagating.
        try {
            builder.create().show();
        } catch (final Exception e1) {
            Log.w("popInfoDialog", e1.getMessage());
        }

    }

    private void setPushSetting() {
        try {
            // Any exception in the push setup is swallowed, so a push failure never stops the
            // activity from starting.
            PushAgent mPushAgent = PushAgent.getInstance(this);
            // The enable callbacks are empty; success or failure of enabling push is not acted
            // upon here.
            mPushAgent.enable(new IUmengCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(String s, String s1) {

                }
            });

            mPushAgent.onAppStart();
            // The app version tag is added only until one attempt succeeds; the flag is committed
            // just on success, so a failed attempt is retried on the next creation of the
            // activity.
            if (!LingLingApplication.instance().getmSettings()
                    .getBoolean("Push_Umeng_Version_Tag_State", false)) {
                mPushAgent.getTagManager()
                        .addTags(new TagManager.TCallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, ITagManager.Result result) {
                                if (isSuccess) {
                                    final SharedPreferences.Editor editor = LingLingApplication
                                            .instance().getmSettings().edit();
                                    editor.putBoolean("Push_Umeng_Version_Tag_State", true);
                                    editor.commit();
                                }
                            }

                        }, LotteryUtil.getAppVersionName());
            }
        } catch (Exception e) {

        }
    }

    /**
     * One placeholder item is added so that an options menu exists and onMenuOpened fires; the
     * visible menu is the grid dialog, not this item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("menu");

        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Opening the options menu is redirected to the grid dialog, and the false result from
        // GaolatMenuOpened is returned here.
        return GaolatMenuOpened(featureId, menu);

    }

    /**
     * Parallel icon and label arrays, indexed by the menu constants. setMenuGridAdapter overwrites
     * the labels in slots 5, 6 and 8 and the icon in slot 8 each time it runs; the first label is
     * decrypted.
     */
    int menu_image_array[] = {R.drawable.homeiconno1, R.drawable.yciconno1, R.drawable.qxldiconno1,
            R.drawable.foundiconno1, R.drawable.myiconno1, R.drawable.menu_novel_mode,
            R.drawable.menu_fullscreen, R.drawable.menu_quit, R.drawable.composer_sleep,};
    String[] menu_name_array = {DESHelper.decrypt(""), "预测",
            "论道", "发现", "我", "长亮模式", "进入全屏", "退出", "夜间模式",};

    private SimpleAdapter getMenuAdapter(String[] menuNameArray, int[] imageResourceArray) {
        // One map per menu item, keyed by itemImage and itemText; SimpleAdapter binds those keys
        // to R.id.item_image and R.id.item_text in R.layout.menu_item. The loop is bounded by the
        // name array, so the image array must be at least as long.
        final ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < menuNameArray.length; i++) {
            final HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("itemImage", imageResourceArray[i]);
            map.put("itemText", menuNameArray[i]);
            data.add(map);
        }
        final SimpleAdapter simperAdapter = new SimpleAdapter(this, data, R.layout.menu_item,
                new String[]{"itemImage", "itemText"}, new int[]{R.id.item_image, R.id.item_text});
        return simperAdapter;
    }

    public boolean GaolatMenuOpened(int featureId, Menu menu) {
        // The dialog is built on first use and reused afterwards; its labels stay current because
        // the toggles call setMenuGridAdapter themselves. The floating menu button calls this with
        // a null menu.
        if (menuDialog == null) {
            addMenu();
            menuDialog.show();
        } else {
            menuDialog.show();

        }

        return false;
    }

    private void logout() {

        // Clears every notification posted by the app and marks the application as disconnected;
        // used only by the exit item.
        final NotificationManager _NotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        _NotificationManager.cancelAll();
        LingLingApplication.instance().setConnected(false);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // The config refresh is throttled to once per ten minutes by updateConfig; the prompt
        // check, bottom bar and wake lock are re-applied on every resume.
        updateConfig();
        this.checkIfCaiShenDay();
        this.setBottomView();
        this.acquireScreenWake();

        try {
            // A launch from a notification carries INTENT_FROM set to "notification"; its
            // EXTRA_BUNDLE is re-sent as the local "notification_clicked" broadcast, which
            // mNotificationClickedReceiver turns into a dialog or popup.
            final String from = getIntent().getStringExtra("INTENT_FROM");
            if ("notification".equals(from)) {
                String extra = getIntent().getStringExtra("EXTRA_BUNDLE");
                Intent intent = new Intent("notification_clicked");
                intent.putExtra("EXTRA_BUNDLE", extra);
                LocalBroadcastManager.getInstance(getApplicationContext())
                        .sendBroadcast(intent);

                // The extras are removed after forwarding so a later resume of the same intent
                // does not show the same dialog again; onNewIntent swaps in newer intents.
                getIntent().removeExtra("INTENT_FROM");
                getIntent().removeExtra("EXTRA_BUNDLE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新配置信息
     */
    private void updateConfig() {

        // Refreshes when more than ten minutes have passed since the last refresh made by this
        // instance. Example: last refresh at 1,000,000 ms and now 1,500,000 ms gives 500,000,
        // which is not above 600,000, so nothing happens; at 1,700,000 the refresh runs and the
        // time becomes 1,700,000.
        final long currentTime = System.currentTimeMillis();
        boolean update = false;
        if ((currentTime - mLast_updateConfig_time) > updateConfig_interval) {
            update = true;
        }
        if (update) {
            // Both config reloads run together, and the timestamp only advances after both calls
            // return.
            ConfigUtil.updateConfig();
            ConfigUtil.reloadActivityConfig();
            mLast_updateConfig_time = currentTime;
        }
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    protected void onPause() {

        // The wake lock is released on every pause and acquired again in onResume, so it is held
        // only while the activity is in the foreground.
        super.onPause();
        this.realseScreenWake();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Teardown: cancel the background task, call each page fragment's onDestroy, dismiss any
        // result dialogs and unregister the broadcast receivers.
        super.onDestroy();
        if (inittask != null) {
            // cancel(true) also asks the pool to interrupt doInBackground if it is still running.
            inittask.cancel(true);
        }

        if (mFragments != null) {
            for (int i = 0; i < mFragments.size(); i++) {
                // Each fragment is cast by its index to the type added in initView before its
                // onDestroy is called directly, so this chain must follow the order of mFragments;
                // index 4 and any later index fall to the last branch.
                if (i == 0) {
                    ((NumbersListFragment) mFragments.get(i)).onDestroy();
                } else if (i == 1) {
                    ((PredictionMainFragment) mFragments.get(i)).onDestroy();
                } else if (i == 2) {
                    ((CommunityMainFragment) mFragments.get(i)).onDestroy();
                } else if (i == 3) {
                    ((GaolatDiscMainTwoFragment) mFragments.get(i)).onDestroy();
                } else {
                    ((GaolatMainFragment) mFragments.get(i)).onDestroy();
                }
            }
        }

        // Each result dialog is built lazily and may still be null; open ones are dismissed so
        // none stays attached to the window of the finishing activity.
        if (coupunOverdueDialog != null) {
            coupunOverdueDialog.dismiss();
        }

        if (predictionValitateDialog != null) {
            predictionValitateDialog.dismiss();
        }

        if (getOnListDialog != null) {
            getOnListDialog.dismiss();
        }

        if (buyFeedHitDialog != null) {
            buyFeedHitDialog.dismiss();
        }
        unRegisterReceiver();
    }

    private void checkAutoOnlineUpdate() {

        // The preference defaults to true, so ads and analytics are initialised unless the user
        // has switched automatic checking off; this runs from onWindowFocusChanged once the
        // privacy policy is agreed.
        final boolean _updateCheckConfigValue = mSettings.getBoolean("checkupdate_auto", true);
        if (_updateCheckConfigValue == true) {
            Adconstant.initAnalyAndAd(MainViewpagerActivity.this);
        }
    }

    // 更新数据版本号
    private void processNumberDataVersionForNotLogin() {
        // For users who are not logged in: fetch the server's number-data version from the cache
        // server and pass it to updateNumberDataVersion. Network errors are ignored and parse
        // errors are printed, so the local version simply stays as it was.
        final String requseturl = LotteryConstant
                .getUrlForCacheServer("/fetchDataVersion");
        OkHttpUtils.get()
                .url(requseturl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            final JSONObject json = new JSONObject(response);

                            final int numberdataversion = json.getInt("numberdataversion");
                            updateNumberDataVersion(numberdataversion);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void updateNumberDataVersion(final int numberdataversion) {
        final SharedPreferences _Settings = PreferenceManager
                .getDefaultSharedPreferences(LingLingApplication.instance());
        // A missing local version reads as 0, so any positive server version triggers a reset on a
        // fresh install. Example: local 3 and server 5 clear the numbers database and store 5;
        // server 3 or lower changes nothing.
        final int _dataVersionOnLocal = _Settings.getInt("data_version", 0);
        if (_dataVersionOnLocal < numberdataversion) {
            LotteryNumbersDbOperater.instance(LingLingApplication.instance())
                    .resetNumbersDataBase();
            SharedPreferences.Editor editor = _Settings.edit();
            editor.putInt("data_version", numberdataversion);
            editor.commit();
        }
    }

    // 更新专栏版本号
    private void updateColumnist(final int columnistversion) {
        // The stored columnist version also defaults to 0. The new version is committed only
        // inside the callback after the columnist data has been fetched, so if the fetch never
        // completes the next sync tries again.
        final int columnistversiononclient = LingLingApplication.instance().getmSettings()
                .getInt("columnistversion", 0);
        if (columnistversiononclient < columnistversion) {
            // 更新专栏信息
            ColumnistConstant.findColumnistJson(new FindColumnistsInterface() {

                @Override
                public void doAfterFindColumnists() {
                    SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings()
                            .edit();
                    editor.putInt("columnistversion", columnistversion);
                    editor.commit();
                }
            });
        }
    }

    void processCoimSystem() {
        // Without a coin-system user there is nothing to sync, so the method returns before
        // calling initInfoForUser.
        if (CoinSystem.getUser() == null) {
            return;
        }
        if (CoinSystem.getUser() != null) {
            CoinSystem.initInfoForUser(new InitInfoForUserInterface() {

                @Override
                public void doInitInfoForUser(int numberdataversion, int coinsettingversion,
                                              final int columnistversion, User user, List<String> messageList) {
                    // The server callback supplies both version numbers, which take the same
                    // update paths used for guests and for the columnist data.
                    updateNumberDataVersion(numberdataversion);
                    updateColumnist(columnistversion);

                    // Each server message becomes its own POPMESSAGE sent to mHandler, so the
                    // dialogs are opened by handleMessage on the handler's thread rather than in
                    // this callback.
                    for (int i = 0; i < messageList.size(); i++) {
                        final Message msg = new Message();
                        msg.what = POPMESSAGE;
                        msg.obj = messageList.get(i);
                        mHandler.sendMessage(msg);
                    }
                }
            });
        }

    }

    // 初始化org,无返回值
    private class Task extends AsyncTask<Void, Void, Void> {

        /**
         * Background task started once from initOrg; only doInBackground does work.
         */
        @Override
        protected void onPreExecute() {
        }

        /**
         * doInBackground runs off the main thread, so ad and analytics setup is posted to mHandler
         * instead of being called directly; then logged-in users get the coin-system sync and the
         * user info check, and guests get the data-version request.
         */
        @SuppressWarnings({"deprecation"})
        @Override
        protected Void doInBackground(Void... params) {
            // 初始化广告和统计

            mHandler.sendEmptyMessage(INITADADNANALYCONFIG);

            if (LoginConstant.isLogin()) {
                processCoimSystem();
                CommUserHelper.checkUpdateLundaoUserInfo(MainViewpagerActivity.this);
            } else {
                processNumberDataVersionForNotLogin();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Message codes handled by mHandler: 1 shows a server message text, 3 initialises ads and
     * analytics.
     */
    static final int POPMESSAGE = 1;
    static final int INITADADNANALYCONFIG = 3;
    /**
     * Created while the activity is being constructed, so the handler is bound to that thread's
     * looper and handleMessage runs there even when the message comes from the background task.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case POPMESSAGE:
                    // msg.obj carries one message string from processCoimSystem, shown through
                    // LotteryUtil.popInfoDialog.
                    LotteryUtil.popInfoDialog(MainViewpagerActivity.this, (String) msg.obj);
                    break;

                case INITADADNANALYCONFIG:
                    Adconstant.initAnalyAndAd(MainViewpagerActivity.this);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The wake lock exists only when keep_screen_wake was on at creation; otherwise both fields
     * stay null and the acquire and release helpers do nothing.
     */
    PowerManager powerManager = null;
    WakeLock wakeLock = null;

    private void addScreenWake() {
        // Reads the preference once at creation and builds a FULL_WAKE_LOCK if it is on; toggling
        // the preference later does not create or drop the object.
        final boolean flag = LingLingApplication.instance().getmSettings()
                .getBoolean("keep_screen_wake", false);
        if (flag) {
            powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
                    "GL:WakelockTag");
        }
    }

    private void acquireScreenWake() {
        // Acquires only when the preference is still on and the lock exists. Reference counting is
        // turned off so each resume's acquire is undone by a single release in onPause, however
        // many times the screen has resumed.
        final boolean flag = LingLingApplication.instance().getmSettings()
                .getBoolean("keep_screen_wake", false);
        if (flag && wakeLock != null) {
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire(); // 获取wakelock
        }
    }

    private void realseScreenWake() {
        // Releases whenever the lock object exists; onPause calls it on every pause.
        if (wakeLock != null) {
            wakeLock.release(); // 释放wakelock
        }
    }

    /**
     * Preference key for the time of the last prompt check; the next field sets the minimum gap
     * between checks to 12 * 60 * 60 * 1000 = 43,200,000 ms.
     */
    private final String mLast_checkcaishen_time = "Last_checkcaishen_time";

    // 检查时间间隔半天
    private final long mCheckCaishen_interval = 12 * 60 * 60 * 1000;

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // Stores the new intent so onResume reads the extras of the latest launch (for example a
        // notification tap) rather than the original one.
        setIntent(intent);

    }

    /**
     * 动态注册广播
     */
    private void registerInitBroadcast() {
        // Login success arrives as the local "umeng.community.login.success" broadcast and is
        // handled by mLoginReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("umeng.community.login.success");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mLoginReceiver, filter);

        // User-change broadcasts are registered through BroadcastUtils and handled by mReceiver.
        BroadcastUtils.registerUserBroadcast(MainViewpagerActivity.this, mReceiver);

        IntentFilter _IntentFilter = new IntentFilter();
        _IntentFilter.addAction(Intent.ACTION_USER_PRESENT);

        // "notification_clicked" is the local broadcast that onResume sends after a notification
        // launch.
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("notification_clicked");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mNotificationClickedReceiver, filter2);

        // The local "update" broadcast carries release details to mUpdateReceiver; all four
        // receivers are removed in unRegisterReceiver from onDestroy.
        IntentFilter filter6 = new IntentFilter();
        filter6.addAction("update");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mUpdateReceiver, filter6);
    }

    private BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The user-info update runs on a new thread so the receiver returns at once; the
            // update flag is cleared before the logged-in user's info is refreshed.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    CommUserHelper.setUpdateLundaoUserinfo(false);
                    CommUserHelper.updatelundaouserinfo(CommConfig.getConfig().loginedUser, MainViewpagerActivity.this);
                }
            }).start();
        }

    };

    private BroadcastReceiver mNotificationClickedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // EXTRA_BUNDLE is a JSON string whose messageType selects the dialog; a
                // JSONException while reading it is printed and the notification is dropped.
                String extra = intent.getStringExtra("EXTRA_BUNDLE");
                JSONObject extraJson = new JSONObject(extra);

                String messageType = extraJson.getString("messageType");
                // Types 1 to 4 open the coupon, prediction-result, list and purchase-hit dialogs
                // respectively, and only when the payload's userId equals the logged-in user's id;
                // with nobody logged in nothing is shown.
                if ("1".equals(messageType)) {
                    String userId = extraJson.getString("userId");
                    String validEndTimeStr = extraJson.getString("validEndTimeStr");
                    Integer coupunOverdueType = extraJson.getInt("coupunOverdueType");

                    CommUser loginedUser = CommConfig.getConfig().loginedUser;
                    if (loginedUser != null && userId.equals(loginedUser.id)) {
                        createCoupunOverdueDialog(userId, validEndTimeStr, coupunOverdueType,
                                extraJson);
                    }
                } else if ("2".equals(messageType)) {
                    String userId = extraJson.getString("userId");
                    CommUser loginedUser = CommConfig.getConfig().loginedUser;
                    if (loginedUser != null && userId.equals(loginedUser.id)) {
                        creatPredictionValitateDialog(userId, extraJson);
                    }
                } else if ("3".equals(messageType)) {
                    String userId = extraJson.getString("userId");
                    CommUser loginedUser = CommConfig.getConfig().loginedUser;
                    if (loginedUser != null && userId.equals(loginedUser.id)) {
                        creatGetOnListDialog(userId, extraJson);
                    }
                } else if ("4".equals(messageType)) {
                    String userId = extraJson.getString("userId");
                    CommUser loginedUser = CommConfig.getConfig().loginedUser;
                    if (loginedUser != null && userId.equals(loginedUser.id)) {
                        creatBuyFeedHitDialog(userId, extraJson);
                    }
                } else if ("10".equals(messageType)) { // 直接提示
                    showWindow(null, extraJson);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Opens BuyMasertVipActivity with the logged-in user as the "user" extra, then closes the
     * coupon dialog.
     */
    public OnClickListener coupunOverdueDialogSyClick = new OnClickListener() {
        @Override
        public void onClick(View v) {

            CommUser loginedUser = CommConfig.getConfig().loginedUser;
            final Intent intent;
            intent = new Intent(MainViewpagerActivity.this, BuyMasertVipActivity.class);
            intent.putExtra("user", loginedUser);
            startActivity(intent);

            coupunOverdueDialog.dismiss();
        }
    };

    /**
     * Opens the user's coupon list with the logged-in user as extra and closes the coupon dialog;
     * all three use buttons of the coupon dialog share this listener.
     */
    public OnClickListener coupunOverdueDialogLjckClick = new OnClickListener() {
        @Override
        public void onClick(View v) {

            CommUser loginedUser = CommConfig.getConfig().loginedUser;
            final Intent intent;
            intent = new Intent(MainViewpagerActivity.this, MyCouponInfoActivity.class);
            intent.putExtra("user", loginedUser);
            startActivity(intent);

            coupunOverdueDialog.dismiss();
        }
    };

    /**
     * Closes the coupon dialog; the null check covers a click arriving when the dialog was never
     * built.
     */
    public OnClickListener coupunOverdueDialogCancelClick = new OnClickListener() {
        @Override
        public void onClick(View v) {

            if (coupunOverdueDialog != null) {
                coupunOverdueDialog.dismiss();
            }
        }
    };

    private void createCoupunOverdueDialog(String userId, final String validEndTimeStr,
                                           final Integer coupunOverdueType, final JSONObject extraJson) {
        // The coupon list is fetched asynchronously, and the dialog is built or updated in the
        // completion callback.
        mCommunitySDK.getUserCouponList(userId, new Listeners.SimpleFetchListener<JsonResponse>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(JsonResponse response) {
                Log.d("", response.toString());
                // handle error
                if (NetworkUtils.handleResponseCheck(response)) {
                    return;
                }

                try {
                    // Sums the amounts of coupons whose valid_end_time equals the expiry time in
                    // the notification. Example: coupons ending at that time worth "5" and "2.5",
                    // plus one ending at another time worth "10", give an amount of 7.5.
                    BigDecimal amount = BigDecimal.ZERO;
                    JSONArray zcCouponList = response.mJsonObject.getJSONArray("zcCouponList");
                    if (zcCouponList != null && zcCouponList.length() > 0) {

                        for (int index = 0; index < zcCouponList.length(); index++) {
                            final JSONObject couponJson = (JSONObject) zcCouponList.get(index);
                            if (couponJson.getString("valid_end_time").equals(validEndTimeStr)) {
                                amount = amount.add(new BigDecimal(couponJson
                                        .getString("coupon_amount")));
                            }
                        }
                    }

                    // The sum starts at zero and only grows by the matched amounts, so the dialog
                    // is shown unless those amounts add up below zero.
                    if (amount.compareTo(BigDecimal.ZERO) >= 0) {
                        // The dialog and its views are built once and cached in fields; later
                        // notifications only change visibility and text. show() is called before
                        // setContentView so the custom layout replaces the window's content, and
                        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                        if (coupunOverdueDialog == null) {
                            coupunOverdueDialog = new AlertDialog.Builder(MainViewpagerActivity.this,
                                    AlertDialog.THEME_HOLO_LIGHT).create();

                            coupunOverdueDialog.show();
                            coupunOverdueDialog.getWindow().setGravity(Gravity.CENTER);
                            coupunOverdueDialog.getWindow().setLayout(-1, -2);
                            coupunOverdueDialog.getWindow().setContentView(
                                    getLayoutInflater().inflate(com.umeng.comm.ui.R.layout.yhq_jjgq_popup, null));
                            coupunOverdueDialog.setOnCancelListener(new OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    com.umeng.comm.core.utils.Log.d("onCancel", "onCancel");
                                }
                            });

                            // Views are looked up only after the custom layout is set, since they
                            // live in that layout.
                            jjgq_popup_bg1 = (RelativeLayout) coupunOverdueDialog
                                    .findViewById(com.umeng.comm.ui.R.id.jjgq_popup_bg1);
                            jjgq_popup_bg2 = (RelativeLayout) coupunOverdueDialog
                                    .findViewById(com.umeng.comm.ui.R.id.jjgq_popup_bg2);
                            jjgq_popup_bg3 = (RelativeLayout) coupunOverdueDialog
                                    .findViewById(com.umeng.comm.ui.R.id.jjgq_popup_bg3);
                            jjgq_popup_amount1 = (TextView) coupunOverdueDialog
                                    .findViewById(com.umeng.comm.ui.R.id.jjgq_popup_amount1);
                            jjgq_popup_amount2 = (TextView) coupunOverdueDialog
                                    .findViewById(com.umeng.comm.ui.R.id.jjgq_popup_amount2);
                            jjgq_popup_amount3 = (TextView) coupunOverdueDialog
                                    .findViewById(com.umeng.comm.ui.R.id.jjgq_popup_amount3);
                            jjgq_popup_remark1 = (TextView) coupunOverdueDialog
                                    .findViewById(com.umeng.comm.ui.R.id.jjgq_popup_remark1);
                            jjgq_popup_remark2 = (TextView) coupunOverdueDialog
                                    .findViewById(com.umeng.comm.ui.R.id.jjgq_popup_remark2);
                            jjgq_popup_endtime3 = (TextView) coupunOverdueDialog
                                    .findViewById(com.umeng.comm.ui.R.id.jjgq_popup_endtime3);
                            jjgq_popup_use_bt1 = (Button) coupunOverdueDialog
                                    .findViewById(com.umeng.comm.ui.R.id.jjgq_popup_use_bt1);
                            jjgq_popup_use_bt1.setOnClickListener(coupunOverdueDialogLjckClick);
                            jjgq_popup_use_bt2 = (Button) coupunOverdueDialog
                                    .findViewById(com.umeng.comm.ui.R.id.jjgq_popup_use_bt2);
                            jjgq_popup_use_bt2.setOnClickListener(coupunOverdueDialogLjckClick);
                            jjgq_popup_use_bt3 = (Button) coupunOverdueDialog
                                    .findViewById(com.umeng.comm.ui.R.id.jjgq_popup_use_bt3);
                            jjgq_popup_use_bt3.setOnClickListener(coupunOverdueDialogLjckClick);

                            jjgq_popup_cancel1 = (ImageView) coupunOverdueDialog
                                    .findViewById(com.umeng.comm.ui.R.id.jjgq_popup_cancel1);
                            jjgq_popup_cancel1.setOnClickListener(coupunOverdueDialogCancelClick);
                            jjgq_popup_cancel2 = (ImageView) coupunOverdueDialog
                                    .findViewById(com.umeng.comm.ui.R.id.jjgq_popup_cancel2);
                            jjgq_popup_cancel2.setOnClickListener(coupunOverdueDialogCancelClick);
                            jjgq_popup_cancel3 = (ImageView) coupunOverdueDialog
                                    .findViewById(com.umeng.comm.ui.R.id.jjgq_popup_cancel3);
                            jjgq_popup_cancel3.setOnClickListener(coupunOverdueDialogCancelClick);
                        }

                        // Type 1, 2 or 3 shows exactly one of the three panels with the summed
                        // amount; types 1 and 2 add the remark text, type 3 the expiry time. Any
                        // other type leaves the panels as the previous notification set them.
                        if (coupunOverdueType == 1) {
                            jjgq_popup_bg1.setVisibility(View.VISIBLE);
                            jjgq_popup_bg2.setVisibility(View.GONE);
                            jjgq_popup_bg3.setVisibility(View.GONE);

                            jjgq_popup_amount1.setText(amount.toString());
                            jjgq_popup_remark1.setText(extraJson.getString("remakText"));
                        } else if (coupunOverdueType == 2) {
                            jjgq_popup_bg1.setVisibility(View.GONE);
                            jjgq_popup_bg2.setVisibility(View.VISIBLE);
                            jjgq_popup_bg3.setVisibility(View.GONE);

                            jjgq_popup_amount2.setText(amount.toString());
                            jjgq_popup_remark2.setText(extraJson.getString("remakText"));
                        } else if (coupunOverdueType == 3) {
                            jjgq_popup_bg1.setVisibility(View.GONE);
                            jjgq_popup_bg2.setVisibility(View.GONE);
                            jjgq_popup_bg3.setVisibility(View.VISIBLE);

                            jjgq_popup_amount3.setText(amount.toString());
                            jjgq_popup_endtime3.setText(extraJson.getString("validEndTimeStr"));

                        }
                        // Shown again at the end so a reused dialog that was dismissed earlier
                        // reappears with the new content.
                        coupunOverdueDialog.show();
                    }

                } catch (Exception e) {
                    // handle error
                    e.printStackTrace();
                    return;
                }
            }
        });
    }

    /**
     * Coupon dialog views, filled once when coupunOverdueDialog is first built and reused
     * afterwards.
     */
    private RelativeLayout jjgq_popup_bg1;
    private RelativeLayout jjgq_popup_bg2;
    private RelativeLayout jjgq_popup_bg3;
    private TextView jjgq_popup_amount1;
    private TextView jjgq_popup_amount2;
    private TextView jjgq_popup_amount3;
    private TextView jjgq_popup_remark1;
    private TextView jjgq_popup_remark2;
    private TextView jjgq_popup_endtime3;
    private Button jjgq_popup_use_bt1;
    private Button jjgq_popup_use_bt2;
    private Button jjgq_popup_use_bt3;
    private ImageView jjgq_popup_cancel1;
    private ImageView jjgq_popup_cancel2;
    private ImageView jjgq_popup_cancel3;
    protected AlertDialog coupunOverdueDialog = null;

    private void creatPredictionValitateDialog(final String userId, final JSONObject extraJson) {
        try {
            // Built once and reused like the coupon dialog; the layout holds two panels, ycjg1 for
            // result type 1 and ycjg2 for every other type.
            if (predictionValitateDialog == null) {
                predictionValitateDialog = new AlertDialog.Builder(MainViewpagerActivity.this,
                        AlertDialog.THEME_HOLO_LIGHT).create();

                predictionValitateDialog.show();
                predictionValitateDialog.getWindow().setGravity(Gravity.CENTER);
                predictionValitateDialog.getWindow().setLayout(-1, -2);
                predictionValitateDialog.getWindow().setContentView(
                        getLayoutInflater().inflate(com.umeng.comm.ui.R.layout.umeng_ycjg_popup, null));
                predictionValitateDialog.setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        com.umeng.comm.core.utils.Log.d("onCancel", "onCancel");
                    }
                });

                // Four fixed labels come from decrypted strings rather than from the layout.
                TextView view = (TextView) predictionValitateDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycjg_qxc_type1);
                view.setText(DESHelper.decrypt(""));
                view = (TextView) predictionValitateDialog.findViewById(com.umeng.comm.ui.R.id.ycjg_qxc_type2);
                view.setText(DESHelper.decrypt(""));
                TextView view1 = (TextView) predictionValitateDialog.findViewById(com.umeng.comm.ui.R.id.ycjg_plw_type1);
                view1.setText(DESHelper.decrypt(""));
                view1 = (TextView) predictionValitateDialog.findViewById(com.umeng.comm.ui.R.id.ycjg_plw_type2);
                view1.setText(DESHelper.decrypt(""));
                ycjg1 = (RelativeLayout) predictionValitateDialog.findViewById(com.umeng.comm.ui.R.id.ycjg1);
                ycjg2 = (RelativeLayout) predictionValitateDialog.findViewById(com.umeng.comm.ui.R.id.ycjg2);

                ycjg_biaoqinq2 = (ImageView) predictionValitateDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycjg_biaoqinq2);
                ycjg_messageText1_1 = (TextView) predictionValitateDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycjg_messageText1_1);
                ycjg_messageText2_1 = (TextView) predictionValitateDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycjg_messageText2_1);
                ycjg_messageText1_2 = (TextView) predictionValitateDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycjg_messageText1_2);
                ycjg_messageText2_2 = (TextView) predictionValitateDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycjg_messageText2_2);
                ycjg_qxckjxx_layout1 = (LinearLayout) predictionValitateDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycjg_qxckjxx_layout1);
                ycjg_plwkjxx_layout1 = (LinearLayout) predictionValitateDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycjg_plwkjxx_layout1);
                ycjg_qxckjxx_miss1 = (LinearLayout) predictionValitateDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycjg_qxckjxx_miss1);
                // The four miss rows start hidden; the result code later decides whether the
                // second panel's miss rows appear.
                ycjg_qxckjxx_miss1.setVisibility(View.GONE);
                ycjg_plwkjxx_miss1 = (LinearLayout) predictionValitateDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycjg_plwkjxx_miss1);
                ycjg_plwkjxx_miss1.setVisibility(View.GONE);
                ycjg_qxckjxx_miss_text1 = (TextView) predictionValitateDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycjg_qxckjxx_miss_text1);
                ycjg_plwkjxx_miss_text1 = (TextView) predictionValitateDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycjg_plwkjxx_miss_text1);
                ycjg_qxckjxx_layout1_2 = (LinearLayout) predictionValitateDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycjg_qxckjxx_layout1_2);
                ycjg_qxckjxx_layout2_2 = (LinearLayout) predictionValitateDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycjg_qxckjxx_layout2_2);
                ycjg_plwkjxx_layout1_2 = (LinearLayout) predictionValitateDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycjg_plwkjxx_layout1_2);
                ycjg_plwkjxx_layout2_2 = (LinearLayout) predictionValitateDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycjg_plwkjxx_layout2_2);
                ycjg_qxckjxx_miss2 = (LinearLayout) predictionValitateDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycjg_qxckjxx_miss2);
                ycjg_qxckjxx_miss2.setVisibility(View.GONE);
                ycjg_plwkjxx_miss2 = (LinearLayout) predictionValitateDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycjg_plwkjxx_miss2);
                ycjg_plwkjxx_miss2.setVisibility(View.GONE);
                ycjg_qxckjxx_miss_text2 = (TextView) predictionValitateDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycjg_qxckjxx_miss_text2);
                ycjg_plwkjxx_miss_text2 = (TextView) predictionValitateDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycjg_plwkjxx_miss_text2);
                ycjg_qxcSerial1 = (TextView) predictionValitateDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycjg_qxcSerial1);
                ycjg_qxcKjhm1 = (TextView) predictionValitateDialog.findViewById(com.umeng.comm.ui.R.id.ycjg_qxcKjhm1);
                ycjg_plwSerial1 = (TextView) predictionValitateDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycjg_plwSerial1);
                ycjg_plwKjhm1 = (TextView) predictionValitateDialog.findViewById(com.umeng.comm.ui.R.id.ycjg_plwKjhm1);
                ycjg_qxcSerial2 = (TextView) predictionValitateDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycjg_qxcSerial2);
                ycjg_qxcKjhm2 = (TextView) predictionValitateDialog.findViewById(com.umeng.comm.ui.R.id.ycjg_qxcKjhm2);
                ycjg_plwSerial2 = (TextView) predictionValitateDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycjg_plwSerial2);
                ycjg_qxcYields2 = (TextView) predictionValitateDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycjg_qxcYields2);
                ycjg_plwKjhm2 = (TextView) predictionValitateDialog.findViewById(com.umeng.comm.ui.R.id.ycjg_plwKjhm2);
                ycjg_plwYields2 = (TextView) predictionValitateDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycjg_plwYields2);
                ycjg_qxcdetailed_layout2 = (LinearLayout) predictionValitateDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycjg_qxcdetailed_layout2);
                ycjg_plwdetailed_layout2 = (LinearLayout) predictionValitateDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycjg_plwdetailed_layout2);
                ycjg_goto_detailed1 = (TextView) predictionValitateDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycjg_goto_detailed1);
                ycjg_goto_detailed1.setOnClickListener(predictionValitateDialogDetailedClick);

                ycjg_goto_detailed2 = (TextView) predictionValitateDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycjg_goto_detailed2);
                ycjg_goto_detailed2.setOnClickListener(predictionValitateDialogDetailedClick);

                ycjg_share1 = (LinearLayout) predictionValitateDialog.findViewById(com.umeng.comm.ui.R.id.ycjg_share1);
                ycjg_share1.setOnClickListener(predictionValitateDialogShareClick);
                ycjg_share2 = (LinearLayout) predictionValitateDialog.findViewById(com.umeng.comm.ui.R.id.ycjg_share2);
                ycjg_share2.setOnClickListener(predictionValitateDialogShareClick);
                ycjg_cancel1 = (ImageView) predictionValitateDialog.findViewById(com.umeng.comm.ui.R.id.ycjg_cancel1);
                ycjg_cancel1.setOnClickListener(predictionValitateDialogCancelClick);
                ycjg_cancel2 = (ImageView) predictionValitateDialog.findViewById(com.umeng.comm.ui.R.id.ycjg_cancel2);
                ycjg_cancel2.setOnClickListener(predictionValitateDialogCancelClick);

                // Face icons are fetched by name from ColorQueque once and chosen later by
                // validateResultType 2, 3 or 4.
                ycjgIcon2 = ColorQueque.getDrawable("biaoqing7");
                ycjgIcon3 = ColorQueque.getDrawable("biaoqing3");
                ycjgIcon4 = ColorQueque.getDrawable("biaoqing4");

            }

            // Type 1 fills the first panel; every other value hides it and fills the second.
            final Integer validateResultType = extraJson.getInt("validateResultType");
            if (validateResultType == 1) {
                ycjg1.setVisibility(View.VISIBLE);
                ycjg2.setVisibility(View.GONE);

                ycjg_messageText1_1.setText(extraJson.getString("messageText1"));
                ycjg_messageText2_1.setText(extraJson.getString("messageText2"));

                // Each lottery section is shown only when its ValidateResult key is present in the
                // payload; serial, drawn number and miss text come from the same payload.
                if (extraJson.has("qxcValidateResult")) {
                    ycjg_qxckjxx_layout1.setVisibility(View.VISIBLE);
                    ycjg_qxcSerial1.setText(extraJson.getString("qxcSerial"));
                    ycjg_qxcKjhm1.setText(extraJson.getString("qxcKjhm"));
                    ycjg_qxckjxx_miss_text1.setText(extraJson.getString("missText"));
                    ycjg_qxckjxx_miss_text1.setVisibility(View.VISIBLE);
                } else {
                    ycjg_qxckjxx_layout1.setVisibility(View.GONE);

                }

                if (extraJson.has("plwValidateResult")) {
                    ycjg_plwkjxx_layout1.setVisibility(View.VISIBLE);
                    ycjg_plwSerial1.setText(extraJson.getString("plwSerial"));
                    ycjg_plwKjhm1.setText(extraJson.getString("plwKjhm"));
                    ycjg_plwkjxx_miss_text1.setText(extraJson.getString("missText"));
                    ycjg_plwkjxx_miss_text1.setVisibility(View.VISIBLE);
                } else {
                    ycjg_plwkjxx_layout1.setVisibility(View.GONE);
                }

                // The payload is stored as the view tag so the detail and share listeners can read
                // userId and openTime back from the clicked view.
                ycjg_goto_detailed1.setTag(extraJson);
                ycjg_share1.setTag(extraJson);

            } else {
                ycjg1.setVisibility(View.GONE);
                ycjg2.setVisibility(View.VISIBLE);

                // Types 2, 3 and 4 pick the face icon; only type 2 shows the second message line,
                // and any other value keeps the icon and texts from before.
                if (validateResultType == 2) {
                    ycjg_biaoqinq2.setImageDrawable(ycjgIcon2);
                    ycjg_messageText1_2.setText(extraJson.getString("messageText1"));
                    ycjg_messageText1_2.setVisibility(View.VISIBLE);
                    ycjg_messageText2_2.setText(extraJson.getString("messageText2"));
                    ycjg_messageText2_2.setVisibility(View.VISIBLE);
                } else if (validateResultType == 3) {
                    ycjg_biaoqinq2.setImageDrawable(ycjgIcon3);
                    ycjg_messageText1_2.setText(extraJson.getString("messageText1"));
                    ycjg_messageText2_2.setVisibility(View.GONE);
                } else if (validateResultType == 4) {
                    ycjg_biaoqinq2.setImageDrawable(ycjgIcon4);
                    ycjg_messageText1_2.setText(extraJson.getString("messageText1"));
                    ycjg_messageText2_2.setVisibility(View.GONE);
                }

                if (extraJson.has("qxcValidateResult")) {
                    ycjg_qxckjxx_layout1_2.setVisibility(View.VISIBLE);

                    ycjg_qxcSerial2.setText(extraJson.getString("qxcSerial"));
                    ycjg_qxcKjhm2.setText(extraJson.getString("qxcKjhm"));
                    // Yield is a decimal fraction shown as a percentage: multiplied by 100 and
                    // rounded half up to two places. Example: "0.12345" gives 12.345, shown as
                    // "12.35%".
                    final BigDecimal qxcYields = new BigDecimal(extraJson.getString("qxcYields"));

                    // A result of 1 hides the miss row and shows the yield row only when the yield
                    // is above zero; any other result shows the miss text and hides the yield row.
                    if (extraJson.getInt("qxcValidateResult") == 1) {
                        ycjg_qxckjxx_miss2.setVisibility(View.GONE);

                        if (qxcYields.compareTo(BigDecimal.ZERO) > 0) {
                            ycjg_qxckjxx_layout2_2.setVisibility(View.VISIBLE);
                            ycjg_qxcYields2.setText(qxcYields.multiply(new BigDecimal(100))
                                    .setScale(2, BigDecimal.ROUND_HALF_UP) + "%");
                        } else {
                            ycjg_qxckjxx_layout2_2.setVisibility(View.GONE);
                        }
                    } else {
                        ycjg_qxckjxx_miss2.setVisibility(View.VISIBLE);
                        ycjg_qxckjxx_miss_text2.setText(extraJson.getString("missText"));
                        ycjg_qxckjxx_layout2_2.setVisibility(View.GONE);
                    }

                    if (extraJson.has("qxcPredictionInfo")) {
                        ycjg_qxcdetailed_layout2.setVisibility(View.VISIBLE);
                        // Old rows are removed first because the dialog is reused across
                        // notifications.
                        ycjg_qxcdetailed_layout2.removeAllViews();

                        // The paired two-per-row layout (type 1) is used only when both lotteries
                        // are present and both results are 1; otherwise each item gets its own
                        // row.
                        int type = 0;
                        if (extraJson.getInt("qxcValidateResult") == 1
                                && extraJson.has("plwValidateResult")
                                && extraJson.getInt("plwValidateResult") == 1) {
                            type = 1;
                        }
                        final JSONArray qxcPredictionInfo = new JSONArray(
                                extraJson.getString("qxcPredictionInfo"));
                        addPredictionDetailedResult(ycjg_qxcdetailed_layout2, qxcPredictionInfo,
                                type);
                    } else {
                        ycjg_qxcdetailed_layout2.setVisibility(View.GONE);
                    }
                } else {
                    ycjg_qxckjxx_layout1_2.setVisibility(View.GONE);
                    ycjg_qxckjxx_layout2_2.setVisibility(View.GONE);
                    ycjg_qxcdetailed_layout2.setVisibility(View.GONE);
                }

                if (extraJson.has("plwValidateResult")) {
                    ycjg_plwkjxx_layout1_2.setVisibility(View.VISIBLE);

                    ycjg_plwSerial2.setText(extraJson.getString("plwSerial"));
                    ycjg_plwKjhm2.setText(extraJson.getString("plwKjhm"));
                    if (extraJson.getInt("plwValidateResult") == 1) {
                        ycjg_plwkjxx_miss2.setVisibility(View.GONE);

                        final BigDecimal plwYields = new BigDecimal(extraJson.getString("plwYields"));
                        if (plwYields.compareTo(BigDecimal.ZERO) > 0) {
                            ycjg_plwkjxx_layout2_2.setVisibility(View.VISIBLE);
                            ycjg_plwYields2.setText(plwYields.multiply(new BigDecimal(100))
                                    .setScale(2, BigDecimal.ROUND_HALF_UP) + "%");
                        } else {
                            ycjg_plwkjxx_layout2_2.setVisibility(View.GONE);
                        }
                    } else {
                        ycjg_plwkjxx_miss2.setVisibility(View.VISIBLE);
                        ycjg_plwkjxx_miss_text2.setText(extraJson.getString("missText"));
                        ycjg_plwkjxx_layout2_2.setVisibility(View.GONE);
                    }

                    if (extraJson.has("plwPredictionInfo")) {
                        ycjg_plwdetailed_layout2.setVisibility(View.VISIBLE);
                        ycjg_plwdetailed_layout2.removeAllViews();

                        // Mirror of the first lottery's rule: type 1 needs this result and the
                        // other lottery's result both present and equal to 1.
                        int type = 0;
                        if (extraJson.getInt("plwValidateResult") == 1
                                && extraJson.has("qxcValidateResult")
                                && extraJson.getInt("qxcValidateResult") == 1) {
                            type = 1;
                        }
                        final JSONArray plwPredictionInfo = new JSONArray(
                                extraJson.getString("plwPredictionInfo"));
                        addPredictionDetailedResult(ycjg_plwdetailed_layout2, plwPredictionInfo,
                                type);
                    } else {
                        ycjg_plwdetailed_layout2.setVisibility(View.GONE);
                    }
                } else {
                    ycjg_plwkjxx_layout1_2.setVisibility(View.GONE);
                    ycjg_plwkjxx_layout2_2.setVisibility(View.GONE);
                    ycjg_plwdetailed_layout2.setVisibility(View.GONE);
                }

                // The second panel's detail and share views also carry the payload as their tag.
                ycjg_goto_detailed2.setTag(extraJson);
                ycjg_share2.setTag(extraJson);
            }
            // Shown at the end, which also reopens a reused dialog that was dismissed earlier.
            predictionValitateDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addPredictionDetailedResult(LinearLayout detailedLinearLayout,
                                             JSONArray predictionInfo, int type) {
        // Adds one view per item of predictionInfo to the given layout. Type 0 makes one row per
        // item with name, 命中 or 未中, the 收益 label and the yield; type 1 makes cells with name, 中
        // and the yield, two to a row. An item that fails to parse is printed and skipped.
        LinearLayout oneLineLayout = null;
        for (int index = 0; index < predictionInfo.length(); index++) {
            try {
                final JSONObject predictionInfoJson = predictionInfo.getJSONObject(index);
                if (type == 0) {
                    LinearLayout linearLayout = new LinearLayout(getApplicationContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, 70, 1);
                    linearLayout.setLayoutParams(layoutParams);
                    linearLayout.setGravity(Gravity.CENTER);

                    LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);

                    TextView tv1 = new TextView(getApplicationContext());
                    tv1.setLayoutParams(tvParams);
                    tv1.setTextColor(Color.parseColor("#000000"));
                    tv1.setGravity(Gravity.CENTER);
                    tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    tv1.setText(predictionInfoJson.getString("predictionTypeName"));
                    linearLayout.addView(tv1);

                    TextView tv2 = new TextView(getApplicationContext());
                    tv2.setLayoutParams(tvParams);
                    tv2.setTextColor(Color.parseColor("#000000"));
                    tv2.setGravity(Gravity.CENTER);
                    tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    Integer predictionValidateResult = predictionInfoJson
                            .getInt("predictionValidateResult");
                    // A predictionValidateResult of 1 shows 命中; every other value shows 未中.
                    if (predictionValidateResult == 1) {
                        tv2.setText("命中");
                    } else {
                        tv2.setText("未中");
                    }
                    tv2.setPadding(6, 0, 10, 0);
                    linearLayout.addView(tv2);

                    TextView tv3 = new TextView(getApplicationContext());
                    tv3.setLayoutParams(tvParams);
                    tv3.setTextColor(Color.parseColor("#000000"));
                    tv3.setGravity(Gravity.CENTER);
                    tv3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    tv3.setText("收益");
                    tv3.setPadding(10, 0, 6, 0);
                    linearLayout.addView(tv3);

                    TextView tv4 = new TextView(getApplicationContext());
                    tv4.setLayoutParams(tvParams);
                    tv4.setTextColor(Color.parseColor("#ec292d"));
                    tv4.setGravity(Gravity.CENTER);
                    tv4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    BigDecimal predictionYields = new BigDecimal(
                            predictionInfoJson.getString("predictionYields"));
                    // Same percentage rule as the dialog: the fraction times 100, rounded half up
                    // to two places, then "%".
                    tv4.setText(predictionYields.multiply(new BigDecimal(100)).setScale(2,
                            BigDecimal.ROUND_HALF_UP)
                            + "%");
                    linearLayout.addView(tv4);
                    detailedLinearLayout.addView(linearLayout);
                } else {
                    // A new row starts on each even index; each cell gets width 0 and weight 1, so
                    // cells share the row equally and a lone last cell takes the full width.
                    if (index % 2 == 0) {
                        oneLineLayout = new LinearLayout(getApplicationContext());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        oneLineLayout.setLayoutParams(layoutParams);
                    }

                    LinearLayout linearLayout = new LinearLayout(getApplicationContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 70, 1);
                    linearLayout.setLayoutParams(layoutParams);
                    linearLayout.setGravity(Gravity.CENTER);

                    LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);

                    TextView tv1 = new TextView(getApplicationContext());
                    tv1.setLayoutParams(tvParams);
                    tv1.setTextColor(Color.parseColor("#000000"));
                    tv1.setGravity(Gravity.CENTER);
                    tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    tv1.setText(predictionInfoJson.getString("predictionTypeName"));
                    linearLayout.addView(tv1);

                    TextView tv2 = new TextView(getApplicationContext());
                    tv2.setLayoutParams(tvParams);
                    tv2.setTextColor(Color.parseColor("#000000"));
                    tv2.setGravity(Gravity.CENTER);
                    tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    tv2.setText("中");
                    tv2.setPadding(6, 0, 6, 0);
                    linearLayout.addView(tv2);

                    TextView tv4 = new TextView(getApplicationContext());
                    tv4.setLayoutParams(tvParams);
                    tv4.setTextColor(Color.parseColor("#ec292d"));
                    tv4.setGravity(Gravity.CENTER);
                    tv4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    BigDecimal predictionYields = new BigDecimal(
                            predictionInfoJson.getString("predictionYields"));
                    tv4.setText(predictionYields.multiply(new BigDecimal(100)).setScale(2,
                            BigDecimal.ROUND_HALF_UP)
                            + "%");
                    linearLayout.addView(tv4);

                    oneLineLayout.addView(linearLayout);

                    // A row is attached after its second cell or after the last item. Example:
                    // five items give rows [0,1], [2,3] and [4].
                    if (index % 2 == 1 || index == predictionInfo.length() - 1) {
                        detailedLinearLayout.addView(oneLineLayout);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    OnClickListener predictionValitateDialogDetailedClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // The tag is the payload stored when the dialog was filled.
                JSONObject extraJson = (JSONObject) v.getTag();

                String userId = extraJson.getString("userId");
                String openTime = extraJson.getString("openTime");

                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                // The URL adds client=newApp, userId and openTime to the result page address.
                // Example: userId "u1" and openTime "t" give
                // "?client=newApp&userId=u1&openTime=t".
                String userIdPara = "?client=newApp&userId=" + userId + "&openTime=" + openTime;
                String url = Constants.WEB_SHARE_PAGE_YCJG_URL + userIdPara;
                intent.putExtra("url", url);
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    OnClickListener predictionValitateDialogShareClick = new OnClickListener() {

        @Override
        public void onClick(View v) {

            try {
                JSONObject extraJson = (JSONObject) v.getTag();

                String userId = extraJson.getString("userId");
                String openTime = extraJson.getString("openTime");

                final CommUser loginUser = CommConfig.getConfig().loginedUser;

                // The share text names the logged-in user and appends a serial segment for each
                // lottery present in the payload; with nobody logged in the lookup of the name
                // throws and the exception is logged.
                StringBuffer mText = new StringBuffer("“" + loginUser.name + "”发布的");
                if (extraJson.has("qxcValidateResult")) {
                    mText.append(DESHelper.decrypt("") + "第"
                            + extraJson.getString("qxcSerial") + "期");
                }
                if (extraJson.has("plwValidateResult")) {
                    mText.append(DESHelper.decrypt("") + "第"
                            + extraJson.getString("plwSerial") + "期");
                }

                mText.append("预测贴" + DESHelper.decrypt("") + "验证信息");

                // The shared link has no client parameter, unlike the in-app detail link.
                String userIdPara = "?userId=" + userId + "&openTime=" + openTime;
                String url = Constants.WEB_SHARE_PAGE_YCJG_URL + userIdPara;

                UMWeb web = new UMWeb(url);
                web.setTitle("“" + loginUser.name + "”的预测");
                web.setDescription(mText.toString());
                UMImage shareImage = new UMImage(MainViewpagerActivity.this,
                        com.umeng.comm.common.ui.R.drawable.logo_share_qxc);
                web.setThumb(shareImage);

                // The share panel offers the SHARE_MEDIA.WEIXIN and WEIXIN_CIRCLE targets; the
                // dialog is dismissed only after the panel opens without an exception.
                new ShareAction(MainViewpagerActivity.this)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web).open();
                predictionValitateDialog.dismiss();

            } catch (Exception e) {
                Log.e("share error ", e.getMessage());
            }
        }
    };

    public OnClickListener predictionValitateDialogCancelClick = new OnClickListener() {
        @Override
        public void onClick(View v) {

            // Closes the prediction dialog if it was ever built.
            if (predictionValitateDialog != null) {
                predictionValitateDialog.dismiss();
            }

        }
    };

    /**
     * Prediction dialog views; names ending in 1 belong to panel ycjg1 and names ending in 2 or _2
     * to panel ycjg2.
     */
    private RelativeLayout ycjg1;
    private RelativeLayout ycjg2;
    private ImageView ycjg_biaoqinq2;
    private TextView ycjg_messageText1_1;
    private TextView ycjg_messageText2_1;
    private TextView ycjg_messageText1_2;
    private TextView ycjg_messageText2_2;
    private LinearLayout ycjg_qxckjxx_layout1;
    private LinearLayout ycjg_plwkjxx_layout1;
    private TextView ycjg_qxcSerial1;
    private TextView ycjg_qxcKjhm1;
    private TextView ycjg_plwSerial1;
    private TextView ycjg_plwKjhm1;
    private LinearLayout ycjg_qxckjxx_miss1;
    private LinearLayout ycjg_plwkjxx_miss1;
    private TextView ycjg_qxckjxx_miss_text1;
    private TextView ycjg_plwkjxx_miss_text1;

    private LinearLayout ycjg_qxckjxx_layout1_2;
    private LinearLayout ycjg_qxckjxx_layout2_2;
    private LinearLayout ycjg_plwkjxx_layout1_2;
    private LinearLayout ycjg_plwkjxx_layout2_2;
    private LinearLayout ycjg_qxckjxx_miss2;
    private LinearLayout ycjg_plwkjxx_miss2;
    private TextView ycjg_qxckjxx_miss_text2;
    private TextView ycjg_plwkjxx_miss_text2;

    private TextView ycjg_qxcSerial2;
    private TextView ycjg_qxcKjhm2;
    private TextView ycjg_plwSerial2;
    private TextView ycjg_qxcYields2;
    private TextView ycjg_plwKjhm2;
    private TextView ycjg_plwYields2;
    private LinearLayout ycjg_qxcdetailed_layout2;
    private LinearLayout ycjg_plwdetailed_layout2;
    private TextView ycjg_goto_detailed1;
    private TextView ycjg_goto_detailed2;
    private LinearLayout ycjg_share1;
    private LinearLayout ycjg_share2;
    private ImageView ycjg_cancel1;
    private ImageView ycjg_cancel2;
    private Drawable ycjgIcon2;
    private Drawable ycjgIcon3;
    private Drawable ycjgIcon4;

    protected AlertDialog predictionValitateDialog = null;

    private void creatGetOnListDialog(final String userId, final JSONObject extraJson) {
        try {
            // Built once and reused; its four click targets open the post page, the detail page,
            // sharing and close.
            if (getOnListDialog == null) {
                getOnListDialog = new AlertDialog.Builder(MainViewpagerActivity.this,
                        AlertDialog.THEME_HOLO_LIGHT).create();
                getOnListDialog.show();
                getOnListDialog.getWindow().setGravity(Gravity.CENTER);
                getOnListDialog.getWindow().setLayout(-1, -2);
                getOnListDialog.getWindow().setContentView(
                        getLayoutInflater().inflate(com.umeng.comm.ui.R.layout.umeng_ycsb_popup, null));
                getOnListDialog.setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        com.umeng.comm.core.utils.Log.d("onCancel", "onCancel");
                    }
                });

                ycsb_title = (TextView) getOnListDialog.findViewById(com.umeng.comm.ui.R.id.ycsb_title);
                ycsb_message_content = (TextView) getOnListDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycsb_message_content);
                ycsb_lottery_name = (TextView) getOnListDialog.findViewById(com.umeng.comm.ui.R.id.ycsb_lottery_name);
                ycsb_serial = (TextView) getOnListDialog.findViewById(com.umeng.comm.ui.R.id.ycsb_serial);
                ycsb_user_name = (TextView) getOnListDialog.findViewById(com.umeng.comm.ui.R.id.ycsb_user_name);
                ycsb_serial_tag = (TextView) getOnListDialog.findViewById(com.umeng.comm.ui.R.id.ycsb_serial_tag);
                ycsb_user_portrait_img_btn = (RoundBorderImageView) getOnListDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycsb_user_portrait_img_btn);
                ycsb_listInfo_layout = (LinearLayout) getOnListDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycsb_listInfo_layout);
                ycsb_qualification = (TextView) getOnListDialog.findViewById(com.umeng.comm.ui.R.id.ycsb_qualification);
                ycsb_qualification.setOnClickListener(getOnListDialogGotoFeedClick);
                ycsb_goto_detailed = (TextView) getOnListDialog.findViewById(com.umeng.comm.ui.R.id.ycsb_goto_detailed);
                ycsb_goto_detailed.setOnClickListener(getOnListDialogDetailedClick);
                ycsb_share = (LinearLayout) getOnListDialog.findViewById(com.umeng.comm.ui.R.id.ycsb_share);
                ycsb_share.setOnClickListener(getOnListDialogShareClick);
                ycsb_cancel = (ImageView) getOnListDialog.findViewById(com.umeng.comm.ui.R.id.ycsb_cancel);
                ycsb_cancel.setOnClickListener(getOnListDialogCancelClick);
            }

            ycsb_title.setText(extraJson.getString("title"));
            ycsb_message_content.setText(extraJson.getString("messageContent"));
            // The lottery name is looked up in CommonConstant.LOTTERYNAMES by the payload's
            // integer "lottery" and decrypted; an index outside the array throws and is printed by
            // the catch below.
            String lotteryName = DESHelper.decrypt(CommonConstant.LOTTERYNAMES[extraJson
                    .getInt("lottery")]) + ":";
            ycsb_lottery_name.setText(lotteryName);
            String listType = extraJson.getString("listType");
            // Per-issue lists show the serial followed by 期; weekly and monthly lists show a "from
            // 至 to" date range followed by the list type. Any other list type leaves both fields
            // as they were before.
            if ("期榜".equals(listType) || "金榜".equals(listType) || "连红榜".equals(listType)) {
                ycsb_serial.setText(extraJson.getString("serial"));
                ycsb_serial_tag.setText("期");
            } else if ("周榜".equals(listType) || "月榜".equals(listType)) {
                String listText = extraJson.getString("dateFrom") + "至"
                        + extraJson.getString("dateTo");
                ycsb_serial.setText(listText);
                ycsb_serial_tag.setText(listType);
            }

            ycsb_user_name.setText(extraJson.getString("userName"));
            // The portrait is loaded only from a non-empty userIcon; otherwise a reused dialog
            // keeps its previous image.
            if (extraJson.has("userIcon") && !TextUtils.isEmpty(extraJson.getString("userIcon"))) {
                ycsb_user_portrait_img_btn.setImageUrl(extraJson.getString("userIcon"));
            }
            // Old rows are cleared, then one row is built per listInfoArray entry.
            ycsb_listInfo_layout.removeAllViews();
            JSONArray listInfoArray = new JSONArray(extraJson.getString("listInfoArray"));
            addYcscListInfo(ycsb_listInfo_layout, listInfoArray);

            // The qualification link appears only when the payload has the key; tapping it opens
            // the prediction posting screen.
            if (extraJson.has("qualification")) {
                ycsb_qualification.setVisibility(View.VISIBLE);
                ycsb_qualification.setText(extraJson.getString("qualification"));
            } else {
                ycsb_qualification.setVisibility(View.GONE);
            }

            ycsb_goto_detailed.setTag(extraJson);
            ycsb_share.setTag(extraJson);

            getOnListDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one centred row per entry: list type in bold red at 17 dp, prediction type name, then
     * 第, the rank in bold red at 28 dp and 名. Example: listType 周榜, a type name P and seq "3" read
     * as 周榜 P 第 3 名. An entry that fails to parse is printed and skipped.
     */
    private void addYcscListInfo(LinearLayout listInfoLayout, JSONArray listInfoArray) {
        for (int index = 0; index < listInfoArray.length(); index++) {
            try {
                final JSONObject listInfoJson = listInfoArray.getJSONObject(index);
                LinearLayout linearLayout = new LinearLayout(getApplicationContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(layoutParams);
                linearLayout.setGravity(Gravity.CENTER);

                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);

                TextView tv1 = new TextView(getApplicationContext());
                tv1.setLayoutParams(tvParams);
                tv1.setGravity(Gravity.CENTER);
                tv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv1.setTextColor(Color.parseColor("#ec292d"));
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                tv1.setText(listInfoJson.getString("listType"));
                linearLayout.addView(tv1);

                TextView tv2 = new TextView(getApplicationContext());
                tv2.setLayoutParams(tvParams);
                tv2.setPadding(20, 0, 20, 0);
                tv2.setGravity(Gravity.CENTER);
                tv2.setTextColor(Color.parseColor("#000000"));
                tv2.setText(listInfoJson.getString("predictionTypeName"));
                linearLayout.addView(tv2);

                TextView tv3 = new TextView(getApplicationContext());
                tv3.setLayoutParams(tvParams);
                tv3.setGravity(Gravity.CENTER);
                tv3.setTextColor(Color.parseColor("#000000"));
                tv3.setText("第");
                linearLayout.addView(tv3);

                TextView tv4 = new TextView(getApplicationContext());
                tv4.setLayoutParams(tvParams);
                tv4.setTextColor(Color.parseColor("#ec292d"));
                tv4.setGravity(Gravity.CENTER);
                tv4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                tv4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv4.setPadding(10, 0, 10, 0);
                tv4.setText(listInfoJson.getString("seq"));
                linearLayout.addView(tv4);

                TextView tv5 = new TextView(getApplicationContext());
                tv5.setLayoutParams(tvParams);
                tv5.setGravity(Gravity.CENTER);
                tv5.setTextColor(Color.parseColor("#000000"));
                tv5.setText("名");
                linearLayout.addView(tv5);

                listInfoLayout.addView(linearLayout);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * List dialog views, filled on first build of getOnListDialog and reused.
     */
    private TextView ycsb_title;
    private TextView ycsb_message_content;
    private TextView ycsb_lottery_name;
    private TextView ycsb_serial;
    private TextView ycsb_user_name;
    private TextView ycsb_serial_tag;
    private RoundBorderImageView ycsb_user_portrait_img_btn;
    private LinearLayout ycsb_listInfo_layout;
    private TextView ycsb_qualification;
    private TextView ycsb_goto_detailed;
    private LinearLayout ycsb_share;
    private ImageView ycsb_cancel;

    /**
     * Opens the prediction posting screen, then closes the list dialog.
     */
    OnClickListener getOnListDialogGotoFeedClick = new OnClickListener() {

        @Override
        public void onClick(View v) {

            try {
                Intent postIntent = new Intent(MainViewpagerActivity.this, PredictionPostFeedActivity.class);
                startActivity(postIntent);
                getOnListDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    OnClickListener getOnListDialogDetailedClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                JSONObject extraJson = (JSONObject) v.getTag();

                String userId = extraJson.getString("userId");
                String lottery = extraJson.getString("lottery");
                String serial = extraJson.getString("serial");
                String listType = extraJson.getString("listType");

                // The detail link carries userId, serial, lottery and listType from the tagged
                // payload, plus client=newApp.
                String userIdPara = "?client=newApp&userId=" + userId + "&&serial=" + serial
                        + "&lottery=" + lottery + "&listType=" + listType;
                String url = Constants.WEB_SHARE_PAGE_YCRB_URL + userIdPara;

                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    OnClickListener getOnListDialogShareClick = new OnClickListener() {

        @Override
        public void onClick(View v) {

            try {
                JSONObject extraJson = (JSONObject) v.getTag();

                String userId = extraJson.getString("userId");
                String lottery = extraJson.getString("lottery");
                String serial = extraJson.getString("serial");
                String listType = extraJson.getString("listType");

                String userIdPara = "?userId=" + userId + "&&serial=" + serial + "&lottery="
                        + lottery + "&listType=" + listType;
                String url = Constants.WEB_SHARE_PAGE_YCRB_URL + userIdPara;

                final CommUser loginUser = CommConfig.getConfig().loginedUser;
                // Share text: the user's name, the decrypted lottery name with a colon, then
                // either the serial with 期 and the list type, or the date range and the list type.
                // With no logged-in user the name lookup throws and the exception is logged.
                StringBuffer mText = new StringBuffer("“" + loginUser.name + "”用户荣登");
                String lotteryName = DESHelper
                        .decrypt(CommonConstant.LOTTERYNAMES[extraJson.getInt("lottery")]) + ":";
                mText.append(lotteryName);
                if ("期榜".equals(listType) || "金榜".equals(listType) || "连红榜".equals(listType)) {
                    mText.append(extraJson.getString("serial") + "期" + listType);
                } else if ("周榜".equals(listType) || "月榜".equals(listType)) {
                    String listText = extraJson.getString("dateFrom") + "至"
                            + extraJson.getString("dateTo");
                    mText.append(listText + listType);
                }

                UMWeb web = new UMWeb(url);
                web.setTitle("“" + loginUser.name + "”码神上榜");
                web.setDescription(mText.toString());
                UMImage shareImage = new UMImage(MainViewpagerActivity.this,
                        com.umeng.comm.common.ui.R.drawable.logo_share_qxc);
                web.setThumb(shareImage);

                // Opens the share panel and then closes the list dialog; errors are only logged.
                new ShareAction(MainViewpagerActivity.this)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web).open();
                getOnListDialog.dismiss();

            } catch (Exception e) {
                Log.e("share error ", e.getMessage());
            }

        }
    };

    public OnClickListener getOnListDialogCancelClick = new OnClickListener() {
        @Override
        public void onClick(View v) {

            // Closes the list dialog if it exists.
            if (getOnListDialog != null) {
                getOnListDialog.dismiss();
            }

        }
    };

    protected AlertDialog getOnListDialog = null;

    private void creatBuyFeedHitDialog(final String userId, final JSONObject extraJson) {
        try {
            // Built once and reused; the two decrypted labels name the lottery rows.
            if (buyFeedHitDialog == null) {
                buyFeedHitDialog = new AlertDialog.Builder(MainViewpagerActivity.this,
                        AlertDialog.THEME_HOLO_LIGHT).create();
                buyFeedHitDialog.show();
                buyFeedHitDialog.getWindow().setGravity(Gravity.CENTER);
                buyFeedHitDialog.getWindow().setLayout(-1, -2);
                buyFeedHitDialog.getWindow().setContentView(
                        getLayoutInflater().inflate(com.umeng.comm.ui.R.layout.umeng_ycmz_popup, null));
                buyFeedHitDialog.setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        com.umeng.comm.core.utils.Log.d("onCancel", "onCancel");
                    }
                });

                TextView view = (TextView) buyFeedHitDialog.findViewById(com.umeng.comm.ui.R.id.ycmz_qxc);
                view.setText(DESHelper.decrypt(""));
                view = (TextView) buyFeedHitDialog.findViewById(com.umeng.comm.ui.R.id.ycmz_plw);
                view.setText(DESHelper.decrypt(""));
                ycmz_title = (TextView) buyFeedHitDialog.findViewById(com.umeng.comm.ui.R.id.ycmz_title);
                ycmz_qxc_line_layout = (LinearLayout) buyFeedHitDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycmz_qxc_line_layout);
                ycmz_plw_line_layout = (LinearLayout) buyFeedHitDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycmz_plw_line_layout);
                ycmz_qxcSerial = (TextView) buyFeedHitDialog.findViewById(com.umeng.comm.ui.R.id.ycmz_qxcSerial);
                ycmz_plwSerial = (TextView) buyFeedHitDialog.findViewById(com.umeng.comm.ui.R.id.ycmz_plwSerial);
                ycmz_resultContent = (TextView) buyFeedHitDialog.findViewById(com.umeng.comm.ui.R.id.ycmz_resultContent);
                ycmz_feedArray_layout = (LinearLayout) buyFeedHitDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycmz_feedArray_layout);
                ycmz_qxcMoreFeedRemark = (TextView) buyFeedHitDialog
                        .findViewById(com.umeng.comm.ui.R.id.ycmz_qxcMoreFeedRemark);
                ycmz_goto_detailed = (TextView) buyFeedHitDialog.findViewById(com.umeng.comm.ui.R.id.ycmz_goto_detailed);
                ycmz_goto_detailed.setOnClickListener(buyFeedHitDialogDetailedClick);

                ycmz_share = (LinearLayout) buyFeedHitDialog.findViewById(com.umeng.comm.ui.R.id.ycmz_share);
                ycmz_share.setOnClickListener(buyFeedHitDialogShareClick);

                ycmz_cancel = (ImageView) buyFeedHitDialog.findViewById(com.umeng.comm.ui.R.id.ycmz_cancel);
                ycmz_cancel.setOnClickListener(buyFeedHitDialogCancelClick);

            }

            ycmz_title.setText(extraJson.getString("title"));
            Integer qxcFeedCount = extraJson.getInt("qxcFeedCount");
            Integer plwFeedCount = extraJson.getInt("plwFeedCount");
            // Each lottery row is shown only when its feed count is above zero, with that
            // lottery's serial.
            if (qxcFeedCount > 0) {
                ycmz_qxc_line_layout.setVisibility(View.VISIBLE);
                ycmz_qxcSerial.setText(extraJson.getString("qxcSerial"));
            } else {
                ycmz_qxc_line_layout.setVisibility(View.GONE);
            }

            if (plwFeedCount > 0) {
                ycmz_plw_line_layout.setVisibility(View.VISIBLE);
                ycmz_plwSerial.setText(extraJson.getString("plwSerial"));
            } else {
                ycmz_plw_line_layout.setVisibility(View.GONE);
            }
            ycmz_resultContent.setText(extraJson.getString("resultContent"));
            // Feed cards from the previous notification are removed before the new feedArray is
            // added.
            ycmz_feedArray_layout.removeAllViews();
            JSONArray feedArray = new JSONArray(extraJson.getString("feedArray"));
            addFeedListInfo(ycmz_feedArray_layout, feedArray);

            // The extra remark line appears only when the payload includes it.
            if (extraJson.has("qxcMoreFeedRemark")) {
                ycmz_qxcMoreFeedRemark.setVisibility(View.VISIBLE);
                ycmz_qxcMoreFeedRemark.setText(extraJson.getString("qxcMoreFeedRemark"));
            } else {
                ycmz_qxcMoreFeedRemark.setVisibility(View.GONE);
            }

            // The payload is kept as the view tag for the detail and share listeners.
            ycmz_goto_detailed.setTag(extraJson);
            ycmz_share.setTag(extraJson);

            buyFeedHitDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one vertical card per feed with avatar, name and a result line; each card has width 0
     * and weight 1, so the cards share the parent's width equally. A feed that fails to parse is
     * printed and skipped.
     */
    private void addFeedListInfo(LinearLayout feedListLayout, JSONArray feedArray) {

        for (int index = 0; index < feedArray.length(); index++) {
            try {

                final JSONObject feedJson = feedArray.getJSONObject(index);

                LinearLayout feedLayout = new LinearLayout(getApplicationContext());
                LinearLayout.LayoutParams feedParams = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                feedLayout.setLayoutParams(feedParams);
                feedLayout.setOrientation(LinearLayout.VERTICAL);

                LinearLayout linearLayout1 = new LinearLayout(getApplicationContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout1.setLayoutParams(layoutParams);
                linearLayout1.setPadding(0, 16, 0, 16);
                linearLayout1.setGravity(Gravity.CENTER);

                // The 1.5 dp border and the 54 dp avatar size are converted to pixels with
                // DensityUtils; the second setScaleType call leaves CENTER_CROP in effect.
                Integer borderThickness = DensityUtils.dip2px(getApplicationContext(), 1.5f);
                Integer borderOutsideColor = Color.parseColor("#ffc641");
                RoundBorderImageView userImageView = new RoundBorderImageView(
                        getApplicationContext(), borderThickness, borderOutsideColor);
                userImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                int w = DensityUtils.dip2px(getApplicationContext(), 54);
                int h = DensityUtils.dip2px(getApplicationContext(), 54);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
                userImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                userImageView.setLayoutParams(params);

                // The avatar URL is optional; without it the image view stays empty.
                if (feedJson.has("creatorIcon")) {
                    String creatorIcon = feedJson.getString("creatorIcon");
                    userImageView.setImageUrl(creatorIcon);
                }
                linearLayout1.addView(userImageView);

                feedLayout.addView(linearLayout1);

                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DensityUtils.dip2px(getApplicationContext(), 23));

                TextView tv1 = new TextView(getApplicationContext());
                tv1.setLayoutParams(tvParams);
                tv1.setGravity(Gravity.CENTER);
                tv1.setTextColor(Color.parseColor("#ffc107"));
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tv1.setText(feedJson.getString("creatorName"));
                // The name is kept to one line and at most 50 dp wide.
                tv1.setMaxWidth(DensityUtils.dip2px(getApplicationContext(), 50));
                tv1.setSingleLine(true);
                feedLayout.addView(tv1);

                LinearLayout linearLayout2 = new LinearLayout(getApplicationContext());
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DensityUtils.dip2px(getApplicationContext(), 23));
                linearLayout2.setLayoutParams(layoutParams2);
                linearLayout2.setGravity(Gravity.CENTER);

                LinearLayout.LayoutParams tvParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                TextView tv2 = new TextView(getApplicationContext());
                tv2.setLayoutParams(tvParams2);
                tv2.setGravity(Gravity.CENTER);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv2.setPadding(20, 0, 20, 0);
                tv2.setTextColor(Color.parseColor("#000000"));
                linearLayout2.addView(tv2);

                TextView tv3 = new TextView(getApplicationContext());
                tv3.setLayoutParams(tvParams2);
                tv3.setGravity(Gravity.CENTER);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv3.setTextColor(Color.parseColor("#ec292d"));
                tv3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                linearLayout2.addView(tv3);

                // A positive feed yield shows 收益 and the percentage; otherwise, if a
                // predictionTypeName exists, it shows that name with its own yield when positive
                // or 命中 when not. Example: yields "0", type P and predictionYields "0.5" show P
                // and 50.00%. With neither, both texts stay empty.
                BigDecimal yields = new BigDecimal(feedJson.getString("yields"));
                if (yields.compareTo(BigDecimal.ZERO) > 0) {
                    tv2.setText("收益");

                    tv3.setText(yields.multiply(new BigDecimal(100)).setScale(2,
                            BigDecimal.ROUND_HALF_UP)
                            + "%");
                } else {
                    if (feedJson.has("predictionTypeName")) {
                        tv2.setText(feedJson.getString("predictionTypeName"));
                        BigDecimal predictionYields = new BigDecimal(
                                feedJson.getString("predictionYields"));
                        if (predictionYields.compareTo(BigDecimal.ZERO) > 0) {
                            tv3.setText(predictionYields.multiply(new BigDecimal(100)).setScale(2,
                                    BigDecimal.ROUND_HALF_UP)
                                    + "%");
                        } else {
                            tv3.setText("命中");
                        }
                    }
                }

                feedLayout.addView(linearLayout2);

                feedListLayout.addView(feedLayout);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Purchase-hit dialog views, filled on first build of buyFeedHitDialog.
     */
    private TextView ycmz_title;
    private LinearLayout ycmz_qxc_line_layout;
    private LinearLayout ycmz_plw_line_layout;
    private TextView ycmz_qxcSerial;
    private TextView ycmz_plwSerial;
    private TextView ycmz_resultContent;
    private LinearLayout ycmz_feedArray_layout;
    private TextView ycmz_qxcMoreFeedRemark;
    private TextView ycmz_goto_detailed;
    private LinearLayout ycmz_share;
    private ImageView ycmz_cancel;

    OnClickListener buyFeedHitDialogDetailedClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                JSONObject extraJson = (JSONObject) v.getTag();

                String userId = extraJson.getString("userId");
                String openTime = extraJson.getString("openTime");

                // The detail link carries userId and openTime plus client=newApp; the dialog
                // closes after the page is started.
                String userIdPara = "?client=newApp&userId=" + userId + "&&openTime=" + openTime;
                String url = Constants.WEB_SHARE_PAGE_YCMZ_URL + userIdPara;

                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                buyFeedHitDialog.dismiss();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    OnClickListener buyFeedHitDialogShareClick = new OnClickListener() {

        @Override
        public void onClick(View v) {

            try {
                JSONObject extraJson = (JSONObject) v.getTag();

                String userId = extraJson.getString("userId");
                String openTime = extraJson.getString("openTime");

                String userIdPara = "?userId=" + userId + "&&openTime=" + openTime;
                String url = Constants.WEB_SHARE_PAGE_YCMZ_URL + userIdPara;

                final CommUser loginUser = CommConfig.getConfig().loginedUser;
                // Share text and title use the logged-in user's name; a missing user makes the
                // lookup throw and the exception is logged.
                StringBuffer mText = new StringBuffer("“" + loginUser.name + "”用户购买帖子成功命中！");

                UMWeb web = new UMWeb(url);
                web.setTitle("“" + loginUser.name + "”好眼力");
                web.setDescription(mText.toString());
                UMImage shareImage = new UMImage(MainViewpagerActivity.this,
                        com.umeng.comm.common.ui.R.drawable.logo_share_qxc);
                web.setThumb(shareImage);

                new ShareAction(MainViewpagerActivity.this)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web).open();
                buyFeedHitDialog.dismiss();

            } catch (Exception e) {
                Log.e("share error ", e.getMessage());
            }
        }
    };

    public OnClickListener buyFeedHitDialogCancelClick = new OnClickListener() {
        @Override
        public void onClick(View v) {

            // Closes the purchase-hit dialog if it exists.
            if (buyFeedHitDialog != null) {
                buyFeedHitDialog.dismiss();
            }

        }
    };

    protected AlertDialog buyFeedHitDialog = null;

    /**
     * Only TYPE_USER_UPDATE is handled: the user carried by the broadcast is written through
     * CommUserHelper on a new thread, after clearing the update flag; other types are ignored.
     */
    protected BroadcastUtils.DefalutReceiver mReceiver = new BroadcastUtils.DefalutReceiver() {

        @Override
        public void onReceiveUser(Intent intent) {
            BroadcastUtils.BROADCAST_TYPE type = getType(intent);
            final CommUser user = getUser(intent);

            if (type == BroadcastUtils.BROADCAST_TYPE.TYPE_USER_UPDATE) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        CommUserHelper.setUpdateLundaoUserinfo(false);
                        CommUserHelper.updatelundaouserinfo(user, MainViewpagerActivity.this);
                    }
                }).start();

                return;
            }

        }

    };

    private void unRegisterReceiver() {
        // Each of the four receivers registered in registerInitBroadcast is removed through
        // BroadcastUtils; called from onDestroy.
        BroadcastUtils.unRegisterBroadcast(getApplicationContext(), mLoginReceiver);
        BroadcastUtils.unRegisterBroadcast(getApplicationContext(), mReceiver);
        BroadcastUtils.unRegisterBroadcast(getApplicationContext(), mNotificationClickedReceiver);
        BroadcastUtils.unRegisterBroadcast(getApplicationContext(), mUpdateReceiver);
    }

    private void setActionbarView() {

        for (int i = 0; i < mFragments.size(); i++) {
            // With five pages only indices 0 and 4 are reached, and they are cast to
            // GaolatbarbaseFragment; a failed cast or call is printed and the loop goes on.
            if (i != 1 && i != 2 && i != 3) {
                try {
                    ((GaolatbarbaseFragment) mFragments.get(i)).setActionbarView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    private View mBottomTabLayout;
    private View ly_main_menu_bt;

    private void setBottomView() {
        // Full-screen mode hides the tab bar and shows a floating button that opens the grid menu;
        // normal mode does the reverse. It reads the preference through LingLingApplication, so it
        // works before initOrg has assigned mSettings.
        final boolean _noActionbarMode = LingLingApplication.instance().getmSettings()
                .getBoolean("no_actionbar_mode", false);
        if (_noActionbarMode == true) {
            mBottomTabLayout.setVisibility(View.GONE);
            ly_main_menu_bt.setVisibility(View.VISIBLE);
            // The listener is reinstalled on every call, which only replaces it with an identical
            // one.
            ly_main_menu_bt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    MainViewpagerActivity.this.GaolatMenuOpened(0, null);
                }
            });
        } else {
            mBottomTabLayout.setVisibility(View.VISIBLE);
            ly_main_menu_bt.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with result code 1 carries settings changes: a full-screen change redraws
        // the action bars, and a theme change recreates the activity.
        if (requestCode == 1 && resultCode == 1) {
            final boolean setfullscreen = data.getBooleanExtra("setfullscreen", false);
            if (setfullscreen == true) {

                this.setActionbarView();
            }
            final boolean settheme = data.getBooleanExtra("settheme", false);
            if (settheme == true) {
                recreate();
                // After recreate the method returns, so this result is not passed on to the share
                // SDK.
                return; // 由于activity重建，后续设置将丢失。
            }

        }

        // Every other result is forwarded to the current share SDK so it can complete its sharing
        // flows.
        ShareSDKManager.getInstance().getCurrentSDK().onActivityResult(this, requestCode,
                resultCode, data);
    }

    //改变状态栏文字图标颜色，true为黑色，false为白色
    public void changeStatusBarTextImgColor(boolean isBlack) {
        // true sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR for dark status icons and false sets
        // SYSTEM_UI_FLAG_VISIBLE; either call replaces the whole set of system UI flags.
        if (isBlack) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * A single popup instance; showWindow rebuilds it only when none exists or the current one is
     * closed.
     */
    private PopupWindow popupWindow;
    /**
     * Alpha passed to StatusBarUtil.setColor during page scrolls; it stays 0 in this class.
     */
    private int barAlpha = 0;

    public void showWindow(View parent, JSONObject popupWindowPara) {
        try {

            // When a popup is already showing its content is kept and the new JSON is ignored;
            // otherwise a new popup is inflated and filled from popupWindowPara, where each
            // optional key shows its section and a missing key hides it.
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

            // 获取自定义布局文件poupwindow_webview.xml的视图
            if (popupWindow == null || !popupWindow.isShowing()) {
                LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final ViewGroup popupView = (ViewGroup) mLayoutInflater.inflate(
                        R.layout.poupwindow_webview, null, true);
                ImageView closePoupwindow = (ImageView) popupView
                        .findViewById(R.id.close_poupwindow);
                TextView windowTitle = (TextView) popupView.findViewById(R.id.window_title);
                LinearLayout windowTextLayout = (LinearLayout) popupView
                        .findViewById(R.id.window_text_layout);
                TextView windowText = (TextView) popupView.findViewById(R.id.window_text);
                WebView mWebView = (WebView) popupView.findViewById(R.id.window_webview);
                LinearLayout windowImageLayout = (LinearLayout) popupView
                        .findViewById(R.id.window_image_layout);
                NetworkImageView windowImage = (NetworkImageView) popupView
                        .findViewById(R.id.window_image);
                LinearLayout windowButtonLayout = (LinearLayout) popupView
                        .findViewById(R.id.window_button_layout);
                TextView windowButton = (TextView) popupView.findViewById(R.id.window_button);

                // The close icon dismisses whichever popup the field holds when it is tapped.
                closePoupwindow.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                if (popupWindowPara.has("title")) {
                    windowTitle.setVisibility(View.VISIBLE);
                    windowTitle.setText(popupWindowPara.getString("title"));
                } else {
                    windowTitle.setVisibility(View.GONE);
                }
                if (popupWindowPara.has("text")) {
                    windowTextLayout.setVisibility(View.VISIBLE);
                    // Optional text size in dp and text colour in a form Color.parseColor accepts;
                    // a bad colour throws and the catch at the end drops the whole popup.
                    if (popupWindowPara.has("textSize")) {
                        windowText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                                popupWindowPara.getInt("textSize"));
                    }
                    if (popupWindowPara.has("textColor")) {
                        windowText.setTextColor(Color.parseColor(popupWindowPara
                                .getString("textColor")));
                    }
                    windowText.setText(popupWindowPara.getString("text"));
                } else {
                    windowTextLayout.setVisibility(View.GONE);
                }
                if (popupWindowPara.has("url")) {
                    mWebView.setVisibility(View.VISIBLE);
                    String url = popupWindowPara.getString("url");
                    // With addUserId "true", userId is appended as a query parameter, joined with
                    // & when the URL already has ? and with ? otherwise. Example: "a?b=1" becomes
                    // "a?b=1&userId=42" and "a" becomes "a?userId=42"; without a logged-in user
                    // the value is empty.
                    if (popupWindowPara.has("addUserId")
                            && "true".equals(popupWindowPara.getString("addUserId"))) {
                        String userIdPara;
                        final CommUser loginUser = CommConfig.getConfig().loginedUser;
                        if (loginUser != null) {
                            userIdPara = "userId=" + loginUser.id;
                        } else {
                            userIdPara = "userId=";
                        }
                        if (url.contains("?")) {
                            url += "&" + userIdPara;
                        } else {
                            url += "?" + userIdPara;
                        }
                    }
                    mWebView.loadUrl(url);
                    // Links that AdWebViewActivity.openOtherScheme handles leave the popup; all
                    // others load inside the same WebView, and returning true marks the navigation
                    // as handled here.
                    mWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            if (AdWebViewActivity.openOtherScheme(MainViewpagerActivity.this, url)) {
                                return true;
                            }
                            view.loadUrl(url);// 使用当前WebView处理跳转
                            return true;// true表示此事件在此处被处理
                        }
                    });
                } else {
                    mWebView.setVisibility(View.GONE);
                }

                if (popupWindowPara.has("imageUrl")) {
                    windowImageLayout.setVisibility(View.VISIBLE);
                    String imageUrl = popupWindowPara.getString("imageUrl");
                    // An image URL not starting with http gets "http:" prepended, so a value
                    // beginning with "//" becomes an http address.
                    if (!imageUrl.startsWith("http")) {
                        imageUrl = "http:" + imageUrl;
                    }
                    windowImage.setImageUrl(imageUrl);
                } else {
                    windowImageLayout.setVisibility(View.GONE);
                }
                if (popupWindowPara.has("imageLink")) {
                    final String imageLink = popupWindowPara.getString("imageLink");
                    // The image opens the activity whose class name is imageLink, with one
                    // optional extra whose value may get the same userId suffix, plus the
                    // logged-in user as "user"; errors in filling extras are printed and the
                    // activity starts anyway.
                    windowImageLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) { // 不默认带userId，需要时要写入参数。
                            Intent intent = new Intent();
                            intent.setClassName(getApplicationContext(), imageLink);
                            try {
                                if (popupWindowPara.has("imageLinkParamkey1")
                                        && popupWindowPara.has("imageLinkParamvalue1")) {
                                    String value = popupWindowPara.getString("imageLinkParamvalue1");
                                    if (popupWindowPara.has("imageLinkAddUserId")
                                            && "true".equals(popupWindowPara
                                            .getString("imageLinkAddUserId"))) {
                                        String userIdPara;
                                        final CommUser loginUser = CommConfig.getConfig().loginedUser;
                                        if (loginUser != null) {
                                            userIdPara = "userId=" + loginUser.id;
                                        } else {
                                            userIdPara = "userId=";
                                        }
                                        if (value.contains("?")) {
                                            value += "&" + userIdPara;
                                        } else {
                                            value += "?" + userIdPara;
                                        }
                                    }
                                    intent.putExtra(popupWindowPara.getString("imageLinkParamkey1"), value);
                                }

                                if (LoginConstant.isLogin()) {
                                    final CommUser loginedUser = CommConfig.getConfig().loginedUser;
                                    intent.putExtra("user", loginedUser);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);
                        }
                    });
                }
                // The button appears only when buttonShow is "true"; its text and buttonLink are
                // then read, and a tap opens that class with optional extras like the image link
                // and then closes the popup.
                if (popupWindowPara.has("buttonShow")
                        && "true".equals(popupWindowPara.getString("buttonShow"))) {
                    windowButtonLayout.setVisibility(View.VISIBLE);
                    windowButton.setText(popupWindowPara.getString("buttonText"));
                    final String buttonLink = popupWindowPara.getString("buttonLink");
                    windowButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) { // 不默认带userId，需要时要写入参数。
                            Intent intent = new Intent();
                            intent.setClassName(getApplicationContext(), buttonLink);
                            try {
                                if (popupWindowPara.has("buttonLinkParamkey1")
                                        && popupWindowPara.has("buttonLinkParamvalue1")) {
                                    String value = popupWindowPara.getString("buttonLinkParamvalue1");
                                    if (popupWindowPara.has("buttonLinkAddUserId")
                                            && "true".equals(popupWindowPara
                                            .getString("buttonLinkAddUserId"))) {
                                        String userIdPara;
                                        final CommUser loginUser = CommConfig.getConfig().loginedUser;
                                        if (loginUser != null) {
                                            userIdPara = "userId=" + loginUser.id;
                                        } else {
                                            userIdPara = "userId=";
                                        }
                                        if (value.contains("?")) {
                                            value += "&" + userIdPara;
                                        } else {
                                            value += "?" + userIdPara;
                                        }
                                    }
                                    intent.putExtra(popupWindowPara.getString("buttonLinkParamkey1"), value);
                                }
                                if (LoginConstant.isLogin()) { // 增加用户信息跳转
                                    final CommUser loginedUser = CommConfig.getConfig().loginedUser;
                                    intent.putExtra("user", loginedUser);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);
                            popupWindow.dismiss();
                        }
                    });
                } else {
                    windowButtonLayout.setVisibility(View.GONE);
                }

                popupWindow = new PopupWindow(MainViewpagerActivity.this);

                boolean setHeight = true;
                // A width wider than the screen is cut to 80% of the screen width and, if a height
                // is given, the height is scaled by the same ratio and the later height step is
                // skipped. Example: screen 1080, width 1350 and height 900 give 864 by 576.
                // Without width the popup spans the screen less marginWidth, or the full width.
                if (popupWindowPara.has("width")) {
                    Integer width = popupWindowPara.getInt("width");
                    if (width > windowManager.getDefaultDisplay().getWidth()) {
                        Double widthDb = windowManager.getDefaultDisplay().getWidth() * 0.8; // 宽度取屏宽的80%
                        if (popupWindowPara.has("height")) {
                            Integer height = popupWindowPara.getInt("height");
                            Double heightDb = (widthDb * height) / width; // 按比例调整高度
                            height = heightDb.intValue();
                            popupWindow.setHeight(height);
                            setHeight = false;
                        }
                        width = widthDb.intValue();
                    }
                    popupWindow.setWidth(width);
                } else {
                    if (popupWindowPara.has("marginWidth")) {
                        popupWindow.setWidth(windowManager.getDefaultDisplay().getWidth()
                                - popupWindowPara.getInt("marginWidth"));
                    } else {
                        popupWindow.setWidth(windowManager.getDefaultDisplay().getWidth()); // 设置悬浮窗口宽度为全屏
                    }
                }

                // A height taller than the screen becomes 80% of the screen height. Example:
                // screen 1920 and height 2000 give 1536. Without height the popup spans the screen
                // less marginHeight, or the full height.
                if (setHeight == true) {
                    if (popupWindowPara.has("height")) {
                        Integer height = popupWindowPara.getInt("height");
                        if (height > windowManager.getDefaultDisplay().getHeight()) {
                            Double heightDb = windowManager.getDefaultDisplay().getHeight() * 0.8; // 高度取屏高的80%
                            height = heightDb.intValue();
                        }
                        popupWindow.setHeight(height);
                    } else {
                        if (popupWindowPara.has("marginHeight")) {
                            popupWindow.setHeight(windowManager.getDefaultDisplay().getHeight()
                                    - popupWindowPara.getInt("marginHeight"));
                        } else {
                            popupWindow.setHeight(windowManager.getDefaultDisplay().getHeight()); // 设置悬浮窗口长度为全屏
                        }
                    }
                }

                popupWindow.setContentView(popupView);
                popupWindow.setFocusable(true);//让弹窗可以获得焦点
            }

            // These settings are applied on every call, including when a showing popup is reused;
            // the empty BitmapDrawable background is what lets an outside tap close the popup.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);//点击弹窗以外的区域可关闭弹窗
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            // With no parent given the bottom tab bar is used; only its window is needed, since
            // the popup is placed by Gravity.CENTER on the screen.
            if (parent == null) {
                parent = mBottomTabLayout;
            }

            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);// 让popupWindow显示在中间
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs each time the window gains focus: until the privacy policy is agreed the policy
        // dialog is shown, and after that the ad and analytics setup in checkAutoOnlineUpdate runs
        // on every focus gain.
        if (hasFocus) {
            if (!Privatepolicy.isAgreenPrivatePolicy(mSettings)) {
                Privatepolicy.popPolicyDialog(mSettings, this);
            } else {
                checkAutoOnlineUpdate();
            }

        }
    }

    private BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Release details come as string extras; a missing apkVersion reads as 0.
                final String updateTitle = intent.getStringExtra("updateTitle"); // 发版标题
                final String updateContent = intent.getStringExtra("updateContent"); // 发版内容
                final String versionUpdateType = intent.getStringExtra("versionUpdateType"); // 发版方式
                final String apkUrl = intent.getStringExtra("apkUrl"); // 新版本app下载链接
                final Integer apkVersion = intent.getIntExtra("apkVersion", 0); // 新app版本
                final String versionShort = intent.getStringExtra("apkVersionShort"); // 新app短版本（用户查看）
                updateApp(updateTitle, updateContent, versionUpdateType, apkUrl, apkVersion,
                        versionShort);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void updateApp(String updateTitle, String updateContent, String versionUpdateType, String apkUrl,
                           Integer apkVersion, String versionShort) {
        try {
            Log.d("MainViewpagerActivity", "弹窗下载新app");

            // Notifications are shown with the app logo, UI theme type 301 is used and background
            // downloading stays off, so the update waits for the user.
            UpdateConfig updateConfig = new UpdateConfig()
                    .setShowNotification(true)
                    .setNotificationIconRes(R.drawable.logo)
                    .setUiThemeType(301)
                    //是否自动下载后台
                    .setAutoDownloadBackground(false);

            // The update library is initialised again on every call with the application context
            // and this configuration.
            AppUpdateUtils.init((Application) getApplicationContext(), updateConfig);

            // Integer.parseInt throws on a null or non-numeric versionUpdateType; the catch below
            // prints it and no update check is made. The force-update flag is always 0 here.
            DownloadInfo info = new DownloadInfo()
                    .setApkUrl(apkUrl)
                    .setProdVersionName(versionShort)
                    .setProdVersionCode(apkVersion)
                    .setForceUpdateFlag(0)
                    .setDownloadBy(Integer.parseInt(versionUpdateType))
                    .setUpdateLog(updateContent);
            AppUpdateUtils.getInstance().checkUpdate(info);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
