/*
 * Builds the slide-and-fade animation that moves a composer button between the bottom-left corner
 * of its parent and its laid-out place. startAnimations starts one such animation on each
 * InOutImageButton child of a wrapper.
 */
package com.miroren.lottery.common.view.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

import com.miroren.lottery.common.view.InOutImageButton;

/**
 * Moves a composer button out of the bottom-left corner of its wrapper (IN), or back into it (OUT).
 */
public class ComposerButtonAnimation extends InOutAnimation {
	public static final int DURATION = 300;

	public ComposerButtonAnimation(Direction direction, long duration, View view) {
		super(direction, duration);
		// The offsets run from the view's laid-out place to its parent's left and bottom edges.
		// For example, a button at left 120 and top 400 in a parent 600 high gets dx -120 and dy
		// 200. The view therefore needs a layout and a parent.
		float dx = -view.getLeft();
		float dy = ((View) view.getParent()).getHeight() - view.getTop();
		if (direction == Direction.IN) {
			addAnimation(new TranslateAnimation(dx, 0, dy, 0));
			addAnimation(new AlphaAnimation(0, 1));
		} else {
			addAnimation(new TranslateAnimation(0, dx, 0, dy));
			addAnimation(new AlphaAnimation(1, 0));
		}
	}

	public static void startAnimations(ViewGroup composerWrapper, Direction direction) {
		for (int i = 0; i < composerWrapper.getChildCount(); i++) {
			View view = composerWrapper.getChildAt(i);
			// Children that are not InOutImageButton get no animation.
			if (view instanceof InOutImageButton) {
				view.startAnimation(new ComposerButtonAnimation(direction, DURATION, view));
			}
		}
	}
}
