package com.privanix.paintpad.interfaces;

/**
 * Events of a paint view: a stroke was finished and entered the undo stack, or a touch began.
 */
public interface PaintViewCallBack {

	public void onHasDraw();

	public void onTouchDown();
}
