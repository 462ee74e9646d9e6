/*
 * Shows a table of past draw numbers for the lottery type held in LotteryConstant, with one
 * placeholder row for the next serial kept at the end of the list. reLoadData first loads rows
 * from the local database through ILotteryInfoFacade on a worker thread. When the device is online
 * and the next draw time has passed, it then asks the network for new rows. Every merge into the
 * shared list field happens in a UI-thread runnable, which removes the placeholder, adds rows,
 * re-adds the placeholder and calls updatelistview to build a new type-specific adapter. Each
 * lottery has a data version, read before and after a network call, which decides whether rows are
 * replaced or appended.
 */
package com.miroren.zhushou.ui.numbers;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galtarex.user.MyBillInfoActivity;
import com.privanix.paintpad.utils.BitMapUtils;
import com.miroren.forum.AdWebViewActivity;
import com.miroren.lottery.adapter.NumbersList3DAdaper;
import com.miroren.lottery.adapter.NumbersListAdaper;
import com.miroren.lottery.adapter.NumbersListDltAdaper;
import com.miroren.lottery.adapter.NumbersListLhcAdaper;
import com.miroren.lottery.adapter.NumbersListPlwAdaper;
import com.miroren.lottery.adapter.NumbersListQlcAdaper;
import com.miroren.lottery.adapter.NumbersListQxcAdaper;
import com.miroren.lottery.adapter.NumbersListSsqAdaper;
import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.lottery.common.util.CommonConstants;
import com.miroren.lottery.constant.LotteryConstant;
import com.miroren.lottery.constant.SnsConstant;
import com.miroren.lottery.database.LotteryNumbersDbOperater;
import com.miroren.lottery.service.ILotteryInfoFacade;
import com.miroren.lottery.service.LotteryInfoFacadeImpl;
import com.miroren.lottery.service.LotteryMSGHandlerImpl;
import com.miroren.lottery.tugui.tuya.TuyaActivity;
import com.miroren.lottery.util.BeemConnectivity;
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.lottery.util.SkinSettingManager;
import com.miroren.zhushou.WeChatShareProvider;
import com.miroren.zhushou.imbroadcast.ImBroadcast;
import com.miroren.zhushou.ui.BuildConfig;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.disc.ToolboardTwoFragment;
import com.miroren.zhushou.ui.more.MoreKaijiangActivity;
import com.miroren.zhushou.ui.more.OnlineUpdateActivity;
import com.miroren.zhushou.uibase.GaolatbarbaseFragment;
import com.miroren.zhushou.uibase.LotteryHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.comm.core.utils.Log;
import com.umeng.socialize.media.UMImage;

import java.util.Calendar;
import java.util.List;

import me.maxwin.view.XListViewForNumbers;

/**
 * 号码列表
 */
public class NumbersListFragment extends GaolatbarbaseFragment implements XListViewForNumbers.IXListViewListener {

    /**
     * Message code that mHandler turns into an onLoad call, so worker threads can stop the pull
     * indicators without touching the list view themselves.
     */
    final static int ONLOAD = 1;
    /**
     * Rows backing the list. The merge paths pair removeNextSerialNumbersViewFromList with
     * addNextSerialNumbersViewToList, so the last element is normally the next-serial placeholder
     * and the latest real draw sits at size()-2. The list is replaced or mutated inside UI-thread
     * runnables but also read from worker threads.
     */
    protected List<Lotterynumbers> list;
    /**
     * Replaced on every updatelistview call. The settings popup callbacks change this instance and
     * redraw it, and do nothing while it is still null before the first load.
     */
    private NumbersListAdaper adapter;
    XListViewForNumbers lv;
    private ILotteryInfoFacade mLotteryInfoFacade = null;
    /**
     * Cached "show_desc" flag. When true, the list is stacked from the top and the pull gestures
     * are swapped in onRefresh and onLoadMore. When false, the list stacks from the bottom and
     * keeps scrolling to the newest row.
     */
    private boolean showJbDesc = false;
    /**
     * Passed, wrapped in a LotteryMSGHandlerImpl, to every facade network call made by reLoadData,
     * refresh and loadmore.
     */
    private Handler handler = new LotteryHandler(LingLingApplication.instance());
    LotteryPickerPopupWindow lotterypickerMenuWindow;
    JBSettingPopupWindow menuWindow;
    /**
     * Bound to the looper of the thread that constructs the fragment. Worker threads post ONLOAD
     * here so the pull indicators are stopped through onLoad.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ONLOAD:
                    onLoad();
                    break;

            }
        }
    };
    ActoinPickerPopupWindow actionpickerWindow;

    @Override
    protected String getTitle() {
        return DESHelper.decrypt("");
    }

    /**
     * The "show_desc" flag is read before initViews runs, because initViews picks the list's
     * transcript mode from it.
     */
    @Override
    protected View initContentvView() {

        View view = getActivity().getLayoutInflater().inflate(R.layout.numbers_main, null);
        showJbDesc = LingLingApplication.instance().getmSettings().getBoolean("show_desc",
                false);
        this.initViews(view);
        return view;
    }

    /**
     * The facade is assigned before reLoadData is called, because the worker thread in reLoadData
     * returns at once while mLotteryInfoFacade is still null. The offline check only shows a toast
     * and does not stop the load.
     */
    private void initViews(View pView) {
        lv = (XListViewForNumbers) pView.findViewById(R.id.lv);
        lv.setPullLoadEnable(true);
        lv.setXListViewListener(this);
        // With the flag off, always-scroll mode keeps the newest rows at the bottom in view as
        // rows are appended. With the flag on, normal mode leaves the scroll position alone.
        if (!this.showJbDesc) {
            lv.setTranscriptMode(XListViewForNumbers.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        } else {
            lv.setTranscriptMode(XListViewForNumbers.TRANSCRIPT_MODE_NORMAL);
        }
        lv.setStackFromBottom(true);
        this.checkAndNotifyNetworkStatus();
        mLotteryInfoFacade = LotteryInfoFacadeImpl.instance();

        this.reLoadData();
    }

    @Override
	protected String getDescription() {
        return SnsConstant.tabLotteryDescrption;
    }

    /**
     * The title text is the seed passed to SnsConstant.generateShareContent.
     */
    @Override
    protected String getShareContent() {
        String content = getTitle().toString();
        return SnsConstant.generateShareContent(content);
    }

    /**
     * Draws the list view's current on-screen content into an RGB_565 bitmap of the same size and
     * adds a watermark. The logo resource is returned instead when the view is not found, or when
     * anything throws, for example when createBitmap gets a width or height of zero before layout.
     */
    @Override
    protected Bitmap getShareBitmap() {
        try {
            View _view = mRootView.findViewById(R.id.lv);
            Bitmap bitmap = null;
            if (_view != null) {
                bitmap = Bitmap.createBitmap(_view.getWidth(), _view.getHeight(), Bitmap.Config.RGB_565);

                Canvas c = new Canvas(bitmap);
                _view.draw(c);
                BitMapUtils.drawWatermark(c);

            } else {
                bitmap = BitmapFactory.decodeResource(LingLingApplication.instance().getResources(),
                        R.drawable.logo_share);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return BitmapFactory.decodeResource(LingLingApplication.instance().getResources(),
                    R.drawable.logo_share);
        }
    }

    /**
     * Shows the record button and turns the save button into the drawing entry. That button opens
     * a dialog offering the in-app drawing screen or a web page. The settings, lottery picker and
     * more-actions buttons are then wired, and each of them reads mRootView.
     */
    @Override
    protected void initActionBarView() {
        super.initActionBarView();

        Button recordview = (Button) mRootView.findViewById(R.id.actionbar_record_bt);
        recordview.setVisibility(View.VISIBLE);


        Button jumpview = (Button) mRootView.findViewById(R.id.actionbar_save_bt);
        jumpview.setText("画规");
        jumpview.setVisibility(View.VISIBLE);
        jumpview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
                builder.setTitle("画规类型");
                builder.setMessage("请选择需要使用的画规功能版本");
                builder.setPositiveButton("APP版", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        jumpToActivity(TuyaActivity.class, null);
                    }
                });

                builder.setNeutralButton("网页版", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The app's version code is added to the web URL as a query parameter.
                        int baseVersion = OnlineUpdateActivity.getAppVersionCode(getContext());

                        Intent intent1 = new Intent(getActivity(), AdWebViewActivity.class);

                        String userIdPara = "";
                        CommUser loginUser = CommConfig.getConfig().loginedUser;
                        // The user id and access token are added only when a user is logged in.
                        // Otherwise the URL carries no user parameters.
                        if (loginUser != null) {
                            userIdPara = "&userId=" + loginUser.id + "&access_token=" + Constants.REQUEST_ACCESS_TOKEN;
                        }
                        String url = Constants.WEB_ZNHGWEBLINK_URL;
                        // A separator is chosen so the query stays well formed: "&" when the base
                        // already has a "?", otherwise "?". "client=newApp" is added only when the
                        // base does not already name a client. For example, a base with no query
                        // gains "?client=newApp&appVersionCode=57&lottery=…", while a base already
                        // holding "client=" gains only "&appVersionCode=57&lottery=…".
                        url = url + (url.contains("?") ? "&" : "?");
                        if (url.contains("client=")) {
                            url = url + "appVersionCode=" + baseVersion + "&lottery=" + Constants.LOTTERY + userIdPara;
                        } else {
                            url = url + "client=newApp&appVersionCode=" + baseVersion + "&lottery=" + Constants.LOTTERY + userIdPara;
                        }
                        intent1.putExtra("url", url);
                        Log.d("url=", url);
                        startActivity(intent1);
                    }
                });

                builder.show();
            }
        });
        this.initTableSetting();
        this.initLotteryPicker();
        this.initMoreAction();
    }

    /**
     * The share button is relabelled as a more-actions trigger. Each click builds a new popup
     * whose listener handles share, draw-time settings, table reset and the souma tool.
     */
    private void initMoreAction() {
        Button shareView = (Button) mRootView.findViewById(R.id.actionbar_share_bt);

        shareView.setText(" +++ ");
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ActoinPickerPopupWindow.SettingListener settingListener = new ActoinPickerPopupWindow.SettingListener() {
                    @Override
                    public void onActionShare() {
                        try {
                            // Android 10 以下直接通过友盟分享，否则通过微信分享图片
                            if (MyBillInfoActivity.getSDKVersionNumber() < 29) {
                                Bitmap bitmap = getShareBitmap();
                                UMImage shareImage = null;
                                if (bitmap != null) {
                                    shareImage = new UMImage(getActivity(), BitMapUtils.Bitmap2Bytes(bitmap));
                                }

                                if (shareImage != null) {
                                    SnsConstant.getShareAction(getActivity()).withMedia(shareImage).open();
                                }
                            }
                            else {
                                Bitmap bitmap = getShareBitmap();
                                if (bitmap != null) {
                                    UMImage shareImage = new UMImage(getActivity(), BitMapUtils.Bitmap2Bytes(bitmap));
                                    Uri uri = WeChatShareProvider.getUriForFile(getActivity(),
                                            "com.miroren.zhushou.ui.fileprovider",
                                            shareImage.asFileImage());
                                    Intent shareIntent = new Intent();
                                    ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                                    shareIntent.setComponent(comp);
                                    shareIntent.setAction("android.intent.action.SEND");
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                    shareIntent.setType("image/jpeg");
                                    startActivity(Intent.createChooser(shareIntent, "分享图片"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onActionKaijiangSeting() {
                        jumpToActivity(MoreKaijiangActivity.class, null);
                    }

                    @Override
                    public void onActionResetJiangbiao() {
                        // A reset needs the network, because the cleared database is refilled from
                        // the server. The numbers database is wiped and the data version of each
                        // of the seven type codes is set to zero. reLoadData then reloads from
                        // scratch. If the next network update raises the version, the merge in
                        // reLoadData clears the old rows instead of appending to them.
                        if (!BeemConnectivity.isConnected(LingLingApplication.instance())) {
                            LotteryUtil.popInfoDialog(getActivity(), "网络不给力，请保持联网才可以重置" + DESHelper.decrypt(""));
                            return;
                        }
                        LotteryNumbersDbOperater.instance(LingLingApplication.instance()).resetNumbersDataBase();
                        LotteryConstant.setDataVersionForLottery(1, 0);
                        LotteryConstant.setDataVersionForLottery(2, 0);
                        LotteryConstant.setDataVersionForLottery(4, 0);
                        LotteryConstant.setDataVersionForLottery(5, 0);
                        LotteryConstant.setDataVersionForLottery(6, 0);
                        LotteryConstant.setDataVersionForLottery(7, 0);
                        LotteryConstant.setDataVersionForLottery(8, 0);
                        reLoadData();
                    }

                    @Override
                    public void onActionSouma() {
                        // Runs only while the fragment is attached, because onSoumaClick needs an
                        // activity.
                        if (getActivity() != null) {
                            ToolboardTwoFragment.onSoumaClick(getActivity());
                        }
                    }
                };
                actionpickerWindow = new ActoinPickerPopupWindow(getActivity(), settingListener);
                // Right-aligns the popup with the button. For example, a 120 px button and a 300
                // px popup give xPos = 120 - 300 = -180, shifting the popup left by 180 px.
                int xPos = v.getWidth() - actionpickerWindow.getWidth();
                android.util.Log.i("coder", "xPos:" + xPos);
                actionpickerWindow.showAsDropDown(v, xPos, 10);
            }
        });
    }

    /**
     * Each callback from the settings popup changes one display option on the current adapter and
     * calls notifyDataSetChanged. Every callback is a no-op while the adapter is null.
     */
    private void initTableSetting() {
        Button settingview = (Button) mRootView.findViewById(R.id.actionbar_setting_bt);
        settingview.setText("设置");
        settingview.setVisibility(View.VISIBLE);
        settingview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {


                JBSettingPopupWindow.SettingListener onSettingListener = new JBSettingPopupWindow.SettingListener() {
                    @Override
                    public void onChangeSerialClick() {
                        if (adapter != null) {
                            adapter.setSHOWGENERALSERIAL();
                            adapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onflitlineChange() {
                        if (adapter != null) {
                            adapter.setHeight();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onShowSerialSet() {
                        if (adapter != null) {
                            adapter.setSHOWSERIAL();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onChangeNumbersize() {
                        if (adapter != null) {
                            adapter.setCurrentfactor();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onDescClick() {
                        // The cached flag is refreshed from the default shared preferences, so
                        // later pull gestures and merges follow the new description setting. The
                        // adapter re-reads its own description option through setJbDesc.
                        showJbDesc = PreferenceManager.getDefaultSharedPreferences
                                (LingLingApplication.instance()).getBoolean(
                                "show_desc", false);

                        if (adapter != null) {
                            adapter.setJbDesc();
                            adapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onResetSettingClick() {
                        showJbDesc = PreferenceManager.getDefaultSharedPreferences
                                (LingLingApplication.instance()).getBoolean(
                                "show_desc", false);
                        if (adapter != null) {
                            adapter.setSHOWGENERALSERIAL();
                            adapter.setHeight();
                            adapter.setSHOWSERIAL();
                            adapter.setCurrentfactor();
                            adapter.setJbDesc();
                            adapter.updateColorSetting();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onDateClick() {
                        if (adapter != null) {
                            adapter.setSHOWDATE();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onWeekClick() {
                        if (adapter != null) {
                            adapter.setSHOWWEEK();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onChangeColor() {
                        if (adapter != null) {
                            adapter.updateColorSetting();
                            adapter.notifyDataSetChanged();
                        }
                    }
                };

                // The popup is anchored at the bottom centre of the activity's main layout, not
                // under the clicked button.
                menuWindow = new JBSettingPopupWindow(
                        getActivity(), onSettingListener);
                // 显示在父控件底部居中
                menuWindow.showAtLocation(
                        (View) getActivity().findViewById(R.id.mainlinearlayout),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }


        });

    }

    /**
     * The title shows the current lottery type, with a 40×40 drop-down arrow on its right, and
     * gets a pressed-state background from API level 24 up. Tapping the title opens the picker.
     * Each choice sets the title, stores its type code in LotteryConstant and reloads through
     * reLoadData. The adapter class is only chosen later, in updatelistview.
     */
    private void initLotteryPicker() {
        TextView topbar_title = (TextView) mRootView.findViewById(R.id.topbar_title);
        if (Build.VERSION.SDK_INT >= 24) {
            topbar_title.setBackgroundResource(R.drawable.gaolat_button_press_type3);
        }

        // Type codes with no case here leave the title text unchanged.
        switch (LotteryConstant.getLottery_Type()) {
            case 1:
                topbar_title.setText(DESHelper.decrypt(""));
                break;
            case 2:
                topbar_title.setText(DESHelper.decrypt(""));
                break;
            case 5:
                topbar_title.setText(DESHelper.decrypt(""));
                break;
            case 4:
                topbar_title.setText(DESHelper.decrypt(""));
                break;
            case 7:
                topbar_title.setText(DESHelper.decrypt(""));
                break;
            case 6:
                topbar_title.setText(DESHelper.decrypt(""));
                break;
            case 8:
                topbar_title.setText(DESHelper.decrypt(""));
                break;
        }

        Drawable drawable1 = ContextCompat.getDrawable(getActivity(), R.drawable.narrow_select_black_xlbg);
        drawable1.setBounds(0, 0, 40, 40);//第一0是距左边距离，第二0是距上边距离，40分别是长宽
        topbar_title.setCompoundDrawables(null, null, drawable1, null);//只放右边
        topbar_title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LotteryPickerPopupWindow.SettingListener settingListener = new LotteryPickerPopupWindow.SettingListener() {

                    @Override
                    public void onLotteryQXC() {
                        topbar_title.setText(DESHelper.decrypt(""));
                        LotteryConstant.setLottery_Type(1);
                        reLoadData();
                    }

                    @Override
                    public void onLotteryPLW() {
                        topbar_title.setText(DESHelper.decrypt(""));
                        LotteryConstant.setLottery_Type(2);
                        reLoadData();
                    }

                    @Override
                    public void onLottery3D() {
                        topbar_title.setText(DESHelper.decrypt(""));
                        LotteryConstant.setLottery_Type(5);
                        reLoadData();
                    }

                    @Override
                    public void onLotteryDlt() {
                        topbar_title.setText(DESHelper.decrypt(""));
                        LotteryConstant.setLottery_Type(4);
                        reLoadData();
                    }

                    @Override
                    public void onLotterySsq() {
                        topbar_title.setText(DESHelper.decrypt(""));
                        LotteryConstant.setLottery_Type(7);
                        reLoadData();
                    }

                    @Override
                    public void onLotteryQlc() {
                        topbar_title.setText(DESHelper.decrypt(""));
                        LotteryConstant.setLottery_Type(6);
                        reLoadData();
                    }

                    @Override
                    public void onLotteryLhc() {
                        topbar_title.setText(DESHelper.decrypt(""));
                        LotteryConstant.setLottery_Type(8);
                        reLoadData();
                    }
                };
                lotterypickerMenuWindow = new LotteryPickerPopupWindow(
                        getActivity(), settingListener);
                // Centres the popup under the title. For example, a 400 px title and a 300 px
                // popup give xPos = 200 - 150 = 50.
                int xPos = v.getWidth() / 2 - lotterypickerMenuWindow.getWidth() / 2;
                lotterypickerMenuWindow.showAsDropDown(v, xPos, 21);
            }
        });
    }

    /**
     * Only warns the user. Loading still goes ahead with local database rows.
     */
    private void checkAndNotifyNetworkStatus() {
        if (!BeemConnectivity.isConnected(LingLingApplication.instance())) {
            this.makeTextShort("网络不给力啊");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Does nothing while list is null. isScroll true stacks the list from the bottom in
     * always-scroll mode, and false stacks it from the top in normal mode. refresh passes
     * showJbDesc, while the other paths pass its negation. A new adapter is built for the current
     * type code and the current skin theme flag. A type code without a case keeps the previous
     * adapter, which is set on the list again. Exceptions are printed and the old view stays.
     */
    public void updatelistview(boolean isScroll) {
        if (list != null) {
            try {
                if (!isScroll) {
                    lv.setTranscriptMode(XListViewForNumbers.TRANSCRIPT_MODE_NORMAL);
                    lv.setStackFromBottom(false);
                } else {
                    lv.setTranscriptMode(XListViewForNumbers.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    lv.setStackFromBottom(true);
                }
                switch (LotteryConstant.getLottery_Type()) {
                    case 1:
                        adapter = new NumbersListQxcAdaper(getLayoutInflater(), this.list, new SkinSettingManager(getActivity()).isNormalTheme());
                        break;
                    case 2:
                        adapter = new NumbersListPlwAdaper(getLayoutInflater(), this.list, new SkinSettingManager(getActivity()).isNormalTheme());
                        break;
                    case 5:
                        adapter = new NumbersList3DAdaper(getLayoutInflater(), this.list, new SkinSettingManager(getActivity()).isNormalTheme());
                        break;
                    case 4:
                        adapter = new NumbersListDltAdaper(getLayoutInflater(), this.list, new SkinSettingManager(getActivity()).isNormalTheme());
                        break;
                    case 7:
                        adapter = new NumbersListSsqAdaper(getLayoutInflater(), this.list, new SkinSettingManager(getActivity()).isNormalTheme());
                        break;
                    case 6:
                        adapter = new NumbersListQlcAdaper(getLayoutInflater(), this.list, new SkinSettingManager(getActivity()).isNormalTheme());
                        break;
                    case 8:
                        adapter = new NumbersListLhcAdaper(getLayoutInflater(), this.list, new SkinSettingManager(getActivity()).isNormalTheme());
                        break;
                }
                lv.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The title is set again from the current type code each time the fragment resumes, so it
     * follows whatever type LotteryConstant holds at that moment.
     */
    @Override
    public void onResume() {
        super.onResume();
        TextView topbar_title = (TextView) mRootView.findViewById(R.id.topbar_title);
        switch (LotteryConstant.getLottery_Type()) {
            case 1:
                topbar_title.setText(DESHelper.decrypt(""));
                break;
            case 2:
                topbar_title.setText(DESHelper.decrypt(""));
                break;
            case 5:
                topbar_title.setText(DESHelper.decrypt(""));
                break;
            case 4:
                topbar_title.setText(DESHelper.decrypt(""));
                break;
            case 7:
                topbar_title.setText(DESHelper.decrypt(""));
                break;
            case 6:
                topbar_title.setText(DESHelper.decrypt(""));
                break;
            case 8:
                topbar_title.setText(DESHelper.decrypt(""));
                break;
        }
    }

    /**
     * Runs on loadmore's worker thread. It needs at least two rows, because the last row is the
     * placeholder and the latest real draw is at size()-2. Database rows after that draw's serial
     * are fetched, and only a non-empty result is posted to the UI thread. There the placeholder
     * is swapped out around the appended rows and the list is rebuilt.
     */
    private void updateFromDb() {
        if (mLotteryInfoFacade != null && list != null && list.size() > 1) {


            Lotterynumbers _Numbers = list.get(list.size() - 2);
            try {
                final List<Lotterynumbers> _numbersList = mLotteryInfoFacade.getNumbersFromDbAfterSerial(LotteryConstant.getLottery_Type(), _Numbers.getSerial());
                if (_numbersList.size() > 0) {

                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            removeNextSerialNumbersViewFromList();
                            list.addAll(_numbersList);
                            addNextSerialNumbersViewToList();
                            updatelistview(!showJbDesc);
                        }
                    });
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The placeholder's serial is the last row's serial plus one, parsed as an int; for example
     * "135" becomes "136". ext is also increased by one for every type except 8. A non-numeric ext
     * leaves the placeholder's ext unset, while a non-numeric serial throws to the caller.
     */
    private void addNextSerialNumbersViewToList() {
        if (list != null && list.size() > 0) {
            int _last_serial = Integer.valueOf(list.get(list.size() - 1).getSerial());

            Lotterynumbers _numbers = new Lotterynumbers();
            _numbers.setSerial((_last_serial + 1) + "");
            if (LotteryConstant.getLottery_Type() != 8) {
                try {
                    int _last_ext = Integer.valueOf(list.get(list.size() - 1).getExt());
                    _numbers.setExt(String.valueOf(_last_ext + 1));
                } catch (Exception ex) {
                }
            }
            list.add(_numbers);
        }
    }

    /**
     * Removes the last element without checking it, so callers must only call this when the
     * placeholder is the last element, and must add it back afterwards.
     */
    private void removeNextSerialNumbersViewFromList() {
        if (list != null && list.size() > 0) {
            list.remove(list.size() - 1);
        }
    }

    /**
     * The worker first posts the database rows to the UI thread, where they replace the list and
     * get a placeholder. It stops there when offline, or when more than one row exists and
     * isGetNumbersFromServer says the next draw time has not come. Otherwise it fetches new rows
     * from the network and merges them on the UI thread. Exceptions are printed, and the message
     * is logged when there is one.
     */
    private void reLoadData() {
        // 开启线程，用于更新列表
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (mLotteryInfoFacade == null) {
                    return;
                }

                try {
                    final List<Lotterynumbers> _list = mLotteryInfoFacade.getNumbersFromDb(LotteryConstant
                            .getLottery_Type());

                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            list = _list;
                            addNextSerialNumbersViewToList();
                            updatelistview(!showJbDesc);
                        }
                    });


                    if (!BeemConnectivity.isConnected(LingLingApplication.instance())) {
                        return;
                    }

                    // With zero or one row there is no real draw to schedule from, so the network
                    // is always asked.
                    if (_list.size() > 1) {//下一期还没过开奖时间则不从网络获取
                        if (!isGetNumbersFromServer()) return;
                    }

                    // Read before the network call, so the UI step can tell whether the update
                    // raised this lottery's data version.
                    int beforeVersion = LotteryConstant.getDataVersionForLottery(LotteryConstant.getLottery_Type());

                    final List<Lotterynumbers> _listFromNetwork = mLotteryInfoFacade
                            .updateNumbersListFromNetwork(LotteryConstant.getLottery_Type(),
                                    new LotteryMSGHandlerImpl(handler));

                    // Exactly one new row is treated as a fresh draw: it is broadcast to the app
                    // and recorded as an analytics event.
                    if (_listFromNetwork != null && _listFromNetwork.size() == 1) {
                        Lotterynumbers numbers = _listFromNetwork.get(0);
                        ImBroadcast.notifyNewImBroadcastNumbers(numbers);
                        MobclickAgent.onEvent(LingLingApplication.instance(), "notifynumbers", "notify_gaolat_numberactivity");
                    }
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                removeNextSerialNumbersViewFromList();
                                if (list != null) {
                                    int currentVersion = LotteryConstant.getDataVersionForLottery(LotteryConstant.getLottery_Type());
                                    // A version increase means the server data replaced the local
                                    // data. For example, version 3 before and 4 after clears the
                                    // list, so the network rows become the whole content. With an
                                    // equal version they are appended after the existing rows.
                                    if (beforeVersion < currentVersion) {
                                        list.clear();
                                    }
                                    list.addAll(_listFromNetwork);
                                }
                                addNextSerialNumbersViewToList();

                                updatelistview(!showJbDesc);
                            }
                        });
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (e.getMessage() != null) {
                        android.util.Log.e("NumbersListActivity", e.getMessage());
                    }
                }
            }
        }).start();
    }

    /**
     * Stops both pull indicators and clears the refresh-time label. Exceptions are ignored, for
     * example when the view is already gone.
     */
    private void onLoad() {

        try {
            lv.stopRefresh();
            lv.stopLoadMore();
            lv.setRefreshTime("");
        } catch (Exception e) {
        }
    }

    /**
     * Fetches rows older than the first row's serial, using "0" when the list is empty or null.
     * The fetched rows are put in front of the current list. If the data version rose during the
     * call, the fetched rows become the whole list instead. No placeholder handling is needed
     * because rows are only added at the head. ONLOAD is sent in every case, including a null
     * facade or a RemoteException, so the indicator always stops.
     */
    private void refresh() {

        // 开启线程，用于更新列表
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (mLotteryInfoFacade != null) {
                    try {
                        int beforeVersion = LotteryConstant.getDataVersionForLottery(LotteryConstant.getLottery_Type());
                        String _minSeial = "0";
                        if (list != null && list.size() > 0) {
                            _minSeial = list.get(0).getSerial();
                        }
                        final List<Lotterynumbers> _listFromNetwork = mLotteryInfoFacade.getMoreNumbersBefore
                                (LotteryConstant.getLottery_Type(), new LotteryMSGHandlerImpl(handler), _minSeial);
                        int currentVersion = LotteryConstant.getDataVersionForLottery(LotteryConstant.getLottery_Type());
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    // For example, fetched rows for older serials followed by the
                                    // current list, which still ends with its placeholder, keeps
                                    // serial order with the placeholder last.
                                    if (beforeVersion >= currentVersion && list != null) {
                                        _listFromNetwork.addAll(list);
                                    }
                                    list = _listFromNetwork;
                                    updatelistview(showJbDesc);
                                }
                            });
                        }

                    } catch (RemoteException e) {
                        if (BuildConfig.DEBUG) {
                            android.util.Log.e("NumbersListActivity", e.getMessage());
                        }
                    }
                }
                mHandler.sendEmptyMessage(ONLOAD);
            }
        }).start();
    }

    /**
     * When isGetNumbersFromServer says no newer draw can exist yet, the method shows "data is
     * already latest" and stops the indicator without starting a thread. Otherwise the worker
     * first merges newer database rows through updateFromDb, then fetches from the network. The
     * network rows replace the list when the version rose, and are otherwise appended. The
     * placeholder is re-added in both cases. ONLOAD is always sent at the end.
     */
    private void loadmore() {
        if (!isGetNumbersFromServer()) {
            this.makeTextLong("数据已经最新");
            onLoad();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mLotteryInfoFacade != null) {
                    //先从数据库中取一次

                    updateFromDb();
                    try {
                        final int beforeVersion = LotteryConstant.getDataVersionForLottery(LotteryConstant.getLottery_Type());
                        final List<Lotterynumbers> _listFromNetwork = mLotteryInfoFacade.updateNumbersListFromNetwork(LotteryConstant
                                .getLottery_Type(), new LotteryMSGHandlerImpl(handler));

                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                removeNextSerialNumbersViewFromList();
                                int currentVersion = LotteryConstant.getDataVersionForLottery(LotteryConstant.getLottery_Type());
                                if (beforeVersion < currentVersion) {
                                    list = _listFromNetwork;
                                } else if (list != null) {
                                    list.addAll(_listFromNetwork);
                                }
                                addNextSerialNumbersViewToList();
                                updatelistview(!showJbDesc);
                            }
                        });
                    } catch (RemoteException e) {
                        if (BuildConfig.DEBUG) {
                            if (e.getMessage() != null) {
                                android.util.Log.e("NumbersListActivity", e.getMessage());
                            }
                        }

                    } catch (Exception ex) {
                        if (BuildConfig.DEBUG) {
                            if (ex.getMessage() != null) {
                                android.util.Log.e("NumbersListActivity", ex.getMessage());
                            }
                        }
                    }
                }
                mHandler.sendEmptyMessage(ONLOAD);
            }
        }).start();
    }

    /**
     * The top pull loads newer rows when the description flag is on, because the list then grows
     * downward from the top. With the flag off it loads older rows.
     */
    @Override
    public void onRefresh() {
        if (this.showJbDesc) {
            this.loadmore();
        } else {
            this.refresh();
        }
    }

    /**
     * Mirrors onRefresh: the bottom pull loads older rows when the flag is on, and newer rows
     * otherwise.
     */
    @Override
    public void onLoadMore() {
        if (this.showJbDesc) {
            this.refresh();
        } else {
            this.loadmore();
        }
    }

    /**
     * The bundle is optional: a null bundle starts the activity with no extras.
     */
    protected void jumpToActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Returns true when there are fewer than two rows, so an empty list, or one holding only the
     * placeholder, always fetches. Otherwise it takes the latest real draw at size()-2. It returns
     * false when that draw opened today. Else it asks the checker for the current type code
     * whether the next draw time has been reached. An unknown type code returns false.
     */
    public boolean isGetNumbersFromServer() {
        if (list != null && list.size() > 1) {
            Lotterynumbers pcurrentNumbers = list.get(list.size() - 2);

            if (DateUtils.isToday(pcurrentNumbers.getOpentime().getTime())) {
                return false;
            }
            switch (LotteryConstant.getLottery_Type()) {
                case 1:
                    return isGetNumbersFromServer_QXC(pcurrentNumbers);
                case 2:
                    return isGetNumbersFromServer_PLW(pcurrentNumbers);
                case 5:
                    return isGetNumbersFromServer_3D(pcurrentNumbers);
                case 4:
                    return isGetNumbersFromServer_Dlt(pcurrentNumbers);
                case 7:
                    return isGetNumbersFromServer_Ssq(pcurrentNumbers);
                case 6:
                    return isGetNumbersFromServer_Qlc(pcurrentNumbers);
                case 8:
                    return isGetNumbersFromServer_Lhc(pcurrentNumbers);
            }
        } else return true;
        return false;
    }

    /**
     * Finds the next draw day from the weekday of the latest draw, in the device's default time
     * zone: Sunday or Friday add two days, Tuesday adds three, and any other day adds none. The
     * time is LOTTERYOPENTIME ("hour:minute") plus 8 minutes. Because Calendar is lenient, an open
     * time of "20:55" would give 21:03. The method returns true once the current time has reached
     * that moment.
     */
    public boolean isGetNumbersFromServer_QXC(Lotterynumbers pcurrentNumbers) {
        Long updatetime = pcurrentNumbers.getOpentime().getTime();
        Calendar cal_update = Calendar.getInstance();
        cal_update.setTimeInMillis(updatetime);
        int dayOfWeek = cal_update.get(Calendar.DAY_OF_WEEK);
        Calendar nextNotifCalendar = Calendar.getInstance();
        nextNotifCalendar.setTimeInMillis(updatetime);
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
            case Calendar.FRIDAY:
                nextNotifCalendar.add(Calendar.DAY_OF_MONTH, 2);
                break;
            case Calendar.TUESDAY:
                nextNotifCalendar.add(Calendar.DAY_OF_MONTH, 3);
                break;
        }
        String times[] = CommonConstants.LOTTERYOPENTIME.split(":");
        int STARTHOUR = Integer.parseInt(times[0]);
        int STARTMIN = Integer.parseInt(times[1]);
        nextNotifCalendar.set(Calendar.HOUR_OF_DAY, STARTHOUR);
        nextNotifCalendar.set(Calendar.MINUTE, STARTMIN + 8);
        nextNotifCalendar.set(Calendar.SECOND, 0);
        return (System.currentTimeMillis() >= (nextNotifCalendar.getTimeInMillis()));
    }

    /**
     * Sets the threshold to the day after the latest draw, at LOTTERYOPENTIME plus 8 minutes with
     * seconds zeroed. It returns true once now has passed it. For example, a draw opened on Monday
     * evening enables fetching from Tuesday at that time onward.
     */
    public boolean isGetNumbersFromServer_PLW(Lotterynumbers pcurrentNumbers) {
        long updatetime = pcurrentNumbers.getOpentime().getTime();
        Calendar cal_update = Calendar.getInstance();
        cal_update.setTimeInMillis(updatetime);
        Calendar nextNotifCalendar = Calendar.getInstance();
        nextNotifCalendar.setTimeInMillis(updatetime);
        nextNotifCalendar.add(Calendar.DAY_OF_MONTH, 1);
        String times[] = CommonConstants.LOTTERYOPENTIME.split(":");
        int STARTHOUR = Integer.parseInt(times[0]);
        int STARTMIN = Integer.parseInt(times[1]);
        nextNotifCalendar.set(Calendar.HOUR_OF_DAY, STARTHOUR);
        nextNotifCalendar.set(Calendar.MINUTE, STARTMIN + 8);
        nextNotifCalendar.set(Calendar.SECOND, 0);
        return (System.currentTimeMillis() >= (nextNotifCalendar.getTimeInMillis()));
    }

    /**
     * Sets the threshold to the day after the latest draw, at a fixed 21:20:00 local time. It
     * returns true once the current time has reached that moment.
     */
    public boolean isGetNumbersFromServer_3D(Lotterynumbers pcurrentNumbers) {
        long updatetime = pcurrentNumbers.getOpentime().getTime();
        Calendar cal_update = Calendar.getInstance();
        cal_update.setTimeInMillis(updatetime);
        Calendar nextNotifCalendar = Calendar.getInstance();
        nextNotifCalendar.setTimeInMillis(updatetime);
        nextNotifCalendar.add(Calendar.DAY_OF_MONTH, 1);

        nextNotifCalendar.set(Calendar.HOUR_OF_DAY, 21);
        nextNotifCalendar.set(Calendar.MINUTE, 20);
        nextNotifCalendar.set(Calendar.SECOND, 0);
        return (System.currentTimeMillis() >= (nextNotifCalendar.getTimeInMillis()));
    }

    /**
     * Sets the next draw day from the latest draw's weekday: Monday or Saturday add two days,
     * Wednesday adds three, and any other day adds none. The time is LOTTERYOPENTIME plus 8
     * minutes with seconds zeroed. For example, a draw on Wednesday gives a threshold on Saturday.
     */
    public boolean isGetNumbersFromServer_Dlt(Lotterynumbers pcurrentNumbers) {
        long updatetime = pcurrentNumbers.getOpentime().getTime();
        Calendar cal_update = Calendar.getInstance();
        cal_update.setTimeInMillis(updatetime);
        int dayOfWeek = cal_update.get(Calendar.DAY_OF_WEEK);
        Calendar nextNotifCalendar = Calendar.getInstance();
        nextNotifCalendar.setTimeInMillis(updatetime);
        switch (dayOfWeek) {
            case Calendar.MONDAY:
            case Calendar.SATURDAY:
                nextNotifCalendar.add(Calendar.DAY_OF_MONTH, 2);
                break;
            case Calendar.WEDNESDAY:
                nextNotifCalendar.add(Calendar.DAY_OF_MONTH, 3);
                break;
        }
        String times[] = CommonConstants.LOTTERYOPENTIME.split(":");
        int STARTHOUR = Integer.parseInt(times[0]);
        int STARTMIN = Integer.parseInt(times[1]);
        nextNotifCalendar.set(Calendar.HOUR_OF_DAY, STARTHOUR);
        nextNotifCalendar.set(Calendar.MINUTE, STARTMIN + 8);
        nextNotifCalendar.set(Calendar.SECOND, 0);
        return (System.currentTimeMillis() >= (nextNotifCalendar.getTimeInMillis()));
    }

    /**
     * Sunday or Tuesday add two days and Thursday adds three; any other weekday adds none. The
     * time is fixed at 21:20:00. For example, a draw on Thursday gives a threshold of Sunday at
     * 21:20:00.
     */
    public boolean isGetNumbersFromServer_Ssq(Lotterynumbers pcurrentNumbers) {
        long updatetime = pcurrentNumbers.getOpentime().getTime();
        Calendar cal_update = Calendar.getInstance();
        cal_update.setTimeInMillis(updatetime);
        int dayOfWeek = cal_update.get(Calendar.DAY_OF_WEEK);
        Calendar nextNotifCalendar = Calendar.getInstance();
        nextNotifCalendar.setTimeInMillis(updatetime);
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
            case Calendar.TUESDAY:
                nextNotifCalendar.add(Calendar.DAY_OF_MONTH, 2);
                break;
            case Calendar.THURSDAY:
                nextNotifCalendar.add(Calendar.DAY_OF_MONTH, 3);
                break;
        }
        nextNotifCalendar.set(Calendar.HOUR_OF_DAY, 21);
        nextNotifCalendar.set(Calendar.MINUTE, 20);
        nextNotifCalendar.set(Calendar.SECOND, 0);
        return (System.currentTimeMillis() >= (nextNotifCalendar.getTimeInMillis()));
    }

    /**
     * Monday or Wednesday add two days and Friday adds three; any other weekday adds none. The
     * time is fixed at 21:20:00. For example, a draw on Friday gives a threshold of Monday at
     * 21:20:00.
     */
    public boolean isGetNumbersFromServer_Qlc(Lotterynumbers pcurrentNumbers) {
        long updatetime = pcurrentNumbers.getOpentime().getTime();
        Calendar cal_update = Calendar.getInstance();
        cal_update.setTimeInMillis(updatetime);
        int dayOfWeek = cal_update.get(Calendar.DAY_OF_WEEK);
        Calendar nextNotifCalendar = Calendar.getInstance();
        nextNotifCalendar.setTimeInMillis(updatetime);
        switch (dayOfWeek) {
            case Calendar.MONDAY:
            case Calendar.WEDNESDAY:
                nextNotifCalendar.add(Calendar.DAY_OF_MONTH, 2);
                break;
            case Calendar.FRIDAY:
                nextNotifCalendar.add(Calendar.DAY_OF_MONTH, 3);
                break;
        }
        nextNotifCalendar.set(Calendar.HOUR_OF_DAY, 21);
        nextNotifCalendar.set(Calendar.MINUTE, 20);
        nextNotifCalendar.set(Calendar.SECOND, 0);
        return (System.currentTimeMillis() >= (nextNotifCalendar.getTimeInMillis()));
    }

    /**
     * Sets the threshold to the day after the latest draw, at a fixed 21:38:00 local time. It
     * returns true once the current time has reached it.
     */
    public boolean isGetNumbersFromServer_Lhc(Lotterynumbers pcurrentNumbers) {
        long updatetime = pcurrentNumbers.getOpentime().getTime();
        Calendar cal_update = Calendar.getInstance();
        cal_update.setTimeInMillis(updatetime);
        cal_update.get(Calendar.DAY_OF_WEEK);
        Calendar nextNotifCalendar = Calendar.getInstance();
        nextNotifCalendar.setTimeInMillis(updatetime);

        nextNotifCalendar.add(Calendar.DAY_OF_MONTH, 1);

        nextNotifCalendar.set(Calendar.HOUR_OF_DAY, 21);
        nextNotifCalendar.set(Calendar.MINUTE, 38);
        nextNotifCalendar.set(Calendar.SECOND, 0);
        return (System.currentTimeMillis() >= (nextNotifCalendar.getTimeInMillis()));
    }
}
