/*
 * Turns a followed-users list into a blocked-users list: tapping a user asks for confirmation and,
 * on "确定", has the presenter take that user off the blacklist. Subclasses have to provide a
 * BlacklistUserFgPresenter as mPresenter, because the confirm handler casts to it.
 */
package com.umeng.comm.ui.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.common.ui.fragments.FollowedUserFragment;
import com.umeng.common.ui.presenter.impl.BlacklistUserFgPresenter;

/**
 * A list of blocked users: a click offers to take the user off the list.
 */
public abstract class BlacklistBaseUserFragment extends FollowedUserFragment {

    @Override
    protected void onUserClick(final CommUser user) {
        // The negative button has no listener, so "取消" just closes the dialog.
        new AlertDialog.Builder(getActivity()).setMessage("将" + user.name + "移出黑名单?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((BlacklistUserFgPresenter) mPresenter).cancelBlackUser(user);
                    }
                }).setNegativeButton("取消", null).show();
    }
}
