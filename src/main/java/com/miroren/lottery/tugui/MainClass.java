/*
 * Creates a CandidateTuguiMultiOccur and discards it; no build runs.
 */
package com.miroren.lottery.tugui;

public class MainClass {
	public static void main(String[] args) {
		new CandidateTuguiMultiOccur();
	}
}
