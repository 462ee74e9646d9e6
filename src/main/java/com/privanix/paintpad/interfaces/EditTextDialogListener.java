package com.privanix.paintpad.interfaces;

/**
 * Receives the text entered in a dialog when it is confirmed.
 */
public interface EditTextDialogListener {

	public void getDialogText(String string);
}
