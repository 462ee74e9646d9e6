/*
 * Shows a pull-to-refresh list of users fed by an ActiveUserFgPresenter. The user id travels in
 * the fragment arguments under "user_id", and createPresenters hands it to the presenter.
 * Attaching the presenter, which happens after initWidgets, fetches the first page. The presenter
 * writes into the adapter's list from getBindDataSource, then calls notifyDataSetChanged and
 * onRefreshEnd, which stops both spinners and toggles the empty view. A tap on a row opens that
 * user's page, and subclasses reuse the whole screen by swapping the presenter.
 */
package com.umeng.common.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.adapters.CommonAdapter;
import com.umeng.common.ui.adapters.viewholders.ViewHolder;
import com.umeng.common.ui.presenter.impl.ActiveUserFgPresenter;
import com.umeng.common.ui.widgets.BaseView;
import com.umeng.common.ui.widgets.RefreshLayout;
import com.umeng.common.ui.widgets.RefreshLvLayout;
import com.umeng.common.ui.widgets.RoundImageView;

import java.util.List;

/**
 * The list of the users that a user (argument "user_id") follows; a click opens a user's page.
 */
public class FollowedUserFragment extends BaseFragment<List<CommUser>, ActiveUserFgPresenter> {

    protected RefreshLvLayout mRefreshLayout;
    protected ListView mUserListView;
    protected BaseView mBaseView;
    protected UserAdapter mAdapter;

    /**
     * The id is kept in the arguments because the system recreates fragments with the no-argument
     * constructor and restores their arguments.
     */
    public static FollowedUserFragment newInstance(String uid) {
        FollowedUserFragment fragment = new FollowedUserFragment();
        fragment.setUserArgument(uid);
        return fragment;
    }

    /**
     * This replaces any earlier arguments. It must run before the view is created, since
     * createPresenters reads the id then.
     */
    protected void setUserArgument(String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", uid);
        setArguments(bundle);
    }

    protected String getUserId() {
        // The result is null when no arguments were set, and the presenter then gets a null uid.
        return getArguments() == null ? null : getArguments().getString("user_id");
    }

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("umeng_comm_followed_user_layout");
    }

    @Override
    protected ActiveUserFgPresenter createPresenters() {
        // onCreateView calls this only while mPresenter is null, so the uid is read once per
        // fragment instance.
        ActiveUserFgPresenter presenter = new ActiveUserFgPresenter(this);
        presenter.setUid(getUserId());
        return presenter;
    }

    @Override
    protected void initWidgets() {
        // The adapter is made in this method, before BaseFragment attaches the presenter whose
        // first load writes into its list.
        mRefreshLayout = (RefreshLvLayout) findViewById(ResFinder.getId("umeng_comm_user_swipe_layout"));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadDataFromServer();
            }
        });
        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // When there is no next-page URL, loadMoreData makes no request and only ends the
                // refresh.
                mPresenter.loadMoreData();
            }
        });
        mUserListView = mRefreshLayout.findRefreshViewById(ResFinder.getId("umeng_comm_user_listview"));
        mAdapter = new UserAdapter(getActivity());
        mUserListView.setAdapter(mAdapter);
        mUserListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onUserClick(mAdapter.getItem(position));
            }
        });
        // There is no null check here, so the layout must contain umeng_comm_baseview.
        mBaseView = (BaseView) findViewById(ResFinder.getId("umeng_comm_baseview"));
        mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_user"));
        // The spinner shows until the first answer reaches onRefreshEnd.
        mRefreshLayout.setRefreshing(true);
    }

    protected void onUserClick(CommUser user) {
        Intent intent = new Intent();
        // The activity is opened by its class name as a string. The tapped user goes in the "user"
        // extra, which requires CommUser to be Parcelable or Serializable.
        intent.setClassName(getActivity(), "com.umeng.comm.ui.activities.UserInfoActivity");
        intent.putExtra("user", user);
        startActivity(intent);
    }

    public List<CommUser> getBindDataSource() {
        // This is the adapter's own list; presenters edit it directly and call
        // notifyDataSetChanged afterwards.
        return mAdapter.getDataSource();
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    public void onRefreshEnd() {
        // An answer that arrives while the fragment is not added to its activity is ignored.
        if (!isAdded()) {
            return;
        }
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoading(false);
        // This is checked after the presenter has added the users, so an empty page shows the "no
        // user" text.
        if (mAdapter.isEmpty()) {
            mBaseView.showEmptyView();
        } else {
            mBaseView.hideEmptyView();
        }
    }

    /**
     * The rows of the users: portrait and name.
     */
    protected static class UserAdapter extends CommonAdapter<CommUser, UserViewHolder> {

        public UserAdapter(Context context) {
            super(context);
        }

        @Override
        protected UserViewHolder createViewHolder() {
            return new UserViewHolder();
        }

        @Override
        protected void setItemData(int position, UserViewHolder holder, View rootView) {
            CommUser user = getItem(position);
            holder.mNameView.setText(user.name);
            // The display options for the portrait are chosen by the user's gender.
            holder.mIconView.setImageUrl(user.iconUrl, ImgDisplayOption.getOptionByGender(user.gender));
        }
    }

    /**
     * This holder gives the row layout and binds the two views that setItemData fills.
     */
    protected static class UserViewHolder extends ViewHolder {

        RoundImageView mIconView;
        TextView mNameView;

        @Override
        protected int getItemLayout() {
            return ResFinder.getLayout("umeng_comm_active_user_item");
        }

        @Override
        protected void initWidgets() {
            mIconView = findViewById(ResFinder.getId("umeng_comm_user_icon"));
            mNameView = findViewById(ResFinder.getId("umeng_comm_user_name"));
        }
    }
}
