/*
 * Hosts a blacklist fragment for the user passed under the "user" intent extra. onCreate applies
 * the configured theme, reads that user, inflates the layout and adds a BlacklistUserFragment
 * built from the user's id. The extras and the user are dereferenced without null checks, so the
 * launching intent must carry the extra.
 */
package com.galtarex.user;

import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.fragments.BlacklistUserFragment;
import com.umeng.common.ui.activities.BaseFragmentActivity;

public class BlackUsersActivity extends BaseFragmentActivity {
	protected FragmentManager mFragmentManager = null;
	protected CommUser mUser;
	private BlacklistUserFragment blackUserFragment = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // If the style lookup fails, the error is only logged and the activity keeps its default
        // theme.
        try {
            int theme = ResFinder.getStyle(Constants.theme);
            setTheme(theme);
        } catch (Exception e) {
        	e.printStackTrace();
        }

		mUser = (CommUser) getIntent().getExtras().getParcelable("user");
		mFragmentManager = getSupportFragmentManager();
        // requestWindowFeature must be called before setContentView, which fixes the order of
        // these two lines.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResFinder.getLayout("black_users_layout"));
        blackUserFragment  = BlacklistUserFragment.newInstance(mUser.id);
        addFragment(ResFinder.getId("black_users_fragment_container"), blackUserFragment);
	}
	
	@Override
    public void addFragment(int id, Fragment fragment) {
		FragmentTransaction fragmentTransaction = mFragmentManager
				.beginTransaction();
		// The fragment is tagged with its class name. commitAllowingStateLoss still commits after
		// state has been saved, but the addition can be lost if the activity is later restored.
		fragmentTransaction.add(id, fragment, fragment.getClass().getName())
				.commitAllowingStateLoss();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
