/*
 * Turns a typed dream description into groups of digits and shows them in a dialog. Pressing Enter
 * or the confirm button checks the input, starts a logo animation and schedules a timer task that
 * posts message 1 to the handler one second later. The handler computes a code with
 * getDreamNumber, pads it to eight digits and builds the straight, head and tail lines, the last
 * two through getHead and getTail. The spinner stores its chosen index under the
 * "Dreamlotterycategory" preference, which the handler and getDreamNumber read back. The time
 * checkbox mixes a stored serial or random values into the result.
 */
package com.miroren.zhushou.ui.dream;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.privanix.paintpad.utils.BitMapUtils;
import com.miroren.lottery.adapter.SpinnerArrayAdapter;
import com.miroren.lottery.constant.SnsConstant;
import com.miroren.lottery.database.LotteryNumbersDbOperater;
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.lottery.util.UtilTools;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.uibase.LingLingBarBaseActivity;
import com.umeng.comm.core.utils.DESHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 高拉特解梦
 */
public class DreamGaolatActivity extends LingLingBarBaseActivity {
	
	private Button mConfirmBt;	
	
	private EditText mEditText;
	
	/**
	 * Plays on mLogo while the result is pending, and the handler clears it once the dialog is
	 * shown.
	 */
	private Animation mRotateAnim;
	
	private ImageView mLogo;
	
	/**
	 * When checked, getDreamNumber multiplies in the latest serial or a random factor, and getHead
	 * and getTail read random numbers instead of squaring the code, so the same text can give
	 * different results.
	 */
	private CheckBox mTimeCheckBox;
	
	
	Spinner lotterySpinner;  
	private String[] mStringArray;  
	private ArrayAdapter<String> mAdapter;  

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mLogo = (ImageView) findViewById(R.id.dream_bg_anim);
        mRotateAnim = AnimationUtils.loadAnimation(DreamGaolatActivity.this, R.anim.rotate_and_scale);
        
        mConfirmBt = (Button) findViewById(R.id.dream_confirm_button);
        mEditText = (EditText) findViewById(R.id.dream_input);
        mTimeCheckBox = (CheckBox) findViewById(R.id.time_checkBox);
        
        mConfirmBt.setOnClickListener(new ClickListener());
        mEditText.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down half of Enter triggers, so one press runs the lookup once.
				// Returning false still lets the EditText handle the key.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
	                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	                if (imm.isActive()) {
	                  imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
	                }
	                if (checkInputText()) {
	        			mLogo.startAnimation(mRotateAnim);
	        			
	        			TimerTask tt = new TimerTask() {
	        	            public void run() {
	        	                Message msg = new Message();
	        	                msg.what = 1;
	        	                handler.sendMessage(msg);
	        	            }
	        	        };
	        	        
	        	        // The daemon timer thread must not touch views, so it only posts to the
	        	        // handler. Each accepted press schedules its own task, and each task leads
	        	        // to one dialog.
	        	        Timer timer = new Timer(true);
	        	        timer.schedule(tt, 1000);
	        		}
	                
	            }
	            
				return false;
			}
		});
        
     // 获取Spinner控件对象  
        lotterySpinner = (Spinner) findViewById(R.id.lottery_spinner);  
        //获得Spinner控件的数据源  
        mStringArray = new String[]{DESHelper.decrypt(""),
        		DESHelper.decrypt(""),
        		DESHelper.decrypt(""),
        		DESHelper.decrypt("")
        		};
        //创建ArrayAdapter对象  
        mAdapter = new SpinnerArrayAdapter(DreamGaolatActivity.this, mStringArray);  
        //设置数据源到Spinner当中  
        lotterySpinner.setAdapter(mAdapter);  
        //设置Spinner里Item的监听函数  
        lotterySpinner.setOnItemSelectedListener(new ItemSelectedListenerImpl());  
        
        //初始化从sharepreference取彩种
        int defaultCategory = LingLingApplication.instance().getmSettings().getInt(
        		"Dreamlotterycategory", 0);
        // The listener set above saves every selection, so this restores the index last picked, or
        // 0 if none was ever saved.
        lotterySpinner.setSelection(defaultCategory);
    }
	
	
	@Override
	protected View initContentvView() {
		return getLayoutInflater().inflate(R.layout.dream_gaolat_main, null);
	}

	@Override
	protected String getDescription() {
		return SnsConstant.Dream;
	}

	@Override
	protected String getShareContent() {
		String desString = getTitle().toString();
		return SnsConstant.generateShareContent(desString);
	}

	@Override
	protected Bitmap getShareBitmap() {
		// Same snapshot as other share screens: it needs a laid-out view with a nonzero size, and
		// the watermark is drawn over the content.
		View contentView = findViewById(R.id.contentLayout);
		Bitmap contentViewBitmap = Bitmap.createBitmap(contentView.getWidth(), contentView.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(contentViewBitmap);
		contentView.draw(canvas);
		BitMapUtils.drawWatermark(canvas);
		
		return contentViewBitmap;
	}
    
    @Override
	protected void onResume() {
		super.onResume();
	}
	
	 @Override
		protected void onStop() {
			super.onStop();
		}
	
	private class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Same path as the Enter key: validate, animate, then compute one second later on the
			// handler.
			if (checkInputText()) {
				mLogo.startAnimation(mRotateAnim);
				
				TimerTask tt = new TimerTask() {
		            public void run() {
		                Message msg = new Message();
		                msg.what = 1;
		                handler.sendMessage(msg);
		            }
		        };
		        
		        Timer timer = new Timer(true);
		        timer.schedule(tt, 1000);
			}
			
		}
		
	}
	
	private boolean checkInputText() {
		String inputString = mEditText.getText().toString();
		// On failure the user sees a short toast and no animation or timer starts.
		if (UtilTools.isNullString(inputString)) {
			makeTextShort("查询框不能为空");
			return false;
		}
		return true;
	}
	
	/**
	 * Created while the activity is constructed on the main thread, so messages posted from the
	 * timer thread are handled on the main thread.
	 */
	final Handler handler = new Handler() {
		
        public void handleMessage(Message msg) {
        	String str = "";
            switch (msg.what) {
            case 1:
                // The activity may have finished during the one-second delay, so no dialog is
                // built then.
                if (isFinishing() || isDestroyed()) {
                    break;
                }
                long dreamCode = DreamGaolatActivity.this.getDreamNumber(mEditText.getText().toString()) +0;
                
                String dreamCodeString = String.valueOf(dreamCode);
                	int dreamCodeStringLength = dreamCodeString.length();
                	// Left-pads with zeros to at least eight characters so that substring(length -
                	// 7) here and charAt(length - 7) in getHead stay in range. For example, 12345
                	// becomes 00012345.
                	for (int i = 0; i < 8 - dreamCodeStringLength; i++) {
                		dreamCodeString = "0" + dreamCodeString;
					}
                String last7for1stImage = dreamCodeString.substring(dreamCodeString.length() - 7);
				int dreamCateroy = LingLingApplication.instance()
						.getmSettings()
						.getInt("Dreamlotterycategory", 0);
                // The category decides how many leading digits of the seven are shown: index 0
                // keeps 7, 1 keeps 5, 2 and 3 keep 3, and any other value keeps 7. For example,
                // 0012345 under category 1 shows 直码：00123.
                switch (dreamCateroy) {
				case 0:
					last7for1stImage = "直码："+ last7for1stImage;
					break;
				case 1:
					last7for1stImage = "直码："+ last7for1stImage.substring(0, 5);
					break;
				case 2:
				case 3:
					last7for1stImage = "直码："+ last7for1stImage.substring(0, 3);
					break;

				default:
					last7for1stImage = "直码："+ last7for1stImage;
					break;
				}
                // Head and tail are derived from the full padded string, not from the trimmed
                // straight digits.
                last7for1stImage = last7for1stImage + "\n头：" + getHead(dreamCodeString);
                last7for1stImage = last7for1stImage + "\n尾：" + getTail(dreamCodeString);
                str = "梦到: " + mEditText.getText().toString().trim() + "\n" + last7for1stImage;
            	LotteryUtil.popInfoDialog(DreamGaolatActivity.this, "周易梦兆", str);
                mLogo.clearAnimation();
                break;
            }
            super.handleMessage(msg);
        }
	};
	
	/**
	 * Starts at 314 and multiplies by each character's UTF-16 code, then squares the product and
	 * multiplies it by 6180339, all in long arithmetic, which wraps on overflow. With the checkbox
	 * off, "a" (97) gives 314 × 97 = 30458, and 30458² × 6180339 = 5733437228349996, whose last
	 * seven digits are 8349996.
	 */
	private long getDreamNumber(String pDreamString) {
		long dreamStrCodeLong = 314;
		for (int i = 0; i < pDreamString.length(); i++) {
			int c = pDreamString.charAt(i);
			// Skips NUL characters so that they cannot turn the whole product into zero.
			if (c != 0) {
				dreamStrCodeLong = dreamStrCodeLong * c;
			}
		}
		if (mTimeCheckBox.isChecked()) {
			int lotterytype = LingLingApplication.instance().getmSettings()
					.getInt("Dreamlotterycategory", 0);
			int plottery = 1;
			// Maps the saved category index to the type passed to getMaxSerial: 0→1, 1→2, 2→3,
			// 3→5, and anything else→1.
			switch (lotterytype) {
			case 0:
				plottery = 1;
				break;
			case 1:
				plottery = 2;
				break;
			case 2:
				plottery = 3;
				break;
			case 3:
				plottery = 5;
				break;

			default:
				plottery = 1;
				break;
			}
			int currentserial = 0;		
			// A failure to read or parse the serial leaves 0, which falls through to the random
			// factor.
			try {
				currentserial = Integer.valueOf(LotteryNumbersDbOperater.instance(
						LingLingApplication.instance()).getMaxSerial(plottery));
			} catch (Exception e) {
			}
			if (currentserial == 0) {
				// The factor lies in [0, 10000000), and a factor of 0 makes the final code 0.
				dreamStrCodeLong = dreamStrCodeLong * (long) (Math.random() * 10000000);
			}else {
				// Squaring the serial changes the result each time a newer serial is stored.
				dreamStrCodeLong = dreamStrCodeLong * currentserial * currentserial;
			}
		}
		
		return dreamStrCodeLong * dreamStrCodeLong * 6180339;
	}
	
	/**
	 * Takes the digit seven places from the end as the first head digit, then looks for two more
	 * digits that differ from it and from each other. With the checkbox off, it repeatedly squares
	 * the code and scans each decimal string from index 2 forward. With it on, it scans random
	 * numbers below 100000000 instead. Each search gives up after 10000 tries.
	 */
	private String getHead(String pDreamCodeString) {
		// Subtracting 48 turns an ASCII digit '0'..'9' into 0..9.
		int temp =  pDreamCodeString.charAt(pDreamCodeString.length() - 7) - 48;

		long dreamCodelong = 0;
		if (!mTimeCheckBox.isChecked()) {
			dreamCodelong = Long.valueOf(pDreamCodeString);
		}
		int temp1 = 0;
		int temp2 = 0;
		for (int j = 0; j < 10000; j++) {
			String temString;
			if (!mTimeCheckBox.isChecked()) {
				dreamCodelong = dreamCodelong * dreamCodelong;
				temString = String.valueOf(dreamCodelong);
			} else {
				double a = Math.random();
				long dreamCodelong1 = (long) (a * (10000 * 10000));
				temString = String.valueOf(dreamCodelong1);
			}

			for (int i = 2; i < temString.length(); i++) {

				int c = temString.charAt(i) - 48;
				if (c != temp) {

					temp1 = c;
					break;
				}
			}

			// temp1 starts at 0, so when temp is nonzero this check passes after the first try
			// even if no digit qualified, leaving temp1 at 0.
			if (temp1 != temp) {
				break;
			}

		}

		for (int j = 0; j < 10000; j++) {
			String temString;
			if (!mTimeCheckBox.isChecked()) {
				dreamCodelong = dreamCodelong * dreamCodelong;
				temString = String.valueOf(dreamCodelong);
			} else {
				double a = Math.random();
				long dreamCodelong1 = (long) (a * (10000 * 10000));
				temString = String.valueOf(dreamCodelong1);
			}
			for (int i = 2; i < temString.length(); i++) {
				int c = temString.charAt(i) - 48;
				if (c != temp && c != temp1) {
					temp2 = c;
					break;
				}
			}

			// As in the first search, temp2 starts at 0, so when temp and temp1 are both nonzero
			// the loop ends after one try.
			if (temp2 != temp && temp2 != temp1) {
				break;
			}
		}

		// Fallback offsets from temp, taken modulo 10, replace digits that the searches left
		// equal. For example, with temp 8 and both temp1 and temp2 still 8, the result is 8, 0 and
		// 3.
		if (temp1 == temp) {
			if (temp2 == temp) {
				temp1 = (temp+2)%10;
				temp2 = (temp+5)%10;
			} else {
				temp1 = (temp+3)%10;
				temp2 = (temp+5)%10;
			}
		} else {
			if (temp2 == temp || temp2 == temp1) {
				temp1 = (temp+1)%10;
				temp2 = (temp+4)%10;
			}
		}
		// Joins the three digits with 、, for example 8、0、3.
		return String.valueOf(temp) + "、" + String.valueOf(temp1)+"、"+String.valueOf(temp2) ;
	}
	
	/**
	 * Works like getHead, except that the first digit is the one four places from the end and each
	 * candidate string is scanned backward from its second-to-last character down to index 1.
	 */
	private String getTail(String pDreamCodeString) {
		int temp =  pDreamCodeString.charAt(pDreamCodeString.length() - 4) - 48;

		long dreamCodelong = 0;
		if (!mTimeCheckBox.isChecked()) {
			dreamCodelong = Long.valueOf(pDreamCodeString);
		}
		int temp1 = 0;
		int temp2 = 0;
		for (int j = 0; j < 10000; j++) {
			String temString;
			if (!mTimeCheckBox.isChecked()) {
				dreamCodelong = dreamCodelong * dreamCodelong;
				temString = String.valueOf(dreamCodelong);
			} else {
				double a = Math.random();
				long dreamCodelong1 = (long) (a * (10000 * 10000));
				temString = String.valueOf(dreamCodelong1);
			}

			for (int i = temString.length()-2; i >0; i--) {

				int c = temString.charAt(i) - 48;
				if (c != temp) {

					temp1 = c;
					break;
				}
			}

			if (temp1 != temp) {
				break;
			}

		}

		for (int j = 0; j < 10000; j++) {
			String temString;
			if (!mTimeCheckBox.isChecked()) {
				dreamCodelong = dreamCodelong * dreamCodelong;
				temString = String.valueOf(dreamCodelong);
			} else {
				double a = Math.random();
				long dreamCodelong1 = (long) (a * (10000 * 10000));
				temString = String.valueOf(dreamCodelong1);
			}
			for (int i = temString.length()-2; i > 0; i--) {
				int c = temString.charAt(i) - 48;
				if (c != temp && c != temp1) {
					temp2 = c;
					break;
				}
			}

			if (temp2 != temp && temp2 != temp1) {
				break;
			}
		}

		if (temp1 == temp) {
			if (temp2 == temp) {
				temp1 = (temp+2)%10;
				temp2 = (temp+5)%10;
			} else {
				temp1 = (temp+3)%10;
				temp2 = (temp+5)%10;
			}
		} else {
			if (temp2 == temp || temp2 == temp1) {
				temp1 = (temp+1)%10;
				temp2 = (temp+4)%10;
			}
		}
		return String.valueOf(temp) + "、" + String.valueOf(temp1)+"、"+String.valueOf(temp2) ;
	}

	private class ItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// Saves the index right away with commit(), so the handler and getDreamNumber, which
			// read it when they compute, use the current choice.
			SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();  
			editor.putInt("Dreamlotterycategory", position);  
			editor.commit();
		}

		/**
		 * Clearing the selection leaves the saved index as it was.
		 */
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
		
	}
	
}
