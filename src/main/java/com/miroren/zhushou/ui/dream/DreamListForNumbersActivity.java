/*
 * Shows stored draw numbers for one of two lottery types in a pull-to-refresh list, with the
 * chosen type kept in shared preferences and switched from a popup on the title bar. reLoadData
 * reads rows on a worker thread, then on the UI thread stores them in the list field, appends a
 * placeholder row for the next serial and binds a fresh adapter that scrolls to the end. onResume
 * appends rows newer than the last real row, and pull-down refresh prepends older rows fetched
 * through the facade. Every load skips its work while the facade field is still null.
 */
package com.miroren.zhushou.ui.dream;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.privanix.paintpad.utils.BitMapUtils;
import com.miroren.lottery.adapter.DreamListForNumbersAdaper;
import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.lottery.constant.LotteryConstant;
import com.miroren.lottery.constant.SnsConstant;
import com.miroren.lottery.service.ILotteryInfoFacade;
import com.miroren.lottery.service.LotteryInfoFacadeImpl;
import com.miroren.lottery.service.LotteryMSGHandlerImpl;
import com.miroren.lottery.util.SkinSettingManager;
import com.miroren.zhushou.ui.BuildConfig;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.numbers.LotteryPickerPopupWindow2;
import com.miroren.zhushou.uibase.LingLingBarBaseActivity;
import com.miroren.zhushou.uibase.LotteryHandler;
import com.umeng.comm.core.utils.DESHelper;

import java.util.List;

import me.maxwin.view.XListViewForNumbers;

/**
 * Registered as its own list listener in onCreate, so onRefresh and onLoadMore below receive the
 * list's pull-down and pull-up gestures.
 */
public class DreamListForNumbersActivity extends LingLingBarBaseActivity implements XListViewForNumbers.IXListViewListener {

    /**
     * Shared-preferences key under which the list's lottery type is stored.
     */
    private static String DreamListForLotteryType = "DreamListLotteryType";

    /**
     * Posting defers the selection until the list has processed the adapter just set, so the count
     * includes every row; the last row selected is the next-serial placeholder.
     */
    private void scrollMyListViewToBottom() {
        lv.post(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                lv.setSelection(lv.getAdapter().getCount() - 1);
            }
        });
    }

    /**
     * Returns 1 when nothing has been stored under the key yet.
     */
    public static int getDreamList_Lottery_Type() {
        return LingLingApplication.instance().getmSettings().getInt(DreamListForLotteryType, 1);
    }

    /**
     * commit writes synchronously; its success flag is not checked.
     */
    public static void setDreamList_Lottery_Type(int lottery_type) {
        final SharedPreferences.Editor ed = LingLingApplication.instance().getmSettings().edit();
        ed.putInt(DreamListForLotteryType, lottery_type);
        ed.commit();
    }

    // view
    XListViewForNumbers lv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init view
        lv = (XListViewForNumbers) findViewById(R.id.lv);
        // Pull-up loading is enabled only so onLoadMore can tell the user there is nothing newer.
        lv.setPullLoadEnable(true);
        lv.setXListViewListener(this);
    }

    @Override
    protected View initContentvView() {
        // 添加主界面
        View contentRoot = getLayoutInflater().inflate(R.layout.numbers_main, null);
        // Assigned before reLoadData starts, because the worker thread returns without loading
        // when the facade is null.
        mLotteryInfoFacade = LotteryInfoFacadeImpl.instance();
        // reload data
        reLoadData();
        return contentRoot;

    }

    private void initLotteryPicker() {
        final TextView topbar_title = (TextView) findViewById(R.id.topbar_title);
        // 初始化彩种
        if (LotteryConstant.getLottery_Type() == 2) {
            setDreamList_Lottery_Type(2);
        } else if (LotteryConstant.getLottery_Type() == 1) {
            setDreamList_Lottery_Type(1);
        }

        // 设置彩票名称
        if (getDreamList_Lottery_Type() == 2) {
            topbar_title.setText(DESHelper.decrypt(""));
        } else {
            topbar_title.setText(DESHelper.decrypt(""));
        }

        // setCompoundDrawables uses the drawable's bounds as they are, so the 20 by 20 bounds must
        // be set first or the arrow would not show.
        Drawable drawable1 = ContextCompat.getDrawable(this, R.drawable.narrow_select_black_xlbg);
        drawable1.setBounds(0, 0, 20, 20);
        topbar_title.setCompoundDrawables(null, null, drawable1, null);

        topbar_title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LotteryPickerPopupWindow2.SettingListener settingListener = new LotteryPickerPopupWindow2.SettingListener() {

                    // Each picker choice stores its type, then reloads the whole list from the
                    // database for that type.
                    @Override
                    public void onLotteryQXC() {
                        topbar_title.setText(DESHelper.decrypt(""));
                        setDreamList_Lottery_Type(1);
                        reLoadData();
                    }

                    @Override
                    public void onLotteryPLW() {
                        topbar_title.setText(DESHelper.decrypt(""));
                        setDreamList_Lottery_Type(2);
                        reLoadData();
                    }
                };

                LotteryPickerPopupWindow2 lotterypickerMenuWindow = new LotteryPickerPopupWindow2(
                        DreamListForNumbersActivity.this, settingListener);
                // 显示窗口
                int xPos = v.getWidth() / 2 - lotterypickerMenuWindow.getWidth() / 2;
                // Centres the popup under the title: a 300 px title and a 200 px popup give xPos
                // 300/2 - 200/2 = 50, shown 18 px below the title.
                lotterypickerMenuWindow.showAsDropDown(v, xPos, 18);
            }

        });

    }

    @Override
    protected int showBannerAdNo() {
        return 25;
    }

    @Override
    protected String getDescription() {
        return SnsConstant.tabLotteryDescrption;
    }

    @Override
    protected String getShareContent() {
        String content = getTitle().toString();
        return SnsConstant.generateShareContent(content);
    }

    @Override
    protected Bitmap getShareBitmap() {
        final View _view = this.findViewById(R.id.lv);
        // The list must already be laid out, since a zero width or height makes createBitmap
        // throw.
        final Bitmap bitmap = Bitmap.createBitmap(_view.getWidth(), _view.getHeight(), Bitmap.Config.RGB_565);
        final Canvas c = new Canvas(bitmap);
        _view.draw(c);
        BitMapUtils.drawWatermark(c);
        return bitmap;
    }

    @Override
    protected void initActionBarView() {
        super.initActionBarView();
        initLotteryPicker();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected List<Lotterynumbers> list;

    private boolean mBinded = false;
    private ILotteryInfoFacade mLotteryInfoFacade = null;
    private Handler handler = new LotteryHandler(this);
    private Handler mHandler = new Handler();

    /**
     * Builds a new adapter from the current list each time, passing the theme flag, and does
     * nothing while the list is still null.
     */
    public void updatelistview() {
        if (list != null) {
            DreamListForNumbersAdaper adapter = new DreamListForNumbersAdaper(getLayoutInflater(), list,
                    new SkinSettingManager(DreamListForNumbersActivity.this).isNormalTheme());
            lv.setAdapter(adapter);
            scrollMyListViewToBottom();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, picking up rows saved to the database while the
        // screen was hidden.
        updateFromDb();
    }

    // 从本地数据库中加载最新数据
    private void updateFromDb() {
        // Needs at least one real row plus the placeholder; with serials 100, 101 and placeholder
        // 102, index size-2 is 101, so the query asks for rows after 101.
        if (mLotteryInfoFacade != null && list != null && list.size() > 1) {
            Lotterynumbers _Numbers = list.get(list.size() - 2);
            try {
                List<Lotterynumbers> _numbersList = mLotteryInfoFacade
                        .getNumbersFromDbAfterSerial(getDreamList_Lottery_Type(), _Numbers.getSerial());
                if (_numbersList.size() > 0) {
                    // The placeholder is removed before appending and rebuilt afterwards, so it
                    // stays last and its serial is one more than the new final row.
                    removeNextSerialNumbersViewFromList();
                    list.addAll(_numbersList);
                    addNextSerialNumbersViewToList();
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            updatelistview();
                        }
                    });
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    // 在列表末尾添加下一期的占位项
    private void addNextSerialNumbersViewToList() {
        if (list != null && list.size() > 0) {
            // The serial must parse as an integer or Integer.valueOf throws; the placeholder
            // carries only this derived serial, e.g. last serial 205 gives 206.
            int _last_serial = Integer.valueOf(list.get(list.size() - 1).getSerial());
            final Lotterynumbers _numbers = new Lotterynumbers();
            _numbers.setSerial(String.valueOf((_last_serial + 1)));
            list.add(_numbers);
        }
    }

    // 移除列表末尾的下一期占位项
    private void removeNextSerialNumbersViewFromList() {
        if (list != null && list.size() > 0) {
            list.remove(list.size() - 1);
        }
    }

    private void reLoadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread; the list field itself is only replaced inside the posted
                // runnable below.
                if (mLotteryInfoFacade == null) {
                    return;
                }
                try {
                    final List<Lotterynumbers> _list = mLotteryInfoFacade
                            .getNumbersFromDb(getDreamList_Lottery_Type());
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            list = _list;
                            // The placeholder is added once per fresh load, so updateFromDb can
                            // treat the second-to-last row as the newest real one.
                            addNextSerialNumbersViewToList();
                            updatelistview();
                        }
                    });
                } catch (RemoteException e) {
                    if (e.getMessage() != null)
                        Log.e("NumbersListActivity", e.getMessage());
                }

            }
        }).start();
    }

    private void onLoad() {
        // Stops both the pull-down and pull-up indicators, whichever gesture started the load.
        lv.stopRefresh();
        lv.stopLoadMore();
        lv.setRefreshTime("");
    }

    final int STARTHOUR = 20;
    final int STARTMIN = 44;

    @Override
    public void onRefresh() {
        // mHandler is created with the activity on the main thread, so after the 2000 ms delay
        // this runnable, including the facade call, runs on the main thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLotteryInfoFacade != null) {
                    try {
                        // With an empty or null list the request starts from serial "0".
                        String _minSeial = "0";
                        if (list != null && list.size() > 0)
                            _minSeial = list.get(0).getSerial();
                        List<Lotterynumbers> _listFromNetwork = mLotteryInfoFacade.getMoreNumbersBefore(
                                getDreamList_Lottery_Type(), new LotteryMSGHandlerImpl(handler), _minSeial);
                        // Older rows come first and the existing rows, placeholder included, are
                        // appended after them, so the placeholder stays at the end.
                        if (list != null)
                            _listFromNetwork.addAll(list);
                        list = _listFromNetwork;
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                updatelistview();
                            }
                        });
                    } catch (RemoteException e) {
                        if (BuildConfig.DEBUG)
                            Log.e("NumbersListActivity", e.getMessage());
                    }
                }

                // Called whether the fetch succeeded, failed or was skipped, so the refresh
                // indicator always stops.
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // 提示已经是最新数据，没有更多数据了。
        makeTextLong("数据已经最新");
        // No data is fetched here; the list already ends at the newest serial, so the gesture only
        // shows the message and stops the indicator.
        onLoad();
    }

    protected void jumpToActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        // Extras are copied only when a bundle is given; a null bundle starts the target activity
        // with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

}
