/*
 * Marks the digit pairs whose sum is among a rule's values. calCollection reads the rule's type: 0
 * applies the sum test to all six patterns, 1 to 6 to one pattern each, and any other type marks
 * nothing. Each pattern handler builds a lookup of the wanted sums and sets every pair (i, j) of
 * digits 0–9 whose i + j is in it. Handlers only turn cells true in the target collection, never
 * false.
 */
package com.miroren.lottery.PositionChoseNumber;

import java.util.List;

public class TwoPositionGenNumHeshuCollection extends
		TwoPositionGenNumCollectionBase {

	public TwoPositionGenNumHeshuCollection(
			List<PositionGenNumRuleItem> pRuleItems) {
		super(pRuleItems);
	}

	@Override
	protected void calCollection(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB) {

		// Types 1 to 6 follow the grid order ABXX, AXBX, XABX, XAXB, XXAB, AXXB.
		switch (pRuleItem.getType()) {
		case 0:
			onABXX(pRuleItem, pCollectionB);
			onAXBX(pRuleItem, pCollectionB);
			onXABX(pRuleItem, pCollectionB);
			onXAXB(pRuleItem, pCollectionB);
			onXXAB(pRuleItem, pCollectionB);
			onAXXB(pRuleItem, pCollectionB);

			break;

		case 1:
			onABXX(pRuleItem, pCollectionB);
			break;

		case 2:
			onAXBX(pRuleItem, pCollectionB);
			break;

		case 3:
			onXABX(pRuleItem, pCollectionB);
			break;

		case 4:
			onXAXB(pRuleItem, pCollectionB);
			break;

		case 5:
			onXXAB(pRuleItem, pCollectionB);
			break;

		case 6:
			onAXXB(pRuleItem, pCollectionB);
			break;

		default:
			break;
		}

	}

	private void onABXX(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB) {
		// Indexed by sum; only indexes 0 to 18 are ever read, since two digits sum to at most 18.
		// A rule value below 0 or above 36 throws ArrayIndexOutOfBoundsException, a null value
		// array throws NullPointerException, and duplicate values have no extra effect.
		boolean[] valueSelected = new boolean[37];

		for (int i = 0; i < pRuleItem.getValue().length; i++) {
			valueSelected[pRuleItem.getValue()[i]] = true;
		}

		// Example: values {9} mark ten cells, (0,9), (1,8) up to (9,0); values {0} mark only
		// (0,0). Unselected cells are left untouched, so marks from earlier rules on the same
		// target survive.
		for (int i = 0; i < DIMEN_LENGHT; i++) {
			for (int j = 0; j < DIMEN_LENGHT; j++) {
				int sum = i + j;
				if (valueSelected[sum]) {
					pCollectionB.mABXXCollection[i][j] = true;
				}
			}
		}

	}

	/**
	 * Same sum test as onABXX, writing to the AXBX grid.
	 */
	private void onAXBX(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB) {

		boolean[] valueSelected = new boolean[37];

		for (int i = 0; i < pRuleItem.getValue().length; i++) {
			valueSelected[pRuleItem.getValue()[i]] = true;
		}

		for (int i = 0; i < DIMEN_LENGHT; i++) {
			for (int j = 0; j < DIMEN_LENGHT; j++) {
				int sum = i + j;
				if (valueSelected[sum]) {
					pCollectionB.mAXBXCollection[i][j] = true;
				}
			}
		}
	}

	/**
	 * Same sum test, writing to the XABX grid.
	 */
	private void onXABX(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB) {
		boolean[] valueSelected = new boolean[37];

		for (int i = 0; i < pRuleItem.getValue().length; i++) {
			valueSelected[pRuleItem.getValue()[i]] = true;
		}

		for (int i = 0; i < DIMEN_LENGHT; i++) {
			for (int j = 0; j < DIMEN_LENGHT; j++) {
				int sum = i + j;
				if (valueSelected[sum]) {
					pCollectionB.mXABXCollection[i][j] = true;
				}
			}
		}
	}

	/**
	 * Same sum test, writing to the XAXB grid.
	 */
	private void onXAXB(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB) {

		boolean[] valueSelected = new boolean[37];

		for (int i = 0; i < pRuleItem.getValue().length; i++) {
			valueSelected[pRuleItem.getValue()[i]] = true;
		}

		for (int i = 0; i < DIMEN_LENGHT; i++) {
			for (int j = 0; j < DIMEN_LENGHT; j++) {
				int sum = i + j;
				if (valueSelected[sum]) {
					pCollectionB.mXAXBCollection[i][j] = true;
				}
			}
		}
	}

	/**
	 * Same sum test, writing to the XXAB grid.
	 */
	private void onXXAB(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB) {

		boolean[] valueSelected = new boolean[37];

		for (int i = 0; i < pRuleItem.getValue().length; i++) {
			valueSelected[pRuleItem.getValue()[i]] = true;
		}

		for (int i = 0; i < DIMEN_LENGHT; i++) {
			for (int j = 0; j < DIMEN_LENGHT; j++) {
				int sum = i + j;
				if (valueSelected[sum]) {
					pCollectionB.mXXABCollection[i][j] = true;
				}
			}
		}
	}

	/**
	 * Same sum test, writing to the AXXB grid.
	 */
	private void onAXXB(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB) {

		boolean[] valueSelected = new boolean[37];

		for (int i = 0; i < pRuleItem.getValue().length; i++) {
			valueSelected[pRuleItem.getValue()[i]] = true;
		}

		for (int i = 0; i < DIMEN_LENGHT; i++) {
			for (int j = 0; j < DIMEN_LENGHT; j++) {
				int sum = i + j;
				if (valueSelected[sum]) {
					pCollectionB.mAXXBCollection[i][j] = true;
				}
			}
		}

	}

}
