/*
 * Presents and persists the app's notification preferences: a row that opens the system
 * notification settings, a general group of four exclusive choices, and one group per game. qxc
 * and plw offer four choices (values 0 to 3), while 3d, dlt, ssq, qlc and lhc offer three (values
 * 0, 2 and 3). onCreate gets the default SharedPreferences, initview binds every row and check
 * image and attaches listeners, then initSetting reads each stored int and marks the matching
 * image. Each click goes through btclick, which redraws that group's images and commits the new
 * value under the same key initSetting reads. onResume refreshes the system-enabled hint each time
 * the screen returns.
 */
package com.miroren.zhushou.ui.more;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.privanix.paintpad.utils.BitMapUtils;
import com.miroren.lottery.common.util.PermissionUtils;
import com.miroren.lottery.constant.SnsConstant;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.uibase.LingLingBarBaseActivity;
import com.umeng.comm.core.utils.DESHelper;

public class MoreKaijiangActivity extends LingLingBarBaseActivity {
	///////////////////////// views ////////////
	private ImageView more_lotteryNumbers_notification_notnotif_check_img;
	/**
	 * Check images, one per choice row, switched between more_check_on and more_check_off by the
	 * update methods; they stay null until initview binds them.
	 */
	private ImageView more_lotteryNumbers_notification_rubber_check_img;
	private ImageView more_lotteryNumbers_notification_sound_check_img;
	private ImageView more_lotteryNumbers_notification_direct_check_img;
	private ImageView more_no_notif_qxc_check_img;
	private ImageView more_yuyin_notif_qxc_check_img;
	private ImageView more_defaulttone_notif_qxc_check_img;
	private ImageView more_nosound_notif_qxc_check_img;
	private ImageView more_no_notif_plw_check_img;
	private ImageView more_yuyin_notif_plw_check_img;
	private ImageView more_defaulttone_notif_plw_check_img;
	private ImageView more_nosound_notif_plw_check_img;
	private ImageView more_no_notif_3d_check_img;
	private ImageView more_defaulttone_notif_3d_check_img;
	private ImageView more_nosound_notif_3d_check_img;
	private ImageView more_no_notif_dlt_check_img;
	private ImageView more_defaulttone_notif_dlt_check_img;
	private ImageView more_nosound_notif_dlt_check_img;
	private ImageView more_no_notif_ssq_check_img;
	private ImageView more_defaulttone_notif_ssq_check_img;
	private ImageView more_nosound_notif_ssq_check_img;
	private ImageView more_no_notif_qlc_check_img;
	private ImageView more_defaulttone_notif_qlc_check_img;
	private ImageView more_nosound_notif_qlc_check_img;
	private ImageView more_no_notif_lhc_check_img;
	private ImageView more_defaulttone_notif_lhc_check_img;
	private ImageView more_nosound_notif_lhc_check_img;
	
	/**
	 * Clickable rows of the layout; each gets a btclick listener in initview, and the click
	 * handler tells them apart only by view id.
	 */
	private TableRow more_systemnotif_setting_row;
	private TableRow more_lotteryNumbers_notification_notnotif_row;
	private TableRow more_lotteryNumbers_notification_rubber_row;
	private TableRow more_lotteryNumbers_notification_sound_row;
	private TableRow more_lotteryNumbers_notification_direct_row;
	private TableRow more_no_notif_qxc_row;
	private TableRow more_yuyin_notif_qxc_row;
	private TableRow more_defaulttone_notif_qxc_row;
	private TableRow more_nosound_notif_qxc_row;
	
	private TableRow more_no_notif_plw_row;
	private TableRow more_yuyin_notif_plw_row;
	private TableRow more_defaulttone_notif_plw_row;
	private TableRow more_nosound_notif_plw_row;
	
	private TableRow more_no_notif_3d_row;
	private TableRow more_defaulttone_notif_3d_row;
	private TableRow more_nosound_notif_3d_row;
	
	private TableRow more_no_notif_dlt_row;
	private TableRow more_defaulttone_notif_dlt_row;
	private TableRow more_nosound_notif_dlt_row;
	
	private TableRow more_no_notif_ssq_row;
	private TableRow more_defaulttone_notif_ssq_row;
	private TableRow more_nosound_notif_ssq_row;
	
	private TableRow more_no_notif_qlc_row;
	private TableRow more_defaulttone_notif_qlc_row;
	private TableRow more_nosound_notif_qlc_row;
	
	private TableRow more_no_notif_lhc_row;
	private TableRow more_defaulttone_notif_lhc_row;
	private TableRow more_nosound_notif_lhc_row;
	
	/**
	 * Default SharedPreferences holding one int per notification group, read in initSetting and
	 * written on every choice click.
	 */
	private SharedPreferences mSettings;
	//////////////////////////////////////////////
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Taken from the application instance, so this is the same default preferences file that
		// any other code calling getDefaultSharedPreferences opens.
		mSettings = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance());
		// initview must run before initSetting, because initSetting calls the update methods,
		// which dereference the check image fields that only initview fills.
		initview();
		initSetting();
	}

	@Override
	protected View initContentvView() {
		// The root of the more_kaijiang layout is inflated without a parent view and returned to
		// the base activity as this screen's content.
		return getLayoutInflater().inflate(R.layout.more_kaijiang, null);
	}
	
	@Override
	protected void initActionBarView() {
		super.initActionBarView();
		// Both the share and the setting buttons of the base action bar are hidden on this screen.
		this.findViewById(R.id.actionbar_share_bt).setVisibility(View.GONE);
		View settingView = this.findViewById(R.id.actionbar_setting_bt);
		settingView.setVisibility(View.GONE);
	}
	
	@Override
	protected String getDescription() {
		return SnsConstant.tabSettingDescrption;
	}
	
	@Override
	protected String getShareContent() {
		// The share text is built from whatever title the activity currently reports.
		String content = this.getTitle().toString();
		return SnsConstant.generateShareContent(content);
	}
	
	@Override
	protected Bitmap getShareBitmap() {
		View _view = this.findViewById(R.id.contentLayout);
		// The bitmap takes the current on-screen size of contentLayout; if that view has not been
		// laid out yet, its width or height is 0 and Bitmap.createBitmap throws
		// IllegalArgumentException. RGB_565 stores 2 bytes per pixel and has no alpha channel.
		Bitmap bitmap = Bitmap.createBitmap(_view.getWidth(), _view.getHeight(), Bitmap.Config.RGB_565);
		Canvas c = new Canvas(bitmap);
		// The view is drawn first and the watermark after it, so the watermark lands on top of the
		// captured content.
		_view.draw(c);
		BitMapUtils.drawWatermark(c);
		return bitmap;
	}
	
	public void initview(){
		
		// Title and labels are assembled at run time by joining DESHelper.decrypt results with
		// fixed Chinese text, so these strings are set in code rather than taken from the layout.
		String title = DESHelper.decrypt("")+"通知设置";
		setTitleBarText(title);
		TextView textView = (TextView)findViewById(R.id.kj_notify_general);
		String temp_str = "通用"+DESHelper.decrypt("")+"消息设置";
		textView.setText(temp_str);
		
		// Each game group's heading is set in the same way, from two decrypted parts followed by
		// the same fixed suffix.
		textView = (TextView)findViewById(R.id.kj_notify_qxc);
		temp_str = DESHelper.decrypt("")+DESHelper.decrypt("")+"消息设置";
		textView.setText(temp_str);
		
		textView = (TextView)findViewById(R.id.kj_notify_plw);
		temp_str = DESHelper.decrypt("")+DESHelper.decrypt("")+"消息设置";
		textView.setText(temp_str);
		
		textView = (TextView)findViewById(R.id.kj_notify_dlt);
		temp_str = DESHelper.decrypt("")+DESHelper.decrypt("")+"消息设置";
		textView.setText(temp_str);
		
		textView = (TextView)findViewById(R.id.kj_notify_3d);
		temp_str = DESHelper.decrypt("")+DESHelper.decrypt("")+"消息设置";
		textView.setText(temp_str);
		
		textView = (TextView)findViewById(R.id.kj_notify_ssq);
		temp_str = DESHelper.decrypt("")+DESHelper.decrypt("")+"消息设置";
		textView.setText(temp_str);
		
		textView = (TextView)findViewById(R.id.kj_notify_qlc);
		temp_str = DESHelper.decrypt("")+DESHelper.decrypt("")+"消息设置";
		textView.setText(temp_str);
		
		textView = (TextView)findViewById(R.id.kj_notify_lhc);
		temp_str = DESHelper.decrypt("")+DESHelper.decrypt("")+"消息设置";
		textView.setText(temp_str);
		
		// Label of the second general choice, the row whose stored value is 1.
		textView = (TextView)findViewById(R.id.more_lotteryNumbers_notification_rubber_tv);
		temp_str = "刮"+DESHelper.decrypt("")+"查看";
		textView.setText(temp_str);
		
		// Every id looked up here must exist in the inflated layout; a missing one makes
		// findViewById return null, and the setOnClickListener call below then throws
		// NullPointerException.
		more_systemnotif_setting_row = (TableRow)findViewById(R.id.more_systemnotif_setting_row);
		more_lotteryNumbers_notification_notnotif_row = (TableRow)findViewById(R.id.more_lotteryNumbers_notification_notnotif_row);
		more_lotteryNumbers_notification_rubber_row = (TableRow)findViewById(R.id.more_lotteryNumbers_notification_rubber_row);
		more_lotteryNumbers_notification_sound_row = (TableRow)findViewById(R.id.more_lotteryNumbers_notification_sound_row);
		more_lotteryNumbers_notification_direct_row = (TableRow)findViewById(R.id.more_lotteryNumbers_notification_direct_row);

		more_no_notif_qxc_row = (TableRow)findViewById(R.id.more_no_notif_qxc_row);
		more_yuyin_notif_qxc_row = (TableRow)findViewById(R.id.more_yuyin_notif_qxc_row);
		more_defaulttone_notif_qxc_row = (TableRow)findViewById(R.id.more_defaulttone_notif_qxc_row);
		more_nosound_notif_qxc_row = (TableRow)findViewById(R.id.more_nosound_notif_qxc_row);

		more_no_notif_plw_row = (TableRow)findViewById(R.id.more_no_notif_plw_row);
		more_yuyin_notif_plw_row = (TableRow)findViewById(R.id.more_yuyin_notif_plw_row);
		more_defaulttone_notif_plw_row = (TableRow)findViewById(R.id.more_defaulttone_notif_plw_row);
		more_nosound_notif_plw_row = (TableRow)findViewById(R.id.more_nosound_notif_plw_row);
		
		more_no_notif_3d_row = (TableRow)findViewById(R.id.more_no_notif_3d_row);
		more_defaulttone_notif_3d_row = (TableRow)findViewById(R.id.more_defaulttone_notif_3d_row);
		more_nosound_notif_3d_row = (TableRow)findViewById(R.id.more_nosound_notif_3d_row);
		
		more_no_notif_dlt_row = (TableRow)findViewById(R.id.more_no_notif_dlt_row);
		more_defaulttone_notif_dlt_row = (TableRow)findViewById(R.id.more_defaulttone_notif_dlt_row);
		more_nosound_notif_dlt_row = (TableRow)findViewById(R.id.more_nosound_notif_dlt_row);
		
		more_no_notif_ssq_row = (TableRow)findViewById(R.id.more_no_notif_ssq_row);
		more_defaulttone_notif_ssq_row = (TableRow)findViewById(R.id.more_defaulttone_notif_ssq_row);
		more_nosound_notif_ssq_row = (TableRow)findViewById(R.id.more_nosound_notif_ssq_row);
		
		more_no_notif_qlc_row = (TableRow)findViewById(R.id.more_no_notif_qlc_row);
		more_defaulttone_notif_qlc_row = (TableRow)findViewById(R.id.more_defaulttone_notif_qlc_row);
		more_nosound_notif_qlc_row = (TableRow)findViewById(R.id.more_nosound_notif_qlc_row);
		
		more_no_notif_lhc_row = (TableRow)findViewById(R.id.more_no_notif_lhc_row);
		more_defaulttone_notif_lhc_row = (TableRow)findViewById(R.id.more_defaulttone_notif_lhc_row);
		more_nosound_notif_lhc_row = (TableRow)findViewById(R.id.more_nosound_notif_lhc_row);
		
		// Each row receives its own btclick instance; the listener holds no state and picks its
		// action from the clicked view's id, so any instance handles any row.
		more_systemnotif_setting_row.setOnClickListener(new btclick());
		more_lotteryNumbers_notification_notnotif_row.setOnClickListener(new btclick());
		more_lotteryNumbers_notification_rubber_row.setOnClickListener(new btclick());
		more_lotteryNumbers_notification_sound_row.setOnClickListener(new btclick());
		more_lotteryNumbers_notification_direct_row.setOnClickListener(new btclick());

		more_no_notif_qxc_row.setOnClickListener(new btclick());
		more_yuyin_notif_qxc_row.setOnClickListener(new btclick());
		more_defaulttone_notif_qxc_row.setOnClickListener(new btclick());
		more_nosound_notif_qxc_row.setOnClickListener(new btclick());

		more_no_notif_plw_row.setOnClickListener(new btclick());
		more_yuyin_notif_plw_row.setOnClickListener(new btclick());
		more_defaulttone_notif_plw_row.setOnClickListener(new btclick());
		more_nosound_notif_plw_row.setOnClickListener(new btclick());
		
		more_no_notif_3d_row.setOnClickListener(new btclick());
		more_defaulttone_notif_3d_row.setOnClickListener(new btclick());
		more_nosound_notif_3d_row.setOnClickListener(new btclick());
		
		more_no_notif_dlt_row.setOnClickListener(new btclick());
		more_defaulttone_notif_dlt_row.setOnClickListener(new btclick());
		more_nosound_notif_dlt_row.setOnClickListener(new btclick());
		
		more_no_notif_ssq_row.setOnClickListener(new btclick());
		more_defaulttone_notif_ssq_row.setOnClickListener(new btclick());
		more_nosound_notif_ssq_row.setOnClickListener(new btclick());
		
		more_no_notif_qlc_row.setOnClickListener(new btclick());
		more_defaulttone_notif_qlc_row.setOnClickListener(new btclick());
		more_nosound_notif_qlc_row.setOnClickListener(new btclick());
		
		more_no_notif_lhc_row.setOnClickListener(new btclick());
		more_defaulttone_notif_lhc_row.setOnClickListener(new btclick());
		more_nosound_notif_lhc_row.setOnClickListener(new btclick());
		
		// Check images are bound last, which is still before initSetting reads them.
		more_lotteryNumbers_notification_notnotif_check_img = (ImageView)findViewById(R.id.more_lotteryNumbers_notification_notnotif_check_img);
		more_lotteryNumbers_notification_rubber_check_img = (ImageView)findViewById(R.id.more_lotteryNumbers_notification_rubber_check_img);
		more_lotteryNumbers_notification_sound_check_img = (ImageView)findViewById(R.id.more_lotteryNumbers_notification_sound_check_img);
		more_lotteryNumbers_notification_direct_check_img = (ImageView)findViewById(R.id.more_lotteryNumbers_notification_direct_check_img);
		
		more_no_notif_qxc_check_img = (ImageView)findViewById(R.id.more_no_notif_qxc_check_img);
		more_yuyin_notif_qxc_check_img = (ImageView)findViewById(R.id.more_yuyin_notif_qxc_check_img);
		more_defaulttone_notif_qxc_check_img = (ImageView)findViewById(R.id.more_defaulttone_notif_qxc_check_img);
		more_nosound_notif_qxc_check_img = (ImageView)findViewById(R.id.more_nosound_notif_qxc_check_img);
		
		more_no_notif_plw_check_img = (ImageView)findViewById(R.id.more_no_notif_plw_check_img);
		more_yuyin_notif_plw_check_img = (ImageView)findViewById(R.id.more_yuyin_notif_plw_check_img);
		more_defaulttone_notif_plw_check_img = (ImageView)findViewById(R.id.more_defaulttone_notif_plw_check_img);
		more_nosound_notif_plw_check_img = (ImageView)findViewById(R.id.more_nosound_notif_plw_check_img);
		
		more_no_notif_3d_check_img = (ImageView)findViewById(R.id.more_no_notif_3d_check_img);
		more_defaulttone_notif_3d_check_img = (ImageView)findViewById(R.id.more_defaulttone_notif_3d_check_img);
		more_nosound_notif_3d_check_img = (ImageView)findViewById(R.id.more_nosound_notif_3d_check_img);
		
		more_no_notif_dlt_check_img = (ImageView)findViewById(R.id.more_no_notif_dlt_check_img);
		more_defaulttone_notif_dlt_check_img = (ImageView)findViewById(R.id.more_defaulttone_notif_dlt_check_img);
		more_nosound_notif_dlt_check_img = (ImageView)findViewById(R.id.more_nosound_notif_dlt_check_img);
		
		more_no_notif_ssq_check_img = (ImageView)findViewById(R.id.more_no_notif_ssq_check_img);
		more_defaulttone_notif_ssq_check_img = (ImageView)findViewById(R.id.more_defaulttone_notif_ssq_check_img);
		more_nosound_notif_ssq_check_img = (ImageView)findViewById(R.id.more_nosound_notif_ssq_check_img);
		
		more_no_notif_qlc_check_img = (ImageView)findViewById(R.id.more_no_notif_qlc_check_img);
		more_defaulttone_notif_qlc_check_img = (ImageView)findViewById(R.id.more_defaulttone_notif_qlc_check_img);
		more_nosound_notif_qlc_check_img = (ImageView)findViewById(R.id.more_nosound_notif_qlc_check_img);
		
		more_no_notif_lhc_check_img = (ImageView)findViewById(R.id.more_no_notif_lhc_check_img);
		more_defaulttone_notif_lhc_check_img = (ImageView)findViewById(R.id.more_defaulttone_notif_lhc_check_img);
		more_nosound_notif_lhc_check_img = (ImageView)findViewById(R.id.more_nosound_notif_lhc_check_img);
		
	}
	
	private void initSetting() {
		//更新开奖信息通知设置
		updateKaijiangNotifySetting();
		// When no general value is stored yet, 1 is assumed, so the second general row (the one
		// labelled in initview) starts checked.
		int _numbersNotConfigValue = mSettings.getInt("number_notification", 1);
		updateNumbersNotSettingImgView(_numbersNotConfigValue);
		// 0：没有提示
		int _numbersNotConfigValue_qxc = mSettings.getInt("qxc_number_notification", 1);
		updateQXCSettingImgView(_numbersNotConfigValue_qxc);
		// 0：没有提示
		int _numbersNotConfigValue_plw = mSettings.getInt("plw_number_notification", 2);
		updatePLWSettingImgView(_numbersNotConfigValue_plw);
		
		// The three-choice groups from here on fall back to 0 when unset, which checks their
		// no-notification row.
		int _numbersNotConfigValue_3d = mSettings.getInt("3d_number_notification", 0);
		update3DSettingImgView(_numbersNotConfigValue_3d);
		
		int _numbersNotConfigValue_dlt = mSettings.getInt("dlt_number_notification", 0);
		updateDLTSettingImgView(_numbersNotConfigValue_dlt);
		
		int _numbersNotConfigValue_ssq = mSettings.getInt("ssq_number_notification", 0);
		updateSSQSettingImgView(_numbersNotConfigValue_ssq);
		
		int _numbersNotConfigValue_qlc = mSettings.getInt("qlc_number_notification", 0);
		updateQLCSettingImgView(_numbersNotConfigValue_qlc);
		
		int _numbersNotConfigValue_lhc = mSettings.getInt("lhc_number_notification", 0);
		updateLHCSettingImgView(_numbersNotConfigValue_lhc);
	}
	
	/**
	 * 更新开奖信息通知设置
	 */
	private void updateKaijiangNotifySetting(){
		// This text view sits in the system-settings row and carries the hint about the app-level
		// switch.
		TextView textView = (TextView)findViewById(R.id.more_systemnotif_setting_row_textview);
		// areNotificationsEnabled reports whether the system currently lets this app post
		// notifications at all, independent of the per-group choices stored here.
		boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
		if(!enabled){
			// When notifications are blocked, a red hint invites the user to tap the row, which
			// opens the system settings through btclick.
			textView.setText(DESHelper.decrypt("")+"通知被系统屏蔽，点击去打开");
			textView.setTextColor(Color.RED);
		}
		else{
			// When notifications are enabled, the hint is cleared; the text color is left as it
			// is.
			textView.setText("");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, and again when the user comes back from the
		// system settings opened by the top row, so the hint tracks any change made there.
		updateKaijiangNotifySetting();
	}
	
	
	/**
	 * Maps the general value to the four images: 0 notnotif, 1 rubber, 2 sound, 3 direct. Exactly
	 * one image is turned on and the other three off; for example, 2 turns on only the sound
	 * image. A value outside 0 to 3 matches no case and leaves the images unchanged.
	 */
	private void updateNumbersNotSettingImgView(int pSoundSettingValue) {

		switch (pSoundSettingValue) {
		case 0:
			
			more_lotteryNumbers_notification_notnotif_check_img.setImageResource(R.drawable.more_check_on);
			more_lotteryNumbers_notification_rubber_check_img.setImageResource(R.drawable.more_check_off);
			more_lotteryNumbers_notification_sound_check_img.setImageResource(R.drawable.more_check_off);
			more_lotteryNumbers_notification_direct_check_img.setImageResource(R.drawable.more_check_off);
			break;
		case 1:
			
			more_lotteryNumbers_notification_notnotif_check_img.setImageResource(R.drawable.more_check_off);
			more_lotteryNumbers_notification_rubber_check_img.setImageResource(R.drawable.more_check_on);
			more_lotteryNumbers_notification_sound_check_img.setImageResource(R.drawable.more_check_off);
			more_lotteryNumbers_notification_direct_check_img.setImageResource(R.drawable.more_check_off);
			break;
		case 2:
			
			more_lotteryNumbers_notification_notnotif_check_img.setImageResource(R.drawable.more_check_off);
			more_lotteryNumbers_notification_rubber_check_img.setImageResource(R.drawable.more_check_off);
			more_lotteryNumbers_notification_sound_check_img.setImageResource(R.drawable.more_check_on);
			more_lotteryNumbers_notification_direct_check_img.setImageResource(R.drawable.more_check_off);
			break;
		case 3:
			
			more_lotteryNumbers_notification_notnotif_check_img.setImageResource(R.drawable.more_check_off);
			more_lotteryNumbers_notification_rubber_check_img.setImageResource(R.drawable.more_check_off);
			more_lotteryNumbers_notification_sound_check_img.setImageResource(R.drawable.more_check_off);
			more_lotteryNumbers_notification_direct_check_img.setImageResource(R.drawable.more_check_on);
			break;
		}

	}
	
	@SuppressWarnings("deprecation")
	private void updateQXCSettingImgView(int pSoundSettingValue) {
		switch (pSoundSettingValue) {
		case 0:

			more_no_notif_qxc_check_img.setImageResource(R.drawable.more_check_on);
			more_yuyin_notif_qxc_check_img.setImageResource(R.drawable.more_check_off);
			more_defaulttone_notif_qxc_check_img.setImageResource(R.drawable.more_check_off);
			more_nosound_notif_qxc_check_img.setImageResource(R.drawable.more_check_off);
			break;
		case 1:

			more_no_notif_qxc_check_img.setImageResource(R.drawable.more_check_off);
			more_yuyin_notif_qxc_check_img.setImageResource(R.drawable.more_check_on);
			more_defaulttone_notif_qxc_check_img.setImageResource(R.drawable.more_check_off);
			more_nosound_notif_qxc_check_img.setImageResource(R.drawable.more_check_off);
			break;
		case 2:

			more_no_notif_qxc_check_img.setImageResource(R.drawable.more_check_off);
			more_yuyin_notif_qxc_check_img.setImageResource(R.drawable.more_check_off);
			more_defaulttone_notif_qxc_check_img.setImageResource(R.drawable.more_check_on);
			more_nosound_notif_qxc_check_img.setImageResource(R.drawable.more_check_off);
			break;
		case 3:

			more_no_notif_qxc_check_img.setImageResource(R.drawable.more_check_off);
			more_yuyin_notif_qxc_check_img.setImageResource(R.drawable.more_check_off);
			more_defaulttone_notif_qxc_check_img.setImageResource(R.drawable.more_check_off);
			more_nosound_notif_qxc_check_img.setImageResource(R.drawable.more_check_on);
			break;
		}
	}
	
	@SuppressWarnings("deprecation")
	private void updatePLWSettingImgView(int pSoundSettingValue) {
		switch (pSoundSettingValue) {
		case 0:

			more_no_notif_plw_check_img.setImageResource(R.drawable.more_check_on);
			more_yuyin_notif_plw_check_img.setImageResource(R.drawable.more_check_off);
			more_defaulttone_notif_plw_check_img.setImageResource(R.drawable.more_check_off);
			more_nosound_notif_plw_check_img.setImageResource(R.drawable.more_check_off);
			break;
		case 1:

			more_no_notif_plw_check_img.setImageResource(R.drawable.more_check_off);
			more_yuyin_notif_plw_check_img.setImageResource(R.drawable.more_check_on);
			more_defaulttone_notif_plw_check_img.setImageResource(R.drawable.more_check_off);
			more_nosound_notif_plw_check_img.setImageResource(R.drawable.more_check_off);
			break;
		case 2:

			more_no_notif_plw_check_img.setImageResource(R.drawable.more_check_off);
			more_yuyin_notif_plw_check_img.setImageResource(R.drawable.more_check_off);
			more_defaulttone_notif_plw_check_img.setImageResource(R.drawable.more_check_on);
			more_nosound_notif_plw_check_img.setImageResource(R.drawable.more_check_off);
			break;
		case 3:

			more_no_notif_plw_check_img.setImageResource(R.drawable.more_check_off);
			more_yuyin_notif_plw_check_img.setImageResource(R.drawable.more_check_off);
			more_defaulttone_notif_plw_check_img.setImageResource(R.drawable.more_check_off);
			more_nosound_notif_plw_check_img.setImageResource(R.drawable.more_check_on);
			break;
		}
	}
	
	@SuppressWarnings("deprecation")
	private void update3DSettingImgView(int pSoundSettingValue) {
		switch (pSoundSettingValue) {
		case 0:
		
			more_no_notif_3d_check_img.setImageResource(R.drawable.more_check_on);
			more_defaulttone_notif_3d_check_img.setImageResource(R.drawable.more_check_off);
			more_nosound_notif_3d_check_img.setImageResource(R.drawable.more_check_off);
			break;
		case 2:
		
			more_no_notif_3d_check_img.setImageResource(R.drawable.more_check_off);
			more_defaulttone_notif_3d_check_img.setImageResource(R.drawable.more_check_on);
			more_nosound_notif_3d_check_img.setImageResource(R.drawable.more_check_off);
			break;
		case 3:
	
			more_no_notif_3d_check_img.setImageResource(R.drawable.more_check_off);
			more_defaulttone_notif_3d_check_img.setImageResource(R.drawable.more_check_off);
			more_nosound_notif_3d_check_img.setImageResource(R.drawable.more_check_on);
			break;
		}
	}
	
	@SuppressWarnings("deprecation")
	private void updateDLTSettingImgView(int pSoundSettingValue) {
		switch (pSoundSettingValue) {
		case 0:
		
			more_no_notif_dlt_check_img.setImageResource(R.drawable.more_check_on);
			more_defaulttone_notif_dlt_check_img.setImageResource(R.drawable.more_check_off);
			more_nosound_notif_dlt_check_img.setImageResource(R.drawable.more_check_off);
			break;
		case 2:
		
			more_no_notif_dlt_check_img.setImageResource(R.drawable.more_check_off);
			more_defaulttone_notif_dlt_check_img.setImageResource(R.drawable.more_check_on);
			more_nosound_notif_dlt_check_img.setImageResource(R.drawable.more_check_off);
			break;
		case 3:
	
			more_no_notif_dlt_check_img.setImageResource(R.drawable.more_check_off);
			more_defaulttone_notif_dlt_check_img.setImageResource(R.drawable.more_check_off);
			more_nosound_notif_dlt_check_img.setImageResource(R.drawable.more_check_on);
			break;
		}
	}
	
	@SuppressWarnings("deprecation")
	private void updateSSQSettingImgView(int pSoundSettingValue) {
		switch (pSoundSettingValue) {
		case 0:
		
			more_no_notif_ssq_check_img.setImageResource(R.drawable.more_check_on);
			more_defaulttone_notif_ssq_check_img.setImageResource(R.drawable.more_check_off);
			more_nosound_notif_ssq_check_img.setImageResource(R.drawable.more_check_off);
			break;
		case 2:
		
			more_no_notif_ssq_check_img.setImageResource(R.drawable.more_check_off);
			more_defaulttone_notif_ssq_check_img.setImageResource(R.drawable.more_check_on);
			more_nosound_notif_ssq_check_img.setImageResource(R.drawable.more_check_off);
			break;
		case 3:
	
			more_no_notif_ssq_check_img.setImageResource(R.drawable.more_check_off);
			more_defaulttone_notif_ssq_check_img.setImageResource(R.drawable.more_check_off);
			more_nosound_notif_ssq_check_img.setImageResource(R.drawable.more_check_on);
			break;
		}
	}
	
	@SuppressWarnings("deprecation")
	private void updateQLCSettingImgView(int pSoundSettingValue) {
		switch (pSoundSettingValue) {
		case 0:
		
			more_no_notif_qlc_check_img.setImageResource(R.drawable.more_check_on);
			more_defaulttone_notif_qlc_check_img.setImageResource(R.drawable.more_check_off);
			more_nosound_notif_qlc_check_img.setImageResource(R.drawable.more_check_off);
			break;
		case 2:
		
			more_no_notif_qlc_check_img.setImageResource(R.drawable.more_check_off);
			more_defaulttone_notif_qlc_check_img.setImageResource(R.drawable.more_check_on);
			more_nosound_notif_qlc_check_img.setImageResource(R.drawable.more_check_off);
			break;
		case 3:
	
			more_no_notif_qlc_check_img.setImageResource(R.drawable.more_check_off);
			more_defaulttone_notif_qlc_check_img.setImageResource(R.drawable.more_check_off);
			more_nosound_notif_qlc_check_img.setImageResource(R.drawable.more_check_on);
			break;
		}
	}
	
	@SuppressWarnings("deprecation")
	private void updateLHCSettingImgView(int pSoundSettingValue) {
		switch (pSoundSettingValue) {
		case 0:
		
			more_no_notif_lhc_check_img.setImageResource(R.drawable.more_check_on);
			more_defaulttone_notif_lhc_check_img.setImageResource(R.drawable.more_check_off);
			more_nosound_notif_lhc_check_img.setImageResource(R.drawable.more_check_off);
			break;
		case 2:
		
			more_no_notif_lhc_check_img.setImageResource(R.drawable.more_check_off);
			more_defaulttone_notif_lhc_check_img.setImageResource(R.drawable.more_check_on);
			more_nosound_notif_lhc_check_img.setImageResource(R.drawable.more_check_off);
			break;
		case 3:
	
			more_no_notif_lhc_check_img.setImageResource(R.drawable.more_check_off);
			more_defaulttone_notif_lhc_check_img.setImageResource(R.drawable.more_check_off);
			more_nosound_notif_lhc_check_img.setImageResource(R.drawable.more_check_on);
			break;
		}
	}
	
	///////////////////////////// 监听事件////////////////////////
	public class btclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// One if-else chain over the row ids. Each choice branch first redraws its group and
			// then stores the same value, so the screen and the stored preference agree. The keys
			// match those read in initSetting.
			int id = v.getId();
			// The system row stores nothing; its hint is refreshed by onResume when this activity
			// comes back to the front.
			if (id == R.id.more_systemnotif_setting_row) {
				//跳转到通知
				PermissionUtils.openNotificationSettingActivity(MoreKaijiangActivity.this);
			} else if (id == R.id.more_lotteryNumbers_notification_notnotif_row) {
				// The general group builds its editor inline instead of calling storeSetting; the
				// effect is the same, with one int put and committed.
				updateNumbersNotSettingImgView(0);
				SharedPreferences.Editor editor = MoreKaijiangActivity.this.mSettings
						.edit();
				editor.putInt(
						"number_notification", 0);
				// commit writes to disk synchronously on the UI thread before returning, and its
				// boolean result is not checked here.
				editor.commit();
			} else if (id == R.id.more_lotteryNumbers_notification_rubber_row) {
				updateNumbersNotSettingImgView(1);
				SharedPreferences.Editor editor = MoreKaijiangActivity.this.mSettings
						.edit();
				editor.putInt(
						"number_notification", 1);
				editor.commit();
			} else if (id == R.id.more_lotteryNumbers_notification_sound_row) {
				updateNumbersNotSettingImgView(2);
				SharedPreferences.Editor editor = MoreKaijiangActivity.this.mSettings
						.edit();
				editor.putInt("number_notification",
						2);
				editor.commit();
			} else if (id == R.id.more_lotteryNumbers_notification_direct_row) {
				updateNumbersNotSettingImgView(3);
				SharedPreferences.Editor editor = MoreKaijiangActivity.this.mSettings
						.edit();
				editor.putInt("number_notification",
						3);
				editor.commit();
	
			} else if (id == R.id.more_no_notif_qxc_row) {
				// The qxc rows write values 0 to 3 in row order: no, yuyin, defaulttone, nosound.
				// These match the cases in updateQXCSettingImgView.
				updateQXCSettingImgView(0);
				storeSetting("qxc_number_notification", 0);
			} else if (id == R.id.more_yuyin_notif_qxc_row) {
				updateQXCSettingImgView(1);
				storeSetting("qxc_number_notification", 1);
			} else if (id == R.id.more_defaulttone_notif_qxc_row) {
				updateQXCSettingImgView(2);
				storeSetting("qxc_number_notification", 2);
			} else if (id == R.id.more_nosound_notif_qxc_row) {
				updateQXCSettingImgView(3);
				storeSetting("qxc_number_notification", 3);
	
			} else if (id == R.id.more_no_notif_plw_row) {
				// The plw rows follow the same 0 to 3 order as qxc, under their own key.
				updatePLWSettingImgView(0);
				storeSetting("plw_number_notification", 0);
			} else if (id == R.id.more_yuyin_notif_plw_row) {
				updatePLWSettingImgView(1);
				storeSetting("plw_number_notification", 1);
			} else if (id == R.id.more_defaulttone_notif_plw_row) {
				updatePLWSettingImgView(2);
				storeSetting("plw_number_notification", 2);
			} else if (id == R.id.more_nosound_notif_plw_row) {
				updatePLWSettingImgView(3);
				storeSetting("plw_number_notification", 3);
				
			} else if (id == R.id.more_no_notif_3d_row) {
				// The 3d rows write only 0, 2 or 3, the same values update3DSettingImgView
				// handles, so a click never stores a value that the mapping would ignore.
				update3DSettingImgView(0);
				storeSetting("3d_number_notification", 0);
			} else if (id == R.id.more_defaulttone_notif_3d_row) {
				update3DSettingImgView(2);
				storeSetting("3d_number_notification", 2);
			} else if (id == R.id.more_nosound_notif_3d_row) {
				update3DSettingImgView(3);
				storeSetting("3d_number_notification", 3);
				
			} else if (id == R.id.more_no_notif_dlt_row) {
				// The dlt, ssq, qlc and lhc groups below repeat the 3d pattern, each under its own
				// key.
				updateDLTSettingImgView(0);
				storeSetting("dlt_number_notification", 0);
			} else if (id == R.id.more_defaulttone_notif_dlt_row) {
				updateDLTSettingImgView(2);
				storeSetting("dlt_number_notification", 2);
			} else if (id == R.id.more_nosound_notif_dlt_row) {
				updateDLTSettingImgView(3);
				storeSetting("dlt_number_notification", 3);
				
			} else if (id == R.id.more_no_notif_ssq_row) {
				updateSSQSettingImgView(0);
				storeSetting("ssq_number_notification", 0);
			} else if (id == R.id.more_defaulttone_notif_ssq_row) {
				updateSSQSettingImgView(2);
				storeSetting("ssq_number_notification", 2);
			} else if (id == R.id.more_nosound_notif_ssq_row) {
				updateSSQSettingImgView(3);
				storeSetting("ssq_number_notification", 3);
				
			} else if (id == R.id.more_no_notif_qlc_row) {
				updateQLCSettingImgView(0);
				storeSetting("qlc_number_notification", 0);
			} else if (id == R.id.more_defaulttone_notif_qlc_row) {
				updateQLCSettingImgView(2);
				storeSetting("qlc_number_notification", 2);
			} else if (id == R.id.more_nosound_notif_qlc_row) {
				updateQLCSettingImgView(3);
				storeSetting("qlc_number_notification", 3);
				
			} else if (id == R.id.more_no_notif_lhc_row) {
				updateLHCSettingImgView(0);
				storeSetting("lhc_number_notification", 0);
			} else if (id == R.id.more_defaulttone_notif_lhc_row) {
				updateLHCSettingImgView(2);
				storeSetting("lhc_number_notification", 2);
			} else if (id == R.id.more_nosound_notif_lhc_row) {
				updateLHCSettingImgView(3);
				storeSetting("lhc_number_notification", 3);
			}
		}
	}
	
	private void storeSetting(String key, int value)
	{
		// Writes one int under the given key and commits it synchronously; all per-game rows
		// persist through this method.
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	@Override
	protected void onDestroy() {
		// Only delegates to the base class; listeners and views need no extra release here.
		super.onDestroy();
	}
	//////////////////////////////////////////////////////////////////////////

	protected void jumpToActivity(Class<?> clz, Bundle bundle) {
		// Builds an explicit intent for the given activity class and starts it from this activity.
		Intent intent = new Intent();
		intent.setClass(this, clz);
		// Extras are copied only when a bundle is supplied, so a null bundle starts the target
		// with no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
}
