/*
 * Fetches users into a FollowedUserFragment. loadDataFromServer asks for the first page of the
 * users mUid follows, and loadMoreData follows mNextPageUrl. Both answers go through
 * UsersListener, which writes into the fragment's list and then ends the refresh. mNextPageUrl is
 * the state shared by the two: each successful answer replaces it, and an empty value stops
 * paging.
 */
package com.umeng.common.ui.presenter.impl;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.AbsResponse;
import com.umeng.comm.core.nets.responses.FansResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.common.ui.fragments.FollowedUserFragment;
import com.umeng.common.ui.presenter.BaseFragmentPresenter;

import java.util.List;

/**
 * Loads a list of users into a user list, page by page: by default the users that uid follows.
 */
public class ActiveUserFgPresenter extends BaseFragmentPresenter<List<CommUser>> {

    protected final FollowedUserFragment mView;
    protected String mUid;
    protected String mNextPageUrl;

    public ActiveUserFgPresenter(FollowedUserFragment view) {
        mView = view;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    @Override
    public void loadDataFromServer() {
        mCommunitySDK.fetchFollowedUser(mUid, new UsersListener<FansResponse>(true));
    }

    @Override
    public void loadMoreData() {
        // Before any answer, or after one without a next page, the footer is just closed and
        // nothing is fetched.
        if (TextUtils.isEmpty(mNextPageUrl)) {
            mView.onRefreshEnd();
            return;
        }
        mCommunitySDK.fetchNextPageData(mNextPageUrl, FansResponse.class, new UsersListener<FansResponse>(false));
    }

    /**
     * Puts the users of an answer in the list: in place of those shown for the first page, after
     * them for the next.
     */
    protected class UsersListener<R extends AbsResponse<List<CommUser>>> extends Listeners.SimpleFetchListener<R> {

        private final boolean isFirstPage;

        public UsersListener(boolean isFirstPage) {
            this.isFirstPage = isFirstPage;
        }

        @Override
        public void onComplete(R response) {
            // A failed answer ends the refresh and leaves both the list and mNextPageUrl
            // unchanged.
            if (NetworkUtils.handleResponseAll(response)) {
                mView.onRefreshEnd();
                return;
            }
            mNextPageUrl = response.nextPageUrl;
            List<CommUser> users = mView.getBindDataSource();
            if (isFirstPage) {
                users.clear();
            }
            for (CommUser user : response.result) {
                // Users already in the list are skipped, judged by CommUser's equals.
                if (!users.contains(user)) {
                    users.add(user);
                }
            }
            mView.notifyDataSetChanged();
            // 用户加入列表后再结束刷新, 空列表的提示才依列表显示
            mView.onRefreshEnd();
        }
    }
}
