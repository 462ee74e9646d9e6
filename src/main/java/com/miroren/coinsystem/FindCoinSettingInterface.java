/*
 * Declares a single no-argument callback for code to run after coin settings are found.
 */
package com.miroren.coinsystem;

public interface FindCoinSettingInterface {
	public abstract void doAfterFindCoinSetting();
}
