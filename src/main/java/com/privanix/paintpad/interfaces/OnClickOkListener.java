package com.privanix.paintpad.interfaces;

/**
 * Called when the OK button of a dialog is pressed.
 */
public interface OnClickOkListener {

	public void onClickOk();
}
