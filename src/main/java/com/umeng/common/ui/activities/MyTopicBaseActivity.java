/*
 * Hosts a topics screen whose title bar carries two lottery switch buttons; the subclass supplies
 * the fragments through initParams and showFragment. onCreate sets the layout, then initParams,
 * then initTitle, which styles the buttons from the shared Constants.LOTTERY and ends by calling
 * showFragment. Tapping the unselected button rewrites Constants.LOTTERY to "1" or "2", raises
 * Constants.AK_CHANGE and asks the subclass to redraw. The value held on entry is kept in
 * baseLottery, so the back button and onPause put it back before the activity finishes, which
 * keeps a switch made here from lasting after the screen closes.
 */
package com.umeng.common.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.MessageCount;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.comm.core.utils.ResFinder;

public abstract class MyTopicBaseActivity extends BaseFragmentActivity implements View.OnClickListener{
    /**
     * Set to GONE in initTitle before showFragment runs; nothing in this class makes it visible
     * again, so the subclass must.
     */
    public View mFragmentContainerView;
    public View mBtnContainerView;
    // 初始化所需参数
    public abstract void initParams();
    // 显示哪一个fragment
    public abstract void showFragment();

    private TextView mTitleView;
    /**
     * Constants.LOTTERY as it was when the screen was built; compared against on exit to decide
     * whether to restore it.
     */
    private String baseLottery;

    public TextView lotteryButton1;
    public TextView lotteryButton2;
    /**
     * Read from the shared CommConfig when the instance is constructed, before onCreate runs.
     */
    public MessageCount mUnreadMsg = CommConfig.getConfig().mMessageCount;
    public Fragment[] mFragments;
    public View[] mDots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResFinder.getLayout("umeng_commm_my_favorites_layout"));
        setFragmentContainerId(ResFinder.getId("umeng_comm_my_msg_fragment"));
        // initParams must come before initTitle, because initTitle finishes by calling
        // showFragment, which may rely on those parameters.
        initParams();
        initTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    private void initTitle() {

        // Taken before any button can change Constants.LOTTERY, so it holds the value on entry.
        baseLottery = Constants.LOTTERY;
        int backButtonResId = ResFinder.getId("umeng_comm_title_back_btn");
        findViewById(backButtonResId).setOnClickListener(this);
        int titleResId = ResFinder.getId("umeng_comm_title_tv");
        mTitleView = (TextView) findViewById(titleResId);
        mTitleView.setText("话题");
        mFragmentContainerView= findViewById(ResFinder.getId("umeng_comm_my_msg_fragment"));
        mFragmentContainerView.setVisibility(View.GONE);
        mBtnContainerView= findViewById(ResFinder.getId("umeng_comm_my_msg_item_content"));
        View settingView = findViewById(ResFinder.getId("umeng_comm_title_setting_btn"));
        // 隐藏设置按钮
        settingView.setVisibility(View.GONE);
        lotteryButton1=(TextView)findViewById(ResFinder.getId("lottery_switch_button_one"));
        lotteryButton2=(TextView)findViewById(ResFinder.getId("lottery_switch_button_two"));
        lotteryButton1.setText(DESHelper.decrypt(""));
        lotteryButton2.setText(DESHelper.decrypt(""));
        // 设置默认的彩票
        if(!TextUtils.isEmpty(Constants.LOTTERY) && !"1".equals(Constants.LOTTERY)){
            lotteryButton1.setTextColor(Color.GRAY);
            lotteryButton1.setTextSize(18);
            lotteryButton2.setTextColor(Color.parseColor("#4169E1"));
            TextPaint tp1 = lotteryButton1.getPaint();
            tp1.setFakeBoldText(false);
            lotteryButton2.setTextSize(22);
            lotteryButton2.setSelected(true);
            TextPaint tp2 = lotteryButton2.getPaint();
            tp2.setFakeBoldText(true);
        }else{
            lotteryButton1.setTextColor(Color.parseColor("#4169E1"));
            lotteryButton1.setTextSize(22);
            lotteryButton2.setTextColor(Color.GRAY);
            TextPaint tp1 = lotteryButton1.getPaint();
            tp1.setFakeBoldText(true);
            lotteryButton2.setTextSize(18);
            lotteryButton1.setSelected(true);
            TextPaint tp2 = lotteryButton2.getPaint();
            tp2.setFakeBoldText(false);
        }

        lotteryButton1.setOnClickListener(switchListener);
        lotteryButton2.setOnClickListener(switchListener);

        lotteryButton1.setVisibility(View.VISIBLE);
        lotteryButton2.setVisibility(View.VISIBLE);

        // Runs once at setup, after both buttons reflect the current lottery.
        showFragment();
    }

    /**
     * Acts only when the tapped button is not already the selected one, which is checked through
     * the other button's selected state. It swaps styles and selection, then writes "1" for button
     * one or "2" for button two.
     */
    private View.OnClickListener switchListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            if(v.getId() == ResFinder.getId("lottery_switch_button_one") && lotteryButton2.isSelected()){
                lotteryButton1.setTextColor(Color.parseColor("#4169E1"));//4169E1
                lotteryButton1.setTextSize(22);
                lotteryButton1.setSelected(true);
                TextPaint tp1 = lotteryButton1.getPaint();
                tp1.setFakeBoldText(true);

                lotteryButton2.setTextColor(Color.GRAY);
                lotteryButton2.setTextSize(18);
                lotteryButton2.setSelected(false);
                TextPaint tp2 = lotteryButton2.getPaint();
                tp2.setFakeBoldText(false);

                Constants.LOTTERY = "1";
                Constants.AK_CHANGE = true;
            }else if(v.getId() == ResFinder.getId("lottery_switch_button_two") && lotteryButton1.isSelected()){
                lotteryButton1.setTextColor(Color.GRAY);
                lotteryButton1.setTextSize(18);
                lotteryButton1.setSelected(false);
                TextPaint tp1 = lotteryButton1.getPaint();
                tp1.setFakeBoldText(false);

                lotteryButton2.setTextColor(Color.parseColor("#4169E1"));
                lotteryButton2.setTextSize(22);
                lotteryButton2.setSelected(true);
                TextPaint tp2 = lotteryButton2.getPaint();
                tp2.setFakeBoldText(true);
                Constants.LOTTERY = "2";
                Constants.AK_CHANGE = true;
            }
            // AK_CHANGE is not cleared here, so once it is true every later tap calls showFragment
            // again, even a tap on the button that is already selected.
            if(Constants.AK_CHANGE){
                showFragment();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Back button handler. The buttons are hidden before finishing so they are not shown while
        // the screen closes.
        lotteryButton1.setVisibility(View.GONE);
        lotteryButton2.setVisibility(View.GONE);
        // Restores the lottery held on entry. AK_CHANGE is raised only if the value differs, so
        // other screens reload only after a real change.
        if(!Constants.LOTTERY.equals(baseLottery)){
            Constants.LOTTERY = baseLottery;
            Constants.AK_CHANGE = true;
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground applies the same hide and restore as the back button and then
        // finishes, so this screen never stays in the back stack once paused.
        lotteryButton1.setVisibility(View.GONE);
        lotteryButton2.setVisibility(View.GONE);

        if(!Constants.LOTTERY.equals(baseLottery)){
            Constants.LOTTERY = baseLottery;
            Constants.AK_CHANGE = true;
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
