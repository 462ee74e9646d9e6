/*
 * Shows a favorites screen with two switch text buttons, each tied to its own FavoritesFragment
 * kept in a two-slot array. onCreate sets the layout and fragment container, then calls
 * initParams, initTitle and initFragment in that order. initFragment writes into the array that
 * initParams creates, and it picks the slot from the first button's selected state that initTitle
 * sets. Clicking the unselected button restyles both buttons and calls showFragment with that
 * button's lottery value. showFragment builds and adds that slot's fragment on the first visit and
 * shows the stored one on later visits.
 */
package com.umeng.comm.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.fragments.FavoritesFragment;
import com.umeng.common.ui.activities.BaseFragmentActivity;

public class NewFavoritesActivity extends BaseFragmentActivity {
    public TextView lotteryButton1;
    public TextView lotteryButton2;
    public Fragment[] mFragments;
    private TextView mTitleView;
    /**
     * Each branch acts only when the other button is selected, so tapping the button that is
     * already selected changes nothing. Otherwise the tapped button becomes blue, size 22, bold
     * and selected, and the other becomes grey, size 18, plain and unselected.
     */
    private View.OnClickListener switchListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == ResFinder.getId("lottery_switch_button_one")) {
                if (lotteryButton2.isSelected()) {
                    lotteryButton1.setTextColor(Color.BLUE);
                    lotteryButton1.setTextSize(22);
                    lotteryButton1.setSelected(true);
                    TextPaint tp1 = lotteryButton1.getPaint();
                    tp1.setFakeBoldText(true);

                    lotteryButton2.setTextColor(Color.GRAY);
                    lotteryButton2.setTextSize(18);
                    lotteryButton2.setSelected(false);
                    TextPaint tp2 = lotteryButton2.getPaint();
                    tp2.setFakeBoldText(false);
                    showFragment(Constants.LOTTERY1);

                }
            } else if (v.getId() == ResFinder.getId("lottery_switch_button_two")) {
                if (lotteryButton1.isSelected()) {
                    lotteryButton1.setTextColor(Color.GRAY);
                    lotteryButton1.setTextSize(18);
                    lotteryButton1.setSelected(false);
                    TextPaint tp1 = lotteryButton1.getPaint();
                    tp1.setFakeBoldText(false);


                    lotteryButton2.setTextColor(Color.BLUE);
                    lotteryButton2.setTextSize(22);
                    lotteryButton2.setSelected(true);
                    TextPaint tp2 = lotteryButton2.getPaint();
                    tp2.setFakeBoldText(true);
                    showFragment(Constants.LOTTERY2);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResFinder.getLayout("umeng_commm_my_favorites_layout"));
        setFragmentContainerId(ResFinder.getId("umeng_comm_my_msg_fragment"));
        initParams();
        initTitle();
        initFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initTitle() {
        int backButtonResId = ResFinder.getId("umeng_comm_title_back_btn");
        findViewById(backButtonResId).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                lotteryButton1.setVisibility(View.GONE);
                lotteryButton2.setVisibility(View.GONE);
                finish();
            }
        });
        int titleResId = ResFinder.getId("umeng_comm_title_tv");
        mTitleView = (TextView) findViewById(titleResId);
        mTitleView.setText("收藏");

        int editBtn = ResFinder.getId("umeng_comm_title_setting_btn");
        View editView = findViewById(editBtn);
        editView.setVisibility(View.GONE);
        lotteryButton1 = (TextView) findViewById(ResFinder.getId("lottery_switch_button_one"));

        lotteryButton2 = (TextView) findViewById(ResFinder.getId("lottery_switch_button_two"));
        lotteryButton1.setText(DESHelper.decrypt(""));
        lotteryButton2.setText(DESHelper.decrypt(""));

        // The first button is selected unless another lottery is set
        if (TextUtils.isEmpty(Constants.LOTTERY) || "1".equals(Constants.LOTTERY)) {
            lotteryButton1.setTextColor(Color.parseColor("#4169E1"));
            lotteryButton1.setTextSize(22);
            lotteryButton2.setTextColor(Color.GRAY);
            TextPaint tp1 = lotteryButton1.getPaint();
            tp1.setFakeBoldText(true);
            lotteryButton2.setTextSize(18);
            lotteryButton1.setSelected(true);
            TextPaint tp2 = lotteryButton2.getPaint();
            tp2.setFakeBoldText(false);
        } else {
            lotteryButton1.setTextColor(Color.GRAY);
            lotteryButton1.setTextSize(18);
            lotteryButton2.setTextColor(Color.parseColor("#4169E1"));
            TextPaint tp1 = lotteryButton1.getPaint();
            tp1.setFakeBoldText(false);
            lotteryButton2.setTextSize(22);
            lotteryButton2.setSelected(true);
            TextPaint tp2 = lotteryButton2.getPaint();
            tp2.setFakeBoldText(true);
        }
        // The listener is attached only after the initial selection is set, since its branches
        // decide what to do from isSelected.
        lotteryButton1.setOnClickListener(switchListener);
        lotteryButton2.setOnClickListener(switchListener);
        lotteryButton1.setVisibility(View.VISIBLE);
        lotteryButton2.setVisibility(View.VISIBLE);
    }

    public void initParams() {
        // One slot per switch button: index 0 belongs to the first button and index 1 to the
        // second.
        mFragments = new Fragment[2];
    }

    /**
     * Creates the first fragment for Constants.LOTTERY and stores it in the slot of whichever
     * button initTitle selected, for example slot 0 when the first button is selected. A later
     * switch back to that button then reuses this instance instead of creating another.
     */
    public void initFragment() {
        FavoritesFragment fragment = new FavoritesFragment();
        fragment.setLottery(Constants.LOTTERY);
        mFragments[lotteryButton1.isSelected() ? 0 : 1] = fragment;
        addFragment(ResFinder.getId("umeng_comm_my_msg_fragment"), fragment);
        showFragment(fragment);
    }

    /**
     * Converts a one-based lottery value into a slot, so "1" gives 0 and "2" gives 1. The value
     * must therefore parse to 1 or 2: a non-number throws NumberFormatException, and any other
     * number falls outside the two-slot array.
     */
    public void showFragment(String lottery) {
        Integer option = Integer.parseInt(lottery) - 1;
        if (mFragments[option] == null) {
            FavoritesFragment fragment = new FavoritesFragment();
            fragment.setLottery(lottery);
            mFragments[option] = fragment;
            addFragment(ResFinder.getId("umeng_comm_my_msg_fragment"), fragment);
        } else {
            showFragment(mFragments[option]);
        }

    }

}
