/*
 * Shows paper-lottery messages and their columnists in a four-page ViewPager. Pages 1 and 2 are
 * real, a columnist list and a message list, and pages 0 and 3 are empty placeholders; a sliding
 * indicator image follows the selected page. onCreate reads the message type from the intent, then
 * builds views, the promotion banner, the indicator, the pager, the columnist list and the message
 * list in that order, and initdata then loads data on a worker thread. Worker threads hand results
 * to the main thread through `handler` message codes, which drive the loading dialog, list
 * updates, follow state and columnist reloads. Preferences keep the selected page, a first-run
 * flag and a columnist display mode for each message type.
 */
package com.miroren.zhushou.ui.paperLotteryMsg;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galtarex.util.SerUtils;
import com.miroren.coinsystem.CoinSystem;
import com.miroren.lottery.AdChoseNumber.NullActivity;
import com.miroren.lottery.adapter.PaperLotteryMsgRecyclerAdapter;
import com.miroren.lottery.common.bean.Columnist;
import com.miroren.lottery.common.bean.PaperLotteryMsg;
import com.miroren.lottery.common.util.MyUtils;
import com.miroren.lottery.constant.LoginConstant;
import com.miroren.lottery.constant.LotteryConstant;
import com.miroren.lottery.database.ColumnistDbOperater;
import com.miroren.lottery.service.ILotteryInfoFacade;
import com.miroren.lottery.service.LotteryInfoFacadeImpl;
import com.miroren.lottery.service.LotteryMSGHandlerImpl;
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.zhushou.ui.BuildConfig;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.uibase.LingLingBarActivityGroup;
import com.miroren.zhushou.uibase.LotteryHandler;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.WebViewActivity;
import com.umeng.common.ui.widgets.NetworkImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * 纸质方案
 */
public class PaperMsgMainActivity extends LingLingBarActivityGroup implements View.OnClickListener {
    /**
     * Tags under which the local activity manager starts the placeholder pages; initViewpager
     * passes ACTIVITY0TAG for page 0 and ACTIVITY6TAG for the last page.
     */
    static final String ACTIVITY0TAG = "activity00";
    static final String ACTIVITY1TAG = "activity01";
    static final String ACTIVITY2TAG = "activity02";
    static final String ACTIVITY3TAG = "activity03";
    static final String ACTIVITY6TAG = "activity06";

    /**
     * Preference keys for the columnist display mode, one per message type: Changtiao_Colum_Mode
     * is used when mShowMsgType is 1, and Paper_Colum_Mode for every other type, so each type
     * remembers its own choice.
     */
    private static final String Paper_Colum_Mode = "Paper_Colum_Mode";

    private static final String Changtiao_Colum_Mode = "Changtiao_Colum_Mode";
    private ViewPager mViewPager = null;

    /**
     * Preference flag that defaults to true; showOpTips sets it to false after showing the tip
     * dialog once.
     */
    private static final String PLMSG_FIRST_TIME = "plmsg_first_time";
    /**
     * Preference key for the last selected pager page, which is restored when the screen opens
     * again.
     */
    final String CURRENTPAGE = "currentpage";
    /**
     * Screen width in pixels; initSomeData and the page listener use half of it as the distance
     * between the two tab positions.
     */
    int screenW;
    /**
     * Half of it is the indicator's x position under the first tab; initSomeData computes it as
     * screenW / 2 - imgW.
     */
    int offset;
    int imgW;
    TextView txt1;
    TextView txt2;
    ImageView img;
    XRecyclerView lv;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Columnist category passed to the local database query: 2 when mShowMsgType is 1, otherwise
     * 3.
     */
    int columnistType;
    /**
     * Read when the field is initialised, before onCreate runs; with no stored value it defaults
     * to 1, the columnist page.
     */
    int currentItem = LingLingApplication.instance().getmSettings().getInt(CURRENTPAGE, 1);
    /**
     * Set by a columnist row's follow button just before FollowTask starts; the FOLLOW and
     * CACELFOLLOW handler cases restyle this button.
     */
    private Button cur_followButton = null;
    /**
     * Columnist whose follow state FollowTask toggles; the handler updates its flag once the
     * server call reports back.
     */
    private Columnist cur_Columnist = null;
    private View papermsg_simple_row = null;
    private View papermsg_pic_row = null;
    private ImageView papermsg_simple_row_img = null;
    private ImageView papermsg_pic_row_img = null;
    /**
     * Message list shared by the worker threads and the UI thread. initdata and ONREFRESH replace
     * it, ONLOADMORE appends to it, and the refresh code treats index 0 as the newest entry and
     * the last index as the oldest.
     */
    protected List<PaperLotteryMsg> list = new ArrayList<PaperLotteryMsg>();
    private ILotteryInfoFacade mLotteryInfoFacade = null;
    private PaperLotteryMsgRecyclerAdapter mAdapter;
    //消息显示类型
    int mShowMsgType;
    /**
     * Handed to each LotteryMSGHandlerImpl that the facade calls receive; it is a different
     * handler from `handler` below.
     */
    private LotteryHandler mHandler = new LotteryHandler(this);
    /**
     * Codes for `handler`. Worker threads and callbacks send them so that dialogs, lists and
     * buttons change on the main thread.
     */
    static final int POPLOADING = 1;
    static final int CANCELLOADING = 2;
    static final int CACELFOLLOW = 3;
    static final int FOLLOW = 4;
    static final int ONLOAD = 5;
    static final int ONREFRESH = 6;
    static final int ONLOADMORE = 7;
    static final int NOTIFYCHANGED = 8;
    static final int UPDATECOLUMNIST = 9;
    static final int UPDATECOLUMNISTMODE = 10;
    View paperlistView;
    View columnistView;
    /**
     * Replaced on the UI thread by initdata and the UPDATECOLUMNIST case; ColumnistAdater reads
     * this field on each call, so it sees a new list after notifyDataSetChanged.
     */
    List<Columnist> columnistlist = new ArrayList<Columnist>();
    ColumnistAdater columnistListViewAdater = new ColumnistAdater();
    ListView columnistListView = null;
    /**
     * True shows picture rows with a follow button, false shows compact rows with the name's first
     * character as an icon; initColumnistModeSelectView loads it from preferences.
     */
    private boolean isClassicMode = true;
    DisplayImageOptions options;
    private LinearLayout preferentialActivitiesLayout;
    private NetworkImageView userGaolatHuodongHf;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A missing or empty "msgshowtype" extra means type 0; any other value is parsed as an
        // int, and a non-numeric string throws NumberFormatException from onCreate.
        if (TextUtils.isEmpty(getIntent().getStringExtra("msgshowtype"))) {
            mShowMsgType = 0;
        } else {
            mShowMsgType = Integer.parseInt(Objects.requireNonNull(getIntent().getStringExtra("msgshowtype")));
        }
        // Type 1 selects columnist category 2; every other type, 0 and 2 included, selects
        // category 3.
        if (mShowMsgType == 1) {
            setTitle(DESHelper.decrypt("") + "长条");
            columnistType = 2;
        } else {
            columnistType = 3;
        }

        // getViews runs right after this call and looks up views by id, so the content layout is
        // in place by then.
        super.onCreate(savedInstanceState);
        // Order matters: getViews fills the fields that later steps read, initViewpager needs
        // columnistView and paperlistView, and createPaperlistView creates mAdapter, which
        // initdata's UI callback and onResume use.
        getViews();
        initAdvertisingSpace();
        initSomeData();
        init();
        initColumnistView();
        //此处需注意顺序加载
        createPaperlistView();

        //处理后台数据
        initdata();
    }

    @Override
    protected View initContentvView() {
        // Inflated with no parent; the layout holds the pager, the two tab labels, the indicator
        // image and the promotion banner that getViews looks up.
        return getLayoutInflater().inflate(R.layout.papermsg_main, null);
    }

    private void getViews() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        txt1 = (TextView) findViewById(R.id.txt_1);
        txt1.setOnClickListener(this);
        txt2 = (TextView) findViewById(R.id.txt_2);
        txt2.setOnClickListener(this);
        img = (ImageView) findViewById(R.id.img);
        // These two layouts are not attached here; initViewpager adds them to the pager as pages 2
        // and 1.
        paperlistView = getLayoutInflater().inflate(R.layout.paperlotterymsg_contentlist, null);
        columnistView = getLayoutInflater().inflate(R.layout.paper_columnist_layout, null);
        // The banner views are looked up by name through ResFinder instead of by R constants.
        preferentialActivitiesLayout = findViewById(ResFinder.getId("preferential_activities_layout"));
        userGaolatHuodongHf = findViewById(ResFinder.getId("user_gaolat_huodong_hf"));
    }

    private void initSomeData() {
        // The indicator's width comes from decoding drawable `a`, the image that slides under the
        // tabs.
        imgW = BitmapFactory.decodeResource(getResources(), R.drawable.a).getWidth();
        screenW = this.getWindowManager().getDefaultDisplay().getWidth();
        // Example: screenW 1080 and imgW 200 give an offset of 340, so the indicator sits at x 170
        // under tab 1 and at 170 + 540 = 710 under tab 2.
        offset = screenW / 2 - imgW;
        // Moves the indicator to the saved page with no visible animation; fill-after keeps it
        // there. currentItem 1 gives offset / 2, and 2 adds half the screen width.
        Animation animation = new TranslateAnimation(0, offset / 2 + screenW / 2 * (currentItem - 1), 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(100);
        img.startAnimation(animation);
    }

    /**
     * 初始化
     */
    private void init() {
        initViewpager();
    }

    /**
     * 初始化ViewPager
     */
    private void initViewpager() {
        // Page 0 is the decor view of an empty NullActivity started through the local activity
        // manager.
        View view00 = getLocalActivityManager().startActivity(ACTIVITY0TAG, new Intent(this, NullActivity.class)).getDecorView();

        View view01 = columnistView;
        View view02 = paperlistView;

        // The last page is another empty NullActivity; onPageSelected bounces away from both
        // placeholders.
        View view07 = getLocalActivityManager().startActivity(ACTIVITY6TAG, new Intent(this, NullActivity.class)).getDecorView();

        // Index 0 and 3 are placeholders, index 1 is the columnist list and index 2 is the message
        // list; the tabs and the indicator maths assume this order.
        final ArrayList<View> listViews = new ArrayList<View>();
        listViews.add(view00);
        listViews.add(view01);
        listViews.add(view02);
        listViews.add(view07);

        // Uses the View-based PagerAdapter overloads. The prebuilt views serve as their own keys,
        // so instantiateItem returns the view it adds and isViewFromObject compares by identity.
        PagerAdapter mPagerAdapter = new PagerAdapter() {

            @Override
            public void startUpdate(View arg0) {
            }

            @Override
            public Parcelable saveState() {
                // Returns null, so the pager saves no adapter state; the selected page is kept in
                // preferences instead.
                return null;
            }

            @Override
            public void restoreState(Parcelable arg0, ClassLoader arg1) {
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public Object instantiateItem(View arg0, int arg1) {
                ((ViewPager) arg0).addView(listViews.get(arg1));
                return listViews.get(arg1);
            }

            @Override
            public int getCount() {
                return listViews.size();
            }

            @Override
            public void finishUpdate(View arg0) {
            }

            @Override
            public void destroyItem(View arg0, int arg1, Object arg2) {
                ((ViewPager) arg0).removeView(listViews.get(arg1));
            }
        };

        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Indicator x positions under tab 1 and tab 2, fixed when the listener is created;
            // offset and screenW are already set by initSomeData.
            int one = offset / 2;
            int two = offset / 2 + screenW / 2;

            @Override
            public void onPageSelected(int arg0) {
                // the first and last pages are placeholders; bounce back to the neighbouring real page
                if (arg0 == listViews.size() - 1 || arg0 == 0) {
                    // Selecting page 0 jumps to page 1 and selecting the last page jumps to page
                    // 2, so a swipe past a real page snaps back.
                    if (arg0 == 0) {
                        mViewPager.setCurrentItem(arg0 + 1);
                    } else {
                        mViewPager.setCurrentItem(arg0 - 1);
                    }
                } else {
                    Animation animation = null;
                    // Slides the indicator only when moving between pages 1 and 2; reselecting the
                    // current page leaves animation null and nothing moves.
                    switch (arg0) {
                        case 1:
                            if (currentItem == 2) {
                                animation = new TranslateAnimation(two, one, 0, 0);
                            }
                            break;
                        case 2:
                            if (currentItem == 1) {
                                animation = new TranslateAnimation(one, two, 0, 0);
                            }
                            break;
                    }
                    // Saved with commit, which writes synchronously, so the next opening of this
                    // screen restores the page through the currentItem field initialiser.
                    currentItem = arg0;
                    SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
                    editor.putInt(CURRENTPAGE, currentItem);
                    editor.commit();
                    if (animation != null) {
                        animation.setFillAfter(true);// True:图片停在动画结束位置
                        animation.setDuration(300);
                        img.startAnimation(animation);
                    }
                }
            }

            @Override
            //滚动改变时
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // Logs every scroll callback, which fires many times during one swipe.
                Log.i("onPageScrolled", "--" + arg0 + "--" + arg1 + "--" + arg2);

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                Log.i("onPageScrollStateChange", "" + arg0);
            }
        });
        // Opens on the saved page, which is 1 by default.
        mViewPager.setCurrentItem(currentItem);
    }

    @Override
    public void onClick(View v) {
        // The first tab label shows the columnist page (1), the second the message page (2).
        if (v == txt1) {
            mViewPager.setCurrentItem(1);
        } else if (v == txt2) {
            mViewPager.setCurrentItem(2);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the message rows on each return to the screen; mAdapter exists because
        // createPaperlistView runs in onCreate.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 创建纸质消息列表
     */
    private void createPaperlistView() {

        // The message list lives in paperlistView, which the pager shows as page 2.
        lv = (XRecyclerView) paperlistView.findViewById(R.id.papermsg_list);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        lv.setLayoutManager((LinearLayoutManager) mLayoutManager);
        // Enables the bottom load-more trigger next to pull-to-refresh.
        lv.setLoadingMoreEnabled(true);
        lv.setLoadingListener(new XRecyclerView.LoadingListener() {
            // Pull down fetches messages newer than the first item, and loading more fetches
            // messages older than the last item.
            public void onRefresh() {
                onMyRefresh();
            }

            @Override
            public void onLoadMore() {
                onMyLoadMore();
            }
        });
        // These options also reach the columnist rows, because ColumnistAdater reads the same
        // field when it loads avatars; images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // The shared AnimateFirstDisplayListener makes each image fade in the first time it is
        // shown.
        mAdapter = new PaperLotteryMsgRecyclerAdapter(options, getLayoutInflater(), this, new AnimateFirstDisplayListener());
        lv.setAdapter(mAdapter); //设置适配器
        // Shows the first-run tip after the list is ready.
        showOpTips();

    }

    @Override
    protected void initActionBarView() {
        super.initActionBarView();
        // Hides the share and setting buttons and shows refresh, which runs refreshData and so
        // also shows a loading dialog, unlike pull-to-refresh.
        findViewById(R.id.actionbar_share_bt).setVisibility(View.GONE);
        View feedbackView = findViewById(R.id.actionbar_setting_bt);
        feedbackView.setVisibility(View.GONE);
        View refreshView = findViewById(R.id.actionbar_refresh_bt);
        refreshView.setVisibility(View.VISIBLE);
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showOpTips() {
        SharedPreferences _setting = LingLingApplication.instance().getmSettings();
        // Defaults to true, so the tip appears on first use and never again once the flag is
        // saved.
        boolean _is_first_time = _setting.getBoolean(PLMSG_FIRST_TIME, true);
        if (_is_first_time) {
            LotteryUtil.popInfoDialog(this, getString(R.string.plmsg_first_time_tips));
            SharedPreferences.Editor _edit = _setting.edit();
            _edit.putBoolean(PLMSG_FIRST_TIME, false);
            _edit.commit();
        }
    }

    private void initdata() {
        // Set on the UI thread before the worker starts; refreshData, onMyRefresh and onMyLoadMore
        // skip the fetch while this is still null.
        mLotteryInfoFacade = LotteryInfoFacadeImpl.instance();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Assigns the shared list from the worker thread; the UI callback below hands
                    // it to the adapter.
                    list = mLotteryInfoFacade.getPaperLotteryMsgs(new LotteryMSGHandlerImpl(mHandler), mShowMsgType, "requsttag_all");
                    // When not logged in, the current list (empty at first) is kept; when logged
                    // in, up to 100 columnists of columnistType are read from the local database
                    // starting at row 0.
                    List<Columnist> _columnistTemp = columnistlist;
                    if (LoginConstant.isLogin()) {
                        _columnistTemp = ColumnistDbOperater.instance(LingLingApplication.instance()).getColumnistList(0, 100, columnistType);
                    }
                    final List<Columnist> _columnistlist = _columnistTemp;
                    // Field swaps and view changes happen on the UI thread; any exception in this
                    // block is caught and ignored.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                columnistlist = _columnistlist;
                                mAdapter.setList(list);
                                // With no columnists the tip is shown; if a coin-system user
                                // exists, columnists are fetched on another thread and
                                // UPDATECOLUMNIST then reloads them from the database.
                                if (columnistlist == null || columnistlist.size() == 0) {
                                    findViewById(R.id.columnist_nologin_tips).setVisibility(View.VISIBLE);
                                    if ((CoinSystem.getUser() != null)) {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ColumnistConstant.findColumnistJson(new FindColumnistsInterface() {
                                                    @Override
                                                    public void doAfterFindColumnists() {
                                                        handler.sendEmptyMessage(UPDATECOLUMNIST);
                                                    }
                                                });
                                            }
                                        }).start();
                                    }
                                }
                                columnistListViewAdater.notifyDataSetChanged();

                            } catch (Exception e) {
                            }

                        }
                    });

                } catch (RemoteException e) {

                    // RemoteException details are logged only in debug builds; the stack trace is
                    // printed in every build.
                    if (BuildConfig.DEBUG) {
                        Log.e("PaperLotteryMsgActivity", e.getMessage());
                    }
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Ends both the refresh and the load-more indicators, since one ONLOAD code serves both paths.
     */
    private void onLoad() {
        lv.refreshComplete();
        lv.loadMoreComplete();
    }

    /**
     * Sends POPLOADING first and CANCELLOADING at the end, so the dialog closes even when the
     * facade is null or the call fails.
     */
    private void refreshData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(POPLOADING);
                if (mLotteryInfoFacade != null) {
                    try {
                        // "0" is sent when the list is empty; otherwise the created value of item
                        // 0 asks the server only for newer messages.
                        String _created = "0";
                        if (list != null && list.size() > 0) {
                            _created = list.get(0).getCreated();
                        }

                        List<PaperLotteryMsg> _listTemp = mLotteryInfoFacade.updatePaperLotteryMsgsAfter(new LotteryMSGHandlerImpl(mHandler), _created, mShowMsgType, "requsttag_all");

                        // An empty result sends no ONREFRESH, so the list is left unchanged.
                        if (!_listTemp.isEmpty()) {
                            Message msg = new Message();
                            msg.what = ONREFRESH;
                            msg.obj = _listTemp;
                            handler.sendMessage(msg);
                        }

                    } catch (RemoteException e) {
                        if (BuildConfig.DEBUG) {
                            Log.e("PaperLotteryMsgActivity", e.getMessage());
                        }
                        e.printStackTrace();
                    }
                }
                handler.sendEmptyMessage(CANCELLOADING);
            }
        }).start();
    }

    /**
     * 刷新
     */
    public void onMyRefresh() {
        // Same fetch as refreshData but without a dialog; it ends with ONLOAD to stop the
        // pull-to-refresh indicator.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mLotteryInfoFacade != null) {
                    try {
                        String _created = "0";
                        if (list != null && list.size() > 0) {
                            _created = list.get(0).getCreated();
                        }
                        List<PaperLotteryMsg> _listTemp;
                        _listTemp = mLotteryInfoFacade.updatePaperLotteryMsgsAfter(new LotteryMSGHandlerImpl(mHandler), _created, mShowMsgType, "requsttag_all");
                        if (!_listTemp.isEmpty()) {
                            Message msg = new Message();
                            msg.what = ONREFRESH;
                            msg.obj = _listTemp;
                            handler.sendMessage(msg);
                        }

                    } catch (RemoteException e) {
                        if (BuildConfig.DEBUG) {
                            Log.e("PaperLotteryMsgActivity", e.getMessage());
                        }
                        e.printStackTrace();
                    }
                }
                handler.sendEmptyMessage(ONLOAD);

            }
        }).start();
    }

    /**
     * Asks for messages older than the last item's created value, or "0" when the list is empty.
     */
    public void onMyLoadMore() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mLotteryInfoFacade != null) {
                    try {
                        String _created = "0";
                        if (list != null && list.size() > 0) {
                            _created = list.get(list.size() - 1).getCreated();
                        }
                        List<PaperLotteryMsg> _listTemp = mLotteryInfoFacade.getMorePaperLotteryMsgsBefore(new LotteryMSGHandlerImpl(mHandler), _created, mShowMsgType, "requsttag_all");
                        // ONLOADMORE is sent even for an empty result, and appending an empty list
                        // changes nothing.
                        Message msg = new Message();
                        msg.what = ONLOADMORE;
                        msg.obj = _listTemp;
                        handler.sendMessage(msg);
                    } catch (RemoteException e) {
                        if (BuildConfig.DEBUG) {
                            Log.e("PaperLotteryMsgActivity", e.getMessage());
                        }
                        e.printStackTrace();
                    }

                }
                // Stops the load-more indicator whether or not the fetch ran or succeeded.
                handler.sendEmptyMessage(ONLOAD);
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        // Clears the static set of shown images, so they fade in again the next time this screen
        // opens.
        AnimateFirstDisplayListener.displayedImages.clear();
        super.onBackPressed();
    }

    /**
     * Created during construction on the main thread, so its messages run there; worker threads
     * and FollowTask callbacks use it for all UI changes.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case POPLOADING:
                    LotteryUtil.popLoadingDialog(PaperMsgMainActivity.this, PaperMsgMainActivity.this.getTitle().toString(), "请稍候。。。");
                    break;
                case CANCELLOADING:
                    LotteryUtil.dismissLoadingDialog();
                    break;
                case CACELFOLLOW:
                    // Marks the columnist as not followed and turns the captured button back to
                    // its red "收藏" style.
                    cur_Columnist.setFollow(false);
                    cur_followButton.setText("收藏");
                    cur_followButton.setBackgroundResource(R.drawable.action_button_red);
                    cur_followButton.setTextColor(Color.WHITE);
                    break;
                case FOLLOW:
                    // Marks the columnist as followed and turns the button to its white "已收藏"
                    // style.
                    cur_Columnist.setFollow(true);
                    cur_followButton.setText("已收藏");
                    cur_followButton.setBackgroundResource(R.drawable.action_button_white);
                    cur_followButton.setTextColor(Color.BLACK);
                    break;
                case ONLOAD:
                    onLoad();
                    break;
                case ONREFRESH:
                    if (msg.obj != null) {
                        List<PaperLotteryMsg> _listTemp = (List<PaperLotteryMsg>) msg.obj;
                        // A result of exactly 200 replaces the list; any other size is put in
                        // front of the old items. Example: 50 old items plus 3 new give 53, with
                        // the 3 new first.
                        if (_listTemp.size() == 200) {
                            list = _listTemp;
                        } else {
                            // addAll changes the list that came from the facade, which then
                            // becomes the shared list.
                            _listTemp.addAll(list);
                            list = _listTemp;
                        }
                        mAdapter.setList(list);
                    }
                    break;
                case ONLOADMORE:
                    if (msg.obj != null) {
                        List<PaperLotteryMsg> _listTemp = (List<PaperLotteryMsg>) msg.obj;
                        // Appends older messages to the end and redraws.
                        list.addAll(_listTemp);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case NOTIFYCHANGED:
                    mAdapter.setList(list);
                    mAdapter.notifyDataSetChanged();
                    break;
                case UPDATECOLUMNIST:
                    // After a columnist fetch, a logged-in user gets a fresh database read and the
                    // tip is hidden; otherwise the tip stays visible.
                    if (LoginConstant.isLogin()) {
                        columnistlist = ColumnistDbOperater.instance(LingLingApplication.instance()).getColumnistList(0, 100, columnistType);
                        columnistListViewAdater.notifyDataSetChanged();
                        findViewById(R.id.columnist_nologin_tips).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.columnist_nologin_tips).setVisibility(View.VISIBLE);
                    }
                    break;
                case UPDATECOLUMNISTMODE:
                    // A new adapter makes the ListView drop its recycled rows, so getView inflates
                    // rows in the newly chosen layout.
                    columnistListViewAdater = new ColumnistAdater();
                    columnistListView.setAdapter(columnistListViewAdater);
                    break;
            }
        }
    };

    /**
     * Reads the activity's columnistlist field on every call, so replacing that field takes effect
     * after notifyDataSetChanged.
     */
    private class ColumnistAdater extends BaseAdapter {
        @Override
        public int getCount() {
            return columnistlist.size();
        }

        @Override
        public Object getItem(int arg0) {
            return columnistlist.get(arg0);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row keeps the layout it was inflated with; after a mode change,
            // UPDATECOLUMNISTMODE installs a new adapter so old rows are not reused.
            View view = convertView;
            if (view == null) {
                if (isClassicMode) {
                    view = getLayoutInflater().inflate(R.layout.paper_columnist_qita_item, null);
                } else {
                    view = getLayoutInflater().inflate(R.layout.paper_columnist_simple_item, null);
                }
            }

            if (isClassicMode) {
                try {
                    TextView columnist_name = (TextView) view.findViewById(R.id.columnist_name);
                    TextView columnist_desc = (TextView) view.findViewById(R.id.columnist_desc);
                    final ImageView columnist_imageView = (ImageView) view.findViewById(R.id.columnist_imageView);

                    final Columnist columnist = (Columnist) getItem(position);
                    columnist_name.setText(columnist.getName());
                    TextPaint tp = columnist_name.getPaint();
                    tp.setFakeBoldText(true);
                    columnist_desc.setText(columnist.getDescription());
                    //声明使用ImageLoader
                    String imageUrl = LotteryConstant.getUrlForCacheServer(columnist.getPicPath());
                    Log.i("PaperMsgMainActivity", columnist.getName() + ":" + imageUrl);
                    try {
                        ImageLoader.getInstance().displayImage(imageUrl, columnist_imageView, options, new AnimateFirstDisplayListener());
                    } catch (Exception e) {
                        Log.e("PaperMsgMainActivity", "" + imageUrl);
                        e.printStackTrace();
                    }

                    final Button followView = (Button) view.findViewById(R.id.columnist_follow_bt);
                    // The button style follows the columnist's current follow flag whenever the
                    // row is bound, so recycled rows show the correct state.
                    if (columnist.isFollow()) {
                        followView.setText("已收藏");
                        followView.setBackgroundResource(R.drawable.action_button_white);
                        followView.setTextColor(Color.BLACK);
                    } else {
                        followView.setText("收藏");
                        followView.setBackgroundResource(R.drawable.action_button_red);
                        followView.setTextColor(Color.WHITE);
                    }

                    // A click stores this row's columnist and button in the shared fields that
                    // FollowTask and the handler read.
                    followView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            cur_Columnist = columnist;
                            cur_followButton = followView;
                            FollowTask task = new FollowTask();
                            task.execute();
                        }
                    });
                } catch (Exception e) {
                }
            } else {
                TextView columnist_ico = (TextView) view.findViewById(R.id.papermsg_colum_simple_ico_textview);
                TextView columnist_name = (TextView) view.findViewById(R.id.papermsg_colum_simple_textview);
                final Columnist columnist = (Columnist) getItem(position);
                String name = columnist.getName();
                columnist_name.setText(name);
                columnist_ico.setText(name.substring(0, 1));
            }
            return view;
        }
    }

    /**
     * Shows the loading dialog, calls the follow or unfollow service in the background, and closes
     * the dialog afterwards; the service callbacks post FOLLOW or CACELFOLLOW to restyle the
     * button.
     */
    private class FollowTask extends AsyncTask<Object, Void, Void> {

        @Override
        protected void onPreExecute() {
            handler.sendEmptyMessage(POPLOADING);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            handler.sendEmptyMessage(CANCELLOADING);
        }

        @Override
        protected Void doInBackground(Object... params) {
            try {
                // Unfollows a followed columnist and follows an unfollowed one; the user id comes
                // from CoinSystem, and any exception, such as a missing user, is caught and
                // ignored.
                if (cur_Columnist.isFollow()) {
                    ColumnistConstant.cancelFollowColumnist(new CanceFollowColumnistInterface() {
                        @Override
                        public void doAfterCanceFollow() {
                            handler.sendEmptyMessage(CACELFOLLOW);
                        }
                    }, cur_Columnist, String.valueOf(CoinSystem.getUser().getId()));
                } else {
                    ColumnistConstant.followColumnist(new FollowColumnistInterface() {
                        @Override
                        public void doAfterFollow() {
                            handler.sendEmptyMessage(FOLLOW);
                        }
                    }, cur_Columnist, String.valueOf(CoinSystem.getUser().getId()));
                }
            } catch (Exception e) {

            }
            return null;
        }
    }

    private void initColumnistView() {
        // Page 1 of the pager; tapping a row opens PaperLotterMsgActivity with that columnist's
        // name in the "msgshowcolumnist" extra.
        columnistListView = (ListView) columnistView.findViewById(R.id.columnist_listView);
        columnistListView.setAdapter(columnistListViewAdater);
        columnistListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent paperintent = new Intent(PaperMsgMainActivity.this, PaperLotterMsgActivity.class);
                // The click position indexes columnistlist directly, since no header rows are
                // added to this ListView.
                paperintent.putExtra("msgshowcolumnist", columnistlist.get(arg2).getName());
                startActivity(paperintent);
            }
        });
        // Loads the saved display mode and wires the two mode rows in the columnist page.
        initColumnistModeSelectView();
    }

    /**
     * Reads the saved mode for the current message type, defaulting to true (picture rows).
     */
    private boolean isClassicMode() {
        if (mShowMsgType == 1) {
            return LingLingApplication.instance().getmSettings().getBoolean(Changtiao_Colum_Mode, true);
        } else {
            return LingLingApplication.instance().getmSettings().getBoolean(Paper_Colum_Mode, true);
        }
    }

    /**
     * Updates the field and saves it under the key for the current message type, so paper and
     * long-strip screens keep separate choices.
     */
    private void setColumnistMode(boolean mode) {
        isClassicMode = mode;
        SharedPreferences.Editor _setting = LingLingApplication.instance().getmSettings().edit();
        if (mShowMsgType == 1) {
            _setting.putBoolean(Changtiao_Colum_Mode, mode);
        } else {
            _setting.putBoolean(Paper_Colum_Mode, mode);
        }
        _setting.commit();
    }


    /**
     * Places the check mark on the picture row in classic mode and on the simple row otherwise.
     */
    private void updateColumnistModeSelectView() {
        if (isClassicMode) {
            papermsg_pic_row_img.setImageResource(R.drawable.more_check_on);
            papermsg_simple_row_img.setImageResource(R.drawable.more_check_off);
        } else {
            papermsg_pic_row_img.setImageResource(R.drawable.more_check_off);
            papermsg_simple_row_img.setImageResource(R.drawable.more_check_on);
        }
    }

    private void initColumnistModeSelectView() {
        papermsg_pic_row = columnistView.findViewById(R.id.papermsg_pic_row);
        papermsg_pic_row_img = (ImageView) columnistView.findViewById(R.id.papermsg_pic_row_img);
        papermsg_simple_row = columnistView.findViewById(R.id.papermsg_simple_row);
        papermsg_simple_row_img = (ImageView) columnistView.findViewById(R.id.papermsg_simple_row_img);
        isClassicMode = isClassicMode();
        updateColumnistModeSelectView();
        papermsg_pic_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when the mode actually changes, so tapping the active row does not
                // rebuild the adapter.
                if (isClassicMode == false) {
                    setColumnistMode(true);
                    updateColumnistModeSelectView();
                    handler.sendEmptyMessage(UPDATECOLUMNISTMODE);
                }
            }
        });
        papermsg_simple_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to simple rows, updates the check marks, then asks the handler to
                // install a fresh adapter.
                if (isClassicMode == true) {
                    setColumnistMode(false);
                    updateColumnistModeSelectView();
                    handler.sendEmptyMessage(UPDATECOLUMNISTMODE);
                }
            }
        });
    }

    /**
     * 优惠活动
     */
    private void initAdvertisingSpace() {
        try {
            String configInfoName;
            // Type 2 reads preference "advertisementInfoConfig15" and any other type reads
            // "advertisementInfoConfig16", both JSON strings in the default shared preferences.
            if (mShowMsgType == 2) {
                configInfoName = "advertisementInfoConfig15";
            } else {
                configInfoName = "advertisementInfoConfig16";
            }
            // 根据配置信息动态显示优惠活动控件
            String advertisementConfigInfo = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString(configInfoName, null);
            if (!TextUtils.isEmpty(advertisementConfigInfo)) {
                // Made visible before the date check; it is hidden again if the current time falls
                // outside the activity window.
                preferentialActivitiesLayout.setVisibility(View.VISIBLE);
                final JSONObject activityConfig = new JSONObject(advertisementConfigInfo);
                String activityStartTime = activityConfig.getString("activityStartTime");
                String activityEndTime = activityConfig.getString("activityEndTime");
                //判断当前时间是否在活动时间内
                Calendar now = Calendar.getInstance();
                String nowTime = SerUtils.date2string(now.getTime(), "yyyy-MM-dd HH:mm:ss");
                // Plain string comparison works because "yyyy-MM-dd HH:mm:ss" is fixed-width and
                // zero-padded, provided the config uses the same format; for example "2000-01-05
                // 10:00:00" sorts after "2000-01-01 00:00:00".
                if (nowTime.compareTo(activityStartTime) >= 0 && nowTime.compareTo(activityEndTime) <= 0) {
                    String imageUrl = activityConfig.getString("advertisementImageUrl");
                    if (!imageUrl.startsWith("http")) {
                        imageUrl = "http:" + imageUrl;
                    }
                    userGaolatHuodongHf.setImageUrl(imageUrl);

                    preferentialActivitiesLayout.setTag(activityConfig);
                    // The banner becomes clickable only when "advertisementLinkSet" is non-empty;
                    // a missing key throws JSONException, which the outer catch prints.
                    if (!TextUtils.isEmpty(activityConfig.getString("advertisementLinkSet"))) {
                        preferentialActivitiesLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The link config is parsed again on each click; linkType
                                    // "activity" opens a class by name, "browser" opens an
                                    // external browser, and "web" opens WebViewActivity.
                                    JSONObject linkConfig = new JSONObject(activityConfig.getString("advertisementLinkSet"));

                                    if ("activity".equals(linkConfig.getString("linkType"))) {
                                        Intent intent = new Intent();
                                        intent.setClassName(getApplicationContext(), linkConfig.getString("linkTo"));
                                        startActivity(intent);
                                    } else if ("browser".equals(linkConfig.getString("linkType"))) {
                                        MyUtils.openBrowser(getApplicationContext(), linkConfig.getString("linkTo"));
                                    } else if ("web".equals(linkConfig.getString("linkType"))) {
                                        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                                        String url = linkConfig.getString("linkTo");
                                        CommUser loginUser = CommConfig.getConfig().loginedUser;
                                        String userIdPara = "";
                                        // userId and access_token are added only for a logged-in
                                        // user and a URL that CommonUtils.isAppWebUrl accepts.
                                        if (loginUser != null && CommonUtils.isAppWebUrl(url)) {
                                            userIdPara = "&userId=" + loginUser.id + "&access_token=" + Constants.REQUEST_ACCESS_TOKEN;
                                        }
                                        // Picks the separator from whether a query already exists:
                                        // "a.com/p?x=1" becomes
                                        // "a.com/p?x=1&client=newApp&lottery=…", while "a.com/p"
                                        // gets "?client=newApp&lottery=…".
                                        if (url.contains("?")) {
                                            url = url + "&client=newApp&lottery=" + Constants.LOTTERY + userIdPara;
                                        } else {
                                            url = url + "?client=newApp&lottery=" + Constants.LOTTERY + userIdPara;
                                        }
                                        intent.putExtra("url", url);
                                        // the full url carries the access token, so only the base link is logged
                                        com.umeng.comm.core.utils.Log.d("url=", linkConfig.getString("linkTo"));
                                        startActivity(intent);
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    preferentialActivitiesLayout.setVisibility(View.GONE);
                }

            } else {
                // 没有配置信息时隐藏优惠活动布局
                preferentialActivitiesLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fades an image in the first time its URI finishes loading in this process. Later loads of
     * the same URI show it at once, because the static set is shared by every listener instance,
     * both the message adapter's and the columnist rows'.
     */
    public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Lookup in this LinkedList is linear, and the set only shrinks when onBackPressed
                // clears it.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

}
