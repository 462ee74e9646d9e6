/*
 * Shows the followers list for the user passed under the "user" intent extra. onCreate applies the
 * theme and reads the user. It inflates the layout, hides the title bar's settings button and
 * makes the back button finish the activity. It then titles the screen with the user's name plus a
 * fixed suffix and adds a FansFragment built from the user's id. The extra must be present, since
 * the extras and the user are used without null checks.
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
import com.umeng.common.ui.fragments.FansFragment;
import com.umeng.common.ui.util.ViewFinder;

public class FansUsersActivity extends BaseFragmentActivity {
	protected FragmentManager mFragmentManager = null;
	protected CommUser mUser;
	private FansFragment fansFragment = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // If the style lookup fails, the error is only logged and the default theme stays.
        try {
            int theme = ResFinder.getStyle(Constants.theme);
            setTheme(theme);
        } catch (Exception e) {
        	e.printStackTrace();
        }

		mUser = (CommUser) getIntent().getExtras().getParcelable("user");
		mFragmentManager = getSupportFragmentManager();
        // The no-title feature must be requested before setContentView is called.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResFinder.getLayout("fans_users_layout"));
        
        ViewFinder mFinder = new ViewFinder(getWindow().getDecorView());
        ImageButton imgSettings = (ImageButton) mFinder
                .findViewById(ResFinder.getId("umeng_comm_title_setting_btn"));
        // INVISIBLE rather than GONE keeps the button's space, so the rest of the title bar does
        // not shift.
        imgSettings.setVisibility(View.INVISIBLE);
        View backButton = findViewById(ResFinder.getId("umeng_comm_title_back_btn"));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	FansUsersActivity.this.finish();
            }
        });
        TextView title_tv = (TextView) findViewById(ResFinder.getId("umeng_comm_title_tv"));
        // The title is the user's name joined to a literal suffix; a null name would appear as the
        // text "null".
        title_tv.setText(mUser.name+"的粉丝");
        fansFragment  = FansFragment.newFansFragment(mUser.id);
        addFragment(ResFinder.getId("fans_users_fragment_container"), fansFragment);
	}
	
	@Override
    public void addFragment(int id, Fragment fragment) {
		FragmentTransaction fragmentTransaction = mFragmentManager
				.beginTransaction();
		// The fragment is tagged by class name, and commitAllowingStateLoss commits even after
		// state has been saved.
		fragmentTransaction.add(id, fragment, fragment.getClass().getName())
				.commitAllowingStateLoss();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
