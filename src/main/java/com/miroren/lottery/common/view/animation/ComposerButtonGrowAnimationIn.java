/*
 * Scales a view from zero to full size around its centre, as an IN animation of the given
 * duration.
 */
package com.miroren.lottery.common.view.animation;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Grows a view from nothing to its size.
 */
public class ComposerButtonGrowAnimationIn extends InOutAnimation {

	public ComposerButtonGrowAnimationIn(int duration) {
		super(Direction.IN, duration);
		addAnimation(new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f));
	}
}
