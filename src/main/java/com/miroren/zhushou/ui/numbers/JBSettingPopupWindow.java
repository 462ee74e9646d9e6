/*
 * Shows a bottom popup of display settings for a number chart. Each row writes straight to
 * SharedPreferences and then calls a SettingListener method so the host can redraw. Toggle rows
 * flip a boolean key and its checkbox icon, two seekbars map their progress to a number size and a
 * split line height, and two rows only expand or collapse a slider section. The constructor
 * snapshots seven layout values first, so Cancel can write them back, while Default writes fixed
 * values including colors. The constructor also dims the host window to alpha 0.7, and the dismiss
 * listener restores it to 1.
 */
package com.miroren.zhushou.ui.numbers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miroren.lottery.constant.LotterySettingConstant;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.umeng.comm.core.utils.DESHelper;

public class JBSettingPopupWindow extends PopupWindow {

	/**
	 * Root inflated from more_jiangbiao_setting; every view lookup in this class goes through it.
	 */
	private View mMenuView;
	
	private Context mContext;
	/**
	 * Receives every change notification, each one after the matching preference is committed, so
	 * the host can read the new value. It must not be null, since every handler calls it without a
	 * check.
	 */
	private SettingListener onSettingliseter;
	/**
	 * Default SharedPreferences of the application instance; the toggles, Cancel and Default use
	 * it, while the seekbars write through LingLingApplication.instance().getmSettings().
	 */
	private SharedPreferences mSettings;
	
	/**
	 * Section that is visible only while show_serial is true; updateShowSerialSettingView switches
	 * it between VISIBLE and GONE.
	 */
	private View more_jiangbiao_serialcontrol_layout;
	
	private ImageView more_generalop_showserial_img;
	private ImageView more_jiangbiao_generalserial_img;
	private ImageView  more_jiangbiao_desc_img;
	private ImageView more_jiangbiao_showdate_img;
	private ImageView more_jiangbiao_showweek_img;
	private SeekBar mSplitline_height_seekBar;
	
	// these value of below is begin value,so we can reset to it if cancel setting it.
	private boolean showserialvalue_begin;
	private boolean generalserial_begin;
	private boolean desc_begin;
	private int splitlineheight_begin;
	private float numbersize_begin;
	private boolean showdate_begin;
	private boolean showweek_begin;
	
	/**
	 * Expanded state of the number size and split line sections; false means the next click
	 * expands the section.
	 */
	private boolean changnumbersizeclick = false;
	private boolean splitlineclick = false;
	
	
	/**
	 * One click handler for all rows, dispatching on view id. Cancel and Default dismiss before
	 * writing, so the dismiss listener restores window alpha first. Confirm only dismisses,
	 * because every change was already committed as it was made.
	 */
	private View.OnClickListener menulistener = new View.OnClickListener() {
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.gaolat_cancel_row) {
				dismiss();
				onCancelClick();
			} else if (id == R.id.gaolat_confirm_row) {
				dismiss();
			} else if (id == R.id.gaolat_defaultsetting_row) {
				dismiss();
				onDefaultSettingClick();
			} else if (id == R.id.more_jiangbiao_numbersize_row) {
				onChangeNumbersize();
			} else if (id == R.id.more_jiangbiao_generalserial_row) {
				onShowgeneralserialClick();
			} else if (id == R.id.more_jiangbiao_flitline_row) {
				onSplitlineClick();
			} else if (id == R.id.more_jiangbiao_showserial_row) {
				onShowserialClick();
			} else if (id == R.id.more_jiangbiao_desc_row) {
				onDescClick();
			} else if (id == R.id.more_jiangbiao_showdate_row) {
				onShowDateClick();
			} else if (id == R.id.more_jiangbiao_showweek_row) {
				onShowWeeKClick();
			} else if (id == R.id.more_jiangbiao_colorsetting_row) {
				onColorSettingClick();
			}  
		}

	};

	public JBSettingPopupWindow(Activity context,SettingListener onSetting) {

		super(context);
		mContext = context;
		onSettingliseter=onSetting;
		mSettings = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance());
		// The snapshot must be taken before initView and before any click, so Cancel restores the
		// values as they were when the popup opened.
		storeValueOfBegin();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.more_jiangbiao_setting, null);
		
		initView();
		
		this.setContentView(mMenuView);
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#ec292d"));
		this.setBackgroundDrawable(dw);
		// This dims the host activity window as soon as the popup is built, not when it is shown.
		this.setAlpha(0.7f);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touch coordinates are relative to mMenuView, so a release above the top edge of
				// pop_layout lands on the empty area over the panel and closes the popup. For
				// example, with pop_layout at top 300, a release at y 120 dismisses and a release
				// at y 450 does not. Returning true consumes the event on the root view.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
						setAlpha(1f);
					}
				}
				return true;
			}
		});
		
		setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            	setAlpha(1f);
            }
        });
	
	}
	
	/**
	 * Reads the seven layout keys with the same defaults used elsewhere, so an absent key is
	 * restored as its default on Cancel. No color keys are captured.
	 */
	private void storeValueOfBegin(){
		showserialvalue_begin = mSettings.getBoolean("show_serial",true);
		generalserial_begin = mSettings.getBoolean("show_general_serial",true);
		desc_begin = mSettings.getBoolean("show_desc",false);
		splitlineheight_begin = mSettings.getInt("splitlineheight", 2);
		numbersize_begin = mSettings.getFloat("jiangbiaosetting_numbersize",0.8f);
		showdate_begin = mSettings.getBoolean("show_date", true);
		showweek_begin = mSettings.getBoolean("show_week", true);
	}
	
	/**
	 * Changes the alpha of the whole host window, not of the popup. The cast holds because the
	 * constructor only accepts an Activity.
	 */
	private void setAlpha(float f)
    {
        WindowManager.LayoutParams lp = ((Activity)mContext).getWindow().getAttributes();
        lp.alpha = f;
        ((Activity)mContext).getWindow().setAttributes(lp);
    }

	/**
	 * Wires every row to menulistener and sets each checkbox icon from the stored value. The
	 * serial control layout is looked up before updateShowSerialSettingView runs, because that
	 * call changes its visibility.
	 */
	private void initView()
	{
		TextView textView = (TextView)mMenuView.findViewById(R.id.more_jiangbiao_colorsetting_textview);
		// The label joins a decrypted part with fixed text; the next label puts the decrypted part
		// at the end instead.
		textView.setText(DESHelper.decrypt("") + "颜色样式设置");
		
		textView = (TextView)mMenuView.findViewById(R.id.down_to_up_show_tx);
		textView.setText("从下往上显示" + DESHelper.decrypt(""));
		
		View view = mMenuView.findViewById(R.id.gaolat_cancel_row);
		view.setOnClickListener(menulistener);

		view = mMenuView.findViewById(R.id.gaolat_confirm_row);
		view.setOnClickListener(menulistener);

		view = mMenuView.findViewById(R.id.gaolat_defaultsetting_row);
		view.setOnClickListener(menulistener);

		more_jiangbiao_serialcontrol_layout = mMenuView.findViewById(R.id.more_jiangbiao_serialcontrol_layout);

		view = mMenuView.findViewById(R.id.more_jiangbiao_showserial_row);
		view.setOnClickListener(menulistener);
		more_generalop_showserial_img = (ImageView)mMenuView.findViewById(R.id.more_generalop_showserial_img);
		boolean _showserial = mSettings.getBoolean("show_serial",true);
		updateShowSerialSettingView(_showserial);
		
		view = mMenuView.findViewById(R.id.more_jiangbiao_generalserial_row);
		view.setOnClickListener(menulistener);
		more_jiangbiao_generalserial_img = (ImageView)mMenuView.findViewById(R.id.more_jiangbiao_generalserial_img);
		boolean _showgeneralserial = mSettings.getBoolean("show_general_serial",true);
		updateShowgeneralserialSettingView(_showgeneralserial);
		
		view = mMenuView.findViewById(R.id.more_jiangbiao_showdate_row);
		view.setOnClickListener(menulistener);
		more_jiangbiao_showdate_img = (ImageView)mMenuView.findViewById(R.id.more_jiangbiao_showdate_img);
		boolean _showgdate = mSettings.getBoolean("show_date",true);
		updateShowDateSettingView(_showgdate);
		
		view = mMenuView.findViewById(R.id.more_jiangbiao_showweek_row);
		view.setOnClickListener(menulistener);
		more_jiangbiao_showweek_img = (ImageView)mMenuView.findViewById(R.id.more_jiangbiao_showweek_img);
		boolean _showgweek = mSettings.getBoolean("show_week",true);
		updateShowWeekSettingView(_showgweek);
		
		view = mMenuView.findViewById(R.id.more_jiangbiao_desc_row);
		view.setOnClickListener(menulistener);
		more_jiangbiao_desc_img = (ImageView)mMenuView.findViewById(R.id.more_jiangbiao_desc_img);
		boolean _showdesc = mSettings.getBoolean("show_desc",false);
		updateShowDescView(_showdesc);
		
		view = mMenuView.findViewById(R.id.more_jiangbiao_flitline_row);
		view.setOnClickListener(menulistener);
		
		view = mMenuView.findViewById(R.id.more_jiangbiao_numbersize_row);
		view.setOnClickListener(menulistener);
		
		view = mMenuView.findViewById(R.id.more_jiangbiao_colorsetting_row);
		view.setOnClickListener(menulistener);
		
		InitSplitSeekbar();
		InitNumbersizeSeekbar();
	}
	
	private void InitNumbersizeSeekbar()
	{
		SeekBar change_numbersize_seekBar = (SeekBar)mMenuView.findViewById(R.id.change_numbersize_seekBar);
		// Stored size maps to progress as (value − 0.5) × 100 / 0.5, so the default 0.8 gives 30 /
		// 0.5 = 60. The int cast truncates, so a value a hair below a step lands one step lower.
		float currentvalue = LingLingApplication.instance().getmSettings().getFloat("jiangbiaosetting_numbersize", 0.8f);
		
		float temp = (currentvalue - 0.5f) * 100;
		int progressvalue = (int)(temp/0.5f);
		
		// Progress is set before the listener is attached, so placing the thumb neither writes the
		// preference nor notifies the host.
		change_numbersize_seekBar.setProgress(progressvalue);
		change_numbersize_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Inverse mapping: value = 0.5 + 0.5 × progress / 100, so 60 gives 0.8, 0 gives
				// 0.5 and 100 gives 1.0. It runs on every change, programmatic ones included, and
				// commits and notifies each time.
				float value = (float) 0.5 + 0.5f * progress / 100;
				
				SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
				editor.putFloat("jiangbiaosetting_numbersize", value);
				editor.commit();
				
				onSettingliseter.onChangeNumbersize();
			}
		});
	}
	
	private void InitSplitSeekbar()
	{
		mSplitline_height_seekBar = (SeekBar)mMenuView.findViewById(R.id.splitline_height_seekBar);
		int currentheight = LingLingApplication.instance().getmSettings().getInt("splitlineheight", 2);
		// Height maps to progress as (height − 1) × 100 / 9 with integer division, so the default
		// 2 gives 100 / 9 = 11.
		int temp = (currentheight - 1) * 100;
		int progressvalue = temp/9;
		
		// As with the size bar, the listener is attached only after this call, so setup writes
		// nothing.
		mSplitline_height_seekBar.setProgress(progressvalue);
		mSplitline_height_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Inverse with rounding: progress 11 gives (int)(0.99 + 0.5) = 1, plus 1 is 2,
				// which matches the forward value. Progress 0 gives height 1, and 100 gives
				// (int)9.5 = 9, so height 10.
				int temp = (int) (progress * 9 / 100.0f + 0.5f);
				int value = temp + 1;
				
				SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
				editor.putInt("splitlineheight", value);
				editor.commit();
				
				onSettingliseter.onflitlineChange();
			}
		});
	}
	
	
	/**
	 * Besides the icon, this hides the serial control section when serial numbers are off, so its
	 * sub-options are reachable only while show_serial is true.
	 */
	private void updateShowSerialSettingView(boolean pShowserial)
	{
		if(pShowserial) {
			more_generalop_showserial_img.setImageResource(R.drawable.more_check_on);
			more_jiangbiao_serialcontrol_layout.setVisibility(View.VISIBLE);
		} else {
			more_generalop_showserial_img.setImageResource(R.drawable.more_check_off);
			more_jiangbiao_serialcontrol_layout.setVisibility(View.GONE);
		}
	}
	
	private void updateShowDescView(boolean pShowdesc)
	{
		if(pShowdesc) {
			more_jiangbiao_desc_img.setImageResource(R.drawable.more_check_on);
		} else {
			more_jiangbiao_desc_img.setImageResource(R.drawable.more_check_off);
		}
	}
	
	private void updateShowgeneralserialSettingView(boolean pShowserial)
	{
		// the checkbox is shown checked when the general serial is off
		if(!pShowserial) {
			more_jiangbiao_generalserial_img.setImageResource(R.drawable.more_check_on);
		} else {
			more_jiangbiao_generalserial_img.setImageResource(R.drawable.more_check_off);
		}
	}
	
	private void updateShowDateSettingView(boolean pShowdate)
	{
		if(pShowdate) {
			more_jiangbiao_showdate_img.setImageResource(R.drawable.more_check_on);
		} else {
			more_jiangbiao_showdate_img.setImageResource(R.drawable.more_check_off);
		}
	}
	
	private void updateShowWeekSettingView(boolean pShowdate)
	{
		if(pShowdate) {
			more_jiangbiao_showweek_img.setImageResource(R.drawable.more_check_on);
		} else {
			more_jiangbiao_showweek_img.setImageResource(R.drawable.more_check_off);
		}
	}
	

	/**
	 * Opens the color dialog and closes this popup at once; the host hears onChangeColor only if
	 * the dialog reports onConfirm.
	 */
	private void onColorSettingClick()
	{
		JBColorSettingDialog dialog = new JBColorSettingDialog(mContext,new JBColorSettingDialog.JBColorSettingListener() {
			
			@Override
			public void onConfirm() {
				onSettingliseter.onChangeColor();
			}
		});
		dialog.show();
		dismiss();
	}
	
	private void onCancelClick()
	{
		// reset begin value of setting.
		SharedPreferences.Editor spe = mSettings.edit();
		spe.putBoolean("show_desc", desc_begin);
		spe.putBoolean("show_serial", showserialvalue_begin);
		spe.putBoolean("show_general_serial", generalserial_begin);
		spe.putInt("splitlineheight", splitlineheight_begin);
		spe.putFloat("jiangbiaosetting_numbersize", numbersize_begin);
		spe.putBoolean("show_date", showdate_begin);
		spe.putBoolean("show_week", showweek_begin);
		// commit writes synchronously before the listener runs, so onResetSettingClick sees the
		// restored values. Slider and toggle changes made while the popup was open are undone
		// here, because each was already committed.
		spe.commit();
		
		onSettingliseter.onResetSettingClick();
	}
	
	/**
	 * Writes the built-in defaults, which match the fallbacks used by the reads, plus fixed chart
	 * colors; unlike Cancel, it also resets the color keys. The popup is already dismissed, so its
	 * views are not refreshed.
	 */
	private void onDefaultSettingClick()
	{
		SharedPreferences.Editor spe = mSettings.edit();
		spe.putBoolean("show_desc", false);
		spe.putBoolean("show_serial", true);
		spe.putBoolean("show_general_serial", true);
		spe.putBoolean("show_date", true);
		spe.putBoolean("show_week", true);
		spe.putInt("splitlineheight", 2);
		spe.putFloat("jiangbiaosetting_numbersize", 0.8f);
		spe.putInt("Jb_Setting_Color_bg1", LotterySettingConstant.Jb_Setting_Color_default_bg1);
		spe.putInt("Jb_Setting_Color_bg2", Color.WHITE);
		spe.putInt("Jb_Setting_Color_Numbers", Color.BLACK);
		spe.putInt("Jb_Setting_Color_serial", LotterySettingConstant.Jb_Setting_Color_default_serial);
		spe.putInt("Jb_Setting_Color_time", LotterySettingConstant.Jb_Setting_Color_default_time);
		spe.putInt("Jb_Setting_Color_Splitline", LotterySettingConstant.Jb_Setting_Color_default_splitline);
		spe.putInt("Jb_Setting_Color_Splitline4", LotterySettingConstant.Jb_Setting_Color_default_splitline4);
		spe.putInt("Jb_Setting_Color_Outline", LotterySettingConstant.Jb_Setting_Color_default_outline);
		spe.commit();
		
		onSettingliseter.onResetSettingClick();
	}
	
	/**
	 * Expands or collapses the number size slider and turns the arrow icon 90 degrees about its
	 * center; the pivot is taken from the icon's current size on each click.
	 */
	private void onChangeNumbersize()
	{
		ImageView image = (ImageView)mMenuView.findViewById(R.id.more_jiangbiao_numbersize_img);
		
		image.setPivotX(image.getWidth()/2);
		image.setPivotY(image.getHeight()/2);
		
		View view = mMenuView.findViewById(R.id.change_numbersize_layout);
		if (!changnumbersizeclick) {
			image.setRotation(90);
			view.setVisibility(View.VISIBLE);
		} else {
			image.setRotation(0);
			view.setVisibility(View.GONE);
		}
		changnumbersizeclick = !changnumbersizeclick;
	}
	
	/**
	 * Same expand and collapse logic for the split line slider, tracked by its own flag.
	 */
	private void onSplitlineClick()
	{
		ImageView image = (ImageView)mMenuView.findViewById(R.id.more_jiangbiao_flitline_img);
		
		image.setPivotX(image.getWidth()/2);
		image.setPivotY(image.getHeight()/2);
		
		View view = mMenuView.findViewById(R.id.splitline_height_layout);
		if (!splitlineclick) {
			image.setRotation(90);
			view.setVisibility(View.VISIBLE);
		} else {
			image.setRotation(0);
			view.setVisibility(View.GONE);
		}
		
		splitlineclick = !splitlineclick;
	}
	
	/**
	 * Each toggle follows one order: read the key with its usual default, update the icon, commit
	 * the negated value, then notify the listener so the host reads the new value. For show_desc
	 * an absent key reads false, so a first click stores true.
	 */
	private void onDescClick()
	{
		boolean _showserial = mSettings.getBoolean("show_desc",false);
		updateShowDescView(!_showserial);
		SharedPreferences.Editor spe = mSettings.edit();
		spe.putBoolean("show_desc", !_showserial);
		spe.commit();
		
		onSettingliseter.onDescClick();
	}
	
	private void onShowserialClick()
	{
		boolean _showserial = mSettings.getBoolean("show_serial",true);
		updateShowSerialSettingView(!_showserial);
		SharedPreferences.Editor spe = mSettings.edit();
		spe.putBoolean("show_serial", !_showserial);
		spe.commit();
		
		onSettingliseter.onShowSerialSet();
	}
	
	/**
	 * The icon is inverted for this key, so storing false shows the checked image.
	 */
	private void onShowgeneralserialClick()
	{
		boolean _showserial = mSettings.getBoolean("show_general_serial",true);
		updateShowgeneralserialSettingView(!_showserial);
		SharedPreferences.Editor spe = mSettings.edit();
		spe.putBoolean("show_general_serial", !_showserial);
		spe.commit();
		
		onSettingliseter.onChangeSerialClick();
	}
	
	/**
	 * The date and week toggles follow the same pattern, each with default true, so a first click
	 * on an absent key stores false.
	 */
	private void onShowDateClick()
	{
		boolean _showdate = mSettings.getBoolean("show_date",true);
		updateShowDateSettingView(!_showdate);
		SharedPreferences.Editor spe = mSettings.edit();
		spe.putBoolean("show_date", !_showdate);
		spe.commit();
		
		onSettingliseter.onDateClick();
	}
	
	private void onShowWeeKClick()
	{
		boolean _showweek = mSettings.getBoolean("show_week",true);
		updateShowWeekSettingView(!_showweek);
		SharedPreferences.Editor spe = mSettings.edit();
		spe.putBoolean("show_week", !_showweek);
		spe.commit();
		
		onSettingliseter.onWeekClick();
	}
	
	
	/**
	 * Callbacks to the host, one per kind of change; each fires after the change has been
	 * committed.
	 */
	public interface SettingListener {

		void onResetSettingClick();

		void onShowSerialSet();

		void onDescClick();

		void onChangeSerialClick();

		void onChangeNumbersize();

		void onflitlineChange();

		void onChangeColor();

		void onDateClick();

		void onWeekClick();
	}

}
