/*
 * Builds two-digit pair tables for repeat-count rules: for a rule at position 0, calCollection
 * marks each digit pair (i, j) in which a chosen digit appears an accepted number of times. The
 * rule's first value is the digit and the rest are the accepted counts, each 0 to 2. Type 0 fills
 * all six matrices of the target collection, types 1 to 6 one each, and any other type none. Rules
 * at any other position leave the matrices untouched, and marks are only set to true, so several
 * rules combine as a union.
 */
package com.miroren.lottery.PositionChoseNumber;

import java.util.List;

public class TwoPositionGenNumChongshuCollection extends
		TwoPositionGenNumCollectionBase {

	public TwoPositionGenNumChongshuCollection(
			List<PositionGenNumRuleItem> pRuleItems) {
		super(pRuleItems);
	}

	@Override
	protected void calCollection(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB) {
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
		// Only position 0 rules are handled; any other position returns without marking.
		if (pRuleItem.getPosition() == 0) {
			// 获得要显示的第几位中的是几
			int[] values = pRuleItem.getValue();
			// Indexed by count, so every value after the first must be 0, 1 or 2 or this write
			// throws; if values holds only the digit, no count is selected and nothing is marked.
			boolean[] showCountSelected = new boolean[3]; // 要显示的出现次数是几次
			for (int i = 1; i < values.length; i++) {
				showCountSelected[values[i]] = true;
			}
			// The digit must be 0 to 9 since it indexes showCountArray, and values must have at
			// least one element.
			int showDigit = values[0];
			int[] showCountArray = new int[10]; // 开始均为0次
			for (int i = 0; i < 10; i++) {
				// Counts occurrences by bumping the tally of each digit of the pair and then
				// undoing it, so the array is back to all zeros after every pair.
				showCountArray[i]++;
				for (int j = 0; j < 10; j++) {
					showCountArray[j]++;
					// Example: digit 5 with counts {1} marks (5,3) and (3,5), whose tally for 5 is
					// 1, but not (5,5) with tally 2 or (3,4) with tally 0.
					if (showCountSelected[showCountArray[showDigit]])
						pCollectionB.mABXXCollection[i][j] = true;
					// Undoing here, before the next j, keeps the tally to this pair alone; without
					// it counts would pile up across the row and soon index past 2.
					showCountArray[j]--;
				}
				// Restores the first digit's tally so the next i starts from zeros.
				showCountArray[i]--;
			}
		}
	}

	/**
	 * Same counting as onABXX, written into mAXBXCollection; the six on* methods differ only in
	 * which matrix they write.
	 */
	private void onAXBX(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB) {
		if (pRuleItem.getPosition() == 0) {
			// 获得要显示的第几位中的是几
			int[] values = pRuleItem.getValue();
			boolean[] showCountSelected = new boolean[3]; // 要显示的出现次数是几次
			for (int i = 1; i < values.length; i++) {
				showCountSelected[values[i]] = true;
			}
			int showDigit = values[0];
			int[] showCountArray = new int[10]; // 开始均为0次
			for (int i = 0; i < 10; i++) {
				showCountArray[i]++;
				for (int j = 0; j < 10; j++) {
					showCountArray[j]++;
					if (showCountSelected[showCountArray[showDigit]])
						pCollectionB.mAXBXCollection[i][j] = true;
					showCountArray[j]--;
				}
				showCountArray[i]--;
			}
		}
	}

	private void onXABX(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB) {
		if (pRuleItem.getPosition() == 0) {
			// 获得要显示的第几位中的是几
			int[] values = pRuleItem.getValue();
			boolean[] showCountSelected = new boolean[3]; // 要显示的出现次数是几次
			for (int i = 1; i < values.length; i++) {
				showCountSelected[values[i]] = true;
			}
			int showDigit = values[0];
			int[] showCountArray = new int[10]; // 开始均为0次
			for (int i = 0; i < 10; i++) {
				showCountArray[i]++;
				for (int j = 0; j < 10; j++) {
					showCountArray[j]++;
					if (showCountSelected[showCountArray[showDigit]])
						pCollectionB.mXABXCollection[i][j] = true;
					showCountArray[j]--;
				}
				showCountArray[i]--;
			}
		}
	}

	private void onXAXB(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB) {
		if (pRuleItem.getPosition() == 0) {
			// 获得要显示的第几位中的是几
			int[] values = pRuleItem.getValue();
			boolean[] showCountSelected = new boolean[3]; // 要显示的出现次数是几次
			for (int i = 1; i < values.length; i++) {
				showCountSelected[values[i]] = true;
			}
			int showDigit = values[0];
			int[] showCountArray = new int[10]; // 开始均为0次
			for (int i = 0; i < 10; i++) {
				showCountArray[i]++;
				for (int j = 0; j < 10; j++) {
					showCountArray[j]++;
					if (showCountSelected[showCountArray[showDigit]])
						pCollectionB.mXAXBCollection[i][j] = true;
					showCountArray[j]--;
				}
				showCountArray[i]--;
			}
		}
	}

	private void onXXAB(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB) {
		if (pRuleItem.getPosition() == 0) {
			// 获得要显示的第几位中的是几
			int[] values = pRuleItem.getValue();
			boolean[] showCountSelected = new boolean[3]; // 要显示的出现次数是几次
			for (int i = 1; i < values.length; i++) {
				showCountSelected[values[i]] = true;
			}
			int showDigit = values[0];
			int[] showCountArray = new int[10]; // 开始均为0次
			for (int i = 0; i < 10; i++) {
				showCountArray[i]++;
				for (int j = 0; j < 10; j++) {
					showCountArray[j]++;
					if (showCountSelected[showCountArray[showDigit]])
						pCollectionB.mXXABCollection[i][j] = true;
					showCountArray[j]--;
				}
				showCountArray[i]--;
			}
		}
	}

	private void onAXXB(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB) {
		if (pRuleItem.getPosition() == 0) {
			// 获得要显示的第几位中的是几
			int[] values = pRuleItem.getValue();
			boolean[] showCountSelected = new boolean[3]; // 要显示的出现次数是几次
			for (int i = 1; i < values.length; i++) {
				showCountSelected[values[i]] = true;
			}
			int showDigit = values[0];
			int[] showCountArray = new int[10]; // 开始均为0次
			for (int i = 0; i < 10; i++) {
				showCountArray[i]++;
				for (int j = 0; j < 10; j++) {
					showCountArray[j]++;
					// Row index is the first digit and column the second; the tally does not
					// depend on order, so (i,j) and (j,i) are always marked together.
					if (showCountSelected[showCountArray[showDigit]])
						pCollectionB.mAXXBCollection[i][j] = true;
					showCountArray[j]--;
				}
				showCountArray[i]--;
			}
		}
	}
}
