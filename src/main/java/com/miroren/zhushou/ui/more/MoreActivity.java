/*
 * Settings screen that reads values from the default SharedPreferences, shows them as check images
 * and labels, and writes them back when a row is tapped. initview binds every row to a btclick
 * listener and caches the image views, and initSetting then paints each row from the stored
 * values. Clicks are dispatched by view id: setting rows update their view first and then commit
 * the flipped value, while other rows open another activity or a confirmation dialog that clears
 * the image caches and resets the numbers database. Two static flags record theme and full-screen
 * changes across recreate() so that finish() can report them to the caller in the result intent.
 */
package com.miroren.zhushou.ui.more;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.galtarex.util.ToastUtils;
import com.privanix.paintpad.utils.BitMapUtils;
import com.miroren.lottery.constant.LotterySettingConstant;
import com.miroren.lottery.constant.SnsConstant;
import com.miroren.lottery.database.LotteryNumbersDbOperater;
import com.miroren.lottery.util.SkinSettingManager;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.uibase.LingLingBarBaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.comm.core.utils.DESHelper;

public class MoreActivity extends LingLingBarBaseActivity
{
	
	private SharedPreferences mSettings;
	private TableRow more_sound_mandarin_row;
	private ImageView more_sound_mandarin_check_img;
	private TableRow more_sound_hainannese_row;
	private ImageView more_sound_hainannese_check_img;
	private ImageView more_sound_none_check_img;
	
	private ImageView more_generalop_noactionbar_img;
	private ImageView more_generalop_screenwake_img;
	
	private TableRow more_sound_none_row;
	private TableRow more_generalop_noactionbar_row;
	private TableRow more_generalop_screenwake_row;
	
	private ImageView more_notification_papermsgnotnotif_img;
	private TableRow more_notification_papermsgnotnotif_row;
	private ImageView more_system_notification_check_img;
	private TableRow more_system_notification_row;
	private TableRow more_generalop_addcontact_row;
	private TableRow more_generalop_changePWD_row;
	private TableRow more_generalop_clearecache_row;
	private TableRow more_generalop_author_row;	//作者
	private TableRow more_generalop_thememode_row;
	private TableRow more_notification_kaijiang_row;
	private TableRow more_client_version_row;
	private TableRow more_client_about_row;
	/**
	 * Static so the values survive recreate(), which builds a new activity instance and would
	 * reset instance fields; finish() reads both flags and clears them.
	 */
	private static boolean clickThememode = false;
	private static boolean clickfullscreen = false;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mSettings = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance());
		String temp_str = DESHelper.decrypt("") + "通知设置";
		TextView textView = (TextView)this.findViewById(R.id.more_tip1);
		textView.setText(temp_str);
		// initview must run before initSetting, because the update methods called from initSetting
		// dereference the image view fields that initview assigns.
		initview();
		initSetting();
	}

	@Override
	protected View initContentvView() {
		return getLayoutInflater().inflate(R.layout.more_main, null);
	}

	@Override
	protected void initActionBarView() {
		super.initActionBarView();
		findViewById(R.id.actionbar_share_bt).setVisibility(View.GONE);
		View settingView = findViewById(R.id.actionbar_setting_bt);
		settingView.setVisibility(View.GONE);
	}

	@Override
	protected String getDescription() {
		return SnsConstant.tabSettingDescrption;
	}
	@Override
	protected String getShareContent() {
		String content = getTitle().toString();
		return SnsConstant.generateShareContent(content);
	}

	@Override
	protected Bitmap getShareBitmap() {
		// Uses the view's current laid-out size, so it needs to run after layout; a zero width or
		// height makes Bitmap.createBitmap throw. RGB_565 has no alpha channel and uses two bytes
		// per pixel.
		final View contentView = findViewById(R.id.contentLayout);
		Bitmap bitmap = Bitmap.createBitmap(contentView.getWidth(), contentView.getHeight(),
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		contentView.draw(canvas);
		BitMapUtils.drawWatermark(canvas);
		return bitmap;
	}
	public void initview()
	{
		more_sound_mandarin_row = (TableRow) this.findViewById(R.id.more_sound_mandarin_row);
		// Each row gets its own btclick instance, but every instance runs the same id-based
		// dispatch in onClick.
		more_sound_mandarin_row.setOnClickListener(new btclick());
		
		more_sound_hainannese_row = (TableRow) this.findViewById(R.id.more_sound_hainannese_row);
		more_sound_hainannese_row.setOnClickListener(new btclick());
		
		more_sound_none_row = (TableRow) findViewById(R.id.more_sound_none_row);
		more_sound_none_row.setOnClickListener(new btclick());
		
		more_notification_papermsgnotnotif_row = (TableRow)findViewById(R.id.more_notification_papermsgnotnotif_row);
		more_notification_papermsgnotnotif_row.setOnClickListener(new btclick());
		
		more_system_notification_row = (TableRow)findViewById(R.id.more_system_notification_row);
		more_system_notification_row.setOnClickListener(new btclick());
		
		
		more_generalop_addcontact_row = (TableRow)findViewById(R.id.more_changeAddContact_row);
		more_generalop_addcontact_row.setOnClickListener(new btclick());
		
		
		more_generalop_changePWD_row = (TableRow)findViewById(R.id.more_changePWD_row);
		more_generalop_changePWD_row.setOnClickListener(new btclick());
		
		
		more_generalop_clearecache_row = (TableRow)findViewById(R.id.more_generalop_clear_cache_row);
		more_generalop_clearecache_row.setOnClickListener(new btclick());
		
		more_generalop_thememode_row = (TableRow)findViewById(R.id.more_generalop_thememode_row);
		more_generalop_thememode_row.setOnClickListener(new btclick());
		
		more_generalop_author_row = (TableRow)findViewById(R.id.more_generalop_author_row);
		more_generalop_author_row.setOnClickListener(new btclick());
		
		
		more_generalop_noactionbar_row = (TableRow) findViewById(R.id.more_generalop_noactionbar_row);
		more_generalop_noactionbar_row.setOnClickListener(new btclick());
		
		more_generalop_screenwake_row = (TableRow) findViewById(R.id.more_generalop_screenwake_row);
		more_generalop_screenwake_row.setOnClickListener(new btclick());
		
		
		more_client_version_row = (TableRow) findViewById(R.id.more_client_version_row);
		more_client_version_row.setOnClickListener(new btclick());
		
		
		more_client_about_row = (TableRow) findViewById(R.id.more_client_about_row);
		more_client_about_row.setOnClickListener(new btclick());
		
		more_notification_kaijiang_row = (TableRow) findViewById(R.id.more_notification_kaijiang_row);
		more_notification_kaijiang_row.setOnClickListener(new btclick());
		
		
	    more_sound_mandarin_check_img = (ImageView) findViewById(R.id.more_sound_mandarin_check_img);
	    more_sound_hainannese_check_img = (ImageView) findViewById(R.id.more_sound_hainannese_check_img);
	    more_sound_none_check_img = (ImageView) findViewById(R.id.more_sound_none_check_img);
	    
	    more_generalop_noactionbar_img = (ImageView) findViewById(R.id.more_generalop_noactionbar_img);
	    more_generalop_screenwake_img = (ImageView) findViewById(R.id.more_generalop_screenwake_img);
	    
	    
	    more_notification_papermsgnotnotif_img = (ImageView) findViewById(R.id.more_notification_papermsgnotnotif_check_img);
	    more_system_notification_check_img = (ImageView) findViewById(R.id.more_system_notification_check_img);
	}
	
	
	
	private void initSetting()
	{
		// Defaults to 1 when nothing has been saved yet, so on first run the first sound row is
		// shown as checked.
		int _soundConfigValue = mSettings.getInt("sound_setting", 1);
		updateSoundSettingImgView(_soundConfigValue);
		
		boolean _noactionbarmode = mSettings.getBoolean("no_actionbar_mode", false);;
		updateNoActionbarMOdeSettingView(_noactionbarmode);
		
		boolean _Screen_wakeMode = mSettings.getBoolean("keep_screen_wake", false);;
		updateScreenWakeSettingView(_Screen_wakeMode);
		
		// Both notification keys default to true, matching the defaults read by the click handlers
		// that flip them.
		boolean notifpaperMsg_value = mSettings.getBoolean("notifpapermsg", true);
		updateNotifPaperMsgSettingView(notifpaperMsg_value);
		
		boolean notifSystemMsg_value = mSettings.getBoolean("notifsystemmsg", true);
		updateNotifSystemMsgSettingView(notifSystemMsg_value);
		
		updateThemeModeSettingView(new SkinSettingManager(this).isNormalTheme());
	}
	
	
	private void updateNotifPaperMsgSettingView(boolean pNotif_value)
	{
		// A true value (the default) shows the off image and false shows the on image. The click
		// handler passes the already flipped value, so the image always matches what is about to
		// be committed.
		if (pNotif_value)
		{
			more_notification_papermsgnotnotif_img.setImageResource(R.drawable.more_check_off);
		}
		else
		{
			more_notification_papermsgnotnotif_img.setImageResource(R.drawable.more_check_on);
		}
	}
	
	private void updateNotifSystemMsgSettingView(boolean pNotif_value)
	{
		if (pNotif_value)
		{
			more_system_notification_check_img.setImageResource(R.drawable.more_check_off);
		}
		else
		{
			more_system_notification_check_img.setImageResource(R.drawable.more_check_on);
		}
	}
	
	private void updateNoActionbarMOdeSettingView(boolean pNoactionbarmode)
	{
		if (pNoactionbarmode)
		{
			more_generalop_noactionbar_img.setImageResource(R.drawable.more_check_on);
		}
		else
		{
			more_generalop_noactionbar_img.setImageResource(R.drawable.more_check_off);
		}
	}
	
	private void updateScreenWakeSettingView(boolean pScreenwake)
	{
		if (pScreenwake)
		{
			more_generalop_screenwake_img.setImageResource(R.drawable.more_check_on);
		}
		else
		{
			more_generalop_screenwake_img.setImageResource(R.drawable.more_check_off);
		}
	}
	
	private void updateThemeModeSettingView(boolean pIsNormalTheme)
	{
		TextView more_generalop_thememode_textview = (TextView)findViewById(R.id.more_generalop_thememode_textview);
		// The label shows the other theme: while the normal theme is active the row text is the
		// night-theme string, and otherwise it is the normal-theme string.
		if (pIsNormalTheme)
		{
			more_generalop_thememode_textview.setText(R.string.more_client_theme_night);
		}
		else
		{
			more_generalop_thememode_textview.setText(R.string.more_client_theme_normal);
		}
	}
	
	
	private void updateSoundSettingImgView(int pSoundSettingValue)
	{
		// Exactly one of the three images is set to on. A value outside 1..3 reaches the default
		// branch and leaves all three images as they were.
		switch (pSoundSettingValue)
		{
			case 1:
				more_sound_mandarin_check_img.setImageResource(R.drawable.more_check_on);
				more_sound_hainannese_check_img.setImageResource(R.drawable.more_check_off);
				more_sound_none_check_img.setImageResource(R.drawable.more_check_off);
				break;
			case 2:
				more_sound_mandarin_check_img.setImageResource(R.drawable.more_check_off);
				more_sound_hainannese_check_img.setImageResource(R.drawable.more_check_on);
				more_sound_none_check_img.setImageResource(R.drawable.more_check_off);
				break;
			case 3:
				more_sound_mandarin_check_img.setImageResource(R.drawable.more_check_off);
				more_sound_hainannese_check_img.setImageResource(R.drawable.more_check_off);
				more_sound_none_check_img.setImageResource(R.drawable.more_check_on);
				break;
			default:
				break;
		}
	}
	
	private void onPapermsgnotnotifClick()
	{
		// Reads, negates and writes back. For example, a stored true sends false to the view,
		// which shows the on image, and then false is committed synchronously.
		boolean _notifypapermsg = mSettings.getBoolean("notifpapermsg", true);
		updateNotifPaperMsgSettingView(!_notifypapermsg);
		SharedPreferences.Editor spe = mSettings.edit();
		spe.putBoolean("notifpapermsg", !_notifypapermsg);
		spe.commit();
	}
	
	
	private void onPredictionmsgnotnotifClick()
	{
		boolean _notifrmsg = mSettings.getBoolean("notifsystemmsg", true);
		updateNotifSystemMsgSettingView(!_notifrmsg);
		SharedPreferences.Editor spe = mSettings.edit();
		spe.putBoolean("notifsystemmsg", !_notifrmsg);
		spe.commit();
	}
	
	private void setThemeMode()
	{
		// Set before recreate() so that finish() on the rebuilt screen still reports the theme
		// change.
		clickThememode = true;
		boolean _normalTheme = new SkinSettingManager(this).isNormalTheme();
		// The label is set from the negated current theme before toggleSkins runs; after
		// recreate(), initSetting reads SkinSettingManager again for the rebuilt screen.
		updateThemeModeSettingView(!_normalTheme);
		new SkinSettingManager(this).toggleSkins();
		recreate();
	}
    private void onScreenwakeClick()
    {
    	boolean _Screen_wakeMode = mSettings.getBoolean("keep_screen_wake", false);;
		updateScreenWakeSettingView(!_Screen_wakeMode);
		
		// The toast text is chosen from the old value, and both messages say the change applies
		// after a restart; nothing in this method changes the window.
		if (_Screen_wakeMode) {
	    	ToastUtils.showShort(this, "重启后退出长亮模式");
		}
		else {
			ToastUtils.showShort(this, "重启后进入长亮模式");
		}
		SharedPreferences.Editor spe = mSettings.edit();
		spe.putBoolean("keep_screen_wake", !_Screen_wakeMode);
		spe.commit();
    }
	private void onNoActionBarClick()
	{
		clickfullscreen = true;
		boolean _noActionbarMode = mSettings.getBoolean("no_actionbar_mode", false);
		updateNoActionbarMOdeSettingView(!_noActionbarMode);
		 View mActionbarArea = findViewById(R.id.actionbar_area);
         // The area may be absent from the layout, hence the null check. An old value of false
         // means full-screen mode is being entered, so the bar is hidden; an old value of true
         // shows it again.
         if (mActionbarArea != null) {
             if (!_noActionbarMode) {
                 mActionbarArea.setVisibility(View.GONE);
             } else {
                 mActionbarArea.setVisibility(View.VISIBLE);
             }
         }
		SharedPreferences.Editor spe = mSettings.edit();
		spe.putBoolean("no_actionbar_mode", !_noActionbarMode);
		spe.commit();
	}
	
	public class btclick implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			// Ids are compared with an if-else chain. A click whose id matches no branch, like the
			// contact and password rows, does nothing.
			int id = v.getId();
			if (id == R.id.more_sound_mandarin_row)
			{
			  	updateSoundSettingImgView(1);
				SharedPreferences.Editor spe = mSettings.edit();
				// Each sound branch stores two values: the int index this screen uses to draw the
				// check images, and a sound constant under lottery_notification_sound for the
				// notification code.
				spe.putInt("sound_setting", 1);
				spe.putString("lottery_notification_sound", LotterySettingConstant.NEWNUMNOTIF_SOUND_MAN);
				spe.commit();
			}
			else if(id == R.id.more_sound_hainannese_row)
			{
				updateSoundSettingImgView(2);
				SharedPreferences.Editor spe = mSettings.edit();
				spe.putInt("sound_setting", 2);
				spe.putString("lottery_notification_sound", LotterySettingConstant.NEWNUMNOTIF_SOUND_HN);
				spe.commit();
			}
			else if(id == R.id.more_sound_none_row)
			{
				updateSoundSettingImgView(3);
				SharedPreferences.Editor spe = mSettings.edit();
				spe.putInt("sound_setting", 3);
				spe.putString("lottery_notification_sound", LotterySettingConstant.NEWNUMNOTIF_SOUND_DEFAULT);
				spe.commit();
			}
			else if(id == R.id.more_notification_papermsgnotnotif_row)
			{
				onPapermsgnotnotifClick();
			}
			else if(id == R.id.more_system_notification_row)
			{
				onPredictionmsgnotnotifClick();
			}
			else if(id == R.id.more_changeAddContact_row || id == R.id.more_changePWD_row)
			{
				// these rows have no action
			}
			else if(id == R.id.more_generalop_clear_cache_row)
			{
				// Nothing is cleared here; the clearing only starts from the dialog's positive
				// button.
				popUpdateInfoDialog("清理缓存将导致历史图片无法查看，是否确定清除？");
			}
			else if(id == R.id.more_generalop_thememode_row)
			{
				setThemeMode();
			}
			else if(id == R.id.more_generalop_noactionbar_row)
			{
				onNoActionBarClick();
			}
			else if(id == R.id.more_generalop_screenwake_row)
			{
				onScreenwakeClick();
			}
			else if (id == R.id.more_client_version_row)
			{
				jumpToActivity(OnlineUpdateActivity.class, null);
			}
			else if(id == R.id.more_client_about_row)
			{
				jumpToActivity(AboutActivity.class, null);
			}else if (id == R.id.more_notification_kaijiang_row) {
				jumpToActivity(MoreKaijiangActivity.class, null);
			}
		}
		
	}
	
	private void clearCache()
	{
		// Any exception from the image loader is swallowed, so clearDatabase, which the dialog
		// calls next, still runs.
		try {
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
		} catch (Exception e) {
		}
	}
	private void clearDatabase()
	{
		LotteryNumbersDbOperater.instance(LingLingApplication.instance()).resetNumbersDataBase();
	}
	
	// Asks for confirmation, then clears the image caches and resets the numbers database
	private void popUpdateInfoDialog(String content)
	{
        		AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        		builder.setTitle(R.string.app_name);
        		builder.setMessage(content);
        		builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int which) {
        				dialog.dismiss();
        				// The dialog is dismissed first, then the memory and disk image caches are
        				// cleared, and then the numbers database is reset, all on the click
        				// thread.
        				clearCache();
        				clearDatabase();
        			}
        		});
        		builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int which) {
        				dialog.dismiss();
        			}
        		});
        		builder.create().show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	protected void jumpToActivity(Class<?> clz,Bundle bundle)
	{
		Intent intent = new Intent();
		// Explicit intent to the given class; with a null bundle no extras are attached.
		intent.setClass(this, clz);
		if(bundle != null){
			intent.putExtras(bundle);
			
		}
		startActivity(intent);
	}
	
	@Override
	public void finish() {
		// Reuses the launching intent as the result, always with result code 1. Each extra is
		// added only when its flag is set, and the flag is cleared at the same time so a later
		// visit does not report it again.
		Intent intent = getIntent();
		if (clickThememode)
		{
			clickThememode = false;
			intent.putExtra("settheme", true);
		}
		if (clickfullscreen) {
			clickfullscreen = false;
			intent.putExtra("setfullscreen", true);
		}
		setResult(1, intent);
		super.finish();
	}

	
}
