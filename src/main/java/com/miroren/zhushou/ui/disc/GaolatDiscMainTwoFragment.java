/*
 * Hosts a two-page ViewPager that switches between a disc page and a toolboard page, driven by
 * swipes or by taps on two tab labels. onCreateView inflates the root and calls initWidgets, which
 * finds the tabs, builds the pager and adapter, applies the page-0 tab styling and sets up the
 * action bar buttons. On each page selection the listener restyles both labels, moves the tab
 * cursor state and calls the public changeSelectedTab, which also sets the pager's current item.
 * Page fragments are created on first request and kept in fields.
 */
package com.miroren.zhushou.ui.disc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.privanix.paintpad.utils.BitMapUtils;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.gaolat.GaolatHowDowloadActivity;
import com.miroren.zhushou.uibase.GaolatbarbaseFragment;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.comm.core.utils.DeviceUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.util.ViewFinder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class GaolatDiscMainTwoFragment extends GaolatbarbaseFragment {

    /**
     * Tab index last handled by the cursor logic, 0 or 1. Its default of 0 matches the styling
     * from initSwitchView, and only moveTabCurosr updates it.
     */
    private int mCurrentTab;
    private FragmentPagerAdapter mAdapter;
    /**
     * Page fragments cached by getFragment, each created at most once per instance.
     */
    GaolatDiscTwoFragment mDiscFragment;
    ToolboardTwoFragment mToolFragment;
    private ViewPager mViewPager;
    private int mScreenWidth;
    private int mTabDistance;
    private TextView mDiscTvBt, mToolTvBt;
    private View mTabCursor;


    @Override
    protected String getTitle() {
        // Title made of the DESHelper.decrypt result followed by the suffix 工具.
        return DESHelper.decrypt("") + "工具";
    }

    @Override
    protected View initContentvView() {
        LayoutInflater mInflater = getActivity().getLayoutInflater();
        // Inflates a new view on every call, independent of mRootView.
        View view = mInflater.inflate(R.layout.activity_singlepane_disc_two, null);
        return view;
    }
    protected View mRootView;
    protected ViewFinder mViewFinder;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // No parent is passed, so the root's XML layout parameters are not applied. mRootView must
        // exist before initWidgets, which looks up every view through it.
        mRootView = inflater.inflate(R.layout.activity_singlepane_disc_two, null);
        mViewFinder = new ViewFinder(mRootView);
        initWidgets();
        return mRootView;
    }

    /**
     * Unchecked generic cast. The result type follows the assignment, so a mismatched id throws
     * ClassCastException at the caller.
     */
    protected <V extends View> V findViewById(int viewId) {
        return (V) mViewFinder.findViewById(viewId);
    }

    protected void initWidgets() {
        mScreenWidth = DeviceUtils.getScreenSize(getActivity()).x;
        // Tabs are resolved by resource name via ResFinder and must be set before initViewPager,
        // because the listener and getFragment use them.
        mDiscTvBt = findViewById(ResFinder.getId("disc_tab_bt"));
        mDiscTvBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // mViewPager is read when the tab is clicked, by which time initViewPager has
                // assigned it. Styling then happens in onPageSelected.
                mViewPager.setCurrentItem(0);
            }
        });
        mToolTvBt = findViewById(ResFinder.getId("tool_tab_bt"));
        mToolTvBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
            }
        });
        mTabCursor = findViewById(ResFinder.getId("umeng_comm_tab_cursor"));
        Log.i("GaolatDiscMainFragment", "initViewPager....");
        initViewPager();
        Log.i("GaolatDiscMainFragment", "initViewPager。");
        Log.i("GaolatDiscMainFragment", "initSwitchView....");
        // Sets the page-0 look at startup, consistent with mCurrentTab starting at 0.
        initSwitchView();
        Log.i("GaolatDiscMainFragment", "initSwitchView。");
        // Share is hidden with GONE, and the record button is made visible and launches
        // GaolatHowDowloadActivity.
        mRootView.findViewById(R.id.actionbar_share_bt).setVisibility(View.GONE);
        View downView =mRootView.findViewById(R.id.actionbar_record_bt);
        downView.setVisibility(View.VISIBLE);
        Log.i("GaolatDiscMainFragment", "downView.setOnClickListener....");
        downView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("GaolatDiscMainFragment", "downView.onClick");
                // Uses the application context for the intent, but the fragment's startActivity
                // launches it from the host activity.
                Intent intent = new Intent(getActivity().getApplicationContext(), GaolatHowDowloadActivity.class);
                startActivity(intent);
            }
        });

        Log.i("GaolatDiscMainFragment", "downView.setOnClickListener。");

        Button setting = (Button)mRootView.findViewById(R.id.actionbar_setting_bt);
        // INVISIBLE keeps the settings button's space, whereas GONE on the share button removes
        // it.
        setting.setVisibility(View.INVISIBLE);

    }

    public void initSwitchView() {
        // Selected tab uses red #ec292d, size 22 in scaled pixels and fake bold. The unselected
        // tab uses gray, size 18 and no bold.
        mDiscTvBt.setTextColor(Color.parseColor("#ec292d"));
        mDiscTvBt.setTextSize(22);
        mDiscTvBt.setSelected(true);
        TextPaint tp = mDiscTvBt.getPaint();
        tp.setFakeBoldText(true);

        mToolTvBt.setTextColor(Color.GRAY);
        mToolTvBt.setTextSize(18);
        mToolTvBt.setSelected(false);
        TextPaint tp1 = mToolTvBt.getPaint();
        tp1.setFakeBoldText(false);
    }

    private void initViewPager() {
        mViewPager = (ViewPager) mRootView.findViewById(R.id.disc_tool_root_container);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Position 0 means the disc tab and every other position means the tool tab.
                if(position ==0) {
                    mDiscTvBt.setTextColor(Color.parseColor("#ec292d"));
                    mDiscTvBt.setTextSize(22);
                    mDiscTvBt.setSelected(true);
                    TextPaint tp = mDiscTvBt.getPaint();
                    tp.setFakeBoldText(true);

                    mToolTvBt.setTextColor(Color.GRAY);
                    mToolTvBt.setTextSize(18);
                    mToolTvBt.setSelected(false);
                    TextPaint tp1 = mToolTvBt.getPaint();
                    tp1.setFakeBoldText(false);
                }else {
                    mDiscTvBt.setTextColor(Color.GRAY);
                    mDiscTvBt.setTextSize(18);
                    mDiscTvBt.setSelected(false);
                    TextPaint tp = mDiscTvBt.getPaint();
                    tp.setFakeBoldText(false);

                    mToolTvBt.setTextColor(Color.parseColor("#ec292d"));
                    mToolTvBt.setTextSize(22);
                    mToolTvBt.setSelected(true);
                    TextPaint tp1 = mToolTvBt.getPaint();
                    tp1.setFakeBoldText(true);
                }
                // moveTabCurosr runs before changeSelectedTab. changeSelectedTab calls
                // setCurrentItem with the page that was just selected, so the pager is already on
                // that item.
                moveTabCurosr(position);
                changeSelectedTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 清除之前Fragment的引用
        Class fragmentManagerClass = getChildFragmentManager().getClass();
        // getDeclaredField inspects only the child FragmentManager's runtime class. A missing
        // field or a value of another type throws, the empty catch absorbs it and the adapter is
        // still installed. mAdded is emptied before mActive is looked up.
        try {
            Field mAdded = fragmentManagerClass.getDeclaredField("mAdded");
            mAdded.setAccessible(true);
            ArrayList<Fragment> addedFragmentList = (ArrayList<Fragment>) mAdded.get(getChildFragmentManager());
            addedFragmentList.clear();
            Field mActive = fragmentManagerClass.getDeclaredField("mActive");
            mActive.setAccessible(true);
            HashMap<String, Fragment> mActiveFragmentList = (HashMap<String, Fragment>) mActive.get(getChildFragmentManager());
            if (mActiveFragmentList != null) {
                mActiveFragmentList.clear();
            }
        } catch (Exception e) {

        }
        // Fixed at two pages. The adapter requests getItem only for a position whose fragment is
        // not already in the child manager.
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int pos) {
                return getFragment(pos);
            }

        };
        mViewPager.setAdapter(mAdapter);
    }

    protected Bitmap getShareBitmap() {
        View view = mRootView.findViewById(R.id.contentLayout);
        // Needs a laid-out contentLayout, because createBitmap rejects a width or height of 0.
        // RGB_565 stores no alpha, so transparent parts render black.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),view.getHeight(), Bitmap.Config.RGB_565) ;
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        // Drawn after the view on the same canvas, so the watermark covers the content.
        BitMapUtils.drawWatermark(canvas);
        return bitmap;
    }

    private Fragment getFragment(int pos) {
        if (pos == 0) {
            if (mDiscFragment == null) {
                mDiscFragment = new GaolatDiscTwoFragment();
                // Called lazily by the adapter after mToolTvBt has been assigned in initWidgets,
                // so the page gets the actual tool tab view.
                mDiscFragment.setToolTvBt(mToolTvBt);
            }
            return mDiscFragment;
        } else if (pos == 1) {
            if (mToolFragment == null) {
                mToolFragment = new ToolboardTwoFragment();
            }
            return mToolFragment;
        }
        return null;
    }

    private void moveTabCurosr(int position) {
        // Repeated selection of the same tab returns early and leaves mCurrentTab unchanged.
        if (mCurrentTab == position) {
            return;
        }
        float start = 0;
        float end = 0;
        // Tab 0 sits at mTabDistance and tab 1 at three times mTabDistance plus dip2px of 80. For
        // example, with mTabDistance 50 and dip2px giving 240, moving from tab 1 to tab 0 goes
        // from 390 to 50.
        if (mCurrentTab == 0) {
            start = mTabDistance;
        } else {
            start = mTabDistance * 3 + CommonUtils.dip2px(getActivity(), 80);
        }
        if (position == 0) {
            end = mTabDistance;
        } else {
            end = mTabDistance * 3 + CommonUtils.dip2px(getActivity(), 80);
        }
        mCurrentTab = position;
        // Translation on x only, lasting 180 ms. fillAfter holds the final offset.
        TranslateAnimation animation = new TranslateAnimation(start, end, 0, 0);
        animation.setDuration(180);
        animation.setFillAfter(true);
    }


    /**
     * Public, so callers can switch tabs with one call. Index 0 selects the disc tab, 1 the tool
     * tab, and other values deselect both before the pager is moved.
     */
    public void changeSelectedTab(int index) {
        mDiscTvBt.setSelected(index == 0 ? true : false);
        mToolTvBt.setSelected(index == 1 ? true : false);
       mViewPager.setCurrentItem(index);
    }



}
