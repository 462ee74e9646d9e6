/*
 * Shows one user's entry in a lottery prediction ranking list. onCreate reads the user and the
 * list statistics from the launching intent's extras, then fills the header views and formats the
 * record and yield text according to the list kind. It then hosts a PostedPredictionFeedsFragment
 * that gets the same user, lottery and serial arguments. initUIComponents must run before
 * setupUserInfo, initView and initFragment, because they write to the views it looks up.
 * UserInfoPresenter reports back through the MvpUserInfoView callbacks, and setupUserInfo is the
 * only one with a body.
 */
package com.umeng.comm.ui.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miroren.lottery.common.constant.CommonConstant;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.comm.core.utils.DeviceUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.fragments.PostedPredictionFeedsFragment;
import com.umeng.common.ui.activities.BaseFragmentActivity;
import com.umeng.common.ui.mvpview.MvpUserInfoView;
import com.umeng.common.ui.presenter.impl.UserInfoPresenter;
import com.umeng.common.ui.util.ViewFinder;
import com.umeng.common.ui.widgets.RoundImageView;

import java.math.BigDecimal;

/**
 * 个人主页
 *
 */
public final class UserListInfoActivity extends BaseFragmentActivity
        implements
            View.OnClickListener, MvpUserInfoView {

    /**
     * view finder, helper class.
     */
    protected ViewFinder mViewFinder;
    /**
     * 屏幕宽度
     */
    protected int mScreenWidth;

    /**
     * 昵称
     */
    protected TextView mUserNameTv;
    private RoundImageView mHeaderImageView;
    protected TextView userListTimeBetween;
    protected TextView mPredictionCountTv;
    protected TextView mPredictionRecordTv;
    protected TextView mPredictionYieldsTv;
    protected TextView mUserListInfoTitleTv;
    protected View mTabCursor;
    /**
     * 用户勋章的Options
     */
    protected ImgDisplayOption mUserMedalImgOption;

    /**
     * 用户的类型声明
     */
    protected LinearLayout typeContainer;
    /**
     * 当前选中的标签页
     */
    protected int mCurrentTab;
    /*
     * 数据
     */
    protected CommUser mUser;
    protected UserInfoPresenter mPresenter;

    /**
     * Raw string extras as passed in: lottery must parse as an integer index, and yields must be a
     * decimal fraction.
     */
    protected String lottery;
    protected String serial;
    protected String yields;
    protected String serialFrom;
    protected String serialTo;
    protected String dateFrom;
    protected String dateEnd;
    protected String listName;

    /**
     * Bundle.getInt returns 0 for a missing key, so these boxed counters are never null, and
     * absent extras become 0.
     */
    protected Integer feedCount;
    protected Integer predictionTrueCount;
    protected Integer predictionFeedCount;
    /**
     * Zero-based rank within the list, shown as index + 1.
     */
    protected Integer index;
    protected Integer fromFlag;

    private PostedPredictionFeedsFragment mPredictionFeedFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GetLayout());
        // Every field is read before the null check below, so counts, index and fromFlag are set
        // even when no user is passed.
        mUser = getIntent().getExtras().getParcelable("user");
        lottery = getIntent().getExtras().getString(Constants.TAG_LOTTERY);
        serial = getIntent().getExtras().getString(Constants.TAG_SERIAL);
        serialFrom = getIntent().getExtras().getString(Constants.TAG_SERIAL_FROM);
        serialTo = getIntent().getExtras().getString(Constants.TAG_SERIAL_TO);
        yields = getIntent().getExtras().getString(Constants.TAG_YIELDS);
        feedCount = getIntent().getExtras().getInt(Constants.TAG_SERIAL_COUNT);
        predictionTrueCount = getIntent().getExtras().getInt(Constants.TAG_PREDICTIONTRUECOUNT);
        predictionFeedCount = getIntent().getExtras().getInt(Constants.TAG_PREDICTIONFEEDCOUNT);
        dateFrom = getIntent().getExtras().getString(Constants.TAG_DATE_FROM);
        dateEnd = getIntent().getExtras().getString(Constants.TAG_DATE_END);
        index = getIntent().getExtras().getInt(Constants.TAG_INDEX);
        listName = getIntent().getExtras().getString(Constants.TAG_LISTNAME);
        fromFlag = getIntent().getExtras().getInt("fromFlag");
        // Without a user nothing below runs, so the views keep their layout defaults and
        // mPresenter stays null.
        if (null == mUser) {
            return;
        }
        mUserMedalImgOption = new ImgDisplayOption();
        mPresenter = new UserInfoPresenter(this, this, mUser);
        mPresenter.onCreate(savedInstanceState);
        typeContainer = (LinearLayout) findViewById(ResFinder
                .getId("user_type_icon_container"));
        // Must come before setupUserInfo and initView, which dereference the TextViews and header
        // image found here.
        initUIComponents();
        // start to init data
        setupUserInfo(mUser);
        initView();
        initFragment();
    }

    public int GetLayout() {
        return ResFinder.getLayout("umeng_comm_user_list_info_layout");
    }

    protected void initUIComponents() {
        mViewFinder = new ViewFinder(getWindow().getDecorView());
        mUserListInfoTitleTv = (TextView) mViewFinder
                .findViewById(ResFinder.getId("umeng_comm_list_title"));
        findViewById(ResFinder.getId("umeng_comm_title_back_btn")).setOnClickListener(this);
        mUserNameTv = (TextView) mViewFinder.findViewById(ResFinder.getId("umeng_comm_user_name_tv"));
        mUserNameTv.setText(mUser.name);
        mHeaderImageView = (RoundImageView) mViewFinder
                .findViewById(ResFinder.getId("umeng_comm_user_header"));
        final ImgDisplayOption option = ImgDisplayOption.getOptionByGender(mUser.gender);
        mHeaderImageView.setImageUrl(mUser.iconUrl, option);

        // Tapping the avatar opens UserInfoActivity for the user held at click time, with fromFlag
        // 1 and the application class name as type_class.
        mHeaderImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),UserInfoActivity.class);
                intent.putExtra("user",mUser);
                intent.putExtra("type_class",getApplicationContext().getClass().getName());
                intent.putExtra("fromFlag",1);
                startActivity(intent);
            }
        });

        userListTimeBetween = (TextView) mViewFinder
                .findViewById(ResFinder.getId("user_list_time_between_tv"));
        mPredictionCountTv = (TextView) mViewFinder.findViewById(ResFinder.getId("user_prediction_count_tv"));
        mPredictionRecordTv = (TextView) mViewFinder.findViewById(ResFinder.getId("user_list_record_tv"));
        mPredictionYieldsTv = (TextView) mViewFinder.findViewById(ResFinder.getId("user_list_yields_tv"));

        // Screen width in pixels, cached for the cursor offsets computed in moveTabCurosr.
        mScreenWidth = DeviceUtils.getScreenSize(getApplicationContext()).x;
        mTabCursor = findViewById(ResFinder.getId("umeng_comm_tab_cursor"));
        // The cursor stays hidden, so the animation started from initFragment moves an invisible
        // view.
        mTabCursor.setVisibility(View.GONE);
    }

    /**
     * Any failure here is caught and printed, for example a null or non-numeric lottery, an index
     * outside LOTTERYNAMES, or a null yields string. The views after the failing step then keep
     * their previous text.
     */
    protected void initView() {
        try {
            // The title is the decrypted lottery name at the parsed index, followed by the display
            // name that LISTNAMEMAP maps listName to.
            mUserListInfoTitleTv.setText(DESHelper.decrypt(CommonConstant.LOTTERYNAMES[Integer.parseInt(lottery)]) + ": " + Constants.LISTNAMEMAP.get(listName));
            if ("serialList".equals(listName)) {
                userListTimeBetween.setText("第" + serial + "期 NO." + (index + 1));
                mPredictionCountTv.setText(predictionFeedCount.toString());
                // With predictionFeedCount 10 and predictionTrueCount 4, this shows "近10中4".
                mPredictionRecordTv.setText("近" + predictionFeedCount + "中" + predictionTrueCount);
            } else if ("weekList".equals(listName) || "monthList".equals(listName)) {
                userListTimeBetween.setText(dateFrom + "~" + dateEnd + " NO." + (index + 1));
                mPredictionCountTv.setText(predictionFeedCount.toString());
                String missStr = "";
                // A shortfall is shown only when it is positive. For example, feedCount 7,
                // predictionFeedCount 5 and predictionTrueCount 3 show "7中3 缺2", while a
                // difference of zero or less adds nothing.
                Integer missCount = feedCount - predictionFeedCount;
                if (missCount > 0) {
                    missStr = " 缺" + missCount;
                }
                mPredictionRecordTv.setText(feedCount + "中" + predictionTrueCount + missStr);
            }

            // The yield is a fraction scaled to a whole percent with half-up rounding: "0.456"
            // becomes 45.600, which rounds to "46%", and "0.125" becomes "13%".
            BigDecimal myYields = new BigDecimal(yields);
            mPredictionYieldsTv.setText(myYields.multiply(new BigDecimal("100")).setScale(0, BigDecimal.ROUND_HALF_UP) + "%");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移动标签页指示器的位置
     */
    protected void moveTabCurosr(int tabIndex) {
        int fromXDelta = 0;
        int toXDelta = 0;
        // Each tab step is one tabWidth plus 32dp. If 164dp converted to 492 pixels on a
        // 1080-pixel screen, tabWidth would be 294.
        int tabWidth = (mScreenWidth - CommonUtils.dip2px(getApplicationContext(), 164)) / 2;

        // The start offset comes from the previously selected tab. mCurrentTab starts at 0, so the
        // first call animates from the left edge, and an index outside 0 to 2 gives an offset of
        // 0.
        switch (mCurrentTab) {
            case 0:
                fromXDelta = 0;
                break;
            case 1:
                fromXDelta = tabWidth + CommonUtils.dip2px(getApplicationContext(), 32);
                break;
            case 2:
                fromXDelta = tabWidth + tabWidth + CommonUtils.dip2px(getApplicationContext(), 32 * 2);
                break;
        }
        switch (tabIndex) {
            case 0:
                toXDelta = 0;
                break;
            case 1:
                toXDelta = tabWidth + CommonUtils.dip2px(getApplicationContext(), 32);
                break;
            case 2:
                toXDelta = tabWidth + tabWidth + CommonUtils.dip2px(getApplicationContext(), 32 * 2);
                break;
        }
        // Recorded before animating so the next call starts from where this one ends.
        mCurrentTab = tabIndex;

        TranslateAnimation animation = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
        animation.setDuration(200);
        // fillAfter keeps the cursor at its end offset, since a TranslateAnimation does not move
        // the view's layout position.
        animation.setFillAfter(true);
        mTabCursor.startAnimation(animation);
    }

    @Override
    public void setupUserInfo(CommUser user) {
        // Replacing mUser here also changes the user sent by later avatar clicks.
        mUser = user;
        mUserNameTv.setText(mUser.name);
        final ImgDisplayOption option = ImgDisplayOption.getOptionByGender(user.gender);
        mHeaderImageView.setImageUrl(user.iconUrl, option);
    }

    /**
     * These presenter callbacks are left empty, so follow, block, fan, feed and prediction count
     * updates change nothing on this page.
     */
    @Override
    public void setToggleButtonStatus(boolean hasFollowed) {
    }

    @Override
    public void setToggleBlockButtonStatus(boolean hasBlocked) {
    }

    @Override
    public void updateFansTextView(int fansCount) {
    }

    @Override
    public void updateFeedTextView(int count) {
    }

    @Override
    public void updateFeedTextView(int count, int qxcCount, int plwCount, int fc3dFeedsCount) {
    }

    @Override
    public void updatePredictionTextView(int count) {
    }

    @Override
    public void updatePredictionTextView(int count, int qxcCount, int plwCount, int fc3dCount) {
    }

    @Override
    public void updateFollowTextView(int count) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the presenter is not created when no user was passed in
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        // Set both here and on the back button, so the flag is raised however the page closes.
        Constants.AK_CHANGE = true;
    }

    /**
     * The fragment gets the user, lottery, serial and serial range, but not the date range, list
     * name or counts.
     */
    public void initFragment() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("user", mUser);
        bundle.putString(Constants.TAG_LOTTERY, lottery);
        bundle.putString(Constants.TAG_SERIAL, serial);
        bundle.putString(Constants.TAG_SERIAL_FROM, serialFrom);
        bundle.putString(Constants.TAG_SERIAL_TO, serialTo);
        mPredictionFeedFragment = new PostedPredictionFeedsFragment();
        mPredictionFeedFragment.setArguments(bundle);
        addFragment(ResFinder.getId("umeng_comm_user_info_fragment_container"), mPredictionFeedFragment);
        // Selects tab 1 with mCurrentTab still 0, so the hidden cursor slides from 0 to the second
        // tab offset.
        moveTabCurosr(1);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Only the back button registers this listener, since the avatar uses its own anonymous
        // listener.
        if (vId == ResFinder.getId("umeng_comm_title_back_btn")) {
            Constants.AK_CHANGE = true;
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int ori = newConfig.orientation;
    }

}
