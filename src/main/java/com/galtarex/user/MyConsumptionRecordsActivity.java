/*
 * Shows a user's consumption records in a list fragment, filtered by a bill-type spinner. onCreate
 * applies the theme, reads the "user" extra and builds the view. initView wires the back button
 * and the spinner, then adds the first ConsumptionRecordsFragment unless the framework has
 * restored one. Each new spinner position is stored in orderType, and a fresh fragment built with
 * the user and that index replaces the current one.
 */
package com.galtarex.user;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.galtarex.consumption.ConsumptionRecordsFragment;
import com.umeng.comm.common.ui.R;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.BaseFragmentActivity;

public class MyConsumptionRecordsActivity extends BaseFragmentActivity {
	protected CommUser mUser;
	protected CommunitySDK mCommunitySDK;
	private Spinner billTypeSpinner;
	Integer orderType = null;
	public int mCurrentFragmentId;
	private ConsumptionRecordsFragment consumptionRecordsFragment1 = null;
	
	private LinearLayout button_return;//返回上级

	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		try {
			// If the theme lookup throws, the stack trace is printed and the activity keeps its
			// default theme.
			int themeId = ResFinder.getStyle(Constants.theme);
			setTheme(themeId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
		
		// Expects the launching intent to carry the user as a Parcelable under "user"; it is
		// passed on to every fragment built here.
		mUser = getIntent().getExtras().getParcelable("user");
		
		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResFinder.getLayout("my_consumption_records_home_layout"));
		initView();
	}
	
	private void initView() {
		
		// 返回上级
		button_return = (LinearLayout) findViewById(ResFinder.getId("button_return"));
		button_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				MyConsumptionRecordsActivity.this.finish();
			}
		});
		
		billTypeSpinner = (Spinner) findViewById(ResFinder.getId("my_bill_type_spinner"));
		// 将可选内容与ArrayAdapter连接起来
		orderType = 0;
		// Spinner positions 0 to 6 become the list type passed to the fragment, with 0 being the
		// unfiltered list.
		String[] mStringArray = { "全部", "打赏","购买有偿贴","购买VIP","包月看帖","充值金币", "系统分成"};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item_one, mStringArray);
		// 设置下拉列表的风格
		adapter.setDropDownViewResource(R.layout.my_drop_down_item_one);

		// 将adapter 添加到spinner中
		billTypeSpinner.setAdapter(adapter);

		// 添加事件Spinner事件监听
		billTypeSpinner.setOnItemSelectedListener(new ItemSelectedListenerImpl());
		billTypeSpinner.setSelection(0);
		// On recreation the fragment manager has already restored the list fragment into this
		// container, so adding another would stack two lists.
		if (getSupportFragmentManager().findFragmentById(ResFinder.getId("my_bill_list_fragment_container")) == null) {
			initFragment();
		} else {
			// the framework has put back the list fragment; only its container is needed
			setFragmentContainerId(ResFinder.getId("my_bill_list_fragment_container"));
		}
	}

	public void initFragment() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("user", mUser);
		// The key includes a trailing space, so the fragment must read it with the identical
		// string.
		bundle.putInt("LIST_TYPE ", orderType);
		consumptionRecordsFragment1 = new ConsumptionRecordsFragment();
		consumptionRecordsFragment1.setArguments(bundle);
		addFragment(ResFinder.getId("my_bill_list_fragment_container"), consumptionRecordsFragment1);
	}

	private class ItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long arg3) {
			// Compares the boxed Integer with the int position by unboxing. For example, moving
			// from 0 to 3 stores 3 and reloads, while reselecting 3 does nothing.
			if (orderType != position) {
				orderType = position;
				reLoadFragment();
			}

		}

		@Override
		public void onNothingSelected(final AdapterView<?> parent) {

		}
	}

	/**
	 * Builds a new fragment with the same arguments as initFragment but the current orderType, and
	 * swaps it in through replaceFragment instead of adding it.
	 */
	private void reLoadFragment() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("user", mUser);
		bundle.putInt("LIST_TYPE ", orderType);
		consumptionRecordsFragment1 = new ConsumptionRecordsFragment();
		consumptionRecordsFragment1.setArguments(bundle);
		replaceFragment(consumptionRecordsFragment1);

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



}
