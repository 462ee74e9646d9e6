package com.miroren.lottery.common.view.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Shrinks a view to nothing while it fades out: the composer buttons not chosen.
 */
public class ComposerButtonShrinkAnimationOut extends InOutAnimation {

	public ComposerButtonShrinkAnimationOut(int duration) {
		super(Direction.OUT, duration);
		addAnimation(new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f));
		addAnimation(new AlphaAnimation(1, 0));
	}
}
