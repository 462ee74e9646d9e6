/*
 * A dialog that shows a grid of tappable tiles, keeps the label of the last tapped one, and hands
 * it to the caller as single-number input. The tiles are found in the layout by prepareView and
 * collected into numViewList, and each tile is wired to onClick. A tap resets every tile to the
 * red background, marks the tapped tile blue and stores its text in siglenumber, so only one tile
 * is highlighted at a time. OK stores a fixed text size of 50 under the same preference key that
 * TuyaTextDialog reads. It also reads the shared outline flag, passes everything to the listener
 * and closes the dialog.
 */
package com.miroren.lottery.tugui.tuya;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;

import java.util.ArrayList;
import java.util.List;

public class TuyaNumDialog extends Dialog implements View.OnClickListener {
	/**
	 * Receives the result on OK; it is called without a null check, so the constructor must be
	 * given a non-null listener.
	 */
	OnClickOkListener mListener;
	float mParentViewWidth = 480;

	TextView tuya_num_dialog_number_0;
	TextView tuya_num_dialog_number_1;
	TextView tuya_num_dialog_number_2;
	TextView tuya_num_dialog_number_3;
	TextView tuya_num_dialog_number_4;
	TextView tuya_num_dialog_number_5;
	TextView tuya_num_dialog_number_6;
	TextView tuya_num_dialog_number_7;
	TextView tuya_num_dialog_number_8;
	TextView tuya_num_dialog_number_9;
	TextView tuya_num_dialog_duishu_05;
	TextView tuya_num_dialog_duishu_16;
	TextView tuya_num_dialog_duishu_27;
	TextView tuya_num_dialog_duishu_38;
	TextView tuya_num_dialog_duishu_49;
	TextView tuya_num_dialog_qi;
	TextView tuya_num_dialog_ou;
	TextView tuya_num_dialog_da;
	TextView tuya_num_dialog_xiao;
	TextView tuya_num_dialog_x;

	/**
	 * Text of the most recently tapped tile, or null if no tile has been tapped since the dialog
	 * was created.
	 */
	String siglenumber = null;
	List<TextView> numViewList = null;

	/**
	 * Preference key for the outline flag; TuyaTextDialog toggles this same key, and this dialog
	 * only reads it.
	 */
	final String ShowOutLine = "tuya_ShowOutLine";
	final boolean ShowOutLineDefault = false;

	public interface OnClickOkListener {
		public void onClickOk(int textSize, String text, boolean showOutLine,
				boolean singNumberInput);
	}

	public TuyaNumDialog(Context context, float ParentViewWidth,
			OnClickOkListener listener) {
		super(context);
		mListener = listener;
		mParentViewWidth = ParentViewWidth;
	}

	/**
	 * Routes every click: the OK and Cancel buttons by id, and anything else is treated as a tile,
	 * because only the tiles in numViewList are also given this listener.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ok_bt) {
			// The size here is fixed rather than chosen by the user, and it overwrites the value
			// that TuyaTextDialog uses to position its SeekBar the next time it opens.
			int textSize = 50;

			SharedPreferences.Editor sedt = LingLingApplication.instance()
					.getmSettings().edit();
			sedt.putInt("tuyatextsize", textSize);
			sedt.commit();

			boolean showOutLine = LingLingApplication.instance()
					.getmSettings().getBoolean(ShowOutLine, ShowOutLineDefault);

			// The last argument is always true here, and siglenumber is passed unchanged, so it is
			// null if OK is pressed before any tile.
			mListener.onClickOk(textSize, siglenumber, showOutLine,
					true);
			this.dismiss();
		} else if (id == R.id.cancel_bt) {
			this.dismiss();
		} else {
			// Clears the previous highlight first, so that only the tapped tile ends up with the
			// blue background.
			resetAllTextNumberView();
			((TextView)v).setBackgroundResource(R.drawable.blue_ico_circle_bg);
			// The tile's displayed label, not its id, becomes the value sent on OK.
			siglenumber = (String) ((TextView)v).getText();
		}
	}

	/**
	 * Restores the unselected red background on all 20 tiles; it relies on prepareView having
	 * filled numViewList.
	 */
	private void resetAllTextNumberView() {
		for (TextView tv: numViewList) {
			tv.setBackgroundResource(R.drawable.red_ico_circle_bg);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prepareView();
	}

	/**
	 * requestWindowFeature has to run before setContentView, because Android rejects feature
	 * requests once content has been added.
	 */
	private void prepareView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tuya_num_dialog);

		Button okBtn = (Button) findViewById(R.id.ok_bt);
		okBtn.setOnClickListener(this);

		Button cancelBtn = (Button) findViewById(R.id.cancel_bt);
		cancelBtn.setOnClickListener(this);

		tuya_num_dialog_number_0 = (TextView) findViewById(R.id.tuya_num_dialog_number_0);
		tuya_num_dialog_number_1 = (TextView) findViewById(R.id.tuya_num_dialog_number_1);
		tuya_num_dialog_number_2 = (TextView) findViewById(R.id.tuya_num_dialog_number_2);
		tuya_num_dialog_number_3 = (TextView) findViewById(R.id.tuya_num_dialog_number_3);
		tuya_num_dialog_number_4 = (TextView) findViewById(R.id.tuya_num_dialog_number_4);
		tuya_num_dialog_number_5 = (TextView) findViewById(R.id.tuya_num_dialog_number_5);
		tuya_num_dialog_number_6 = (TextView) findViewById(R.id.tuya_num_dialog_number_6);
		tuya_num_dialog_number_7 = (TextView) findViewById(R.id.tuya_num_dialog_number_7);
		tuya_num_dialog_number_8 = (TextView) findViewById(R.id.tuya_num_dialog_number_8);
		tuya_num_dialog_number_9 = (TextView) findViewById(R.id.tuya_num_dialog_number_9);

		tuya_num_dialog_duishu_05 = (TextView) findViewById(R.id.tuya_num_dialog_duishu_05);
		tuya_num_dialog_duishu_16 = (TextView) findViewById(R.id.tuya_num_dialog_duishu_16);
		tuya_num_dialog_duishu_27 = (TextView) findViewById(R.id.tuya_num_dialog_duishu_27);
		tuya_num_dialog_duishu_38 = (TextView) findViewById(R.id.tuya_num_dialog_duishu_38);
		tuya_num_dialog_duishu_49 = (TextView) findViewById(R.id.tuya_num_dialog_duishu_49);

		tuya_num_dialog_qi = (TextView) findViewById(R.id.tuya_num_dialog_qi);
		tuya_num_dialog_ou = (TextView) findViewById(R.id.tuya_num_dialog_ou);
		tuya_num_dialog_da = (TextView) findViewById(R.id.tuya_num_dialog_da);
		tuya_num_dialog_xiao = (TextView) findViewById(R.id.tuya_num_dialog_xiao);

		tuya_num_dialog_x = (TextView) findViewById(R.id.tuya_num_dialog_x);


		// The list is the single place that defines which views act as selectable tiles, for both
		// highlight resetting and click wiring.
		numViewList = new ArrayList<TextView>();
		numViewList.add(tuya_num_dialog_number_0);
		numViewList.add(tuya_num_dialog_number_1);
		numViewList.add(tuya_num_dialog_number_2);
		numViewList.add(tuya_num_dialog_number_3);
		numViewList.add(tuya_num_dialog_number_4);
		numViewList.add(tuya_num_dialog_number_5);
		numViewList.add(tuya_num_dialog_number_6);
		numViewList.add(tuya_num_dialog_number_7);
		numViewList.add(tuya_num_dialog_number_8);
		numViewList.add(tuya_num_dialog_number_9);
		numViewList.add(tuya_num_dialog_duishu_05);
		numViewList.add(tuya_num_dialog_duishu_16);
		numViewList.add(tuya_num_dialog_duishu_27);
		numViewList.add(tuya_num_dialog_duishu_38);
		numViewList.add(tuya_num_dialog_duishu_49);
		numViewList.add(tuya_num_dialog_qi);
		numViewList.add(tuya_num_dialog_ou);
		numViewList.add(tuya_num_dialog_da);
		numViewList.add(tuya_num_dialog_xiao);
		numViewList.add(tuya_num_dialog_x);

		// Only tiles in the list get this listener, which is what lets onClick treat any other id
		// as a tile.
		for (TextView tv: numViewList) {
			tv.setOnClickListener(this);
		}
	}
}
