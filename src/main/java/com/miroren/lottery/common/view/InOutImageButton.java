/*
 * A button whose visibility follows InOutAnimation runs: it becomes VISIBLE as an IN animation
 * starts and INVISIBLE as an OUT animation ends, while other animations leave it unchanged.
 */
package com.miroren.lottery.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import com.miroren.lottery.common.view.animation.InOutAnimation;

/**
 * A button of the composer menu: it shows when an IN animation starts and hides when an OUT
 * animation ends.
 */
public class InOutImageButton extends Button {

	private Animation mStartedAnimation;

	public InOutImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAnimationStart() {
		super.onAnimationStart();
		Animation animation = getAnimation();
		// Kept because the view's animation may already be cleared by the time onAnimationEnd
		// runs.
		mStartedAnimation = animation;
		if (animation instanceof InOutAnimation
				&& ((InOutAnimation) animation).direction == InOutAnimation.Direction.IN) {
			setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		Animation animation = getAnimation() != null ? getAnimation() : mStartedAnimation;
		mStartedAnimation = null;
		if (animation instanceof InOutAnimation
				&& ((InOutAnimation) animation).direction == InOutAnimation.Direction.OUT) {
			// INVISIBLE, unlike GONE, keeps the button's layout space.
			setVisibility(View.INVISIBLE);
		}
	}
}
