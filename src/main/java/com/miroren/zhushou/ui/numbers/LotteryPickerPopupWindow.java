/*
 * Shows a small menu of seven lottery rows; clicking a row calls the matching SettingListener
 * method and then closes the popup. All rows share one click handler, and initView sets each row's
 * label from DESHelper.decrypt.
 */
package com.miroren.zhushou.ui.numbers;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miroren.zhushou.ui.R;
import com.umeng.comm.core.utils.DESHelper;

public class LotteryPickerPopupWindow extends PopupWindow {

	private View mMenuView;
	
	private SettingListener onSettingliseter;
	
	
	/**
	 * Dispatches on view id. The listener runs before dismiss, so the host handles the choice
	 * while the popup is still showing. Ids not in the list are ignored.
	 */
	private View.OnClickListener menulistener = new View.OnClickListener() {
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.lottery_qxc_row) {
				onSettingliseter.onLotteryQXC();
				dismiss();
			} else if (id == R.id.lottery_plw_row) {
				onSettingliseter.onLotteryPLW();
				dismiss();
			} else if (id == R.id.lottery_3d_row) {
				onSettingliseter.onLottery3D();
				dismiss();
			} else if (id == R.id.lottery_dlt_row) {
				onSettingliseter.onLotteryDlt();
				dismiss();
			} else if (id == R.id.lottery_ssq_row) {
				onSettingliseter.onLotterySsq();
				dismiss();
			} else if (id == R.id.lottery_qlc_row) {
				onSettingliseter.onLotteryQlc();
				dismiss();
			} else if (id == R.id.lottery_lhc_row) {
				onSettingliseter.onLotteryLhc();
				dismiss();
			}
		}

	};

	/**
	 * The listener must not be null, since every row click calls it without a check. Content is
	 * inflated and wired before it becomes the popup's content.
	 */
	public LotteryPickerPopupWindow(Activity context,SettingListener onSetting) {

		super(context);
		onSettingliseter=onSetting;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.more_lottery_picker, null);
		
		initView();
		
		this.setContentView(mMenuView);
		// setWidth takes pixels, so the popup is 280 px wide at any screen density; its height
		// follows the content.
		this.setWidth(280);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
	
	}

	/**
	 * Pairs each row with its text view: the row gets the shared click handler and the text view
	 * gets a decrypted label.
	 */
	private void initView() {
		View view = mMenuView.findViewById(R.id.lottery_qxc_row);
		view.setOnClickListener(menulistener);
		TextView tx_view = (TextView) mMenuView.findViewById(R.id.lottery_qxc_text);
		tx_view.setText(DESHelper.decrypt(""));

		view = mMenuView.findViewById(R.id.lottery_plw_row);
		view.setOnClickListener(menulistener);
		tx_view = (TextView) mMenuView.findViewById(R.id.lottery_plw_text);
		tx_view.setText(DESHelper.decrypt(""));
		
		view = mMenuView.findViewById(R.id.lottery_3d_row);
		view.setOnClickListener(menulistener);
		tx_view = (TextView) mMenuView.findViewById(R.id.lottery_3d_text);
		tx_view.setText(DESHelper.decrypt(""));

		view = mMenuView.findViewById(R.id.lottery_dlt_row);
		view.setOnClickListener(menulistener);
		tx_view = (TextView) mMenuView.findViewById(R.id.lottery_dlt_text);
		tx_view.setText(DESHelper.decrypt(""));

		view = mMenuView.findViewById(R.id.lottery_ssq_row);
		view.setOnClickListener(menulistener);
		tx_view = (TextView) mMenuView.findViewById(R.id.lottery_ssq_text);
		tx_view.setText(DESHelper.decrypt(""));
		
		view = mMenuView.findViewById(R.id.lottery_qlc_row);
		view.setOnClickListener(menulistener);
		tx_view = (TextView) mMenuView.findViewById(R.id.lottery_qlc_text);
		tx_view.setText(DESHelper.decrypt(""));
		
		view = mMenuView.findViewById(R.id.lottery_lhc_row);
		view.setOnClickListener(menulistener);
		tx_view = (TextView) mMenuView.findViewById(R.id.lottery_lhc_text);
		tx_view.setText(DESHelper.decrypt(""));
	}
	
	/**
	 * One callback per lottery row, called once for each click on that row.
	 */
	public interface SettingListener {

		void onLotteryQXC();

		void onLotteryPLW();

		void onLottery3D();

		void onLotteryDlt();

		void onLotterySsq();
		
		void onLotteryQlc();
		
		void onLotteryLhc();
	}

}
