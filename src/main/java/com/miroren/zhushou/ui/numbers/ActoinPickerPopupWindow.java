/*
 * Popup menu of four action rows that hands each tap to a SettingListener callback and then closes
 * itself. The constructor inflates the layout, fills two tip labels from DESHelper.decrypt, and
 * calls initView to attach one shared click listener to every row. It then sets a fixed width, a
 * wrap-content height and focus.
 */
package com.miroren.zhushou.ui.numbers;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miroren.zhushou.ui.R;
import com.umeng.comm.core.utils.DESHelper;

public class ActoinPickerPopupWindow extends PopupWindow {

	/**
	 * Called without a null check on every row tap, so callers must pass a non-null listener.
	 */
	private SettingListener onSettingliseter;
	private View mMenuView;

	public ActoinPickerPopupWindow(Activity context,
			SettingListener onSetting) {
		super(context);
		onSettingliseter = onSetting;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = mInflater.inflate(R.layout.more_action_picker, null);
		String temp_str = DESHelper.decrypt("") + "";
		TextView temp = (TextView) mMenuView.findViewById(R.id.action_picker_tips1);
		temp.setText(temp_str);
		temp_str = "" + DESHelper.decrypt("");
		temp = (TextView) mMenuView.findViewById(R.id.action_picker_tips2);
		temp.setText(temp_str);
		initView();
		this.setContentView(mMenuView);
		// The width is in pixels, not dp, so the menu's physical size changes with screen density.
		this.setWidth(200);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * constructor calls initView.
	 */
	private View.OnClickListener menulistener = new View.OnClickListener() {
		public void onClick(final View v) {
			// 防止连续点击，1秒后恢复
			v.setClickable(false);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					v.setClickable(true);
				}
			}, 1000);

			// Each known row fires exactly one callback and then dismisses; a view with any other
			// id does nothing.
			int id = v.getId();
			if (id == R.id.action_souma_row) {
				onSettingliseter.onActionSouma();
				dismiss();

			} else if (id == R.id.action_kaijiangsetting_row) {
				onSettingliseter.onActionKaijiangSeting();
				dismiss();

			} else if (id == R.id.action_resetJiangbiao_row) {
				onSettingliseter.onActionResetJiangbiao();
				dismiss();

			} else if (id == R.id.action_share_row) {
				onSettingliseter.onActionShare();
				dismiss();

			}
		}

	};

	/**
	 * 菜单动作监听器
	 */
	public interface SettingListener {
		public void onActionSouma();

		public void onActionKaijiangSeting();

		public void onActionResetJiangbiao();

		public void onActionShare();

	}

	/**
	 * Must run after mMenuView is inflated, since every lookup searches that view.
	 */
	private void initView() {
		View view = mMenuView.findViewById(R.id.action_souma_row);
		view.setOnClickListener(menulistener);
		view.setOnClickListener(menulistener);

		view = mMenuView.findViewById(R.id.action_kaijiangsetting_row);
		view.setOnClickListener(menulistener);

		view = mMenuView.findViewById(R.id.action_resetJiangbiao_row);
		view.setOnClickListener(menulistener);

		view = mMenuView.findViewById(R.id.action_share_row);
		view.setOnClickListener(menulistener);

	}

}
