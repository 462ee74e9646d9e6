/*
 * Shows one lottery draw result that arrives as an Intent extra "message" in the form
 * serial#numbers, and lets the user share a snapshot of the screen. onCreate sets the static texts
 * and wires the share button. onResume fills the serial and splits the numbers across mNumbers1
 * and mNumbers2 according to the "kaijinag_lottery" type. It does this only once per delivered
 * Intent, because isJustStart is cleared there and set again in onNewIntent. When the
 * "number_notification" setting is 1, beginRubbler is started on both number views.
 */
package com.miroren.zhushou.imbroadcast;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privanix.paintpad.utils.BitMapUtils;
import com.miroren.lottery.constant.SnsConstant;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.MainViewpagerActivity;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.widget.Text_Rubbler;
import com.miroren.zhushou.uibase.LingLingBarBaseActivity;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.socialize.media.UMImage;

public class ImbroadcastLotteryActivity2 extends LingLingBarBaseActivity {

	@Override
	protected int showBannerAdNo() {
		return 23;
	}

	private String numbers, serial;
	Text_Rubbler mNumbers2, mNumbers1;
	TextView mSerialTextView;
	/**
	 * Defaults to 1 and is overwritten from the "number_notification" preference in onResume,
	 * where only the value 1 starts beginRubbler on the number views.
	 */
	private int numbers_notifiction_setting = 1;
	String mMessage;
	SharedPreferences mSettings;

	@Override
	protected View initContentvView() {
		return getLayoutInflater().inflate(R.layout.imbroad_lottery2, null);
	}

	/**
	 * True after creation or a new Intent, so onResume parses the message only on the first resume
	 * after each. Coming back from another screen does not re-parse or restart beginRubbler.
	 */
	boolean isJustStart = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TextView textView = (TextView) findViewById(R.id.imbroad_tip1);
		String temp_str = "仅供参考，不做兑" + DESHelper.decrypt("") + "依据，以官方信息为准!";
		textView.setText(temp_str);
		String title = DESHelper.decrypt("") + "";
		setTitleBarText(title);

		String temp_str1 = DESHelper.decrypt("");
		TextView textView1 = (TextView) findViewById(R.id.notification_tip);
		textView1.setText(temp_str1);

		mSettings = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance());
		mSettings.getBoolean("share_option", true);
		mSerialTextView = (TextView) findViewById(R.id.serial);

		mNumbers1 = (Text_Rubbler) findViewById(R.id.numbers1);
		mNumbers2 = (Text_Rubbler) findViewById(R.id.numbers2);

		final Button shareto_bt = (Button) findViewById(R.id.shareto_bt);

		// Created on the UI thread in onCreate, so the delayed re-enable below runs on the thread
		// that owns the button.
		final Handler handler = new Handler();
		shareto_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UMImage image = null;
				Bitmap b = getShareBitmap();
				if (b != null) {
					image = new UMImage(ImbroadcastLotteryActivity2.this, BitMapUtils.Bitmap2Bytes(b));
				}
				// block repeated taps for a second
				shareto_bt.setClickable(false);
				// Restores the button 1000 ms later. Taps made during that window are ignored
				// because the button is not clickable.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						shareto_bt.setClickable(true);

					}
				}, 1000L);
				SnsConstant.getShareAction(ImbroadcastLotteryActivity2.this).withMedia(image).open();
			}
		});

	}

	private String getCurrentNumbers() {
		// Joins the two views' texts with "+", so "01 02 03" and "04" give "01 02 03+04".
		String numbers = mNumbers1.getText().toString() + "+" + mNumbers2.getText().toString();
		return numbers;

	}

	private String getCurrentSerial() {
		String serial = mSerialTextView.getText().toString();
		return serial;
	}

	@Override
	protected void initActionBarView() {
		super.initActionBarView();
		findViewById(R.id.actionbar_share_bt).setVisibility(View.GONE);
	}

	@Override
	protected String getDescription() {
		return SnsConstant.imLotteryBroadcast;
	}

	@Override
	protected String getShareContent() {
		String title = getTitle().toString();
		// Uses the serial field filled by processMessageForLottery, not the TextView text,
		// together with the numbers currently shown in both views.
		String content = SnsConstant
				.generateShareContent(title + "" + serial + "" + DESHelper.decrypt("") + "" + getCurrentNumbers()
						+ "。\n仅供参考，以官方为准。");
		return content;
	}

	@Override
	protected Bitmap getShareBitmap() {
		View mainview = findViewById(R.id.mainlayout);
		// Takes the view's current size, so the layout must already be measured; a zero width or
		// height makes createBitmap throw. RGB_565 keeps no alpha channel.
		Bitmap bm = Bitmap.createBitmap(mainview.getWidth(), mainview.getHeight(), Bitmap.Config.RGB_565);

		Canvas c = new Canvas(bm);
		mainview.draw(c);

		return bm;
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isJustStart)
			return;
		isJustStart = false;
		mMessage = getIntent().getStringExtra("message");
		// Types 4 to 8 are handled below. The default 1, or any other value, leaves pre empty and
		// skips the number split, so only the serial is filled.
		int lottery = getIntent().getIntExtra("kaijinag_lottery", 1);

		TextView ttt = (TextView) findViewById(R.id.topbar_title);
		String pre = "";
		switch (lottery) {
		case 4:
			pre = DESHelper.decrypt("");
			break;
		case 5:
			pre = DESHelper.decrypt("");
			// Type 5 has no second part, so its view is hidden before any message is parsed.
			mNumbers2.setVisibility(View.GONE);
			break;
		case 6:
			pre = DESHelper.decrypt("");
			break;
		case 7:
			pre = DESHelper.decrypt("");
			break;
		case 8:
			pre = DESHelper.decrypt("");
			break;
		}
		ttt.setText(pre + DESHelper.decrypt("") + "");
		String mes = mMessage;
		if (mes != null) {
			processMessageForLottery(mes);
			numbers_notifiction_setting = mSettings.getInt("number_notification", 1);
			mSerialTextView.setText(serial + "");
			// split the drawn numbers into front and back parts
			switch (lottery) {
			case 4:
				// Front part is characters 0 to 13, index 14 is skipped as the separator, and the
				// back part starts at 15. For "01 02 03 04 05 06 07" this gives "01 02 03 04 05"
				// and "06 07". A short or null string throws, the exception is swallowed, and both
				// views keep their old text.
				try {
					String precode = numbers.substring(0, (15 - 1));
					String postcode = numbers.substring(15);
					mNumbers1.setText(precode);
					mNumbers2.setText(postcode);
				} catch (Exception e) {
				}
				break;
			case 6:
				try {
					// Same pattern with 20 front characters: seven two-digit numbers with six
					// spaces fill them. Index 20 is skipped and the back part starts at 21.
					String precode = numbers.substring(0, (21 - 1));
					String postcode = numbers.substring(21);
					mNumbers1.setText(precode);
					mNumbers2.setText(postcode);
				} catch (Exception e) {
				}
				break;
			case 7:
				try {
					// Same pattern with 17 front characters, for example six two-digit numbers
					// with five spaces. Index 17 is skipped and the back part starts at 18.
					String precode = numbers.substring(0, (18 - 1));
					String postcode = numbers.substring(18);
					mNumbers1.setText(precode);
					mNumbers2.setText(postcode);
				} catch (Exception e) {
				}
				break;
			case 5:
				try {

					mNumbers1.setText(numbers);
					mNumbers2.setVisibility(View.GONE);

				} catch (Exception e) {
				}
				break;
			case 8:
				try {
					// Expects two space-free groups. Each group is cut at 17 and 11 characters,
					// skipping one separator, and the halves are stacked on two lines in each
					// view.
					String[] tempstr = numbers.split(" ");

					String precode = tempstr[0].substring(0, (18 - 1)) + '\n' + tempstr[1].substring(0, (12 - 1));
					String postcode = tempstr[0].substring(18) + '\n' + tempstr[1].substring(12);

					mNumbers1.setText(precode);
					mNumbers2.setText(postcode);
				} catch (Exception e) {
				}
				break;

			}
			if (numbers_notifiction_setting == 1) {
				mNumbers1.beginRubbler(Color.WHITE, 10, 1);
				mNumbers2.beginRubbler(Color.WHITE, 10, 1);
			}
		}

	}

	// message format: serial#numbers
	private void processMessageForLottery(String mes) {
		// Cuts at the first '#', so "2024#01 02" gives serial "2024" and numbers "01 02". Without
		// a '#', indexOf returns -1 and substring throws, and nothing here catches it.
		serial = mes.substring(0, mes.indexOf('#'));
		numbers = mes.substring(mes.indexOf('#') + 1);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the Intent lets the next onResume read the new extras, and resetting
		// isJustStart lets it parse them.
		setIntent(intent);
		isJustStart = true;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				// Back opens the main screen and finishes this one, so leaving never returns to
				// whatever launched it.
				jumpToActivity(MainViewpagerActivity.class, null);
				finish();
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
			default:
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void jumpToActivity(Class<?> clz, Bundle b) {
		Intent i = new Intent();
		i.setClass(this, clz);
		if (b != null) {
			i.putExtras(b);
		}
		startActivity(i);
	}

}
