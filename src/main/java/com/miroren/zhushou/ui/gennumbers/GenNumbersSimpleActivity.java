/*
 * Lets the user pick digits for each of four positions (thousands, hundreds, tens, units) on a
 * 4×10 grid of tappable cells, then expands the picks into every four-digit combination and opens
 * a result screen. Cell taps and the per-row shortcut buttons all go through onClick, which
 * updates mNumbersSelect and the cell background together. The generate button starts a Task; its
 * background step, calnumbers, reads mNumbersSelect, writes the static genCount and
 * genNumberString, and posts messages to mHandler. mHandler shows or dismisses the loading dialog
 * and hands the static results to GenNumberResultActivity before starting it.
 */
package com.miroren.zhushou.ui.gennumbers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.privanix.paintpad.utils.BitMapUtils;
import com.miroren.lottery.constant.SnsConstant;
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.uibase.LingLingBarBaseActivity;

/**
 * 按千、百、十、个位的选择组合号码
 */
public class GenNumbersSimpleActivity extends LingLingBarBaseActivity implements
		View.OnClickListener{

	/**
	 * Message codes for mHandler's switch; each must differ from every other code so that exactly
	 * one case matches.
	 */
	static final int QIANNOTSELECT = 0; //千位未选择
	static final int BAINOTSELECT = 1; //百位未选择
	static final int SHINOTSELECT = 3; //十位未选择
	static final int GENOTSELECT = 4; //个位未选择
	static final int NOTSELECT = 5; //未选择
	
	/**
	 * These three codes follow one Task run: dialog shown before work, result screen opened after
	 * work, dialog dismissed at the end.
	 */
	static final int STARTCALNUMBERS = 6; //开始组合号码
	static final int ENDCALNUMBERS = 7; //结束组合号码
	static final int SHOWGENRESULT = 8; //显示组合后号码
	
	/**
	 * Maps a column index to its digit character, so digitArray[i] is the digit i; calnumbers uses
	 * it to turn selected columns into text.
	 */
	private static final char[] digitArray = {'0','1','2','3'
			,'4','5','6','7'
			,'8','9'};
	
	/**
	 * Selection state: the first index is the position (0 thousands, 1 hundreds, 2 tens, 3 units)
	 * and the second is the digit 0–9. It always mirrors the cell backgrounds, because both setter
	 * methods change the flag and the background in the same call.
	 */
	private boolean[][] mNumbersSelect = new boolean[4][10];
	
	/**
	 * Static, so it outlives this activity; written by calnumbers on the background thread and
	 * read through getGenCount on the main thread when SHOWGENRESULT is handled.
	 */
	private static int genCount = 0;
	/**
	 * Holds the last generated combinations, six characters each; reset to empty at the start of
	 * every calnumbers run.
	 */
	private static String genNumberString = "";

	/**
	 * The most recently started Task; onDestroy cancels it and the SHOWGENRESULT case checks it to
	 * avoid opening results after cancellation.
	 */
	private Task task;

	/**
	 * Created during construction on the main thread, so its no-argument constructor binds it to
	 * the main Looper; messages sent from doInBackground therefore run their dialog and activity
	 * work on the UI thread.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
			case QIANNOTSELECT:
				LotteryUtil.popInfoDialog(GenNumbersSimpleActivity.this
						, "请选择千位数字 ^_^!");
				break;
			case BAINOTSELECT:
				LotteryUtil.popInfoDialog(GenNumbersSimpleActivity.this
						, "请选择百位数字 ^_^!");
				break;
			case SHINOTSELECT:
				LotteryUtil.popInfoDialog(GenNumbersSimpleActivity.this
						, "请选择十位数字 ^_^!");
				break;
			case GENOTSELECT:
				LotteryUtil.popInfoDialog(GenNumbersSimpleActivity.this
						, "请选择个位数字 ^_^!");
				break;
			case NOTSELECT:
				LotteryUtil.popInfoDialog(GenNumbersSimpleActivity.this
						, "请选择数字 ^_^!");
				break;
				
			case STARTCALNUMBERS:
				LotteryUtil.popLoadingDialog(GenNumbersSimpleActivity.this
						, GenNumbersSimpleActivity.this.getTitle().toString()
						, "正在生成号码。。。");
				break;
			case ENDCALNUMBERS:
				LotteryUtil.dismissLoadingDialog();
				break;
			case SHOWGENRESULT:
				// After onDestroy has cancelled the task, a SHOWGENRESULT still in the queue must
				// not start a new activity from a destroyed one.
				if(task != null && task.isCancelled())
					break;
				// Results travel to the next screen through its static setters, not Intent extras,
				// so they must be set before startActivity.
				GenNumberResultActivity.setResultCount(GenNumbersSimpleActivity.getGenCount());
				GenNumberResultActivity.setResultNumbersString(GenNumbersSimpleActivity.getGenNumberString());
				
				
				Intent intent = new Intent(GenNumbersSimpleActivity.this, GenNumberResultActivity.class);
				GenNumbersSimpleActivity.this.startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected View initContentvView() {
		// Inflated without a parent, so the root's layout parameters from the XML are not applied
		// here; the caller decides where the view goes.
		return getLayoutInflater().inflate(
				R.layout.gen_numbers_simple, null);
	}

	@Override
	protected String getDescription() {
		
		return SnsConstant.genNumbersSimpleDescrption;
	}

	@Override
	protected String getShareContent() {
		// Uses the activity title as the text passed to SnsConstant.generateShareContent.
		String content = GenNumbersSimpleActivity.this.getTitle().toString();
		String share_content = SnsConstant.generateShareContent(content);
		
		return share_content;
	}

	@Override
	protected Bitmap getShareBitmap() {
		// Snapshots the whole container view; it must already be laid out, since
		// Bitmap.createBitmap throws IllegalArgumentException when width or height is zero.
		View _view = findViewById(R.id.container);
		
		// RGB_565 has no alpha channel and uses two bytes per pixel, so any transparent areas of
		// the view come out opaque.
		Bitmap bitmap = Bitmap.createBitmap(_view.getWidth(), _view.getHeight(), Bitmap.Config.RGB_565);  
		Canvas c = new Canvas(bitmap);  
        _view.draw(c);
        
        // Drawn after the view so the watermark lies on top of the captured screen.
        BitMapUtils.drawWatermark(c);
        
        return bitmap;
	}

	@Override
	protected int showBannerAdNo() {
		return 17;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Every findViewById in prepareView must find its view; a missing id would make the
		// following setOnClickListener call throw.
		prepareView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Cancelling with interrupt and dismissing the dialog here keeps a late SHOWGENRESULT from
		// launching results and stops the loading dialog from outliving the screen.
		if(task != null) {
			task.cancel(true);
			LotteryUtil.dismissLoadingDialog();
		}
	}

	/**
	 * Registers this activity as the click listener for 65 views: 40 digit cells (ten per
	 * position), six shortcut buttons per position and the generate button, so that onClick can
	 * dispatch on the view id.
	 */
	private void prepareView(){
		
		//设置千位
		View numberlayoutView = findViewById(R.id.rlayout10);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout11);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout12);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout13);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout14);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout15);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout16);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout17);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout18);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout19);
		numberlayoutView.setOnClickListener(this);
		
		//设置百位
		numberlayoutView = findViewById(R.id.rlayout20);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout21);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout22);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout23);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout24);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout25);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout26);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout27);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout28);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout29);
		numberlayoutView.setOnClickListener(this);
		
		//设置十位
		numberlayoutView = findViewById(R.id.rlayout30);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout31);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout32);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout33);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout34);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout35);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout36);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout37);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout38);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout39);
		numberlayoutView.setOnClickListener(this);
		
		//设置个位
		numberlayoutView = findViewById(R.id.rlayout40);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout41);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout42);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout43);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout44);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout45);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout46);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout47);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout48);
		numberlayoutView.setOnClickListener(this);
		
		numberlayoutView = findViewById(R.id.rlayout49);
		numberlayoutView.setOnClickListener(this);
		
		
		// Each position has six shortcuts: empty, quan, big, small (spelled samll for the first
		// row), odd and even; the id suffix 1–4 names the row.
		View button = findViewById(R.id.button_empty_1);
		button.setOnClickListener(this);
		
		button = findViewById(R.id.button_quan_1);
		button.setOnClickListener(this);
		
		button = findViewById(R.id.button_big_1);
		button.setOnClickListener(this);
		
		button = findViewById(R.id.button_samll_1);
		button.setOnClickListener(this);
		
		button = findViewById(R.id.button_odd_1);
		button.setOnClickListener(this);
		
		button = findViewById(R.id.button_even_1);
		button.setOnClickListener(this);
		
		button = findViewById(R.id.button_empty_2);
		button.setOnClickListener(this);
		
		button = findViewById(R.id.button_quan_2);
		button.setOnClickListener(this);
		
		button = findViewById(R.id.button_big_2);
		button.setOnClickListener(this);
		
		button = findViewById(R.id.button_small_2);
		button.setOnClickListener(this);
		
		button = findViewById(R.id.button_odd_2);
		button.setOnClickListener(this);
		
		button = findViewById(R.id.button_even_2);
		button.setOnClickListener(this);
		
		button = findViewById(R.id.button_empty_3);
		button.setOnClickListener(this);
		
		button = findViewById(R.id.button_quan_3);
		button.setOnClickListener(this);
		
		button = findViewById(R.id.button_big_3);
		button.setOnClickListener(this);
		
		button = findViewById(R.id.button_small_3);
		button.setOnClickListener(this);
		
		button = findViewById(R.id.button_odd_3);
		button.setOnClickListener(this);
		
		button = findViewById(R.id.button_even_3);
		button.setOnClickListener(this);
		
		button = findViewById(R.id.button_empty_4);
		button.setOnClickListener(this);
		
		button = findViewById(R.id.button_quan_4);
		button.setOnClickListener(this);
		
		button = findViewById(R.id.button_big_4);
		button.setOnClickListener(this);
		
		button = findViewById(R.id.button_small_4);
		button.setOnClickListener(this);
		
		button = findViewById(R.id.button_odd_4);
		button.setOnClickListener(this);
		
		button = findViewById(R.id.button_even_4);
		button.setOnClickListener(this);
		
		//确认按钮
		button = findViewById(R.id.gennumber_bt);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id: any of the 40 cells toggles itself, a shortcut rewrites all
		// ten cells of its row, and gennumber_bt starts generation.
		int id = v.getId();
		if(id == R.id.rlayout10 || id == R.id.rlayout11 || id == R.id.rlayout12 || id == R.id.rlayout13
				|| id == R.id.rlayout14 || id == R.id.rlayout15 || id == R.id.rlayout16 || id == R.id.rlayout17
				|| id == R.id.rlayout18 || id == R.id.rlayout19
				
				|| id == R.id.rlayout20 || id == R.id.rlayout21 || id == R.id.rlayout22 || id == R.id.rlayout23
				|| id == R.id.rlayout24 || id == R.id.rlayout25 || id == R.id.rlayout26 || id == R.id.rlayout27
				|| id == R.id.rlayout28 || id == R.id.rlayout29
				
				|| id == R.id.rlayout30 || id == R.id.rlayout31 || id == R.id.rlayout32 || id == R.id.rlayout33
				|| id == R.id.rlayout34 || id == R.id.rlayout35 || id == R.id.rlayout36 || id == R.id.rlayout37
				|| id == R.id.rlayout38 || id == R.id.rlayout39
				
				|| id == R.id.rlayout40 || id == R.id.rlayout41 || id == R.id.rlayout42 || id == R.id.rlayout43
				|| id == R.id.rlayout44 || id == R.id.rlayout45 || id == R.id.rlayout46 || id == R.id.rlayout47
				|| id == R.id.rlayout48 || id == R.id.rlayout49){
			// Single-cell tap: flips that one cell, leaving the rest of its row untouched.
			numberlayoutSelect(v);
		}
		else if(id == R.id.button_empty_1){
			// Clears all ten first-row cells, both in mNumbersSelect and on screen.
			numberLayoutSetToValue(R.id.rlayout10, false);
			numberLayoutSetToValue(R.id.rlayout11, false);
			numberLayoutSetToValue(R.id.rlayout12, false);
			numberLayoutSetToValue(R.id.rlayout13, false);
			numberLayoutSetToValue(R.id.rlayout14, false);
			numberLayoutSetToValue(R.id.rlayout15, false);
			numberLayoutSetToValue(R.id.rlayout16, false);
			numberLayoutSetToValue(R.id.rlayout17, false);
			numberLayoutSetToValue(R.id.rlayout18, false);
			numberLayoutSetToValue(R.id.rlayout19, false);
		}
		else if(id == R.id.button_quan_1){
			// Selects all ten cells of the first row.
			numberLayoutSetToValue(R.id.rlayout10, true);
			numberLayoutSetToValue(R.id.rlayout11, true);
			numberLayoutSetToValue(R.id.rlayout12, true);
			numberLayoutSetToValue(R.id.rlayout13, true);
			numberLayoutSetToValue(R.id.rlayout14, true);
			numberLayoutSetToValue(R.id.rlayout15, true);
			numberLayoutSetToValue(R.id.rlayout16, true);
			numberLayoutSetToValue(R.id.rlayout17, true);
			numberLayoutSetToValue(R.id.rlayout18, true);
			numberLayoutSetToValue(R.id.rlayout19, true);
		}
		else if(id == R.id.button_big_1){
			// Selects only the cells with ids ending 5–9 and clears those ending 0–4, so earlier
			// picks in this row are replaced, not added to.
			numberLayoutSetToValue(R.id.rlayout10, false);
			numberLayoutSetToValue(R.id.rlayout11, false);
			numberLayoutSetToValue(R.id.rlayout12, false);
			numberLayoutSetToValue(R.id.rlayout13, false);
			numberLayoutSetToValue(R.id.rlayout14, false);
			numberLayoutSetToValue(R.id.rlayout15, true);
			numberLayoutSetToValue(R.id.rlayout16, true);
			numberLayoutSetToValue(R.id.rlayout17, true);
			numberLayoutSetToValue(R.id.rlayout18, true);
			numberLayoutSetToValue(R.id.rlayout19, true);
		}
		else if(id == R.id.button_samll_1){
			// Inverse of the big shortcut: ids ending 0–4 selected, 5–9 cleared.
			numberLayoutSetToValue(R.id.rlayout10, true);
			numberLayoutSetToValue(R.id.rlayout11, true);
			numberLayoutSetToValue(R.id.rlayout12, true);
			numberLayoutSetToValue(R.id.rlayout13, true);
			numberLayoutSetToValue(R.id.rlayout14, true);
			numberLayoutSetToValue(R.id.rlayout15, false);
			numberLayoutSetToValue(R.id.rlayout16, false);
			numberLayoutSetToValue(R.id.rlayout17, false);
			numberLayoutSetToValue(R.id.rlayout18, false);
			numberLayoutSetToValue(R.id.rlayout19, false);
		}
		else if(id == R.id.button_even_1){
			// Selects the cells with ids ending 0, 2, 4, 6, 8 and clears the other five.
			numberLayoutSetToValue(R.id.rlayout10, true);
			numberLayoutSetToValue(R.id.rlayout11, false);
			numberLayoutSetToValue(R.id.rlayout12, true);
			numberLayoutSetToValue(R.id.rlayout13, false);
			numberLayoutSetToValue(R.id.rlayout14, true);
			
			numberLayoutSetToValue(R.id.rlayout15, false);
			numberLayoutSetToValue(R.id.rlayout16, true);
			numberLayoutSetToValue(R.id.rlayout17, false);
			numberLayoutSetToValue(R.id.rlayout18, true);
			numberLayoutSetToValue(R.id.rlayout19, false);
		}
		else if(id == R.id.button_odd_1){
			// Selects the cells with ids ending 1, 3, 5, 7, 9 and clears the other five.
			numberLayoutSetToValue(R.id.rlayout10, false);
			numberLayoutSetToValue(R.id.rlayout11, true);
			numberLayoutSetToValue(R.id.rlayout12, false);
			numberLayoutSetToValue(R.id.rlayout13, true);
			numberLayoutSetToValue(R.id.rlayout14, false);
			
			numberLayoutSetToValue(R.id.rlayout15, true);
			numberLayoutSetToValue(R.id.rlayout16, false);
			numberLayoutSetToValue(R.id.rlayout17, true);
			numberLayoutSetToValue(R.id.rlayout18, false);
			numberLayoutSetToValue(R.id.rlayout19, true);
		}
		else if(id == R.id.button_empty_2){
			// The same six shortcuts repeat for the second row (rlayout20–29); each writes all ten
			// cells, so the row ends fully determined by the last shortcut.
			numberLayoutSetToValue(R.id.rlayout20, false);
			numberLayoutSetToValue(R.id.rlayout21, false);
			numberLayoutSetToValue(R.id.rlayout22, false);
			numberLayoutSetToValue(R.id.rlayout23, false);
			numberLayoutSetToValue(R.id.rlayout24, false);
			numberLayoutSetToValue(R.id.rlayout25, false);
			numberLayoutSetToValue(R.id.rlayout26, false);
			numberLayoutSetToValue(R.id.rlayout27, false);
			numberLayoutSetToValue(R.id.rlayout28, false);
			numberLayoutSetToValue(R.id.rlayout29, false);
		}
		else if(id == R.id.button_quan_2){
			numberLayoutSetToValue(R.id.rlayout20, true);
			numberLayoutSetToValue(R.id.rlayout21, true);
			numberLayoutSetToValue(R.id.rlayout22, true);
			numberLayoutSetToValue(R.id.rlayout23, true);
			numberLayoutSetToValue(R.id.rlayout24, true);
			numberLayoutSetToValue(R.id.rlayout25, true);
			numberLayoutSetToValue(R.id.rlayout26, true);
			numberLayoutSetToValue(R.id.rlayout27, true);
			numberLayoutSetToValue(R.id.rlayout28, true); 
			numberLayoutSetToValue(R.id.rlayout29, true);
		}
		else if(id == R.id.button_big_2){
			numberLayoutSetToValue(R.id.rlayout20, false);
			numberLayoutSetToValue(R.id.rlayout21, false);
			numberLayoutSetToValue(R.id.rlayout22, false);
			numberLayoutSetToValue(R.id.rlayout23, false);
			numberLayoutSetToValue(R.id.rlayout24, false);
			numberLayoutSetToValue(R.id.rlayout25, true);
			numberLayoutSetToValue(R.id.rlayout26, true);
			numberLayoutSetToValue(R.id.rlayout27, true);
			numberLayoutSetToValue(R.id.rlayout28, true);
			numberLayoutSetToValue(R.id.rlayout29, true);
		}
		else if(id == R.id.button_small_2){
			numberLayoutSetToValue(R.id.rlayout20, true);
			numberLayoutSetToValue(R.id.rlayout21, true);
			numberLayoutSetToValue(R.id.rlayout22, true);
			numberLayoutSetToValue(R.id.rlayout23, true);
			numberLayoutSetToValue(R.id.rlayout24, true);
			numberLayoutSetToValue(R.id.rlayout25, false);
			numberLayoutSetToValue(R.id.rlayout26, false);
			numberLayoutSetToValue(R.id.rlayout27, false);
			numberLayoutSetToValue(R.id.rlayout28, false);
			numberLayoutSetToValue(R.id.rlayout29, false);
		}
		else if(id == R.id.button_even_2){
			numberLayoutSetToValue(R.id.rlayout20, true);
			numberLayoutSetToValue(R.id.rlayout21, false);
			numberLayoutSetToValue(R.id.rlayout22, true);
			numberLayoutSetToValue(R.id.rlayout23, false);
			numberLayoutSetToValue(R.id.rlayout24, true);
			
			numberLayoutSetToValue(R.id.rlayout25, false);
			numberLayoutSetToValue(R.id.rlayout26, true);
			numberLayoutSetToValue(R.id.rlayout27, false);
			numberLayoutSetToValue(R.id.rlayout28, true);
			numberLayoutSetToValue(R.id.rlayout29, false);
		}
		else if(id == R.id.button_odd_2){
			numberLayoutSetToValue(R.id.rlayout20, false);
			numberLayoutSetToValue(R.id.rlayout21, true);
			numberLayoutSetToValue(R.id.rlayout22, false);
			numberLayoutSetToValue(R.id.rlayout23, true);
			numberLayoutSetToValue(R.id.rlayout24, false);
			
			numberLayoutSetToValue(R.id.rlayout25, true);
			numberLayoutSetToValue(R.id.rlayout26, false);
			numberLayoutSetToValue(R.id.rlayout27, true);
			numberLayoutSetToValue(R.id.rlayout28, false);
			numberLayoutSetToValue(R.id.rlayout29, true);
		}
		else if(id == R.id.button_empty_3){
			// Third-row shortcuts over rlayout30–39, same patterns as the rows above.
			numberLayoutSetToValue(R.id.rlayout30, false);
			numberLayoutSetToValue(R.id.rlayout31, false);
			numberLayoutSetToValue(R.id.rlayout32, false);
			numberLayoutSetToValue(R.id.rlayout33, false);
			numberLayoutSetToValue(R.id.rlayout34, false);
			numberLayoutSetToValue(R.id.rlayout35, false);
			numberLayoutSetToValue(R.id.rlayout36, false);
			numberLayoutSetToValue(R.id.rlayout37, false);
			numberLayoutSetToValue(R.id.rlayout38, false);
			numberLayoutSetToValue(R.id.rlayout39, false);
		}
		else if(id == R.id.button_quan_3){
			numberLayoutSetToValue(R.id.rlayout30, true);
			numberLayoutSetToValue(R.id.rlayout31, true);
			numberLayoutSetToValue(R.id.rlayout32, true);
			numberLayoutSetToValue(R.id.rlayout33, true);
			numberLayoutSetToValue(R.id.rlayout34, true);
			numberLayoutSetToValue(R.id.rlayout35, true);
			numberLayoutSetToValue(R.id.rlayout36, true);
			numberLayoutSetToValue(R.id.rlayout37, true);
			numberLayoutSetToValue(R.id.rlayout38, true);
			numberLayoutSetToValue(R.id.rlayout39, true);
		}
		else if(id == R.id.button_big_3){
			numberLayoutSetToValue(R.id.rlayout30, false);
			numberLayoutSetToValue(R.id.rlayout31, false);
			numberLayoutSetToValue(R.id.rlayout32, false);
			numberLayoutSetToValue(R.id.rlayout33, false);
			numberLayoutSetToValue(R.id.rlayout34, false);
			numberLayoutSetToValue(R.id.rlayout35, true);
			numberLayoutSetToValue(R.id.rlayout36, true);
			numberLayoutSetToValue(R.id.rlayout37, true);
			numberLayoutSetToValue(R.id.rlayout38, true);
			numberLayoutSetToValue(R.id.rlayout39, true);
		}
		else if(id == R.id.button_small_3){
			numberLayoutSetToValue(R.id.rlayout30, true);
			numberLayoutSetToValue(R.id.rlayout31, true);
			numberLayoutSetToValue(R.id.rlayout32, true);
			numberLayoutSetToValue(R.id.rlayout33, true);
			numberLayoutSetToValue(R.id.rlayout34, true);
			numberLayoutSetToValue(R.id.rlayout35, false);
			numberLayoutSetToValue(R.id.rlayout36, false);
			numberLayoutSetToValue(R.id.rlayout37, false);
			numberLayoutSetToValue(R.id.rlayout38, false);
			numberLayoutSetToValue(R.id.rlayout39, false);
		}
		else if(id == R.id.button_even_3){
			numberLayoutSetToValue(R.id.rlayout30, true);
			numberLayoutSetToValue(R.id.rlayout31, false);
			numberLayoutSetToValue(R.id.rlayout32, true);
			numberLayoutSetToValue(R.id.rlayout33, false);
			numberLayoutSetToValue(R.id.rlayout34, true);
			
			numberLayoutSetToValue(R.id.rlayout35, false);
			numberLayoutSetToValue(R.id.rlayout36, true);
			numberLayoutSetToValue(R.id.rlayout37, false);
			numberLayoutSetToValue(R.id.rlayout38, true);
			numberLayoutSetToValue(R.id.rlayout39, false);
		}
		else if(id == R.id.button_odd_3){
			numberLayoutSetToValue(R.id.rlayout30, false);
			numberLayoutSetToValue(R.id.rlayout31, true);
			numberLayoutSetToValue(R.id.rlayout32, false);
			numberLayoutSetToValue(R.id.rlayout33, true);
			numberLayoutSetToValue(R.id.rlayout34, false);
			
			numberLayoutSetToValue(R.id.rlayout35, true);
			numberLayoutSetToValue(R.id.rlayout36, false);
			numberLayoutSetToValue(R.id.rlayout37, true);
			numberLayoutSetToValue(R.id.rlayout38, false);
			numberLayoutSetToValue(R.id.rlayout39, true);
		}
		else if(id == R.id.button_empty_4){
			// Fourth-row shortcuts over rlayout40–49, same patterns as the rows above.
			numberLayoutSetToValue(R.id.rlayout40, false);
			numberLayoutSetToValue(R.id.rlayout41, false);
			numberLayoutSetToValue(R.id.rlayout42, false);
			numberLayoutSetToValue(R.id.rlayout43, false);
			numberLayoutSetToValue(R.id.rlayout44, false);
			numberLayoutSetToValue(R.id.rlayout45, false);
			numberLayoutSetToValue(R.id.rlayout46, false);
			numberLayoutSetToValue(R.id.rlayout47, false);
			numberLayoutSetToValue(R.id.rlayout48, false);
			numberLayoutSetToValue(R.id.rlayout49, false);
		}
		else if(id == R.id.button_quan_4){
			numberLayoutSetToValue(R.id.rlayout40, true);
			numberLayoutSetToValue(R.id.rlayout41, true);
			numberLayoutSetToValue(R.id.rlayout42, true);
			numberLayoutSetToValue(R.id.rlayout43, true);
			numberLayoutSetToValue(R.id.rlayout44, true);
			numberLayoutSetToValue(R.id.rlayout45, true);
			numberLayoutSetToValue(R.id.rlayout46, true);
			numberLayoutSetToValue(R.id.rlayout47, true);
			numberLayoutSetToValue(R.id.rlayout48, true);
			numberLayoutSetToValue(R.id.rlayout49, true);
		}
		else if(id == R.id.button_big_4){
			numberLayoutSetToValue(R.id.rlayout40, false);
			numberLayoutSetToValue(R.id.rlayout41, false);
			numberLayoutSetToValue(R.id.rlayout42, false);
			numberLayoutSetToValue(R.id.rlayout43, false);
			numberLayoutSetToValue(R.id.rlayout44, false);
			numberLayoutSetToValue(R.id.rlayout45, true);
			numberLayoutSetToValue(R.id.rlayout46, true);
			numberLayoutSetToValue(R.id.rlayout47, true);
			numberLayoutSetToValue(R.id.rlayout48, true);
			numberLayoutSetToValue(R.id.rlayout49, true); 
		}
		else if(id == R.id.button_small_4){
			numberLayoutSetToValue(R.id.rlayout40, true);
			numberLayoutSetToValue(R.id.rlayout41, true);
			numberLayoutSetToValue(R.id.rlayout42, true);
			numberLayoutSetToValue(R.id.rlayout43, true);
			numberLayoutSetToValue(R.id.rlayout44, true);
			numberLayoutSetToValue(R.id.rlayout45, false);
			numberLayoutSetToValue(R.id.rlayout46, false);
			numberLayoutSetToValue(R.id.rlayout47, false);
			numberLayoutSetToValue(R.id.rlayout48, false);
			numberLayoutSetToValue(R.id.rlayout49, false);
		}
		else if(id == R.id.button_even_4){
			numberLayoutSetToValue(R.id.rlayout40, true);
			numberLayoutSetToValue(R.id.rlayout41, false);
			numberLayoutSetToValue(R.id.rlayout42, true);
			numberLayoutSetToValue(R.id.rlayout43, false);
			numberLayoutSetToValue(R.id.rlayout44, true);
			
			numberLayoutSetToValue(R.id.rlayout45, false);
			numberLayoutSetToValue(R.id.rlayout46, true);
			numberLayoutSetToValue(R.id.rlayout47, false);
			numberLayoutSetToValue(R.id.rlayout48, true);
			numberLayoutSetToValue(R.id.rlayout49, false);
		}
		else if(id == R.id.button_odd_4){
			numberLayoutSetToValue(R.id.rlayout40, false);
			numberLayoutSetToValue(R.id.rlayout41, true);
			numberLayoutSetToValue(R.id.rlayout42, false);
			numberLayoutSetToValue(R.id.rlayout43, true);
			numberLayoutSetToValue(R.id.rlayout44, false);
			
			numberLayoutSetToValue(R.id.rlayout45, true);
			numberLayoutSetToValue(R.id.rlayout46, false);
			numberLayoutSetToValue(R.id.rlayout47, true);
			numberLayoutSetToValue(R.id.rlayout48, false);
			numberLayoutSetToValue(R.id.rlayout49, true);
		}
		else if(id == R.id.gennumber_bt){
			// Generation runs off the UI thread through a Task; the selection grid itself is not
			// copied before the background read.
			onGenNumberButtonClick();
		}
	}
	
	private void onGenNumberButtonClick(){
		// An AsyncTask instance can execute only once, so every click builds a new Task and
		// replaces the stored reference.
		task = new Task();
		task.execute(new Void[0]);
	}
	
	/**
	 * Returns the count from the latest calnumbers run; 0 before any run or when nothing was
	 * selected.
	 */
	public static int getGenCount(){
		return genCount;
	}
	
	/**
	 * Returns the combined numbers string from the latest run, or empty when nothing was selected.
	 */
	public static String getGenNumberString(){
		return genNumberString;
	}
	
	private void calnumbers(){
		// Reset first so a run with no selection leaves zero and empty, not the previous result.
		genCount = 0;
		genNumberString = "";
    	// Each position gets its own ten-slot buffer of chosen digit characters; the matching
    	// counter is both the fill index and the final length.
    	char[] qianDigitArray = new char[10];
    	
    	//千位
    	int QianCount = 0;
    	boolean hasSelect = false;
    	for(int i = 0; i < 10; i++){
    		if(mNumbersSelect[0][i]){
    			hasSelect = true;
    			qianDigitArray[QianCount++] = digitArray[i];
    		}
    	}
    	// A row with no selection still contributes one placeholder 'X', so the nested loops below
    	// run once for that position instead of producing nothing.
    	if(QianCount == 0){
    		qianDigitArray[QianCount++] = 'X';
    	}
    	
    	//百位
    	char[] baiDigitArray = new char[10];
    	int BaiCount = 0;
    	for(int i = 0; i < 10; i++){
    		if(mNumbersSelect[1][i]){
    			hasSelect = true;
    			baiDigitArray[BaiCount++] = digitArray[i];
    		}
    	}
    	if(BaiCount == 0){
    		baiDigitArray[BaiCount++] = 'X';
    	}
    	
    	//十位
    	char[] shiDigitArray = new char[10];
    	int ShiCount = 0;
    	for(int i = 0; i < 10; i++){
    		if(mNumbersSelect[2][i]){
    			hasSelect = true;
    			shiDigitArray[ShiCount++] = digitArray[i];
    		}
    	}
    	if(ShiCount == 0){
    		shiDigitArray[ShiCount++] = 'X';
    	}
    	
    	//个位
    	char[] geDigitArray = new char[10];
    	int GeCount = 0;
    	for(int i = 0; i < 10; i++){
    		if(mNumbersSelect[3][i]){
    			hasSelect = true;
    			geDigitArray[GeCount++] = digitArray[i];
    		}
    	}
    	if(GeCount == 0){
    		geDigitArray[GeCount++] = 'X';
    	}
    	
    	// hasSelect is true if any of the four rows had at least one pick; only when all four are
    	// empty is the no-selection dialog shown.
    	if(hasSelect){
			
        	//组合千位 百位 十位 个位
			char [] temp = new char[6];
        	StringBuffer buffer = new StringBuffer(); 
			for(int q = 0; q < QianCount; q++){
				
				for(int b = 0; b < BaiCount; b++){

					for(int s = 0; s < ShiCount; s++){

						// Loops nest thousands, hundreds, tens, units, so output is ordered with
						// the units digit changing fastest.
						for(int g = 0; g < GeCount; g++){
							temp[0] = qianDigitArray[q];
							temp[1] = baiDigitArray[b];
							temp[2] = shiDigitArray[s];
							temp[3] = geDigitArray[g];
							temp[4] = ' ';
							temp[5] = ' ';
							
			        		// StringBuffer.append(char[]) copies the six characters, so
			        		// overwriting temp on the next pass does not change text already
			        		// appended.
			        		buffer.append(temp);
					        	
						}
					}
				}
			}
			
	    	genNumberString = buffer.toString();
	    	// Count is the product of per-row counts, with an empty row counting 1 for its 'X'.
	    	// Example: thousands {1,2}, hundreds {3}, tens none, units {5,6} gives 2*1*1*2 = 4
	    	// entries: "13X5  13X6  23X5  23X6  ". The maximum is 10^4 = 10000 entries, or 60000
	    	// characters.
	    	genCount = QianCount * BaiCount * ShiCount * GeCount;
			// Sent from the background thread; since it is sent before doInBackground returns, it
			// is queued ahead of the ENDCALNUMBERS sent later from onPostExecute.
			mHandler.sendEmptyMessage(SHOWGENRESULT);
    	}
    	else{
    		// Reached only when all forty flags are false.
    		mHandler.sendEmptyMessage(NOTSELECT);
    	}
    	
	}
	
    /**
     * Wraps one calnumbers run: onPreExecute and onPostExecute run on the main thread and post
     * dialog messages, while doInBackground does the combination work.
     */
    private class Task extends AsyncTask<Void, Void, Void>{
    	@Override
    	protected void onPreExecute() {
    		
    		// Posted, not shown directly, so the dialog appears when the main thread next handles
    		// mHandler's queue.
    		mHandler.sendEmptyMessage(STARTCALNUMBERS);
    	}
    	
    	@Override
    	protected Void doInBackground(Void... params) {
    		
    		// Runs on a worker thread; its results reach the UI only through the static fields and
    		// the messages it posts.
    		calnumbers();
    		
    		return null;
    	}
    	
    	@Override
    	protected void onPostExecute(Void result) { 
    		super.onPostExecute(result);
    		
    		// Runs after doInBackground returns; the dialog is dismissed whether or not any
    		// numbers were produced.
    		mHandler.sendEmptyMessage(ENDCALNUMBERS);
    	}
    }
    
	/**
	 * Looks the cell up by id, then delegates; the row and digit it changes come from the cell's
	 * tag, not from the id.
	 */
	private void numberLayoutSetToValue(int resId, boolean value){
		View view = findViewById(resId);
		numberLayoutSetToValue(view, value);
	}
	
	private void numberLayoutSetToValue(View view, boolean value){
        // The tag must be a numeric String whose tens digit is 1–4 and whose last digit is the
        // digit; e.g. tag "23" gives row 23/10-1 = 1 (hundreds) and column 23%10 = 3.
        int indexs = Integer.valueOf((String)view.getTag());
        int cowIndex = indexs / 10 - 1;

        int colIndex = indexs % 10;
        // Forces the flag instead of toggling, so shortcuts give the same state however many times
        // they are pressed.
        mNumbersSelect[cowIndex][colIndex] = value;
        if(value)
        	view.setBackgroundResource(R.drawable.gaolat_button_red);
        else
    		view.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
	}
	
	/**
	 * Toggles one cell: reads the current flag from mNumbersSelect, flips it and sets the matching
	 * background, using the same tag-to-index mapping as numberLayoutSetToValue.
	 */
	private void numberlayoutSelect(View view){
        int indexs = Integer.valueOf((String)view.getTag());
        int cowIndex = indexs / 10 - 1;

        int colIndex = indexs % 10;
        if(mNumbersSelect[cowIndex][colIndex]){
    		view.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
    		mNumbersSelect[cowIndex][colIndex] = false;
        }
        else{
        	view.setBackgroundResource(R.drawable.gaolat_button_red);
    		mNumbersSelect[cowIndex][colIndex] = true;
        }
	}
}
