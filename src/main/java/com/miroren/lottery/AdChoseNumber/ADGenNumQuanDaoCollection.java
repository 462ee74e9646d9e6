/*
 * Fills a four-dimensional boolean table of four-digit numbers, indexed by the digits at positions
 * A, B, C and D, from rule items that each pair a position code with a list of digits.
 * calCollection reads an item's position code (0 to 10) to choose which positions the rule fixes.
 * The matching on... helper then marks every entry whose fixed positions hold digits taken from
 * different indices of the item's list, while each free position runs over all ten digits. The
 * union and intersection hooks both just copy every rule item into the supplied list. Marks are
 * written into pCollectionB.mCollection and add to whatever it already holds; nothing here clears
 * it.
 */
package com.miroren.lottery.AdChoseNumber;

import java.util.List;

public class ADGenNumQuanDaoCollection extends ADGenNumCollectionBase {
	public ADGenNumQuanDaoCollection(final List<ADGenNumRuleItem> pRuleItems) {
		super(pRuleItems);

	}

	/// <inheritdoc/>
	@Override
	protected boolean combineRuleItemsForUnion(List<ADGenNumRuleItem> tempRuleItems) {
		// Each item is added as a clone, so the value arrays in tempRuleItems are copies and
		// editing them leaves mRuleItems unchanged.
		for (ADGenNumRuleItem adGenNumRuleItem : mRuleItems) {
			tempRuleItems.add(adGenNumRuleItem.clone());
		}

		// Returns true unconditionally; no item is filtered or merged.
		return true;
	}

	/// <inheritdoc/>
	@Override
	protected boolean combineRuleItemsForIntersection(List<ADGenNumRuleItem> tempRuleItems) {
		// Same as the union case: every item passes through unchanged as a clone.
		for (ADGenNumRuleItem adGenNumRuleItem : mRuleItems) {
			tempRuleItems.add(adGenNumRuleItem.clone());
		}

		return true;

	}

	/// <summary>
	/// 判断规则A是否属于规则B
	/// 规则A属于规则B，意味着规则A和规则B都规范同一位数的胆数，且规则A的胆数集合为规则B的子集
	/// </summary>
	private boolean belongsAtoB(ADGenNumRuleItem pItemA, ADGenNumRuleItem pItemB) {
		// Items with different position codes never contain one another. Example: A {1,2} and B
		// {1,2,3} at the same position pass every check and return true, while A {1,4} returns
		// false when digit 4 is reached.
		if (pItemA.getPosition() != pItemB.getPosition()) {
			return false;
		}
		// This length check counts list entries, not distinct digits.
		if (pItemA.getValue().length > pItemB.getValue().length) {
			return false;
		}
		// Presence flags for digits 0 to 9; a value outside that range throws
		// ArrayIndexOutOfBoundsException.
		boolean digit1[] = new boolean[10];
		boolean digit2[] = new boolean[10];
		for (int i = 0; i < pItemA.getValue().length; i++) {
			digit1[pItemA.getValue()[i]] = true;

		}

		for (int i = 0; i < pItemB.getValue().length; i++) {
			digit2[pItemB.getValue()[i]] = true;
		}

		for (int i = 0; i < digit1.length; i++) {
			if (digit1[i] && !digit2[i]) {
				return false;
			}
		}

		return true;
	}

	/// <summary>
	/// 根据规则A计算号码集合
	/// </summary>
	/// <param name="pRuleItem">规则A</param>
	/// <param name="pCollectionB">规则B的号码集合</param>
	@Override
	protected void calCollection(final ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB) {
		// Code 0 fixes all four positions, codes 1 to 4 fix three and codes 5 to 10 fix two; any
		// other code falls to default and marks nothing.
		switch (pRuleItem.getPosition()) {
			case 0:
				onABCD(pRuleItem, pCollectionB);
				break;
			case 1:
				onABC(pRuleItem,  pCollectionB);
				break;
			case 2:
				onABD(pRuleItem,  pCollectionB);
				break;
			case 3:
				onACD(pRuleItem,  pCollectionB);
				break;
			case 4:
				onBCD(pRuleItem,  pCollectionB);
				break;
			case 5:
				onAB(pRuleItem,  pCollectionB);
				break;
			case 6:
				onAC(pRuleItem,  pCollectionB);
				break;
			case 7:
				onAD(pRuleItem,  pCollectionB);
				break;
			case 8:
				onBC(pRuleItem,  pCollectionB);
				break;
			case 9:
				onBD(pRuleItem,  pCollectionB);
				break;
			case 10:
				onCD(pRuleItem,  pCollectionB);
				break;
			default:
				break;
		}
	}

	/**
	 * Marks every ordered choice of four different list indices as digits A, B, C, D. Example:
	 * {1,2,3,4} marks 4×3×2×1 = 24 entries, such as [1][2][3][4] and [4][3][2][1]; a list with
	 * fewer than four entries marks nothing.
	 */
	private void onABCD(final ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase  pCollectionB) {
		int[] values = pRuleItem.getValue();
		// The flags track indices, not digit values, so a list holding the same digit twice can
		// place that digit in two positions.
		boolean[] digitSelected = new boolean[values.length] ;

		for (int i1 = 0; i1 < values.length; i1++) {
			digitSelected[i1] = true;
			for (int i2 = 0; i2 < values.length; i2++) {
				if (digitSelected[i2]) {
					continue;
				}
				digitSelected[i2] = true;
				for (int i3 = 0; i3 < values.length; i3++) {
					if (digitSelected[i3]) {
						continue;
					}
					digitSelected[i3] = true;
					for (int i4 = 0; i4 < values.length; i4++) {
						if (digitSelected[i4]) {
							continue;
						}
						pCollectionB.mCollection[values[i1]][values[i2]][values[i3]][values[i4]] = true;
					}
					// Clearing each flag after its loop frees that index for the next branch of
					// the search; without it, later tuples that reuse the index would be skipped.
					digitSelected[i3] = false;
				}
				digitSelected[i2] = false;
			}
			digitSelected[i1] = false;
		}
	}

	/**
	 * Fixes A, B, C to three different list indices and lets D take every digit. Example: {1,2,3}
	 * gives 6 ordered triples × 10 = 60 entries.
	 */
	private void onABC(final ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB) {
		int[] values = pRuleItem.getValue();
		boolean digitSelected[] = new boolean[values.length];

		for (int i1 = 0; i1 < values.length; i1++) {
			digitSelected[i1] = true;
			for (int i2 = 0; i2 < values.length; i2++) {
				if (digitSelected[i2]) {
					continue;
				}
				digitSelected[i2] = true;
				for (int i3 = 0; i3 < values.length; i3++) {
					// The last chosen index is only checked and never flagged, because no deeper
					// loop has to exclude it.
					if (digitSelected[i3]) {
						continue;
					}
					for (int i4 = 0; i4 < 10; i4++) {
						pCollectionB.mCollection[values[i1]][values[i2]][values[i3]][i4] = true;
					}
				}
				digitSelected[i2] = false;
			}
			digitSelected[i1] = false;
		}
	}

	/**
	 * Works like onABC, but the third pick goes to D and C is free, giving
	 * mCollection[a][b][*][d].
	 */
	private void onABD(final ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB) {
		int[] values = pRuleItem.getValue();
		boolean[] digitSelected = new boolean[values.length];

		for (int i1 = 0; i1 < values.length; i1++) {
			digitSelected[i1] = true;
			for (int i2 = 0; i2 < values.length; i2++) {
				if (digitSelected[i2]) {
					continue;
				}
				digitSelected[i2] = true;
				for (int i3 = 0; i3 < values.length; i3++) {
					if (digitSelected[i3]) {
						continue;
					}
					for (int i4 = 0; i4 < 10; i4++) {
						pCollectionB.mCollection[values[i1]][values[i2]][i4][values[i3]] = true;
					}
				}
				digitSelected[i2] = false;
			}
			digitSelected[i1] = false;
		}
	}

	/**
	 * A, C and D come from the list, and B runs from 0 to 9.
	 */
	private void onACD(final ADGenNumRuleItem pRuleItem,  ADGenNumCollectionBase pCollectionB) {
		int[] values = pRuleItem.getValue();
		boolean[] digitSelected = new boolean[values.length];

		for (int i1 = 0; i1 < values.length; i1++) {
			digitSelected[i1] = true;
			for (int i2 = 0; i2 < values.length; i2++) {
				if (digitSelected[i2]) {
					continue;
				}
				digitSelected[i2] = true;
				for (int i3 = 0; i3 < values.length; i3++) {
					if (digitSelected[i3]) {
						continue;
					}
					for (int i4 = 0; i4 < 10; i4++) {
						pCollectionB.mCollection[values[i1]][i4][values[i2]][values[i3]] = true;
					}
				}
				digitSelected[i2] = false;
			}
			digitSelected[i1] = false;
		}
	}

	/**
	 * B, C and D come from the list, and A runs over all ten digits.
	 */
	private void onBCD(final ADGenNumRuleItem pRuleItem,  ADGenNumCollectionBase pCollectionB) {
		int[] values = pRuleItem.getValue();
		boolean[] digitSelected = new boolean[values.length];

		for (int i1 = 0; i1 < values.length; i1++) {
			digitSelected[i1] = true;
			for (int i2 = 0; i2 < values.length; i2++) {
				if (digitSelected[i2]) {
					continue;
				}
				digitSelected[i2] = true;
				for (int i3 = 0; i3 < values.length; i3++) {
					if (digitSelected[i3]) {
						continue;
					}
					for (int i4 = 0; i4 < 10; i4++) {
						pCollectionB.mCollection[i4][values[i1]][values[i2]][values[i3]] = true;
					}
				}
				digitSelected[i2] = false;
			}
			digitSelected[i1] = false;
		}
	}

	/**
	 * A and B take two different list indices, and C and D each run over all ten digits. Example:
	 * {5,7} gives 2 ordered pairs × 100 = 200 entries; a one-entry list marks nothing.
	 */
	private void onAB(final ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB) {
		int[] values = pRuleItem.getValue();
		boolean[] digitSelected = new boolean[values.length];

		for (int i1 = 0; i1 < values.length; i1++) {
			digitSelected[i1] = true;
			for (int i2 = 0; i2 < values.length; i2++) {
				if (digitSelected[i2]) {
					continue;
				}
				for (int i3 = 0; i3 < 10; i3++) {
					for (int i4 = 0; i4 < 10; i4++) {
						pCollectionB.mCollection[values[i1]][values[i2]][i3][i4] = true;
					}
				}
			}
			digitSelected[i1] = false;
		}
	}

	/**
	 * A and C come from the list; B and D are free.
	 */
	private void onAC(final ADGenNumRuleItem pRuleItem,  ADGenNumCollectionBase pCollectionB) {
		int[] values = pRuleItem.getValue();
		boolean[]  digitSelected = new boolean[values.length];

		for (int i1 = 0; i1 < values.length; i1++) {
			digitSelected[i1] = true;
			for (int i2 = 0; i2 < values.length; i2++) {
				if (digitSelected[i2]) {
					continue;
				}
				for (int i3 = 0; i3 < 10; i3++) {
					for (int i4 = 0; i4 < 10; i4++) {
						pCollectionB.mCollection[values[i1]][i3][values[i2]][i4] = true;
					}
				}
			}
			digitSelected[i1] = false;
		}
	}

	/**
	 * A and D come from the list; B and C are free.
	 */
	private void onAD(final ADGenNumRuleItem ruleItem,  ADGenNumCollectionBase pCollectionB) {
		int[] values = ruleItem.getValue();
		boolean [] digitSelected = new boolean[values.length];

		for (int i1 = 0; i1 < values.length; i1++) {
			digitSelected[i1] = true;
			for (int i2 = 0; i2 < values.length; i2++) {
				if (digitSelected[i2]) {
					continue;
				}
				for (int i3 = 0; i3 < 10; i3++) {
					for (int i4 = 0; i4 < 10; i4++) {
						pCollectionB.mCollection[values[i1]][i3][i4][values[i2]] = true;
					}
				}
			}
			digitSelected[i1] = false;
		}
	}

	/**
	 * B and C come from the list; A and D are free.
	 */
	private void onBC(final ADGenNumRuleItem pRuleItem,  ADGenNumCollectionBase pCollectionB) {
		int[] values = pRuleItem.getValue();
		boolean digitSelected[] = new boolean[values.length];

		for (int i1 = 0; i1 < values.length; i1++) {
			digitSelected[i1] = true;
			for (int i2 = 0; i2 < values.length; i2++) {
				if (digitSelected[i2]) {
					continue;
				}
				for (int i3 = 0; i3 < 10; i3++) {
					for (int i4 = 0; i4 < 10; i4++) {
						pCollectionB.mCollection[i3][values[i1]][values[i2]][i4] = true;
					}
				}
			}
			digitSelected[i1] = false;
		}
	}

	/**
	 * B and D come from the list; A and C are free.
	 */
	private void onBD(final ADGenNumRuleItem pRuleItem,  ADGenNumCollectionBase pCollectionB) {
		// Any exception, such as one from a digit outside 0 to 9, ends the marking without
		// propagating, and entries already set stay set.
		try {
			int[] values = pRuleItem.getValue();
			boolean digitSelected[] = new boolean[values.length];

			for (int i1 = 0; i1 < values.length; i1++) {
				digitSelected[i1] = true;
				for (int i2 = 0; i2 < values.length; i2++) {
					if (digitSelected[i2]) {
						continue;
					}
					for (int i3 = 0; i3 < 10; i3++) {
						for (int i4 = 0; i4 < 10; i4++) {
							pCollectionB.mCollection[i3][values[i1]][i4][values[i2]] = true;
						}
					}
				}
				digitSelected[i1] = false;
			}
		} catch (Exception e) {
		}

	}

	/**
	 * C and D come from the list; A and B are free.
	 */
	private void onCD(final ADGenNumRuleItem pRuleItem,  ADGenNumCollectionBase pCollectionB) {
		int[] values = pRuleItem.getValue();
		boolean digitSelected[] = new boolean[values.length];

		for (int i1 = 0; i1 < values.length; i1++) {
			digitSelected[i1] = true;
			for (int i2 = 0; i2 < values.length; i2++) {
				if (digitSelected[i2]) {
					continue;
				}
				for (int i3 = 0; i3 < 10; i3++) {
					for (int i4 = 0; i4 < 10; i4++) {
						pCollectionB.mCollection[i3][i4][values[i1]][values[i2]] = true;
					}
				}
			}
			digitSelected[i1] = false;
		}
	}

}
