/*
 * Screen that shows a pushed draw result. On the first resume after launch or a new intent, it
 * parses the "message" extra as serial#numbers and shows both, with the numbers in red. The
 * "number_notification" preference then decides whether a scratch cover goes over the numbers or
 * the first four digits are read aloud through NumbersPlayer. The player is created in onStart,
 * stopped in onPause and released in onStop. The share button captures the main layout as a bitmap
 * and opens the share action; the back key returns to MainViewpagerActivity.
 */
package com.miroren.zhushou.imbroadcast;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.privanix.paintpad.utils.BitMapUtils;
import com.miroren.lottery.constant.SnsConstant;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.MainViewpagerActivity;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.shake.NumbersPlayer;
import com.miroren.zhushou.ui.widget.Text_Rubbler;
import com.miroren.zhushou.uibase.LingLingBarBaseActivity;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class ImbroadcastLotteryActivity extends LingLingBarBaseActivity {

	TextView mSerialTextView;
	Text_Rubbler mNumbers;
	String mMessage;
	private String serial, numbers;
	/**
	 * The default 1 is overwritten from the preference in onResume before it is read.
	 */
	private int numbers_notifiction_setting = 1;
	SharedPreferences mSettings;
	private CheckBox checkBox_share;
	private NumbersPlayer mNumbersPlayer;

	@Override
	protected int showBannerAdNo() {
		return 23;
	}

	@Override
	protected View initContentvView() {

		return getLayoutInflater().inflate(
				R.layout.imbroad_lottery, null);
	}

	@Override
	protected void initActionBarView() {
		super.initActionBarView();
		findViewById(R.id.actionbar_share_bt).setVisibility(View.GONE);
	}

	private String getCurrentNumbers() {
		return mNumbers.getText().toString();
	}

	private String getCurrentSerial() {
		return mSerialTextView.getText().toString();
	}

	@Override
	protected String getDescription() {
		return SnsConstant.imLotteryBroadcast;
	}

	@Override
	protected String getShareContent() {
		String content = getTitle().toString();
		// serial is the field set by processMessageForLottery, so it is null until a message has
		// been parsed, while the numbers come from the text currently on screen.
		return SnsConstant.generateShareContent(content + "" + serial
				+ "" + DESHelper.decrypt("") + ""
				+ getCurrentNumbers()
				+ "。\n仅供参考，以官方为准。");
	}

	@Override
	protected Bitmap getShareBitmap() {
		// The view must already be laid out: a width or height of zero makes createBitmap throw.
		// RGB_565 has no alpha and uses half the memory of ARGB_8888.
		View _view = this.findViewById(R.id.mainlayout);
		Bitmap bitmap = Bitmap.createBitmap(_view.getWidth(), _view.getHeight(),
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		_view.draw(canvas);
		return bitmap;
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (mNumbersPlayer != null) {
			mNumbersPlayer.stop();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A fresh player is built on every start, paired with release() in onStop.
		mNumbersPlayer = new NumbersPlayer(this);
		mNumbersPlayer.initNumbersPlayer();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView textView1 = (TextView) findViewById(R.id.imbroad_tip1);
		String temp_str1 = "仅供参考，不做兑" + DESHelper.decrypt("") +
				"依据，以官方信息为准!";

		textView1.setText(temp_str1);

		String title = DESHelper.decrypt("") + "";
		setTitleBarText(title);
		String temp_str = DESHelper
				.decrypt("");
		TextView textView =  (TextView) findViewById(R.id.notification_tip);

		textView.setText(temp_str);
		mSettings = PreferenceManager.getDefaultSharedPreferences(LingLingApplication
				.instance());
		// share_option defaults to true; the checkbox is hidden but still restores and saves that
		// value.
		boolean checkBox_share_value = mSettings.getBoolean("share_option", true);
		mSerialTextView = (TextView) this.findViewById(R.id.serial);
		mNumbers = (Text_Rubbler) this.findViewById(R.id.numbers);

		checkBox_share = (CheckBox) this.findViewById(R.id.checkBox_share);
		checkBox_share.setVisibility(View.GONE);
		checkBox_share.setChecked(checkBox_share_value);
		checkBox_share
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						SharedPreferences.Editor editor = mSettings.edit();
						editor.putBoolean("share_option", isChecked);
						editor.commit();

					}
				});
		Button shareto_bt = (Button) findViewById(R.id.shareto_bt);
		// The Handler is created on the main thread, so the delayed re-enable also runs there.
		final Handler handler = new Handler();
		shareto_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {



				final Bitmap bitmap = getShareBitmap();
				UMImage urlImage = null;
				// A null bitmap leaves urlImage null, and the share opens without media.
				if (bitmap != null){
					urlImage = new UMImage(ImbroadcastLotteryActivity.this, BitMapUtils.Bitmap2Bytes(bitmap));
				}
				// The button is disabled for 1000 ms so a quick second tap cannot open a second
				// share.
				shareto_bt.setClickable(false);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						shareto_bt.setClickable(true);
					}
				}, 1000);
				SnsConstant.getShareAction(ImbroadcastLotteryActivity.this).withMedia(urlImage).open();

			}
		});

	}

	private void readTheNumbers() {
		// Values 1 and 2 (default 1) start playback; any other value stays silent.
		int _soundConfigValue = mSettings.getInt("sound_setting", 1);
		switch (_soundConfigValue) {
			case 1:
			case 2:
				startNumbersPlayer();
				break;
			default:
				break;
		}
	}

	private void startNumbersPlayer() {

		List<Integer> _playerSequence = new ArrayList<Integer>();

		// Fewer than four characters plays nothing, and characters after the fourth are ignored.
		if (numbers.length() < 4)
			return;
		for (int i = 0; i < 4; i++) {

			char _charNumber = numbers.charAt(i);
			// Converts an ASCII digit to its value: '7' is 55, and 55 minus 48 gives 7.
			int _intValue = (int) _charNumber - 48;
			_playerSequence.add(_intValue);
		}

		mNumbersPlayer.setmPlayerSequence(_playerSequence);
		mNumbersPlayer.start();
	}

	@Override
	protected void onStop() {
		if (mNumbersPlayer != null) {
			mNumbersPlayer.release();
		}
		super.onStop();
	}

	/**
	 * Makes onResume parse and play only once per launch or new intent, not on every resume after
	 * a pause.
	 */
	boolean isJustStart = true;

	@Override
	protected void onResume() {
		super.onResume();
		if (isJustStart == false) {
			return;
		}
		isJustStart = false;
		mMessage = getIntent().getStringExtra("message");
		// Defaults to 1; any value other than 1, 2 or 5 leaves the title as it was.
		int lottery= getIntent().getIntExtra("kaijinag_lottery",1);
		TextView _titleTextView = (TextView) findViewById(R.id.topbar_title);
		if (lottery == 1) {
			_titleTextView.setText(DESHelper.decrypt("")+DESHelper.decrypt("")+"");
		} else if (lottery == 2) {
			_titleTextView.setText(DESHelper.decrypt("")+DESHelper.decrypt("")+"");
		} else if(lottery == 5){
			_titleTextView.setText(DESHelper.decrypt("")+DESHelper.decrypt("")+"");
		}

		if (mMessage != null) {
			processMessageForLottery(mMessage);
			// Value 1 covers the numbers with a scratch layer, 2 reads them aloud, and any other
			// value shows them plainly.
			numbers_notifiction_setting = mSettings.getInt("number_notification", 1);
			mSerialTextView.setText( "" + serial);
			mNumbers.setText(numbers);
			mNumbers.setTextColor(Color.RED);
			switch (numbers_notifiction_setting) {
				case 1:
					mNumbers.beginRubbler(Color.WHITE, 10, 1);
					break;
				case 2:
					readTheNumbers();
				default:
					break;
			}
		}
	}

	// 消息格式：期号#号码
	private void processMessageForLottery(String message) {
		// Splits at the first '#', so "105#3829" gives serial "105" and numbers "3829". Without a
		// '#', indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
		serial = message.substring(0, message.indexOf('#'));
		numbers = message.substring(message.indexOf('#') + 1);
	}

	/**
	 * Override onNewIntent, set intent
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent lets onResume read its extras, and resetting the flag makes it
		// process them again.
		setIntent(intent);
		isJustStart = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the main screen and finishes this one; the event is still passed on to the
		// superclass afterwards.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_BACK:
					this.jumpToActivity(MainViewpagerActivity.class, null);
					finish();
					break;
				default:
					break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void jumpToActivity(Class<?> clz, Bundle bundle) {
		Intent _intent = new Intent();
		_intent.setClass(this, clz);
		// The bundle is optional; with null the activity starts without extras.
		if (bundle != null)
			_intent.putExtras(bundle);
		startActivity(_intent);
	}

	private class Task extends AsyncTask<Context, Void, Void> {
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}

		@Override
		protected Void doInBackground(Context... params) {


			// Reads share_option on the background thread and calls postLotteryNotifyInfoToSns
			// with the first passed context only when it is true.
			boolean share_option_value = mSettings.getBoolean("share_option",true);
			if (share_option_value) {
				postLotteryNotifyInfoToSns(params[0]);
			}
			return null;
		}

	}

	private void postLotteryNotifyInfoToSns(Context pContext) {
	}
}
