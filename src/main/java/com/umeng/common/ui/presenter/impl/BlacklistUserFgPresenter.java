/*
 * Reuses ActiveUserFgPresenter's user list and paging for the logged-in user's blacklist.
 * cancelBlackUser asks the server to unblock a user and drops that user from the shown list once
 * the server succeeds.
 */
package com.umeng.common.ui.presenter.impl;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.UsersResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.common.ui.fragments.FollowedUserFragment;

/**
 * The users the logged-in user blocked; a user can be taken off the list.
 */
public class BlacklistUserFgPresenter extends ActiveUserFgPresenter {

    public BlacklistUserFgPresenter(FollowedUserFragment view) {
        super(view);
    }

    @Override
    public void loadDataFromServer() {
        // fetchBlacklistUsers takes no uid, so setUid has no effect on this list.
        mCommunitySDK.fetchBlacklistUsers(new UsersListener<UsersResponse>(true));
    }

    @Override
    public void loadMoreData() {
        if (TextUtils.isEmpty(mNextPageUrl)) {
            mView.onRefreshEnd();
            return;
        }
        mCommunitySDK.fetchNextPageData(mNextPageUrl, UsersResponse.class, new UsersListener<UsersResponse>(false));
    }

    public void cancelBlackUser(final CommUser user) {
        mCommunitySDK.cancelBlackUser(user, new Listeners.SimpleFetchListener<Response>() {
            @Override
            public void onComplete(Response response) {
                // On failure the user stays listed. On success, onRefreshEnd runs again so the
                // empty view appears once the last user is removed.
                if (NetworkUtils.handleResponseAll(response)) {
                    return;
                }
                mView.getBindDataSource().remove(user);
                mView.notifyDataSetChanged();
                mView.onRefreshEnd();
            }
        });
    }
}
