/*
 * Builds a user's profile from the CommUser extra, and a UserInfoPresenter fills and updates it
 * through the MvpUserInfoView callbacks. onCreate sends every clickable view to the single onClick
 * and hides follow and block when nobody is logged in or the page is the viewer's own. It then
 * shows the user's name and portrait and adds the feeds fragment before it creates the presenter.
 * The prediction record fragment is built only when its tab is first opened, either by a tap or,
 * for extra "fromFlag" 2, at the end of onCreate. onCreate starts the presenter and onDestroy ends
 * it.
 */
package com.umeng.comm.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.fragments.FeedListFragment;
import com.umeng.comm.ui.fragments.UserPredictionRecordFragment;
import com.umeng.common.ui.activities.BaseFragmentActivity;
import com.umeng.common.ui.mvpview.MvpUserInfoView;
import com.umeng.common.ui.presenter.impl.FeedListPresenter;
import com.umeng.common.ui.presenter.impl.UserInfoPresenter;
import com.umeng.common.ui.widgets.RoundImageView;

/**
 * A user's page (extra "user", and "lottery" for the record shown): the user's portrait, name and
 * counts, buttons to follow and block the user, and two tabs: the user's feeds and the user's
 * prediction record (shown first for extra "fromFlag" 2).
 */
public class UserInfoActivity extends BaseFragmentActivity implements MvpUserInfoView, View.OnClickListener {

    /**
     * Starts as the intent's user; each setupUserInfo call from the presenter replaces it.
     */
    private CommUser mUser;
    private UserInfoPresenter mPresenter;
    private RoundImageView mHeaderView;
    private TextView mNameView;
    private TextView mFansView;
    private TextView mFollowView;
    private TextView mFeedView;
    private TextView mFollowButton;
    private TextView mBlockButton;
    private UserFeedsFragment mFeedsFragment;
    /**
     * Null until the prediction tab is first shown, then kept so later taps reuse the same
     * fragment.
     */
    private UserPredictionRecordFragment mRecordFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResFinder.getLayout("umeng_comm_user_info_layout"));
        // Needed so the CommUser parcel in the extras can be rebuilt.
        getIntent().setExtrasClassLoader(CommUser.class.getClassLoader());
        mUser = getIntent().getParcelableExtra("user");
        findViewById(ResFinder.getId("umeng_comm_title_back_btn")).setOnClickListener(this);
        mHeaderView = (RoundImageView) findViewById(ResFinder.getId("umeng_comm_user_header"));
        mNameView = (TextView) findViewById(ResFinder.getId("umeng_comm_user_name_tv"));
        mFansView = (TextView) findViewById(ResFinder.getId("umeng_comm_fans_count_tv"));
        mFollowView = (TextView) findViewById(ResFinder.getId("umeng_comm_follow_count_tv"));
        mFeedView = (TextView) findViewById(ResFinder.getId("umeng_comm_feed_count_tv"));
        mFollowButton = (TextView) findViewById(ResFinder.getId("umeng_comm_follow_user_btn"));
        mBlockButton = (TextView) findViewById(ResFinder.getId("umeng_comm_block_user_btn"));
        mFollowButton.setOnClickListener(this);
        mBlockButton.setOnClickListener(this);
        findViewById(ResFinder.getId("umeng_comm_posted_feeds_tab")).setOnClickListener(this);
        findViewById(ResFinder.getId("umeng_comm_prediction_record_tab")).setOnClickListener(this);
        CommUser me = CommConfig.getConfig().loginedUser;
        // Both buttons are hidden when no one is logged in or when the shown user's id equals the
        // viewer's id.
        if (me == null || mUser.id.equals(me.id)) {
            mFollowButton.setVisibility(View.GONE);
            mBlockButton.setVisibility(View.GONE);
        }
        // Shows name and portrait from the extra right away, before the presenter exists.
        setupUserInfo(mUser);

        mFeedsFragment = new UserFeedsFragment();
        Bundle bundle = new Bundle();
        // The fragment reads this id in createPresenters.
        bundle.putString("user_id", mUser.id);
        mFeedsFragment.setArguments(bundle);
        addFragment(ResFinder.getId("umeng_comm_user_info_fragment_container"), mFeedsFragment);

        // Created after all views are found, because it reports to this activity through the view
        // methods below.
        mPresenter = new UserInfoPresenter(this, this, mUser);
        mPresenter.onCreate(savedInstanceState);
        // Opening on the record tab goes through onClick, so the fragment is built exactly as a
        // tap would build it.
        if (getIntent().getIntExtra("fromFlag", 0) == 2) {
            onClick(findViewById(ResFinder.getId("umeng_comm_prediction_record_tab")));
        }
    }

    @Override
    public void onClick(View v) {
        // ResFinder.getId is a method call, not a constant, so these ids cannot be switch labels
        // and an if chain compares them instead.
        int id = v.getId();
        if (id == ResFinder.getId("umeng_comm_title_back_btn")) {
            finish();
        } else if (id == ResFinder.getId("umeng_comm_follow_user_btn")) {
            mPresenter.followOrUnFollow();
        } else if (id == ResFinder.getId("umeng_comm_block_user_btn")) {
            mPresenter.blockOrUnBlock();
        } else if (id == ResFinder.getId("umeng_comm_posted_feeds_tab")) {
            showFragment(mFeedsFragment);
        } else if (id == ResFinder.getId("umeng_comm_prediction_record_tab")) {
            if (mRecordFragment == null) {
                // A missing or empty "lottery" extra falls back to Constants.LOTTERY, which is
                // read when the tab is first opened.
                String lottery = getIntent().getStringExtra(Constants.TAG_LOTTERY);
                mRecordFragment = new UserPredictionRecordFragment();
                mRecordFragment.setActivity(this);
                mRecordFragment.setCurrentUser(mUser);
                mRecordFragment.setLottery(TextUtils.isEmpty(lottery) ? Constants.LOTTERY : lottery);
            }
            showFragment(mRecordFragment);
        }
    }

    @Override
    public void setupUserInfo(CommUser user) {
        // Keeps the newest user data passed by the presenter.
        mUser = user;
        mNameView.setText(user.name);
        mHeaderView.setImageUrl(user.iconUrl, ImgDisplayOption.getOptionByGender(user.gender));
    }

    @Override
    public void setToggleButtonStatus(boolean hasFollowed) {
        // Shows the action the button offers: "取消关注" when already followed, otherwise "关注".
        mFollowButton.setText(hasFollowed ? "取消关注" : "关注");
    }

    @Override
    public void setToggleBlockButtonStatus(boolean hasBlocked) {
        // Same scheme for blocking: "取消拉黑" when blocked, otherwise "拉黑".
        mBlockButton.setText(hasBlocked ? "取消拉黑" : "拉黑");
    }

    @Override
    public void updateFansTextView(int fansCount) {
        mFansView.setText("粉丝 " + fansCount);
    }

    @Override
    public void updateFollowTextView(int count) {
        mFollowView.setText("关注 " + count);
    }

    @Override
    public void updateFeedTextView(int count) {
        mFeedView.setText("帖子 " + count);
    }

    /**
     * The per-lottery counts are ignored; only the total is shown.
     */
    @Override
    public void updateFeedTextView(int count, int qxcCount, int plwCount, int fc3dCount) {
        updateFeedTextView(count);
    }

    /**
     * Prediction counts are not displayed on this screen, so both overloads do nothing.
     */
    @Override
    public void updatePredictionTextView(int count) {
    }

    @Override
    public void updatePredictionTextView(int count, int qxcCount, int plwCount, int fc3dCount) {
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * The feeds of the user of the argument "user_id", newest first.
     */
    public static class UserFeedsFragment extends FeedListFragment<FeedListPresenter> {

        @Override
        protected FeedListPresenter createPresenters() {
            final String uid = getArguments().getString("user_id");
            return new FeedListPresenter(this) {
                @Override
                public void loadDataFromServer() {
                    // Fetches the timeline of the captured user id on each load.
                    mCommunitySDK.fetchUserTimeLine(uid, null, mRefreshListener);
                }
            };
        }

        @Override
        protected void initWidgets() {
            super.initWidgets();
            // This list has no post button.
            mPostBtn.setVisibility(View.GONE);
        }
    }
}
