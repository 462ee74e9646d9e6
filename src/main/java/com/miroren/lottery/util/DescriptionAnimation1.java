package com.miroren.lottery.util;

import android.view.View;

import com.daimajia.slider.library.Animations.BaseAnimationInterface;
import com.daimajia.slider.library.R;

/**
 * Slider animation that hides a slide's description while the slides change and fades it in once
 * the next slide is shown.
 */
public class DescriptionAnimation1 implements BaseAnimationInterface {

	private static void hideDescription(View view) {
		View description = view.findViewById(R.id.description_layout);
		if (description != null) {
			description.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onPrepareCurrentItemLeaveScreen(View current) {
		hideDescription(current);
	}

	@Override
	public void onPrepareNextItemShowInScreen(View next) {
		hideDescription(next);
	}

	@Override
	public void onCurrentItemDisappear(View view) {
	}

	@Override
	public void onNextItemAppear(View view) {
		View description = view.findViewById(R.id.description_layout);
		if (description != null) {
			description.setAlpha(0f);
			description.setVisibility(View.VISIBLE);
			description.animate().alpha(1f).setDuration(400);
		}
	}
}
