/*
 * Keeps six 10×10 boolean grids, one for each way of placing two digits among four positions;
 * grid[i][j] marks digit i at the earlier of the two positions and digit j at the later one.
 * calColletion picks union or intersection mode. Each mode resets the grids, clones the rule list,
 * and lets the subclass's calCollection mark the pairs each rule selects. In union mode the marks
 * go straight into this object; in intersection mode they go into a scratch collection that is
 * then ANDed in. getNumberCount and genCollectionToString only read the grids, so they reflect the
 * last calculation.
 */
package com.miroren.lottery.PositionChoseNumber;

import java.util.ArrayList;
import java.util.List;

public abstract class TwoPositionGenNumCollectionBase {

	/**
	 * Each grid is indexed [digit at first marked position][digit at second];
	 * genCollectionToString shows which two of the four positions each grid stands for.
	 */
	protected final boolean[][] mABXXCollection;
	protected final boolean[][] mAXBXCollection;
	protected final boolean[][] mAXXBCollection;
	protected final boolean[][] mXAXBCollection;
	protected final boolean[][] mXXABCollection;
	protected final boolean[][] mXABXCollection;
	/**
	 * Held by reference, not copied; calculations pass item.clone() results to calCollection
	 * instead of the listed items.
	 */
	protected List<PositionGenNumRuleItem> mRuleItems;

	static final int NULLFLAG = -1;
	/**
	 * Ten digits, 0 to 9, per position, so each grid holds 100 pairs.
	 */
	static final int DIMEN_LENGHT = 10;

	public TwoPositionGenNumCollectionBase(List<PositionGenNumRuleItem> pRuleItems) {
		mABXXCollection = new boolean[DIMEN_LENGHT][DIMEN_LENGHT];
		mAXBXCollection = new boolean[DIMEN_LENGHT][DIMEN_LENGHT];
		mAXXBCollection = new boolean[DIMEN_LENGHT][DIMEN_LENGHT];
		mXAXBCollection = new boolean[DIMEN_LENGHT][DIMEN_LENGHT];
		mXXABCollection = new boolean[DIMEN_LENGHT][DIMEN_LENGHT];
		mXABXCollection = new boolean[DIMEN_LENGHT][DIMEN_LENGHT];
		mRuleItems = pRuleItems;
	}

	public List<PositionGenNumRuleItem> getmRuleItems() {
		return mRuleItems;
	}

	public void setmRuleItems(List<PositionGenNumRuleItem> mRuleItems) {
		this.mRuleItems = mRuleItems;
	}

	/**
	 * Sets every cell of all six grids to pValue: false gives the empty start for union, true the
	 * full start for intersection.
	 */
	protected void initColltection(boolean pValue) {
		for (int i = 0; i < DIMEN_LENGHT; i++) {
			for (int j = 0; j < DIMEN_LENGHT; j++) {
				mABXXCollection[i][j] = pValue;
				mAXBXCollection[i][j] = pValue;
				mXABXCollection[i][j] = pValue;
				mXAXBCollection[i][j] = pValue;
				mXXABCollection[i][j] = pValue;
				mAXXBCollection[i][j] = pValue;
			}
		}
	}

	/**
	 * ORs pCollectionB into this, grid by grid; cells already true stay true, so repeated calls
	 * accumulate marks.
	 */
	protected void unionColletion(TwoPositionGenNumCollectionBase pCollectionB) {

		for (int i = 0; i < DIMEN_LENGHT; i++) {
			for (int j = 0; j < DIMEN_LENGHT; j++) {
				if (pCollectionB.mABXXCollection[i][j]) {
					mABXXCollection[i][j] = true;
				}
				if (pCollectionB.mAXBXCollection[i][j]) {
					mAXBXCollection[i][j] = true;
				}
				if (pCollectionB.mXABXCollection[i][j]) {
					mXABXCollection[i][j] = true;
				}
				if (pCollectionB.mXAXBCollection[i][j]) {
					mXAXBCollection[i][j] = true;
				}

				if (pCollectionB.mXXABCollection[i][j]) {
					mXXABCollection[i][j] = true;
				}

				if (pCollectionB.mAXXBCollection[i][j]) {
					mAXXBCollection[i][j] = true;
				}

			}
		}
	}

	/**
	 * ANDs pCollectionB into this: a cell stays true only if it is also true in pCollectionB, and
	 * no cell ever turns from false to true.
	 */
	protected void intersectionColletion(TwoPositionGenNumCollectionBase pCollectionB) {

		for (int i = 0; i < DIMEN_LENGHT; i++) {
			for (int j = 0; j < DIMEN_LENGHT; j++) {
				if (!pCollectionB.mABXXCollection[i][j]) {
					mABXXCollection[i][j] = false;
				}
				if (!pCollectionB.mAXBXCollection[i][j]) {
					mAXBXCollection[i][j] = false;
				}
				if (!pCollectionB.mXABXCollection[i][j]) {
					mXABXCollection[i][j] = false;
				}
				if (!pCollectionB.mXAXBCollection[i][j]) {
					mXAXBCollection[i][j] = false;
				}

				if (!pCollectionB.mXXABCollection[i][j]) {
					mXXABCollection[i][j] = false;
				}

				if (!pCollectionB.mAXXBCollection[i][j]) {
					mAXXBCollection[i][j] = false;
				}
			}
		}
	}

	/**
	 * Entry point for a recalculation; true selects the union of the rules' pairs, false their
	 * intersection.
	 */
	public void calColletion(boolean pIsCalUnion) {
		if (pIsCalUnion)
			calUnionColletion();
		else
			calIntersectionCollection();
	}

	protected void calUnionColletion() {
		// With no rule list the grids are left as they were, not reset.
		if (mRuleItems == null) {
			return;
		}

		initColltection(false);

		final List<PositionGenNumRuleItem> tempRuleItems = new ArrayList<PositionGenNumRuleItem>();
		// The combine step can stop the calculation by returning false; the grids then stay all
		// false.
		if (!combineRuleItemsForUnion(tempRuleItems)) {
			return;
		}

		// Rules mark directly into this, so the result is the OR of all rules' pairs; an empty
		// rule list leaves every grid false.
		for (PositionGenNumRuleItem ruleItem : tempRuleItems) {
			calCollection(ruleItem, this);
		}

	}

	protected void calIntersectionCollection() {
		if (mRuleItems == null) {
			return;
		}

		// Starting all true makes the first AND give exactly the first rule's pairs; with an empty
		// rule list every cell stays true and getNumberCount returns 600.
		initColltection(true);

		final List<PositionGenNumRuleItem> tempRuleItems = new ArrayList<PositionGenNumRuleItem>();
		if (!combineRuleItemsForIntersection(tempRuleItems)) {
			return;
		}

		// Each rule marks a fresh collection built with no rule list, which is then ANDed in;
		// marking this object directly could only add cells, never remove them.
		for (PositionGenNumRuleItem ruleItem : tempRuleItems) {
			TwoPositionGenNumCollectionBase collection = new TwoPositionGenNumPailieCollection(null);
			calCollection(ruleItem, collection);
			intersectionColletion(collection);
		}
	}

	/**
	 * Adds a clone of each listed rule to tempRuleItems in order and always returns true;
	 * subclasses may override it to merge or filter rules first.
	 */
	protected boolean combineRuleItemsForUnion(List<PositionGenNumRuleItem> tempRuleItems) {
		for (int i = 0; i < mRuleItems.size(); i++) {

			PositionGenNumRuleItem item = mRuleItems.get(i);
			tempRuleItems.add(item.clone());
		}

		return true;
	}

	/**
	 * Same cloning as the union variant, kept as a separate hook so intersection mode can prepare
	 * rules differently.
	 */
	protected boolean combineRuleItemsForIntersection(List<PositionGenNumRuleItem> tempRuleItems) {
		for (int i = 0; i < mRuleItems.size(); i++) {

			PositionGenNumRuleItem item = mRuleItems.get(i);
			tempRuleItems.add(item.clone());
		}

		return true;
	}


	/**
	 * Must set to true the cells of pCollectionB that pRuleItem selects; callers rely on it
	 * writing to pCollectionB rather than to this.
	 */
	protected abstract void calCollection(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB);

	/**
	 * Counts true cells over all six grids, so the result runs from 0 to 600; a digit pair marked
	 * in two patterns counts twice.
	 */
	public int getNumberCount() {
		int count = 0;
		for (int i = 0; i < DIMEN_LENGHT; i++) {
			for (int j = 0; j < DIMEN_LENGHT; j++) {
				if (mABXXCollection[i][j])
					count++;
				if (mAXBXCollection[i][j])
					count++;
				if (mXABXCollection[i][j])
					count++;
				if (mXAXBCollection[i][j])
					count++;
				if (mXXABCollection[i][j])
					count++;
				if (mAXXBCollection[i][j])
					count++;
			}
		}
		return count;
	}

	/**
	 * Lists every marked cell as four characters: the two digits at their pattern's positions and
	 * X elsewhere, each entry followed by two spaces. Patterns are grouped in the fixed order
	 * ABXX, AXBX, XABX, XAXB, XXAB, AXXB. Example: mAXBXCollection[3][7] prints as "3X7X  ".
	 */
	public String genCollectionToString() {
		StringBuffer content = new StringBuffer();
		boolean notemptyflag = false;

		// AB**
		for (int i = 0; i < DIMEN_LENGHT; i++) {
			for (int j = 0; j < DIMEN_LENGHT; j++) {
				if (mABXXCollection[i][j]) {
					content.append(i);
					content.append(j);
					content.append('X');
					content.append('X');
					content.append(' ');
					content.append(' ');
					notemptyflag = true;
				}	
			}
		}
		// A group ends with a line break only if it printed something, so empty patterns add no
		// blank lines; the flag is then cleared for the next group.
		if (notemptyflag) {
			content.append('\n');
			notemptyflag = false;
		}

		// A*B*
		for (int i = 0; i < DIMEN_LENGHT; i++) {
			for (int j = 0; j < DIMEN_LENGHT; j++) {
				if (mAXBXCollection[i][j]) {
					content.append(i);
					content.append('X');
					content.append(j);
					content.append('X');
					content.append(' ');
					content.append(' ');
					notemptyflag = true;
				}
			}
		}
		if (notemptyflag) {
			content.append('\n');
			notemptyflag = false;
		}

		// -AB-
		for (int i = 0; i < DIMEN_LENGHT; i++) {
			for (int j = 0; j < DIMEN_LENGHT; j++) {
				if (mXABXCollection[i][j]) {
					content.append('X');
					content.append(i);
					content.append(j);
					content.append('X');
					content.append(' ');
					content.append(' ');
					notemptyflag = true;
				}
			}
		}

		if (notemptyflag) {
			content.append('\n');
			notemptyflag = false;
		}

		// -A-B
		for (int i = 0; i < DIMEN_LENGHT; i++) {
			for (int j = 0; j < DIMEN_LENGHT; j++) {
				if (mXAXBCollection[i][j]) {
					content.append('X');
					content.append(i);
					content.append('X');
					content.append(j);
					content.append(' ');
					content.append(' ');
					notemptyflag = true;
				}
			}
		}
		if (notemptyflag) {
			content.append('\n');
			notemptyflag = false;
		}

		// --AB
		for (int i = 0; i < DIMEN_LENGHT; i++) {
			for (int j = 0; j < DIMEN_LENGHT; j++) {
				if (mXXABCollection[i][j]) {
					content.append('X');
					content.append('X');
					content.append(i);
					content.append(j);
					content.append(' ');
					content.append(' ');
					notemptyflag = true;
				}
			}
		}
		if (notemptyflag) {
			content.append('\n');
			notemptyflag = false;
		}

		// A--B
		for (int i = 0; i < DIMEN_LENGHT; i++) {
			for (int j = 0; j < DIMEN_LENGHT; j++) {
				if (mAXXBCollection[i][j]) {
					content.append(i);
					content.append('X');
					content.append('X');
					content.append(j);
					content.append(' ');
					content.append(' ');
				}
			}
		}
		return content.toString();
	}



}
