package com.miroren.lottery.common.view.animation;

import android.view.animation.AnimationSet;

/**
 * An animation that brings a view in or takes it out.
 */
public abstract class InOutAnimation extends AnimationSet {

	public enum Direction {
		IN, OUT
	}

	public final Direction direction;

	protected InOutAnimation(Direction direction, long duration) {
		super(true);
		this.direction = direction;
		setDuration(duration);
	}
}
