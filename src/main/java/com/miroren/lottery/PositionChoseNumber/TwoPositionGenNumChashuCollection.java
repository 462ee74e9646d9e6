/*
 * Builds two-digit pair tables for difference rules: calCollection reads a rule item's type and
 * values and marks cells in the target collection's 10x10 boolean matrices. A cell is marked when
 * the absolute difference of its two digits is one of the rule's values. Type 0 writes all six
 * matrices, types 1 to 6 each write one, and any other type writes nothing. Cells are only ever
 * set to true, so applying several rules to the same target leaves the union of their pairs.
 */
package com.miroren.lottery.PositionChoseNumber;

import java.util.List;

public class TwoPositionGenNumChashuCollection extends
		TwoPositionGenNumCollectionBase {

	public TwoPositionGenNumChashuCollection(
			List<PositionGenNumRuleItem> pRuleItems) {
		super(pRuleItems);
	}

	@Override
	protected void calCollection(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB) {
		// Type 0 runs every on* method with the same rule, so one rule fills all six matrices with
		// the same pattern.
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
		}
	}

	private void onABXX(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB) {
		// Lookup indexed by difference; two digits from 0 to 9 differ by 0 to 9, so ten slots
		// cover every pair, and each rule value must lie in that range or this write throws.
		boolean[] valueSelected = new boolean[10];
		for (int i = 0; i < pRuleItem.getValue().length; i++) {
			valueSelected[pRuleItem.getValue()[i]] = true;
		}
		for (int i1 = 0; i1 < 10; i1++) {
			for (int i2 = 0; i2 < 10; i2++) {
				// Math.abs makes the test symmetric: with values {3}, pairs (2,5) and (5,2) both
				// give 3 and are marked, as is (0,3), while (4,4) gives 0 and is left alone.
				int resultOfi1i2 = Math.abs(i2 - i1);
				if (valueSelected[resultOfi1i2]) {
					// Cells are only set, never cleared, so marks from an earlier rule on the same
					// target survive.
					pCollectionB.mABXXCollection[i1][i2] = true;
				}
			}
		}
	}

	/**
	 * Same difference test as onABXX; the six on* methods differ only in which matrix of
	 * pCollectionB they write.
	 */
	private void onAXBX(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB) {
		boolean[] valueSelected = new boolean[10];
		for (int i = 0; i < pRuleItem.getValue().length; i++) {
			valueSelected[pRuleItem.getValue()[i]] = true;
		}
		for (int i1 = 0; i1 < 10; i1++) {
			for (int i2 = 0; i2 < 10; i2++) {
				int resultOfi1i2 = Math.abs(i2 - i1);
				if (valueSelected[resultOfi1i2]) {
					pCollectionB.mAXBXCollection[i1][i2] = true;
				}
			}
		}
	}

	private void onXABX(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB) {
		boolean[] valueSelected = new boolean[10];
		for (int i = 0; i < pRuleItem.getValue().length; i++) {
			valueSelected[pRuleItem.getValue()[i]] = true;
		}
		for (int i1 = 0; i1 < 10; i1++) {
			for (int i2 = 0; i2 < 10; i2++) {
				int resultOfi1i2 = Math.abs(i2 - i1);
				if (valueSelected[resultOfi1i2]) {
					pCollectionB.mXABXCollection[i1][i2] = true;
				}
			}
		}
	}

	private void onXAXB(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB) {
		boolean[] valueSelected = new boolean[10];
		for (int i = 0; i < pRuleItem.getValue().length; i++) {
			valueSelected[pRuleItem.getValue()[i]] = true;
		}
		for (int i1 = 0; i1 < 10; i1++) {
			for (int i2 = 0; i2 < 10; i2++) {
				int resultOfi1i2 = Math.abs(i2 - i1);
				if (valueSelected[resultOfi1i2]) {
					pCollectionB.mXAXBCollection[i1][i2] = true;
				}
			}
		}
	}

	private void onXXAB(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB) {
		boolean[] valueSelected = new boolean[10];
		for (int i = 0; i < pRuleItem.getValue().length; i++) {
			valueSelected[pRuleItem.getValue()[i]] = true;
		}
		for (int i1 = 0; i1 < 10; i1++) {
			for (int i2 = 0; i2 < 10; i2++) {
				int resultOfi1i2 = Math.abs(i2 - i1);
				if (valueSelected[resultOfi1i2]) {
					pCollectionB.mXXABCollection[i1][i2] = true;
				}
			}
		}
	}

	private void onAXXB(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB) {
		boolean[] valueSelected = new boolean[10];
		// An empty value array selects no difference, so the method then marks nothing.
		for (int i = 0; i < pRuleItem.getValue().length; i++) {
			valueSelected[pRuleItem.getValue()[i]] = true;
		}
		for (int i1 = 0; i1 < 10; i1++) {
			for (int i2 = 0; i2 < 10; i2++) {
				int resultOfi1i2 = Math.abs(i2 - i1);
				if (valueSelected[resultOfi1i2]) {
					pCollectionB.mAXXBCollection[i1][i2] = true;
				}
			}
		}
	}

}
