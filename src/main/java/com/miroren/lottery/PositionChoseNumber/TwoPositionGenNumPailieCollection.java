/*
 * Records one rule item as marks in two-digit tables held by a collection object, for rules where
 * the item's digits fix one place of a pair and the other place is free. calCollection, which
 * overrides the base class hook, chooses tables by the item's type, and each router then uses the
 * item's position to decide whether the digits fix the first index or the second. This class only
 * ever sets cells to true, so applying several items to one collection leaves the union of their
 * marks.
 */
package com.miroren.lottery.PositionChoseNumber;

import java.util.List;

public class TwoPositionGenNumPailieCollection extends
		TwoPositionGenNumCollectionBase
{
	public TwoPositionGenNumPailieCollection(
			List<PositionGenNumRuleItem> pRuleItems)
	{
		super(pRuleItems);
	}
	/**
	 * Type picks the table: 1 ABXX, 2 AXBX, 3 XABX, 4 XAXB, 5 XXAB, 6 AXXB. Type 0 writes the same
	 * digits into all six in turn, and any other type leaves the collection unchanged.
	 */
	@Override
	protected void calCollection(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB)
	{
		switch (pRuleItem.getType())
		{
			case 0:
			{
				onABXX(pRuleItem,pCollectionB);
				onAXBX(pRuleItem,pCollectionB);
				onXABX(pRuleItem,pCollectionB);
				onXAXB(pRuleItem,pCollectionB);
				onXXAB(pRuleItem,pCollectionB);
				onAXXB(pRuleItem,pCollectionB);
			}break;
			case 1:
			{
				onABXX(pRuleItem,pCollectionB);
			}break;
			case 2:
			{
				onAXBX(pRuleItem,pCollectionB);
			}break;
			case 3:
			{
				onXABX(pRuleItem,pCollectionB);
			}break;
			case 4:
			{
				onXAXB(pRuleItem,pCollectionB);
			}break;
			case 5:
			{
				onXXAB(pRuleItem,pCollectionB);
			}break;
			case 6:
			{
				onAXXB(pRuleItem,pCollectionB);
			}break;
			default:break;
		}
	}

	/**
	 * Each router maps position 0 to its row helper (A, first index fixed) and position 1 to its
	 * column helper (B, second index fixed); any other position marks nothing.
	 */
	private void onABXX(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB)
	{
		switch(pRuleItem.getPosition())
		{
		case 0:
		{//A
			onABXXA(pRuleItem,pCollectionB);
		}break;
		case 1:
		{//B
			onABXXB(pRuleItem,pCollectionB);
		}break;
		default:break;
		}
	}

	private void onAXBX(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB)
	{
		switch(pRuleItem.getPosition())
		{
		case 0:
		{//A
			onAXBXA(pRuleItem,pCollectionB);
		}break;
		case 1:
		{//B
			onAXBXB(pRuleItem,pCollectionB);
		}break;
		default:break;
		}
	}

	private void onXABX(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB)
	{
		switch(pRuleItem.getPosition())
		{
		case 0:
		{//A
			onXABXA(pRuleItem,pCollectionB);
		}break;
		case 1:
		{//B
			onXABXB(pRuleItem,pCollectionB);
		}break;
		default:break;
		}
		
	}

	private void onXAXB(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB)
	{
		switch(pRuleItem.getPosition())
		{
		case 0:
		{//A
			onXAXBA(pRuleItem,pCollectionB);
		}break;
		case 1:
		{//B
			onXAXBB(pRuleItem,pCollectionB);
		}break;
		default:break;
		}
		
	}

	private void onXXAB(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB)
	{
		switch(pRuleItem.getPosition())
		{
		case 0:
		{//A
			onXXABA(pRuleItem,pCollectionB);
		}break;
		case 1:
		{//B
			onXXABB(pRuleItem,pCollectionB);
		}break;
		default:break;
		}
		
	}

	private void onAXXB(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB)
	{
		switch(pRuleItem.getPosition())
		{
		case 0:
		{//A
			onAXXBA(pRuleItem,pCollectionB);
		}break;
		case 1:
		{//B
			onAXXBB(pRuleItem,pCollectionB);
		}break;
		default:break;
		}
		
	}

	/**
	 * Marks the whole row of each listed digit: values {3,7} set [3][0] to [3][9] and [7][0] to
	 * [7][9], 20 cells. A repeated digit just sets the same cells again, and a null value array
	 * throws when its length is read.
	 */
	private void onABXXA(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB)
	{
		for(int i=0;i<pRuleItem.getValue().length;i++)
		{
			int n = pRuleItem.getValue()[i];
			for(int j=0;j<10;j++)
			{
				pCollectionB.mABXXCollection[n][j] = true;
			}
		}
		
	}

	/**
	 * Column form of the row helper: digit n fixes the second index, so {3} sets [0][3] through
	 * [9][3].
	 */
	private void onABXXB(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB)
	{
		for(int i=0;i<pRuleItem.getValue().length;i++)
		{
			int n = pRuleItem.getValue()[i];
			for(int j=0;j<10;j++)
			{
				pCollectionB.mABXXCollection[j][n] = true;
			}
		}
		
	}

	/**
	 * The helpers for the other five tables repeat this row (A) and column (B) pattern unchanged,
	 * each on its own array.
	 */
	private void onAXBXA(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB)
	{
		for(int i=0;i<pRuleItem.getValue().length;i++)
		{
			int n = pRuleItem.getValue()[i];
			for(int j=0;j<10;j++)
			{
				pCollectionB.mAXBXCollection[n][j] = true;
			}
		}
		
	}

	private void onAXBXB(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB)
	{
		for(int i=0;i<pRuleItem.getValue().length;i++)
		{
			int n = pRuleItem.getValue()[i];
			for(int j=0;j<10;j++)
			{
				pCollectionB.mAXBXCollection[j][n] = true;
			}
		}
		
	}

	private void onXABXA(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB)
	{
		for(int i=0;i<pRuleItem.getValue().length;i++)
		{
			int n = pRuleItem.getValue()[i];
			for(int j=0;j<10;j++)
			{
				pCollectionB.mXABXCollection[n][j] = true;
			}
		}
		
	}

	private void onXABXB(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB)
	{
		for(int i=0;i<pRuleItem.getValue().length;i++)
		{
			int n = pRuleItem.getValue()[i];
			for(int j=0;j<10;j++)
			{
				pCollectionB.mXABXCollection[j][n] = true;
			}
		}
		
	}

	private void onXAXBA(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB)
	{
		for(int i=0;i<pRuleItem.getValue().length;i++)
		{
			int n = pRuleItem.getValue()[i];
			for(int j=0;j<10;j++)
			{
				pCollectionB.mXAXBCollection[n][j] = true;
			}
		}
		
	}

	private void onXAXBB(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB)
	{
		for(int i=0;i<pRuleItem.getValue().length;i++)
		{
			int n = pRuleItem.getValue()[i];
			for(int j=0;j<10;j++)
			{
				pCollectionB.mXAXBCollection[j][n] = true;
			}
		}
		
	}

	private void onXXABA(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB)
	{
		for(int i=0;i<pRuleItem.getValue().length;i++)
		{
			int n = pRuleItem.getValue()[i];
			for(int j=0;j<10;j++)
			{
				pCollectionB.mXXABCollection[n][j] = true;
			}
		}
		
	}

	private void onXXABB(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB)
	{
		for(int i=0;i<pRuleItem.getValue().length;i++)
		{
			int n = pRuleItem.getValue()[i];
			for(int j=0;j<10;j++)
			{
				pCollectionB.mXXABCollection[j][n] = true;
			}
		}
		
	}

	private void onAXXBA(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB)
	{
		for(int i=0;i<pRuleItem.getValue().length;i++)
		{
			int n = pRuleItem.getValue()[i];
			for(int j=0;j<10;j++)
			{
				pCollectionB.mAXXBCollection[n][j] = true;
			}
		}
		
	}

	/**
	 * As in every B helper, each listed digit adds the ten cells [0][n] to [9][n], here in the
	 * AXXB table.
	 */
	private void onAXXBB(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB)
	{
		for(int i=0;i<pRuleItem.getValue().length;i++)
		{
			int n = pRuleItem.getValue()[i];
			for(int j=0;j<10;j++)
			{
				pCollectionB.mAXXBCollection[j][n] = true;
			}
		}
	}

}
