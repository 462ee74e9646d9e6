/*
 * Shows three lottery buttons above a child fragment with the newest feeds, and keeps the global
 * Constants.LOTTERY in step with the button chosen here. Tapping an unselected button stores the
 * new lottery both here and in Constants, raises Constants.AK_CHANGE and re-marks the buttons.
 * reloadOnLotteryChange then reloads the feed fragment when the flag is set and the fragment's
 * view exists, and clears the flag. The same check runs whenever the tab becomes visible, so a
 * flag still raised at that point triggers the reload then.
 */
package com.umeng.comm.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.ResFinder;

/**
 * The community tab: the lottery switch over the stream of the newest feeds.
 */
public class CommunityMainFragment extends Fragment implements View.OnClickListener {

    /**
     * BUTTONS[i] pairs with LOTTERIES[i] by index, so both arrays must keep the same length and
     * order.
     */
    private static final String[] BUTTONS = {"lottery_switch_button_one", "lottery_switch_button_two",
            "lottery_switch_button_three"};
    private static final String[] LOTTERIES = {Constants.LOTTERY1, Constants.LOTTERY2, Constants.LOTTERY5};
    private final TextView[] mButtons = new TextView[BUTTONS.length];
    /**
     * Starts from the global lottery, or from LOTTERY1 when that is empty.
     */
    private String mSelectLottery = TextUtils.isEmpty(Constants.LOTTERY) ? Constants.LOTTERY1 : Constants.LOTTERY;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResFinder.getLayout("umeng_comm_community_frag_layout"), container, false);
        for (int i = 0; i < BUTTONS.length; i++) {
            mButtons[i] = (TextView) rootView.findViewById(ResFinder.getId(BUTTONS[i]));
            mButtons[i].setOnClickListener(this);
        }
        markSelectLottery();
        // The feed fragment is added only when the container is empty, so a recreated view reuses
        // the child the fragment manager kept.
        if (getChildFragmentManager().findFragmentById(ResFinder.getId("umeng_comm_community_feeds_container")) == null) {
            getChildFragmentManager().beginTransaction().add(ResFinder.getId("umeng_comm_community_feeds_container"),
                    RealTimeGlFeedFragment.newRealTimeGlFeedFragment("normal")).commit();
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < BUTTONS.length; i++) {
            // Tapping the already selected button changes nothing, but the reload check below
            // still runs.
            if (v == mButtons[i] && !LOTTERIES[i].equals(mSelectLottery)) {
                mSelectLottery = LOTTERIES[i];
                Constants.LOTTERY = mSelectLottery;
                Constants.AK_CHANGE = true;
                markSelectLottery();
            }
        }
        reloadOnLotteryChange();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            reloadOnLotteryChange();
        }
    }

    /**
     * appkey(彩种)改变后, 显示的列表以本页的彩种重新加载
     */
    private void reloadOnLotteryChange() {
        // isAdded guards the child-manager lookup; when the fragment is detached, feeds is null
        // and nothing reloads.
        Fragment feeds = isAdded() ? getChildFragmentManager().findFragmentById(
                ResFinder.getId("umeng_comm_community_feeds_container")) : null;
        if (Constants.AK_CHANGE && feeds instanceof RealTimeGlFeedFragment && feeds.getView() != null) {
            // The flag is cleared before reloading, so one change causes one reload, and LOTTERY
            // is reset to this tab's choice before the fetch.
            Constants.AK_CHANGE = false;
            Constants.LOTTERY = mSelectLottery;
            ((RealTimeGlFeedFragment) feeds).loadDataFromServer();
        }
    }

    private void markSelectLottery() {
        for (int i = 0; i < BUTTONS.length; i++) {
            // Exactly one button is selected when mSelectLottery is one of LOTTERIES, and none
            // when it holds any other value.
            mButtons[i].setSelected(LOTTERIES[i].equals(mSelectLottery));
        }
    }

    /**
     * The lottery chosen on this tab.
     */
    public String getSelectLottery() {
        return mSelectLottery;
    }
}
