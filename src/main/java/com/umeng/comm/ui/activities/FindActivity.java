/*
 * Shows a menu of community pages and opens the chosen one, passing on the user from its own
 * Intent. All six views share one click handler that compares view ids, and the back button falls
 * through to closing the screen.
 */
package com.umeng.comm.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.BaseFragmentActivity;

/**
 * The entries to the community's other pages for the user of the extra "user": favourites,
 * bought feeds, followed topics, messages and the search.
 */
public class FindActivity extends BaseFragmentActivity implements View.OnClickListener {

    private CommUser mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResFinder.getLayout("umeng_comm_find_layout"));
        // The class loader must be set before reading the Parcelable, or the CommUser class may
        // not be found while unmarshalling.
        getIntent().setExtrasClassLoader(CommUser.class.getClassLoader());
        mUser = getIntent().getParcelableExtra("user");
        // Resource ids are looked up by name at run time, so each view is found and wired in this
        // loop.
        for (String name : new String[] {"umeng_comm_title_back_btn", "umeng_comm_find_favorites",
                "umeng_comm_find_purchase", "umeng_comm_find_topic", "umeng_comm_find_msg", "umeng_comm_find_search"}) {
            findViewById(ResFinder.getId(name)).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent;
        // The ids are not compile-time constants, so an if chain takes the place of a switch.
        if (id == ResFinder.getId("umeng_comm_find_favorites")) {
            intent = new Intent(this, MyFavoritesActivity.class);
        } else if (id == ResFinder.getId("umeng_comm_find_purchase")) {
            intent = new Intent(this, MyPurchaseFeedActivity.class);
        } else if (id == ResFinder.getId("umeng_comm_find_topic")) {
            intent = new Intent(this, FollowedTopicActivity.class);
        } else if (id == ResFinder.getId("umeng_comm_find_msg")) {
            intent = new Intent(this, NewMsgActivity.class);
        } else if (id == ResFinder.getId("umeng_comm_find_search")) {
            intent = new Intent(this, SearchActivity.class);
        } else {
            // Any other id, here the back button, closes the screen.
            finish();
            return;
        }
        intent.putExtra("user", mUser);
        // Both extras are always set; without a user, the user_id extra is null.
        intent.putExtra("user_id", mUser == null ? null : mUser.id);
        startActivity(intent);
    }
}
