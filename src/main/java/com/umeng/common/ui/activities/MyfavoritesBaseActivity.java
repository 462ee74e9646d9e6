/*
 * Hosts a favourites screen whose title bar carries three lottery switch buttons, with the
 * fragments supplied by the subclass through initParams, initFragment and showFragment(String).
 * onCreate sets the layout and fragment container, then runs initParams, initTitle and
 * initFragment in that order. initTitle styles the buttons from the shared Constants.LOTTERY, and
 * after that, taps on the switch buttons call showFragment with one of Constants.LOTTERY1,
 * LOTTERY2 or LOTTERY5. The switch is passed straight to the subclass; this class never writes
 * Constants.LOTTERY. baseLottery is recorded, but no shown method uses it.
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

public abstract class MyfavoritesBaseActivity extends BaseFragmentActivity implements View.OnClickListener{

    // 初始化所需参数
    public abstract void initParams();

    // 初始化存放的fragment
    public abstract void initFragment();


    /**
     * Called only from switchListener, with Constants.LOTTERY1, LOTTERY2 or LOTTERY5. It is not
     * called during onCreate, so the subclass must show a first fragment itself, for example in
     * initFragment.
     */
    public abstract void showFragment(String lottery);


    public View mBtnContainerView;
    private TextView mTitleView;

    public TextView lotteryButton1;
    public TextView lotteryButton2;
    /**
     * Third switch button. It is looked up by the id "lottery_switch_button_three" and matched
     * with Constants.LOTTERY5.
     */
    public TextView lotteryButton5;

    private String baseLottery;

    /**
     * Read from the shared CommConfig when the instance is constructed, before onCreate runs.
     */
    public MessageCount mUnreadMsg = CommConfig.getConfig().mMessageCount;

    public View[] mDots;

    public Fragment[] mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResFinder.getLayout("umeng_commm_my_favorites_layout"));
        setFragmentContainerId(ResFinder.getId("umeng_comm_my_msg_fragment"));
        // initParams runs before initTitle, and initFragment runs last, so fragments are created
        // only after the views are found and the buttons are styled.
        initParams();
        initTitle();
        initFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initTitle() {
        // Captures Constants.LOTTERY on entry.
        baseLottery = Constants.LOTTERY;
        int backButtonResId = ResFinder.getId("umeng_comm_title_back_btn");
        findViewById(backButtonResId).setOnClickListener(this);
        int titleResId = ResFinder.getId("umeng_comm_title_tv");
        mTitleView = (TextView) findViewById(titleResId);
        mTitleView.setText("收藏");
        mBtnContainerView= findViewById(ResFinder.getId("umeng_comm_my_msg_item_content"));
        View settingView = findViewById(ResFinder.getId("umeng_comm_title_setting_btn"));
        // 隐藏设置按钮
        settingView.setVisibility(View.GONE);
        lotteryButton1=(TextView)findViewById(ResFinder.getId("lottery_switch_button_one"));
        lotteryButton2=(TextView)findViewById(ResFinder.getId("lottery_switch_button_two"));
        lotteryButton5=(TextView)findViewById(ResFinder.getId("lottery_switch_button_three"));
        lotteryButton1.setText(DESHelper.decrypt(""));
        lotteryButton2.setText(DESHelper.decrypt(""));
        lotteryButton5.setText(DESHelper.decrypt(""));
        // 设置默认的彩票
        if(!TextUtils.isEmpty(Constants.LOTTERY) && !Constants.LOTTERY1.equals(Constants.LOTTERY)){
            if(Constants.LOTTERY2.equals(Constants.LOTTERY)){
                lotteryButton2.setTextColor(Color.parseColor("#4169E1"));
                lotteryButton2.setTextSize(22);
                TextPaint tp2 = lotteryButton2.getPaint();
                tp2.setFakeBoldText(true);
                // setSelected is the state the switch listener tests. It must match the highlight,
                // or a tap on the highlighted button would run showFragment again.
                lotteryButton2.setSelected(true);

                lotteryButton1.setTextColor(Color.GRAY);
                lotteryButton1.setTextSize(18);
                TextPaint tp1 = lotteryButton1.getPaint();
                tp1.setFakeBoldText(false);

                lotteryButton5.setTextColor(Color.GRAY);
                lotteryButton5.setTextSize(18);
                TextPaint tp5 = lotteryButton5.getPaint();
                tp5.setFakeBoldText(false);
            }else if(Constants.LOTTERY5.equals(Constants.LOTTERY)) {

                lotteryButton5.setTextColor(Color.parseColor("#4169E1"));
                lotteryButton5.setTextSize(22);
                TextPaint tp5 = lotteryButton5.getPaint();
                tp5.setFakeBoldText(true);
                lotteryButton5.setSelected(true);

                lotteryButton1.setTextColor(Color.GRAY);
                lotteryButton1.setTextSize(18);
                TextPaint tp1 = lotteryButton1.getPaint();
                tp1.setFakeBoldText(false);

                lotteryButton2.setTextColor(Color.GRAY);
                lotteryButton2.setTextSize(18);
                TextPaint tp2 = lotteryButton2.getPaint();
                tp2.setFakeBoldText(false);
            }

        }else{
            // Default case: button one gets highlight, size 22 and bold, while the other two get
            // grey, size 18 and normal weight.
            lotteryButton1.setTextColor(Color.parseColor("#4169E1"));
            lotteryButton1.setTextSize(22);
            TextPaint tp1 = lotteryButton1.getPaint();
            tp1.setFakeBoldText(true);
            lotteryButton1.setSelected(true);

            lotteryButton2.setTextColor(Color.GRAY);
            lotteryButton2.setTextSize(18);
            TextPaint tp2 = lotteryButton2.getPaint();
            tp2.setFakeBoldText(false);

            lotteryButton5.setTextColor(Color.GRAY);
            lotteryButton5.setTextSize(18);
            TextPaint tp5 = lotteryButton5.getPaint();
            tp5.setFakeBoldText(false);
        }

        lotteryButton1.setOnClickListener(switchListener);
        lotteryButton2.setOnClickListener(switchListener);
        lotteryButton5.setOnClickListener(switchListener);

        lotteryButton1.setVisibility(View.VISIBLE);
        lotteryButton2.setVisibility(View.VISIBLE);
        lotteryButton5.setVisibility(View.VISIBLE);
    }

    /**
     * Each branch runs only if the tapped button is not already selected, so repeated taps on the
     * current choice do nothing. The branch selects and enlarges the tapped button, deselects the
     * other two and passes the matching lottery constant to showFragment. The selected button is
     * painted with Color.BLUE here, while initTitle uses "#4169E1".
     */
    private View.OnClickListener switchListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            if(v.getId() == ResFinder.getId("lottery_switch_button_one") && !lotteryButton1.isSelected()){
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

                lotteryButton5.setTextColor(Color.GRAY);
                lotteryButton5.setTextSize(18);
                lotteryButton5.setSelected(false);
                TextPaint tp5 = lotteryButton5.getPaint();
                tp5.setFakeBoldText(false);

                // Only the subclass is told about the switch. Constants.LOTTERY and AK_CHANGE stay
                // untouched, so other screens do not see it.
                showFragment(Constants.LOTTERY1);
            }else if(v.getId() == ResFinder.getId("lottery_switch_button_two") && !lotteryButton2.isSelected()){
                lotteryButton2.setTextColor(Color.BLUE);
                lotteryButton2.setTextSize(22);
                lotteryButton2.setSelected(true);
                TextPaint tp2 = lotteryButton2.getPaint();
                tp2.setFakeBoldText(true);

                lotteryButton1.setTextColor(Color.GRAY);
                lotteryButton1.setTextSize(18);
                lotteryButton1.setSelected(false);
                TextPaint tp1 = lotteryButton1.getPaint();
                tp1.setFakeBoldText(false);

                lotteryButton5.setTextColor(Color.GRAY);
                lotteryButton5.setTextSize(18);
                lotteryButton5.setSelected(false);
                TextPaint tp5 = lotteryButton5.getPaint();
                tp5.setFakeBoldText(false);

                showFragment(Constants.LOTTERY2);
            }else if(v.getId() == ResFinder.getId("lottery_switch_button_three") && !lotteryButton5.isSelected()){
                lotteryButton5.setTextColor(Color.BLUE);
                lotteryButton5.setTextSize(22);
                lotteryButton5.setSelected(true);
                TextPaint tp5 = lotteryButton5.getPaint();
                tp5.setFakeBoldText(true);

                lotteryButton1.setTextColor(Color.GRAY);
                lotteryButton1.setTextSize(18);
                lotteryButton1.setSelected(false);
                TextPaint tp1 = lotteryButton1.getPaint();
                tp1.setFakeBoldText(false);

                lotteryButton2.setTextColor(Color.GRAY);
                lotteryButton2.setTextSize(18);
                lotteryButton2.setSelected(false);
                TextPaint tp2 = lotteryButton2.getPaint();
                tp2.setFakeBoldText(false);

                showFragment(Constants.LOTTERY5);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Back button handler: hides all three switch buttons, then finishes. No lottery value
        // needs restoring, because this screen never writes one.
        lotteryButton1.setVisibility(View.GONE);
        lotteryButton2.setVisibility(View.GONE);
        lotteryButton5.setVisibility(View.GONE);
        finish();
    }


    @Override
    protected void onPause() {
        // Unlike the topics screen, pausing neither hides the buttons nor finishes the activity.
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
