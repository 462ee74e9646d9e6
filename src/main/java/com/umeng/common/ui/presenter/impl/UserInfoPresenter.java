/*
 * Drives a user page: it loads the profile of the given user into the view and toggles following
 * and blocking of that user through the community SDK. The held user is shared state. The
 * constructor sets it and the profile answer replaces it. Each toggle reads its current flag to
 * pick the direction, then writes the new flag and count back after a good answer. The host calls
 * onCreate to start the load and onDestroy to detach.
 */
package com.umeng.common.ui.presenter.impl;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.ProfileResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.common.ui.mvpview.MvpUserInfoView;
import com.umeng.common.ui.presenter.BasePresenter;

/**
 * Loads a user's profile into a user page, and follows or blocks the user.
 */
public class UserInfoPresenter extends BasePresenter {

    private final MvpUserInfoView mView;
    private CommUser mUser;

    public UserInfoPresenter(Activity activity, MvpUserInfoView view, CommUser user) {
        mView = view;
        mUser = user;
        // Attached here and detached in onDestroy, so the two calls pair over the activity's life.
        attach(activity);
    }

    public void onCreate(Bundle savedInstanceState) {
        fetchUserProfile();
    }

    public void onDestroy() {
        detach();
    }

    public CommUser getUser() {
        return mUser;
    }

    public void fetchUserProfile() {
        mCommunitySDK.fetchUserProfile(mUser.id, new Listeners.SimpleFetchListener<ProfileResponse>() {
            @Override
            public void onComplete(ProfileResponse response) {
                if (NetworkUtils.handleResponseAll(response)) {
                    return;
                }
                // The fetched user replaces the one passed in, so later toggles act on the
                // server's copy and its counts.
                mUser = response.result;
                mView.setupUserInfo(mUser);
                mView.setToggleButtonStatus(mUser.isFollowed);
                mView.setToggleBlockButtonStatus(mUser.isBlacked);
                mView.updateFansTextView(mUser.fansCount);
                mView.updateFollowTextView(mUser.followCount);
                mView.updateFeedTextView(mUser.feedCount);
            }
        });
    }

    /**
     * Follows the user, or stops following.
     */
    public void followOrUnFollow() {
        // The direction comes from the flag at the time of the call, not from the answer. With
        // isFollowed false this follows, and on success fansCount goes from, say, 10 to 11 and the
        // button turns on.
        final boolean follow = !mUser.isFollowed;
        Listeners.SimpleFetchListener<Response> listener = new Listeners.SimpleFetchListener<Response>() {
            @Override
            public void onComplete(Response response) {
                if (NetworkUtils.handleResponseAll(response)) {
                    return;
                }
                mUser.isFollowed = follow;
                mUser.fansCount += follow ? 1 : -1;
                mView.setToggleButtonStatus(follow);
                mView.updateFansTextView(mUser.fansCount);
            }
        };
        if (follow) {
            mCommunitySDK.followUser(mUser, listener);
        } else {
            mCommunitySDK.cancelFollowUser(mUser, listener);
        }
    }

    /**
     * Blocks the user, or lifts the block.
     */
    public void blockOrUnBlock() {
        // Works like following but without a count: the current isBlacked flag picks block or
        // unblock, and the flag and button change only after a good answer.
        final boolean block = !mUser.isBlacked;
        Listeners.SimpleFetchListener<Response> listener = new Listeners.SimpleFetchListener<Response>() {
            @Override
            public void onComplete(Response response) {
                if (NetworkUtils.handleResponseAll(response)) {
                    return;
                }
                mUser.isBlacked = block;
                mView.setToggleBlockButtonStatus(block);
            }
        };
        if (block) {
            mCommunitySDK.blackUser(mUser, listener);
        } else {
            mCommunitySDK.cancelBlackUser(mUser, listener);
        }
    }
}
