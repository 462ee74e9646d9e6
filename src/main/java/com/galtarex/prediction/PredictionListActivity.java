/*
 * Hosts the prediction list screen: a header with back, remark and hide/show controls, three
 * lottery switch buttons, and one PredictionListTabFragment in list_fragment_container. onCreate
 * registers a local receiver, reads the user and list type from the launching intent and builds
 * the views. initSwitchView then picks the starting lottery from Constants.LOTTERY, and on a fresh
 * start initFragment adds the matching fragment. Tapping another lottery button restyles all three
 * buttons and replaces the fragment with a new one built from the same user and list type.
 * listType can change while the screen is open through the PREDICTION_LIST_TYPE_CHANGE broadcast,
 * and that value goes into every fragment built afterward.
 */
package com.galtarex.prediction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtarex.list.PredictionListTabFragment;
import com.umeng.comm.common.ui.R;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.BaseFragmentActivity;
import com.umeng.common.ui.activities.WebViewActivity;

public class PredictionListActivity extends BaseFragmentActivity {

	/**
	 * Read from the "LIST_TYPE " extra, whose key includes a trailing space, and updated by
	 * listResetReceiver; it is copied into each new fragment's arguments under that same key.
	 */
	protected Integer listType;
	protected View mRootView;
	protected CommUser mUser;
	protected CommunitySDK mCommunitySDK;
	private LinearLayout button_return;
	private LinearLayout feed_hide_or_show_layout;
	private TextView lotteryButton1;
	private TextView lotteryButton2;
	private TextView lotteryButton5;
	private TextView predictionRemarkBtn;
	protected Drawable tabSelectNo;
	protected Drawable tabSelectYes;
	private TextView feed_hide_or_show;
	/**
	 * Selected lottery as 1, 2 or 5, set by initSwitchView and switchListener and read by
	 * initFragment.
	 */
	protected Integer chooseLottery;
	/**
	 * Most recent fragment built for lottery 1, 2 and 5; each switch to a lottery stores a fresh
	 * instance here.
	 */
	private PredictionListTabFragment predictionListTabFragment1 = null;
	private PredictionListTabFragment predictionListTabFragment2 = null;
	private PredictionListTabFragment predictionListTabFragment5 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setTheme(ResFinder.getStyle(Constants.theme));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The receiver is registered before listType is first read and is removed again in
		// onDestroy.
		registerBroadcast();
		mCommunitySDK = CommunityFactory
				.getCommSDK(getApplicationContext());
		// getExtras() is dereferenced directly, so the launching intent must carry extras; the
		// user arrives as "user" but fragments receive it as "LIST_USER".
		mUser = getIntent().getExtras().getParcelable("user");
		listType = getIntent().getExtras().getInt("LIST_TYPE ");
		// Window features must be requested before setContentView adds content, so this call has
		// to stay ahead of it.
		requestWindowFeature(1);
		setContentView(ResFinder.getLayout("umeng_comm_list_home_layout"));


		// initView must run first because initSwitchView styles the buttons it finds, and
		// initFragment relies on the chooseLottery value that initSwitchView sets.
		initView();
		initSwitchView();
		if (savedInstanceState == null) {
			initFragment();
		} else {
			// the framework has put back the list fragment; only its container is needed
			setFragmentContainerId(ResFinder.getId("list_fragment_container"));
		}
	}

	private void initView() {
		// tab切换选择时的各自选中状态
		tabSelectYes = getResources().getDrawable(
				R.drawable.umeng_comm_members_button_bg3);
		tabSelectNo = getResources().getDrawable(
				R.drawable.umeng_comm_members_button_bg4);
		button_return = ((LinearLayout) this.findViewById(ResFinder.getId("button_return")));
		button_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		lotteryButton1 = ((TextView) this.findViewById(ResFinder.getId("lottery_switch_button_one")));
		lotteryButton2 = ((TextView) this.findViewById(ResFinder.getId("lottery_switch_button_two")));
		lotteryButton5 = ((TextView) this.findViewById(ResFinder.getId("lottery_switch_button_three")));
		lotteryButton1.setText(DESHelper.decrypt(""));
		lotteryButton2.setText(DESHelper.decrypt(""));
		lotteryButton5.setText(DESHelper.decrypt(""));

		feed_hide_or_show_layout = (LinearLayout) this.findViewById(ResFinder.getId("feed_hide_or_show_layout"));
		feed_hide_or_show_layout.setOnClickListener(feedHideOrShowListener);
		feed_hide_or_show = ((TextView) this.findViewById(ResFinder.getId("feed_hide_or_show")));
		// The label mirrors the shared Constants.LIST_FEED_HIDE_OR_SHOW flag: 0 shows 收起 and any
		// other value shows 展开; feedHideOrShowListener keeps the two in step.
		if (Constants.LIST_FEED_HIDE_OR_SHOW == 0) {
			feed_hide_or_show.setText("收起");
		} else {
			feed_hide_or_show.setText("展开");
		}

		predictionRemarkBtn = findViewById(R.id.prediction_remark_btn);
		predictionRemarkBtn.setVisibility(View.VISIBLE);
		predictionRemarkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(PredictionListActivity.this, WebViewActivity.class);
				intent.putExtra("url", Constants.WEB_LINK_BDSM);
				startActivity(intent);
			}
		});

	}

	public void initSwitchView() {

		// Trace: an empty or "1" LOTTERY selects button one, "2" selects button two and "5"
		// selects button five; any other value matches no branch, so no button is styled and
		// chooseLottery keeps its previous value.
		if (!TextUtils.isEmpty(Constants.LOTTERY)
				&& !("1".equals(Constants.LOTTERY))) {
			if (!TextUtils.isEmpty(Constants.LOTTERY)
					&& !("2".equals(Constants.LOTTERY))) {
				if (TextUtils.isEmpty(Constants.LOTTERY)
						|| ("5".equals(Constants.LOTTERY))) {
					// The chosen button gets the highlight color, size 22 and fake bold, while the
					// other two turn gray at size 18 without bold. Only the chosen button is
					// marked selected, and switchListener later uses that mark to ignore taps on
					// it.
					lotteryButton5.setTextColor(Color.parseColor("#4169E1"));
					lotteryButton5.setTextSize(22);
					TextPaint tp = lotteryButton5.getPaint();
					tp.setFakeBoldText(true);
					lotteryButton5.setSelected(true);
					lotteryButton1.setTextColor(Color.GRAY);
					lotteryButton1.setTextSize(18);
					TextPaint tp1 = lotteryButton1.getPaint();
					tp1.setFakeBoldText(false);
					lotteryButton2.setTextColor(Color.GRAY);
					lotteryButton2.setTextSize(18);
					TextPaint tp2 = lotteryButton2.getPaint();
					tp2.setFakeBoldText(false);
					chooseLottery = 5;
				}
			} else {
				lotteryButton2.setTextColor(Color.parseColor("#4169E1"));
				lotteryButton2.setTextSize(22);
				TextPaint tp = lotteryButton2.getPaint();
				tp.setFakeBoldText(true);
				lotteryButton2.setSelected(true);
				lotteryButton1.setTextColor(Color.GRAY);
				lotteryButton1.setTextSize(18);
				TextPaint tp1 = lotteryButton1.getPaint();
				tp1.setFakeBoldText(false);
				lotteryButton5.setTextColor(Color.GRAY);
				lotteryButton5.setTextSize(18);
				TextPaint tp2 = lotteryButton5.getPaint();
				tp2.setFakeBoldText(false);
				chooseLottery = 2;
			}
		} else {
			lotteryButton1.setTextColor(Color.parseColor("#4169E1"));
			lotteryButton1.setTextSize(22);
			TextPaint tp = lotteryButton1.getPaint();
			tp.setFakeBoldText(true);
			lotteryButton1.setSelected(true);
			lotteryButton2.setTextColor(Color.GRAY);
			lotteryButton2.setTextSize(18);
			TextPaint tp1 = lotteryButton2.getPaint();
			tp1.setFakeBoldText(false);
			lotteryButton5.setTextColor(Color.GRAY);
			lotteryButton5.setTextSize(18);
			TextPaint tp2 = lotteryButton5.getPaint();
			tp2.setFakeBoldText(false);
			chooseLottery = 1;
		}
		lotteryButton1.setOnClickListener(switchListener);
		lotteryButton2.setOnClickListener(switchListener);
		lotteryButton5.setOnClickListener(switchListener);
	}

	/**
	 * A tap acts only when the tapped button is not already selected, so tapping the current
	 * lottery keeps the existing fragment. The bundle is rebuilt on each tap from the current
	 * mUser and listType, plus the lottery constant for the new choice.
	 */
	private View.OnClickListener switchListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			Bundle bundle = new Bundle();
			bundle.putParcelable("LIST_USER", mUser);
			bundle.putInt("LIST_TYPE ", listType);

			if ((view.getId() == ResFinder
					.getId("lottery_switch_button_one"))
					&& (!lotteryButton1.isSelected())) {
				lotteryButton1.setTextColor(Color.parseColor("#4169E1"));
				lotteryButton1.setTextSize(22);
				// Setting the selected state on all three buttons keeps exactly one of them
				// marked, which the isSelected guards depend on.
				lotteryButton1.setSelected(true);
				TextPaint tp1 = lotteryButton1.getPaint();
				tp1.setFakeBoldText(true);
				lotteryButton2.setTextColor(Color.GRAY);
				lotteryButton2.setTextSize(18);
				lotteryButton2.setSelected(false);
				TextPaint tp2 = lotteryButton2.getPaint();
				tp2.setFakeBoldText(false);
				lotteryButton5.setTextColor(Color.GRAY);
				lotteryButton5.setTextSize(18);
				lotteryButton5.setSelected(false);
				TextPaint tp5 = lotteryButton5.getPaint();
				tp5.setFakeBoldText(false);
				chooseLottery = 1;
				bundle.putString("LIST_LOTTERY", Constants.LOTTERY1);
				predictionListTabFragment1 = new PredictionListTabFragment();
				predictionListTabFragment1.setArguments(bundle);
				// Each switch builds a new fragment instead of reusing the one stored in the
				// field.
				replaceFragment(predictionListTabFragment1);
			} else if ((view.getId() == ResFinder
					.getId("lottery_switch_button_two"))
					&& (!lotteryButton2.isSelected())) {
				lotteryButton2.setTextColor(Color.parseColor("#4169E1"));
				lotteryButton2.setTextSize(22);
				lotteryButton2.setSelected(true);
				TextPaint tp1 = lotteryButton2.getPaint();
				tp1.setFakeBoldText(true);
				lotteryButton1.setTextColor(Color.GRAY);
				lotteryButton1.setTextSize(18);
				lotteryButton1.setSelected(false);
				TextPaint tp2 = lotteryButton1.getPaint();
				tp2.setFakeBoldText(false);
				lotteryButton5.setTextColor(Color.GRAY);
				lotteryButton5.setTextSize(18);
				lotteryButton5.setSelected(false);
				TextPaint tp5 = lotteryButton5.getPaint();
				tp5.setFakeBoldText(false);
				chooseLottery = 2;
				bundle.putString("LIST_LOTTERY", Constants.LOTTERY2);
				predictionListTabFragment2 = new PredictionListTabFragment();
				predictionListTabFragment2.setArguments(bundle);
				replaceFragment(predictionListTabFragment2);
			} else if ((view.getId() == ResFinder
					.getId("lottery_switch_button_three"))
					&& (!lotteryButton5.isSelected())) {
				lotteryButton5.setTextColor(Color.parseColor("#4169E1"));
				lotteryButton5.setTextSize(22);
				lotteryButton5.setSelected(true);
				TextPaint tp1 = lotteryButton5.getPaint();
				tp1.setFakeBoldText(true);
				lotteryButton2.setTextColor(Color.GRAY);
				lotteryButton2.setTextSize(18);
				lotteryButton2.setSelected(false);
				TextPaint tp2 = lotteryButton2.getPaint();
				tp2.setFakeBoldText(false);
				lotteryButton1.setTextColor(Color.GRAY);
				lotteryButton1.setTextSize(18);
				lotteryButton1.setSelected(false);
				TextPaint tp5 = lotteryButton1.getPaint();
				tp5.setFakeBoldText(false);
				chooseLottery = 5;
				bundle.putString("LIST_LOTTERY", Constants.LOTTERY5);
				predictionListTabFragment5 = new PredictionListTabFragment();
				predictionListTabFragment5.setArguments(bundle);
				replaceFragment(predictionListTabFragment5);
			}
		}
	};

	private View.OnClickListener feedHideOrShowListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Toggles the global flag between 0 and 1 along with its label, then sends
			// LIST_FEED_HIDE_OR_SHOW_CHANGE through LocalBroadcastManager so in-process receivers
			// can pick up the new value.
			if (Constants.LIST_FEED_HIDE_OR_SHOW == 0) {
				Constants.LIST_FEED_HIDE_OR_SHOW = 1;
				feed_hide_or_show.setText("展开");
			} else {
				Constants.LIST_FEED_HIDE_OR_SHOW = 0;
				feed_hide_or_show.setText("收起");
			}
			Intent intent = new Intent();
			intent.setAction("LIST_FEED_HIDE_OR_SHOW_CHANGE");
			LocalBroadcastManager.getInstance(getApplicationContext())
					.sendBroadcast(intent);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerBroadcast in onCreate; without this call LocalBroadcastManager would
		// keep holding the receiver after the activity is gone.
		LocalBroadcastManager.getInstance(getApplicationContext())
				.unregisterReceiver(listResetReceiver);
		// Sets the shared Constants.AK_CHANGE flag each time this screen is destroyed.
		Constants.AK_CHANGE = true;
	}

	/**
	 * Adds the fragment for chooseLottery rather than replacing one, using the same argument keys
	 * as switchListener; a chooseLottery of anything other than 1, 2 or 5 adds nothing.
	 */
	public void initFragment() {

		Bundle bundle = new Bundle();
		bundle.putParcelable("LIST_USER", mUser);
		bundle.putInt("LIST_TYPE ", listType);


		if (chooseLottery == 1) {
			bundle.putString("LIST_LOTTERY", Constants.LOTTERY1);
			predictionListTabFragment1 = new PredictionListTabFragment();
			predictionListTabFragment1.setArguments(bundle);
			addFragment(
					ResFinder.getId("list_fragment_container"),
					predictionListTabFragment1);
		} else if (chooseLottery == 2) {
			bundle.putString("LIST_LOTTERY", Constants.LOTTERY2);
			predictionListTabFragment2 = new PredictionListTabFragment();
			predictionListTabFragment2.setArguments(bundle);
			addFragment(
					ResFinder.getId("list_fragment_container"),
					predictionListTabFragment2);
		} else if (chooseLottery == 5) {
			bundle.putString("LIST_LOTTERY", Constants.LOTTERY5);
			predictionListTabFragment5 = new PredictionListTabFragment();
			predictionListTabFragment5.setArguments(bundle);
			addFragment(
					ResFinder.getId("list_fragment_container"),
					predictionListTabFragment5);
		}
	}

	private void registerBroadcast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("PREDICTION_LIST_TYPE_CHANGE");
		LocalBroadcastManager.getInstance(getApplicationContext())
				.registerReceiver(listResetReceiver, filter);
	}

	/**
	 * Takes the new list type from the broadcast and keeps the current one when the extra is
	 * absent. The fragment already on screen keeps its old arguments, so only fragments built
	 * afterward get the new value.
	 */
	private BroadcastReceiver listResetReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			listType = intent.getIntExtra("LIST_TYPE ",
					listType);
		}
	};
}
