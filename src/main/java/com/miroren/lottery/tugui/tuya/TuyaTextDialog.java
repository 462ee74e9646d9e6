/*
 * A dialog for choosing text and its size. The user either types free text or taps one of ten
 * digit tiles, picks a size on a SeekBar with a live TuyaTextSizeExampleView preview, and can
 * toggle an outline flag kept in the application preferences. siglenumber is shared state: a digit
 * tap sets it and highlights that tile, while typing any non-empty text clears it and the
 * highlight. On OK the size is derived from the SeekBar and saved under "tuyatextsize", and a
 * selected digit takes precedence over the typed text. The listener then receives the size, the
 * text, the outline flag and whether a digit was chosen. The same two preference keys are shared
 * with TuyaNumDialog.
 */
package com.miroren.lottery.tugui.tuya;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TableLayout;
import android.widget.TextView;

import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;

public class TuyaTextDialog extends Dialog implements View.OnClickListener {
	OnClickOkListener mListener;
	/**
	 * Width used to scale the preview text against a 480-pixel base; for example, size 30 on a
	 * width of 720 previews at 30 / 480 * 720 = 45.
	 */
	float mParentViewWidth = 480;

	EditText text_content_EditText;
	SeekBar text_size_SeekBar;
	RelativeLayout tuya_show_outside_line;
	ImageView tuya_show_outside_line_img;

	TextView tuya_test_dialog_number_0;
	TextView tuya_test_dialog_number_1;
	TextView tuya_test_dialog_number_2;
	TextView tuya_test_dialog_number_3;
	TextView tuya_test_dialog_number_4;
	TextView tuya_test_dialog_number_5;
	TextView tuya_test_dialog_number_6;
	TextView tuya_test_dialog_number_7;
	TextView tuya_test_dialog_number_8;
	TextView tuya_test_dialog_number_9;
	/**
	 * Digit picked from the tiles, or null when none is selected or after typed text has cleared
	 * the selection.
	 */
	String siglenumber = null;

	/**
	 * Preference key for the outline flag; its value persists across dialogs and is read by
	 * TuyaNumDialog as well.
	 */
	final String ShowOutLine = "tuya_ShowOutLine";
	final boolean ShowOutLineDefault = false;

	/**
	 * Callback for OK; singNumberInput is true only when a digit tile was selected rather than
	 * typed text.
	 */
	public interface OnClickOkListener {
		public void onClickOk(int textSize, String text, boolean showOutLine,
				boolean singNumberInput);
	}

	public TuyaTextDialog(Context context, float ParentViewWidth,
			OnClickOkListener listener) {
		super(context);
		mListener = listener;
		mParentViewWidth = ParentViewWidth;
	}

	// 字体大小示例
	LinearLayout textsizeExampleTextLayout;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ok_bt) {
			// Maps the SeekBar progress to a size with integer division, so progress 0 gives 20,
			// progress 50 gives 50*30/100+20 = 35, and progress 100 gives 50.
			int textSize = text_size_SeekBar.getProgress() * 30 / 100 + 20;

			SharedPreferences.Editor sedt = LingLingApplication.instance()
					.getmSettings().edit();
			sedt.putInt("tuyatextsize", textSize);
			// The size is committed before the listener runs, so the next opening of this dialog
			// starts the SeekBar from this value.
			sedt.commit();

			boolean showOutLine = LingLingApplication.instance()
					.getmSettings().getBoolean(ShowOutLine, ShowOutLineDefault);

			String textString = text_content_EditText.getText().toString();

			// A selected digit overrides whatever is in the EditText; for example, typed "abc"
			// followed by a tap on tile 7 sends "7" with isSingleNumber true.
			boolean isSingleNumber = false;
			if (!TextUtils.isEmpty(siglenumber)) {
				isSingleNumber = true;
				textString = siglenumber;
			}

			mListener.onClickOk(textSize, textString, showOutLine,
					isSingleNumber);
			this.dismiss();
		} else if (id == R.id.cancel_bt) {
			this.dismiss();
		} else if (id == R.id.tuya_show_outside_line) {
			click_show_outside_line();
		} else if (id == R.id.tuya_test_dialog_number_0) {
			resetAllTextNumberView();
			tuya_test_dialog_number_0.setBackgroundResource(R.drawable.blue_ico_circle_bg);
			siglenumber = "0";
		} else if (id == R.id.tuya_test_dialog_number_1) {
			resetAllTextNumberView();
			tuya_test_dialog_number_1.setBackgroundResource(R.drawable.blue_ico_circle_bg);
			siglenumber = "1";
		} else if (id == R.id.tuya_test_dialog_number_2) {
			resetAllTextNumberView();
			tuya_test_dialog_number_2.setBackgroundResource(R.drawable.blue_ico_circle_bg);
			siglenumber = "2";
		} else if (id == R.id.tuya_test_dialog_number_3) {
			resetAllTextNumberView();
			tuya_test_dialog_number_3.setBackgroundResource(R.drawable.blue_ico_circle_bg);
			siglenumber = "3";
		} else if (id == R.id.tuya_test_dialog_number_4) {
			resetAllTextNumberView();
			tuya_test_dialog_number_4.setBackgroundResource(R.drawable.blue_ico_circle_bg);
			siglenumber = "4";
		} else if (id == R.id.tuya_test_dialog_number_5) {
			resetAllTextNumberView();
			tuya_test_dialog_number_5.setBackgroundResource(R.drawable.blue_ico_circle_bg);
			siglenumber = "5";
		} else if (id == R.id.tuya_test_dialog_number_6) {
			resetAllTextNumberView();
			tuya_test_dialog_number_6.setBackgroundResource(R.drawable.blue_ico_circle_bg);
			siglenumber = "6";
		} else if (id == R.id.tuya_test_dialog_number_7) {
			resetAllTextNumberView();
			tuya_test_dialog_number_7.setBackgroundResource(R.drawable.blue_ico_circle_bg);
			siglenumber = "7";
		} else if (id == R.id.tuya_test_dialog_number_8) {
			resetAllTextNumberView();
			tuya_test_dialog_number_8.setBackgroundResource(R.drawable.blue_ico_circle_bg);
			siglenumber = "8";
		} else if (id == R.id.tuya_test_dialog_number_9) {
			resetAllTextNumberView();
			tuya_test_dialog_number_9.setBackgroundResource(R.drawable.blue_ico_circle_bg);
			siglenumber = "9";
		}
	}

	/**
	 * Returns all ten digit tiles to the unselected red background; it is called before each new
	 * selection and when typing clears the selection.
	 */
	private void resetAllTextNumberView() {
		tuya_test_dialog_number_0.setBackgroundResource(R.drawable.red_ico_circle_bg);
		tuya_test_dialog_number_1.setBackgroundResource(R.drawable.red_ico_circle_bg);
		tuya_test_dialog_number_2.setBackgroundResource(R.drawable.red_ico_circle_bg);
		tuya_test_dialog_number_3.setBackgroundResource(R.drawable.red_ico_circle_bg);
		tuya_test_dialog_number_4.setBackgroundResource(R.drawable.red_ico_circle_bg);
		tuya_test_dialog_number_5.setBackgroundResource(R.drawable.red_ico_circle_bg);
		tuya_test_dialog_number_6.setBackgroundResource(R.drawable.red_ico_circle_bg);
		tuya_test_dialog_number_7.setBackgroundResource(R.drawable.red_ico_circle_bg);
		tuya_test_dialog_number_8.setBackgroundResource(R.drawable.red_ico_circle_bg);
		tuya_test_dialog_number_9.setBackgroundResource(R.drawable.red_ico_circle_bg);
	}



	/**
	 * Reads the stored flag, writes its negation and redraws the checkbox from that same negated
	 * value, so the view and the preference stay in step.
	 */
	private void click_show_outside_line() {
		boolean showOutLine = LingLingApplication.instance()
				.getmSettings().getBoolean(ShowOutLine, ShowOutLineDefault);

		SharedPreferences.Editor sedt = LingLingApplication.instance()
				.getmSettings().edit();
		sedt.putBoolean(ShowOutLine, !showOutLine);
		sedt.commit();

		updateShowOutLineSettingView(!showOutLine);
	}

	/**
	 * Shows the on or off check image to match the given flag.
	 */
	private void updateShowOutLineSettingView(boolean pShowOutLine) {
		if (pShowOutLine) {
			tuya_show_outside_line_img.setImageResource(R.drawable.more_check_on);
		} else {
			tuya_show_outside_line_img.setImageResource(R.drawable.more_check_off);
		}
	}

	/**
	 * prepareView must run first because it assigns tuya_show_outside_line_img, which the
	 * following checkbox update uses.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prepareView();
		boolean showOutLine = LingLingApplication.instance()
				.getmSettings().getBoolean(ShowOutLine, ShowOutLineDefault);
		updateShowOutLineSettingView(showOutLine);
	}

	/**
	 * requestWindowFeature is called ahead of setContentView, because Android refuses feature
	 * requests after content is set.
	 */
	private void prepareView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tuya_text_dialog);

		Button okBtn = (Button) findViewById(R.id.ok_bt);
		okBtn.setOnClickListener(this);

		Button cancelBtn = (Button) findViewById(R.id.cancel_bt);
		cancelBtn.setOnClickListener(this);

		textsizeExampleTextLayout = (LinearLayout) findViewById(R.id.textSize_example);
		text_content_EditText = (EditText) findViewById(R.id.tuya_text_content_edittext);
		text_size_SeekBar = (SeekBar) findViewById(R.id.tuya_textsize_seekBar);

		tuya_show_outside_line = (RelativeLayout) findViewById(R.id.tuya_show_outside_line);
		tuya_show_outside_line.setOnClickListener(this);

		tuya_show_outside_line_img = (ImageView) findViewById(R.id.tuya_show_outside_line_img);

		// The preview view is created in code and inserted into the placeholder layout from the
		// XML.
		final TuyaTextSizeExampleView textSizeExampleView = new TuyaTextSizeExampleView(
				this.getContext());
		textsizeExampleTextLayout.addView(textSizeExampleView);

		// 得到当前字体高度
		int currentheight = LingLingApplication.instance()
				.getmSettings().getInt("tuyatextsize", 30);
		// This is the inverse of the OK formula, again with integer division; the default 30 gives
		// (30-20)*100/30 = 33.
		int progressvalue = (currentheight - 20) * 100 / 30;

		textSizeExampleView.setmTextSize(currentheight * 1.0f / 480
				* mParentViewWidth);
		// TableLayout.LayoutParams fixes the preview at 100 pixels high, with width wrapping its
		// content.
		textSizeExampleView.setLayoutParams(new TableLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 100));
		textSizeExampleView.invalidate();
		// The progress is set before the change listener is attached, so this initial value does
		// not trigger the listener; the preview was already sized just above.
		text_size_SeekBar.setProgress(progressvalue);

		text_size_SeekBar
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Uses the same progress-to-size formula as OK, so the preview matches the
						// size that will be sent.
						int textSize = progress * 30 / 100 + 20;
						textSizeExampleView.setmTextSize(textSize * 1.0f / 480
								* mParentViewWidth);
						textSizeExampleView.invalidate();

					}
				});

		tuya_test_dialog_number_0 = (TextView) findViewById(R.id.tuya_test_dialog_number_0);
		tuya_test_dialog_number_1 = (TextView) findViewById(R.id.tuya_test_dialog_number_1);
		tuya_test_dialog_number_2 = (TextView) findViewById(R.id.tuya_test_dialog_number_2);
		tuya_test_dialog_number_3 = (TextView) findViewById(R.id.tuya_test_dialog_number_3);
		tuya_test_dialog_number_4 = (TextView) findViewById(R.id.tuya_test_dialog_number_4);
		tuya_test_dialog_number_5 = (TextView) findViewById(R.id.tuya_test_dialog_number_5);
		tuya_test_dialog_number_6 = (TextView) findViewById(R.id.tuya_test_dialog_number_6);
		tuya_test_dialog_number_7 = (TextView) findViewById(R.id.tuya_test_dialog_number_7);
		tuya_test_dialog_number_8 = (TextView) findViewById(R.id.tuya_test_dialog_number_8);
		tuya_test_dialog_number_9 = (TextView) findViewById(R.id.tuya_test_dialog_number_9);
		// All ten tiles share onClick, which tells them apart by view id.
		tuya_test_dialog_number_0.setOnClickListener(this);
		tuya_test_dialog_number_1.setOnClickListener(this);
		tuya_test_dialog_number_2.setOnClickListener(this);
		tuya_test_dialog_number_3.setOnClickListener(this);
		tuya_test_dialog_number_4.setOnClickListener(this);
		tuya_test_dialog_number_5.setOnClickListener(this);
		tuya_test_dialog_number_6.setOnClickListener(this);
		tuya_test_dialog_number_7.setOnClickListener(this);
		tuya_test_dialog_number_8.setOnClickListener(this);
		tuya_test_dialog_number_9.setOnClickListener(this);

		text_content_EditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Only non-empty text clears the digit choice; erasing the field to empty leaves
				// siglenumber null and does not restore any digit.
				if (!TextUtils.isEmpty(s.toString())) {
					siglenumber = null;
					resetAllTextNumberView();
				}
			}
		});
	}

}
