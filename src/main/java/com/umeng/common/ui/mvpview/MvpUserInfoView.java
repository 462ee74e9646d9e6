/*
 * Lists the callbacks a user's page receives. They show the profile, the follow and block button
 * states, and the fans, follow, feed and prediction counts.
 */
package com.umeng.common.ui.mvpview;

import com.umeng.comm.core.beans.CommUser;

/**
 * The view of a user's page.
 */
public interface MvpUserInfoView {

    void setupUserInfo(CommUser user);

    void setToggleButtonStatus(boolean hasFollowed);

    void setToggleBlockButtonStatus(boolean hasBlocked);

    void updateFansTextView(int fansCount);

    void updateFollowTextView(int count);

    void updateFeedTextView(int count);

    /**
     * This overload passes the total together with three further counts.
     */
    void updateFeedTextView(int count, int qxcCount, int plwCount, int fc3dCount);

    void updatePredictionTextView(int count);

    void updatePredictionTextView(int count, int qxcCount, int plwCount, int fc3dCount);
}
