/*
 * Abstract ActivityGroup base that gives each screen the same shell: onCreate applies the saved
 * skin theme, inflates a single-pane layout with a title bar, wires the back, share and save
 * buttons, then appends the subclass's view from initContentvView to the root container. A banner
 * ad goes into the ad layout when it exists and is destroyed in onDestroy. A screen wake lock is
 * created only when the keep_screen_wake setting is on, acquired in onResume and released in
 * onPause. Subclasses supply the image to share or save through getShareBitmap.
 */
package com.miroren.zhushou.uibase;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtarex.util.ToastUtils;
import com.privanix.paintpad.interfaces.EditTextDialogListener;
import com.privanix.paintpad.interfaces.OnClickOkListener;
import com.privanix.paintpad.utils.BitMapUtils;
import com.privanix.paintpad.view.OkDialog;
import com.privanix.paintpad.view.SaveDialog;
import com.miroren.lottery.constant.Adconstant;
import com.miroren.lottery.constant.SnsConstant;
import com.miroren.lottery.util.SkinSettingManager;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.comm.core.utils.Log;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

import java.util.Calendar;

public abstract class LingLingBarActivityGroup extends ActivityGroup {

	/**
	 * Container that receives the subclass view; package-private, so other classes in this package
	 * can reach it.
	 */
	LinearLayout mRoot = null;

	View mContentView = null;

	PowerManager powerManager = null;
	/**
	 * Stays null unless keep_screen_wake was true during onCreate; both acquire and release check
	 * for null.
	 */
	PowerManager.WakeLock wakeLock = null;
	
	private LinearLayout mAdLayout;
	
	/**
	 * Style resource id of the current skin, kept after setTheme so subclasses can read it.
	 */
	int themes;

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		// The theme has to be set before super.onCreate and setContentView so the inflated views
		// pick up the skin's attributes.
		SkinSettingManager manager = new SkinSettingManager(this);
		
		themes = manager.getCurrentSkinRes();
		
		setTheme(themes);

		super.onCreate(saveInstanceState);

		setContentView(R.layout.activity_singlepane_empty);


		TextView titleTextView = (TextView) findViewById(R.id.topbar_title);
		titleTextView.setText(getTitle());

		View mActionbarArea = findViewById(R.id.actionbar_area);
		// initActionBar uses its buttons without null checks, so it runs only when the layout has
		// the action bar area.
		if (mActionbarArea != null) {
			// Hiding the bar only changes visibility; the button listeners below are still wired.
			boolean noActionbarMode = LingLingApplication.instance()
					.getmSettings().getBoolean("no_actionbar_mode", false);
			if (noActionbarMode) {
				mActionbarArea.setVisibility(View.GONE);
			} else {
				mActionbarArea.setVisibility(View.VISIBLE);
			}

			initActionBar();
		}
		mRoot = (LinearLayout) findViewById(R.id.root_container);
		// The subclass view is added without a null check, so initContentvView must return a view
		// here.
		View view = initContentvView();
		mRoot.addView(view);
		
		mRoot.setBackgroundResource(R.color.black);
		
		addAdBannerView();
		
		addScreenWake();
	}

	/**
	 * Creates the lock only when the setting is on, so turning the setting on later has no effect
	 * until the activity is created again.
	 */
	private void addScreenWake() {
		boolean flag = LingLingApplication.instance().getmSettings()
				.getBoolean("keep_screen_wake", false);

		if (flag) {
			powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

			wakeLock = powerManager
					.newWakeLock(PowerManager.FULL_WAKE_LOCK,
							"GL:WakelockTag");
		}

	}

	/**
	 * The setting is checked again so that a lock created earlier is not acquired once the user
	 * has turned it off. With reference counting off, repeated onResume calls do not stack, and
	 * one release undoes them.
	 */
	private void acquireScreenWake() {
		boolean flag = LingLingApplication.instance().getmSettings()
				.getBoolean("keep_screen_wake", false);

		if (flag && wakeLock != null) {
			wakeLock.setReferenceCounted(false);
			wakeLock.acquire();
		}
	}

	private void realseScreenWake() {
		if (wakeLock != null) {
			wakeLock.release();
		}
	}

	/**
	 * Banner number passed to Adconstant; subclasses override it to choose a different banner.
	 */
	protected int showBannerAdNo() {
		return 0;
	}

	/**
	 * Layouts without root_adlayout just get no banner.
	 */
	private void addAdBannerView(){
		mAdLayout =  (LinearLayout) findViewById(R.id.root_adlayout);
		if(mAdLayout != null){
			Adconstant.showAdBannerToAdLayoutView(this, mAdLayout,showBannerAdNo());
		}
	}
	
	/**
	 * Builds the screen body; called once from onCreate, after the theme and title bar are set up.
	 */
	protected abstract View initContentvView();


	private void initActionBar() {
		View backView = findViewById(R.id.actionbar_back_bt);
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Button actionbarSettingButton = (Button) findViewById(R.id.actionbar_setting_bt);
		// INVISIBLE keeps the button's space; initActionBarView may later remove it with GONE.
		actionbarSettingButton.setVisibility(View.INVISIBLE);

		final View shareView = findViewById(R.id.actionbar_share_bt);
		// Created on the main thread during onCreate, so the re-enable runnable runs on the UI
		// thread.
		Handler mHandler = new Handler();
		shareView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {			

				// The default getShareBitmap returns null, and then null is passed to withMedia.
				Bitmap rawBitmap  = getShareBitmap();
				
				UMImage image = null;
				
				if (rawBitmap!=null){
					image = new UMImage(LingLingBarActivityGroup.this,
							com.privanix.paintpad.utils.BitMapUtils.Bitmap2Bytes(rawBitmap));
				}
				
				// 防止短时间内点击多次
				shareView.setClickable(false);
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						shareView.setClickable(true);
					}
				}, 1000);

				SnsConstant.getShareAction(LingLingBarActivityGroup.this).withMedia(image).open();
			}
		});

		final View saveView = findViewById(R.id.actionbar_save_bt);
		// The button starts hidden, so this listener runs only if something makes it visible.
		saveView.setVisibility(View.GONE);
		saveView.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {

				boolean sdCardExist = Environment.getExternalStorageState()
						.equals(Environment.MEDIA_MOUNTED);
				// With no mounted external storage, a message dialog is shown and no save dialog
				// opens.
				if (!sdCardExist) {

					OkDialog dialog = new OkDialog(
							LingLingBarActivityGroup.this,
							new OnClickOkListener() {

								@Override
								public void onClickOk() {
								}
							});
					dialog.show();
					dialog.setMessage("请插入存储卡");
					return;
				}

				SaveDialog dialog = new SaveDialog(LingLingBarActivityGroup.this,
						new EditTextDialogListener() {
							@Override
							public void getDialogText(String text) {
								try {
									// The bitmap is fetched when the name is confirmed, not when
									// the button was tapped.
									Bitmap rawBitmap = getShareBitmap();
									Boolean retBool = BitMapUtils
											.saveImageUnCheckPermission(
													getApplicationContext(),
													text, rawBitmap);
									if (!retBool) {
										ToastUtils.showShort(getApplicationContext(),
												"图片保存失败");
									}
								} catch (Exception e) {
									e.printStackTrace();
									// Any exception during saving ends up as a long toast that
									// includes its message.
									ToastUtils.showLong(getApplicationContext(),
											"图片保存失败" + e.getMessage());
								}
							}
						});
				dialog.show();
			}
		});
		
		// Runs last, so an override sees every action bar button already configured.
		initActionBarView();
	}

	protected void initActionBarView(){
		if(!Adconstant.isShowAd()){
			findViewById(R.id.actionbar_setting_bt).setVisibility(View.GONE);
		}
	}

	protected String getShareContent(){
		return DESHelper.decrypt("");
	}
	
	/**
	 * Default has no image; subclasses override it to feed both share and save.
	 */
	protected Bitmap getShareBitmap() {
		return null;
	}	

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with acquireScreenWake in onResume, so the lock is held only while the screen is
		// in the foreground.
		realseScreenWake();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers this screen with the application on each resume.
		LingLingApplication.setCurrentActivity(this);
		
		acquireScreenWake();
		
	}

	public void makeTextShort(String text) {
		ToastUtils.showShort(this, text);
	}
	
	public void makeTextLong(String text) {
		ToastUtils.showLong(this, text);
	}
	
	/**
	 * 24-hour local time, for example 14:05:09.
	 */
	public static String getTime() {
        return DateFormat.format("HH:mm:ss",
                Calendar.getInstance()).toString();
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the result to the share SDK so it can finish a share that returned from another
		// app.
		UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
		Log.d("result", "onActivityResult");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Only the first child of the ad layout is checked and destroyed, and only when it is a
		// UnifiedBannerView.
		if(mAdLayout != null && mAdLayout.getChildCount()>0){
			View view = mAdLayout.getChildAt(0);
			if(view instanceof UnifiedBannerView){
				((UnifiedBannerView)view).destroy();
			}
		}
	}

	
}
