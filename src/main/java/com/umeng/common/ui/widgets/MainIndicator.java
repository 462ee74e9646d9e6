/*
 * Builds one centred TextView per title in a horizontal row and ties that row to a ViewPager in
 * both directions. A tab click moves the pager to that tab's index. A page change recolours the
 * tabs and passes the index to the registered listener. The visible tab count is stored so that
 * tabs made later get the same minimum width. markTab only walks the tabs that exist when it runs,
 * so tabs made after setViewPager start grey.
 */
package com.umeng.common.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of tab titles over a view pager; the tab of the current page is marked.
 */
public class MainIndicator extends LinearLayout {

    /**
     * Told when the tabs are made (to set their clicks) and when the pager was swiped to a page.
     */
    public interface IndicatorListener {
        void SetItemClick();

        void SetItemSlideClick(int index);
    }

    /**
     * Fully opaque ARGB colour of the tab for the current page; every other tab is grey.
     */
    private static final int COLOR_SELECTED = 0xFFEC292D;
    /**
     * Kept so that setTabItemTitles can size new tabs; by default the screen's width is split over
     * four tabs.
     */
    private int mVisibleTabCount = 4;
    private IndicatorListener mListener;
    private ViewPager mViewPager;

    public MainIndicator(Context context) {
        this(context, null);
    }

    public MainIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setVisibleTabCount(int count) {
        mVisibleTabCount = count;
        // Each tab is at least the screen width divided by the count: 1080 px over 4 tabs gives
        // 270 px. A count below 1 is treated as 1. Every child is cast to TextView, so only tabs
        // from setTabItemTitles may be in the row.
        int width = getResources().getDisplayMetrics().widthPixels / Math.max(count, 1);
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setMinWidth(width);
        }
    }

    public void setTabItemTitles(String[] titles) {
        // The old tabs are removed first, so a second call replaces the row rather than appending
        // to it.
        removeAllViews();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            // The loop index is copied into a final local so that each click listener keeps its
            // own tab's index.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setTextColor(Color.GRAY);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click before setViewPager does nothing.
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(index);
                    }
                }
            });
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Applies the stored count to the new tabs, which have no minimum width yet.
        setVisibleTabCount(mVisibleTabCount);
    }

    public void SetIndictorClick(IndicatorListener listener) {
        mListener = listener;
        // The listener is called once, right here on registration, and not again when tabs are
        // made later.
        listener.SetItemClick();
    }

    /**
     * Follows the pages of viewPager, starting at page pos.
     */
    public void setViewPager(ViewPager viewPager, int pos) {
        // Registering only for a new pager means a repeat call with the same pager adds no second
        // page listener, which would otherwise mark the tabs and notify twice per swipe.
        if (mViewPager != viewPager) {
            mViewPager = viewPager;
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    markTab(position);
                    if (mListener != null) {
                        mListener.SetItemSlideClick(position);
                    }
                }
            });
        }
        // setCurrentItem on the page already shown fires no onPageSelected, so the tab is also
        // marked directly here.
        viewPager.setCurrentItem(pos);
        markTab(pos);
    }

    /**
     * An index outside the tabs leaves every tab grey.
     */
    private void markTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : Color.GRAY);
        }
    }
}
