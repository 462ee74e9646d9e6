/*
 * Shows the users followed by the user passed under the "user" intent extra. onCreate applies the
 * theme, reads the user and inflates the layout. It hides the settings button, wires the back
 * button to finish the activity, and builds the title from the user's name and a string resource.
 * Last it adds a FollowedUserFragment built from the user's id. The extras and the user are
 * dereferenced without checks, so the extra is required.
 */
package com.galtarex.user;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.BaseFragmentActivity;
import com.umeng.common.ui.fragments.FollowedUserFragment;
import com.umeng.common.ui.util.ViewFinder;

public class FollowUsersActivity extends BaseFragmentActivity {
	protected FragmentManager mFragmentManager = null;
	protected CommUser mUser;
	private FollowedUserFragment followedUserFragment = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // If the style lookup fails, the error is only logged and the default theme remains.
        try {
            int theme = ResFinder.getStyle(Constants.theme);
            setTheme(theme);
        } catch (Exception e) {
        	e.printStackTrace();
        }

		mUser = (CommUser) getIntent().getExtras().getParcelable("user");
		mFragmentManager = getSupportFragmentManager();
        // requestWindowFeature has to run before setContentView, so it stays above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResFinder.getLayout("follow_users_layout"));
        
        ViewFinder mFinder = new ViewFinder(getWindow().getDecorView());
        ImageButton imgSettings = (ImageButton) mFinder
                .findViewById(ResFinder.getId("umeng_comm_title_setting_btn"));
        // INVISIBLE keeps the button's layout space, so the title bar does not shift.
        imgSettings.setVisibility(View.INVISIBLE);
        View backButton = findViewById(ResFinder.getId("umeng_comm_title_back_btn"));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	FollowUsersActivity.this.finish();
            }
        });
        TextView title_tv = (TextView) findViewById(ResFinder.getId("umeng_comm_title_tv"));
        // The title joins the user's name, a literal connector and the "umeng_comm_followed_user"
        // string resource.
        title_tv.setText(mUser.name+"的"+ResFinder.getString("umeng_comm_followed_user"));
        followedUserFragment  = FollowedUserFragment.newInstance(mUser.id);
        addFragment(ResFinder.getId("follow_users_fragment_container"), followedUserFragment);
	}
	
	@Override
    public void addFragment(int id, Fragment fragment) {
		FragmentTransaction fragmentTransaction = mFragmentManager
				.beginTransaction();
		// The fragment is tagged by class name, and commitAllowingStateLoss still commits after
		// state has been saved.
		fragmentTransaction.add(id, fragment, fragment.getClass().getName())
				.commitAllowingStateLoss();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
