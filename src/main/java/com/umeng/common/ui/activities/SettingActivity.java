/*
 * Edits a user's name: the user in the "user" extra, or else the logged-in user; with neither it
 * shows a toast and finishes. Saving puts the new name on the user object, sends that object with
 * updateUserProfile and restores the old name if the request fails. On success it also updates the
 * logged-in user when the ids match, then closes the screen.
 */
package com.umeng.common.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.dialogs.CustomToast;

/**
 * The user's settings: the user name of the logged-in user (or of the extra "user").
 */
public class SettingActivity extends BaseFragmentActivity {

    private CommUser mUser;
    private EditText mNameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResFinder.getLayout("umeng_comm_setting_activity"));
        // Sets the class loader so the parcelable CommUser in the extras can be read.
        getIntent().setExtrasClassLoader(CommUser.class.getClassLoader());
        mUser = getIntent().getParcelableExtra("user");
        if (mUser == null) {
            mUser = CommConfig.getConfig().loginedUser;
        }
        findViewById(ResFinder.getId("umeng_comm_title_back_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNameEdit = (EditText) findViewById(ResFinder.getId("umeng_comm_setting_name_edit"));
        // finish only schedules the close, so the return keeps the code below from using a null
        // user.
        if (mUser == null) {
            CustomToast.showTopicDefaultMsg(this, "请先登录");
            finish();
            return;
        }
        mNameEdit.setText(mUser.name);
        findViewById(ResFinder.getId("umeng_comm_setting_save_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUserName();
            }
        });
    }

    private void saveUserName() {
        final String name = mNameEdit.getText().toString().trim();
        // An empty or blank name is not saved.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // The old name is kept for rollback; the object is changed before the request because the
        // whole user object is what gets sent.
        final String oldName = mUser.name;
        mUser.name = name;
        CommunityFactory.getCommSDK(this).updateUserProfile(mUser, new Listeners.CommListener() {
            @Override
            public void onComplete(Response response) {
                if (NetworkUtils.handleResponseAll(response)) {
                    // Rolls back on failure, and the screen stays open.
                    mUser.name = oldName;
                    return;
                }
                CommUser me = CommConfig.getConfig().loginedUser;
                // A user from the extras can be a different object from the logged-in user with
                // the same id, so the new name is copied across.
                if (me != null && me.id.equals(mUser.id)) {
                    me.name = name;
                }
                CustomToast.showTopicDefaultMsg(SettingActivity.this, "已保存");
                finish();
            }
        });
    }
}
