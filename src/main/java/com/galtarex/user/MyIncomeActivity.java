/*
 * Shows the income view for a user by hosting one IncomeFragment. onCreate applies the theme,
 * reads the "user" Parcelable extra, hides the title bar and sets the layout. initView then wires
 * the back button and adds the fragment, which receives the user in its arguments under "user".
 */
package com.galtarex.user;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.galtarex.income.IncomeFragment;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.BaseFragmentActivity;

public class MyIncomeActivity extends BaseFragmentActivity {
	
	protected CommUser mUser;
	protected CommunitySDK mCommunitySDK;
	
	private LinearLayout button_return;//返回上级
	private IncomeFragment incomeFragment = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		try {
			int themeId = ResFinder.getStyle(Constants.theme);
			setTheme(themeId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
		
		// Reads the user from the intent extras with no fallback, so callers must supply it under
		// "user".
		mUser = getIntent().getExtras().getParcelable("user");
		
		// Requested before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResFinder.getLayout("my_income_home_layout"));
		initView();
	}
	
	private void initView() {
		
		// 返回上级
		button_return = (LinearLayout) findViewById(ResFinder.getId("button_return"));
		button_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				MyIncomeActivity.this.finish();
			}
		});
		
		// Runs on every onCreate, so each creation of the activity adds a new IncomeFragment to
		// the container.
		initFragment();
	}

	public void initFragment() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("user", mUser);
		incomeFragment = new IncomeFragment();
		incomeFragment.setArguments(bundle);
		addFragment(ResFinder.getId("my_bill_list_fragment_container"), incomeFragment);
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



}
