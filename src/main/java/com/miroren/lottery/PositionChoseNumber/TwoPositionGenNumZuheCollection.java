/*
 * Turns each rule's chosen values into marks on pair grids held by the collection passed in.
 * calCollection uses the rule's type to pick which grids to fill: one grid for a single type, all
 * six for ALL, and none for any other type value. The six helpers run the same loop, each against
 * its own grid. Every helper acts only when the rule's position is AB, so a rule at any other
 * position leaves the grids untouched.
 */
package com.miroren.lottery.PositionChoseNumber;

import java.util.List;

public class TwoPositionGenNumZuheCollection extends TwoPositionGenNumCollectionBase {

	public TwoPositionGenNumZuheCollection(List<PositionGenNumRuleItem> pRuleItems) {
		super(pRuleItems);
	}

	@Override
	protected void calCollection(PositionGenNumRuleItem pRuleItem, TwoPositionGenNumCollectionBase pCollectionB) {
		// Types 1 to 6 each fill one grid, and ALL (0) fills all six. The order of the six calls
		// has no effect because the helpers only set cells to true and never clear them.
		switch (pRuleItem.getType()) {
		case TwoPositionHeshuActivity.ALL:
			onABXX(pRuleItem, pCollectionB);
			onAXBX(pRuleItem, pCollectionB);
			onXABX(pRuleItem, pCollectionB);
			onXAXB(pRuleItem, pCollectionB);
			onXXAB(pRuleItem, pCollectionB);
			onAXXB(pRuleItem, pCollectionB);
			break;
		case TwoPositionHeshuActivity.ABXX:
			onABXX(pRuleItem, pCollectionB);
			break;
		case TwoPositionHeshuActivity.AXBX:
			onAXBX(pRuleItem, pCollectionB);
			break;
		case TwoPositionHeshuActivity.XABX:
			onXABX(pRuleItem, pCollectionB);
			break;
		case TwoPositionHeshuActivity.XAXB:
			onXAXB(pRuleItem, pCollectionB);
			break;
		case TwoPositionHeshuActivity.XXAB:
			onXXAB(pRuleItem, pCollectionB);
			break;
		case TwoPositionHeshuActivity.AXXB:
			onAXXB(pRuleItem, pCollectionB);
			break;
		}
	}

	/**
	 * Marks cell [a][b] of the ABXX grid for every ordered pair of different values a and b in the
	 * rule. During the inner loop digitSelected holds only values[i], so the empty branch skips
	 * exactly the j whose value equals values[i], duplicates included. Example: values {1,3,5}
	 * sets [1][3], [1][5], [3][1], [3][5], [5][1] and [5][3], never [1][1]. A single value sets
	 * nothing. Values must lie in 0–9, or indexing digitSelected throws.
	 */
	private void onABXX(PositionGenNumRuleItem pRuleItem, TwoPositionGenNumCollectionBase pCollectionB) {
		if (pRuleItem.getPosition() == TwoPositionHeshuActivity.AB) {
			boolean[] digitSelected = new boolean[10];
			int[] values = pRuleItem.getValue();
			for (int i = 0; i < values.length; i++) {
				digitSelected[values[i]] = true;
				for (int j = 0; j < values.length; j++) {
					if (digitSelected[values[j]]) {
					} else {
						pCollectionB.mABXXCollection[values[i]][values[j]] = true;
					}
				}
				// Unmarking before the next i keeps one value marked at a time, so a later i can
				// still pair with this value.
				digitSelected[values[i]] = false;
			}
		}
	}

	/**
	 * Same pairing as onABXX, written into the AXBX grid.
	 */
	private void onAXBX(PositionGenNumRuleItem pRuleItem, TwoPositionGenNumCollectionBase pCollectionB) {
		if (pRuleItem.getPosition() == TwoPositionHeshuActivity.AB) {
			boolean[] digitSelected = new boolean[10];
			int[] values = pRuleItem.getValue();
			for (int i = 0; i < values.length; i++) {
				digitSelected[values[i]] = true;
				for (int j = 0; j < values.length; j++) {
					if (digitSelected[values[j]]) {
					} else {
						pCollectionB.mAXBXCollection[values[i]][values[j]] = true;
					}
				}
				digitSelected[values[i]] = false;
			}
		}
	}

	/**
	 * Same pairing as onABXX, written into the XABX grid.
	 */
	private void onXABX(PositionGenNumRuleItem pRuleItem, TwoPositionGenNumCollectionBase pCollectionB) {
		if (pRuleItem.getPosition() == TwoPositionHeshuActivity.AB) {
			boolean[] digitSelected = new boolean[10];
			int[] values = pRuleItem.getValue();
			for (int i = 0; i < values.length; i++) {
				digitSelected[values[i]] = true;
				for (int j = 0; j < values.length; j++) {
					if (digitSelected[values[j]]) {
					} else {
						pCollectionB.mXABXCollection[values[i]][values[j]] = true;
					}
				}
				digitSelected[values[i]] = false;
			}
		}
	}

	/**
	 * Same pairing as onABXX, written into the XAXB grid.
	 */
	private void onXAXB(PositionGenNumRuleItem pRuleItem, TwoPositionGenNumCollectionBase pCollectionB) {
		if (pRuleItem.getPosition() == TwoPositionHeshuActivity.AB) {
			boolean[] digitSelected = new boolean[10];
			int[] values = pRuleItem.getValue();
			for (int i = 0; i < values.length; i++) {
				digitSelected[values[i]] = true;
				for (int j = 0; j < values.length; j++) {
					if (digitSelected[values[j]]) {
					} else {
						pCollectionB.mXAXBCollection[values[i]][values[j]] = true;
					}
				}
				digitSelected[values[i]] = false;
			}
		}
	}

	/**
	 * Same pairing as onABXX, written into the XXAB grid.
	 */
	private void onXXAB(PositionGenNumRuleItem pRuleItem, TwoPositionGenNumCollectionBase pCollectionB) {
		if (pRuleItem.getPosition() == TwoPositionHeshuActivity.AB) {
			boolean[] digitSelected = new boolean[10];
			int[] values = pRuleItem.getValue();
			for (int i = 0; i < values.length; i++) {
				digitSelected[values[i]] = true;
				for (int j = 0; j < values.length; j++) {
					if (digitSelected[values[j]]) {
					} else {
						pCollectionB.mXXABCollection[values[i]][values[j]] = true;
					}
				}
				digitSelected[values[i]] = false;
			}
		}
	}

	/**
	 * Same pairing as onABXX, written into the AXXB grid.
	 */
	private void onAXXB(PositionGenNumRuleItem pRuleItem, TwoPositionGenNumCollectionBase pCollectionB) {
		if (pRuleItem.getPosition() == TwoPositionHeshuActivity.AB) {
			boolean[] digitSelected = new boolean[10];
			int[] values = pRuleItem.getValue();
			for (int i = 0; i < values.length; i++) {
				digitSelected[values[i]] = true;
				for (int j = 0; j < values.length; j++) {
					if (digitSelected[values[j]]) {
					} else {
						pCollectionB.mAXXBCollection[values[i]][values[j]] = true;
					}
				}
				digitSelected[values[i]] = false;
			}
		}
	}

}
