/*
 * Hosts the dream search screen by placing a DreamSearchFragment in the container view and asking
 * PermissionUtils for a permission, whose grant result comes back through
 * onRequestPermissionsResult to the same helper. Sharing takes its text from the activity title
 * and its image from a watermarked snapshot of the root container.
 */
package com.miroren.zhushou.ui.dream;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.privanix.paintpad.utils.BitMapUtils;
import com.miroren.lottery.common.util.PermissionUtils;
import com.miroren.lottery.constant.SnsConstant;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.uibase.LingLingBarBaseFragmentActivity;

public class DreamClassicActivity extends LingLingBarBaseFragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Fragment f = DreamSearchFragment.newInstance();
		FragmentManager fm = getSupportFragmentManager();
		// replace removes any fragment already in R.id.container, so a recreated activity ends up
		// with one search fragment rather than two stacked ones.
		fm.beginTransaction().replace(R.id.container, f).commit();
		PermissionUtils.requestPermission(this, 8, null);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Answers the request made in onCreate by handing the same request code and results back
		// to PermissionUtils.
		PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, null);
	}

	@Override
	protected int showBannerAdNo() {
		return 9;
	}

	@Override
	protected View initContentvView() {
		return getLayoutInflater().inflate(R.layout.dream_main_container, null);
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
		View contentView = findViewById(R.id.root_container);
		// Uses the view's current size, so it must run after layout: a zero width or height makes
		// createBitmap throw. RGB_565 has no alpha channel, so transparent areas come out opaque.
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
}
