/*
 * Declares a single no-argument callback for code to run after a user fetch completes.
 */
package com.miroren.coinsystem;

public interface FetchUserInterface {
	public abstract void doAfterFetchUser();
}
