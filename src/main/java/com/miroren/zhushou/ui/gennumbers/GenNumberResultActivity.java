/*
 * Shows a batch of generated numbers and their count, and lets the user copy or share them. The
 * values live in static fields filled through the static setters, and onCreate reads them in
 * prepareView, so they must be set before the activity is created. prepareView also wires the
 * share and copy buttons. Sharing renders the result_content view into a watermarked bitmap and
 * opens the share action from SnsConstant. Copying puts the trimmed text on the system clipboard,
 * picking the clipboard API by SDK level.
 */
package com.miroren.zhushou.ui.gennumbers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.galtarex.util.ToastUtils;
import com.privanix.paintpad.utils.BitMapUtils;
import com.miroren.lottery.constant.SnsConstant;
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.uibase.LingLingBarBaseActivity;
import com.umeng.socialize.media.UMImage;

public class GenNumberResultActivity extends LingLingBarBaseActivity {
	
	/**
	 * Static, so the values are shared by every instance and persist after it closes; if no setter
	 * ran, the screen shows an empty string and a count of zero.
	 */
	private static String resultNumbersString = "";
	private static int resultCount = 0;
	View buy_bt;
	View copy_bt;
	View record_bt;
	View shareto_bt;

	public static void setResultCount(int resultCount) {
		GenNumberResultActivity.resultCount = resultCount;
	}

	public static void setResultNumbersString(String resultstr) {
		GenNumberResultActivity.resultNumbersString = resultstr;
	}

	@Override
	protected View initContentvView() {
		return getLayoutInflater().inflate(R.layout.gen_numbers_result, null);
	}
	@Override
	protected String getDescription() {
		return SnsConstant.genNumbersResultDescrption;
	}
	/**
	 * Each message code defined below picks one action: show the loading dialog, dismiss it, or
	 * show a short error toast; any other code is ignored.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case POPLOADING:
				LotteryUtil.popLoadingDialog(GenNumberResultActivity.this,
						getTitle().toString(), "请稍候。。。");
				break;
			case CANCELLOADING:
				LotteryUtil.dismissLoadingDialog();
				break;
			case NOENOUGHMONEY:
				makeTextShort("积分不够！");
				break;
			case EMPTY:
				makeTextShort("号码不能为空！");
				break;
			}
		}
	};

	@Override
	protected String getShareContent()

	{
		return resultNumbersString;
	}
	
	@Override
	protected void initActionBarView() {
		super.initActionBarView();
		// Hides the action bar's own share button; sharing on this screen goes through share_bt
		// instead.
		View ss = findViewById(R.id.actionbar_share_bt);
		ss.setVisibility(View.GONE);
	}

	@Override
	protected Bitmap getShareBitmap() {
		View _view = findViewById(R.id.result_content);
		// The bitmap takes the view's current laid-out size, so the view must already be measured:
		// a zero width or height makes createBitmap throw. RGB_565 stores two bytes per pixel and
		// no alpha.
		Bitmap bitmap = Bitmap.createBitmap(_view.getWidth(),
				_view.getHeight(), Bitmap.Config.RGB_565);
		Canvas c = new Canvas(bitmap);
		_view.draw(c);
		// Drawn after the view so the watermark sits on top of the numbers.
		BitMapUtils.drawWatermark(c);
		return bitmap;
	}
	
	// Message codes handled by mHandler
	static final int POPLOADING = 1;
	static final int CANCELLOADING = 2;
	static final int NOENOUGHMONEY = 3;
	static final int EMPTY = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prepareView();

	}

	private void prepareView() {
		shareto_bt = findViewById(R.id.share_bt);
		shareto_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareReusltToSns();
			}
		});

		copy_bt = findViewById(R.id.copy_bt);
		copy_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copy(resultNumbersString, GenNumberResultActivity.this);
			}
		});

		TextView resultcountTextView = (TextView) findViewById(R.id.resultcount);
		resultcountTextView.setText(resultCount + "");
		TextView resultNumbersTextView = (TextView) findViewById(R.id.result_content);
		// The two trailing newlines add blank space below the numbers, and that space also appears
		// in the shared bitmap because it draws this view.
		resultNumbersTextView.setText(resultNumbersString + "\n\n");
	}

	/**
	 * A plain Handler used only to post the delayed re-enable of the share button.
	 */
	final Handler handler = new Handler();

	private void shareReusltToSns() {
		try {
			Bitmap bitmap = getShareBitmap();
			UMImage shareImage = null;
			// If the bitmap is null, shareImage stays null and is passed to withMedia as is.
			if (bitmap != null)
				shareImage = new UMImage(GenNumberResultActivity.this,
						BitMapUtils.Bitmap2Bytes(bitmap));

			// Block repeated taps for a second
			shareto_bt.setClickable(false);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					shareto_bt.setClickable(true);
				}
			}, 1000);
			// Any exception in the block is caught and dropped; if the capture throws, the button
			// is never disabled.
			SnsConstant.getShareAction(this).withMedia(shareImage)
					.open();
		} catch (Exception e) {

		}

	}

	/**
	 * On OK the dialog dismisses and then starts a share; Cancel only dismisses.
	 */
	private void popTooLongDialog(String content) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				GenNumberResultActivity.this,
				AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle(getTitle());
		builder.setMessage(content);
		builder.setPositiveButton(R.string.dialog_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						shareReusltToSns();

					}
				});
		builder.setNegativeButton(R.string.dialog_cancel,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});

		builder.create().show();

	}

	@SuppressWarnings("deprecation")
	public static void copy(String content, Context context) {
		// Build.VERSION.SDK holds the API level as a string. At level 10, for example, the
		// android.text clipboard is used and no toast appears; at level 21, copytext runs and
		// shows a toast.
		if (Integer.parseInt(Build.VERSION.SDK) <= 11) {
			android.text.ClipboardManager cmb = (android.text.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(content.trim());
		} else {

			copytext(content, context);
		}

	}

	public static void copytext(String content, Context context) {
		android.content.ClipboardManager cmb = (android.content.ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Trim removes leading and trailing whitespace before copying; null content would throw
		// here.
		cmb.setText(content.trim());
		ToastUtils.showShort(context, "复制成功");

	}
}
