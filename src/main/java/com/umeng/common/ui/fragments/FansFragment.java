/*
 * Shows a user's fans using FollowedUserFragment's layout, adapter and paging. Only the first-page
 * request differs, so later pages still follow the presenter's mNextPageUrl.
 */
package com.umeng.common.ui.fragments;

import com.umeng.comm.core.nets.responses.FansResponse;
import com.umeng.common.ui.presenter.impl.ActiveUserFgPresenter;

/**
 * The list of a user's fans (argument "user_id").
 */
public class FansFragment extends FollowedUserFragment {

    public static FansFragment newFansFragment(String uid) {
        FansFragment fragment = new FansFragment();
        fragment.setUserArgument(uid);
        return fragment;
    }

    @Override
    protected ActiveUserFgPresenter createPresenters() {
        // This anonymous subclass changes only the first request to fetchFans; UsersListener(true)
        // empties the shown list before adding the answer.
        ActiveUserFgPresenter presenter = new ActiveUserFgPresenter(this) {
            @Override
            public void loadDataFromServer() {
                mCommunitySDK.fetchFans(mUid, new UsersListener<FansResponse>(true));
            }
        };
        presenter.setUid(getUserId());
        return presenter;
    }
}
