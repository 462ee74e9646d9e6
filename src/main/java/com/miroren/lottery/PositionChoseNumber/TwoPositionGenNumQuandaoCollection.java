/*
 * Records a rule item as marks in two-digit tables, covering every ordered pair of two different
 * entries from the item's digits. calCollection selects tables by type as in the arrangement
 * collection, but every table helper here acts only when the item's position is 0, so other
 * positions add nothing. Cells are only set, never cleared, so successive items accumulate in the
 * collection.
 */
package com.miroren.lottery.PositionChoseNumber;

import java.util.List;

public class TwoPositionGenNumQuandaoCollection extends
		TwoPositionGenNumCollectionBase
{
	public TwoPositionGenNumQuandaoCollection(
			List<PositionGenNumRuleItem> pRuleItems)
	{
		super(pRuleItems);
	}
	/**
	 * Type 0 writes the same pairs into all six tables; types 1 to 6 choose one table each, and
	 * unknown types do nothing.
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
	 * digitSelected flags the current outer index so the inner loop never pairs an entry with
	 * itself. For {1,3,5} it marks [1][3], [1][5], [3][1], [3][5], [5][1] and [5][3], both orders
	 * of each pair. Exclusion is by index, not value, so {2,2} still marks [2][2]; fewer than two
	 * entries mark nothing.
	 */
	private void onABXX(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB)
	{
		if(pRuleItem.getPosition() == 0)
		{
			boolean[] digitSelected = new boolean[pRuleItem.getValue().length];
			int[] values = pRuleItem.getValue();
			for(int i=0;i<values.length;i++)
			{
				digitSelected[i] = true;
				for(int j=0;j<values.length;j++)
				{
					if(!digitSelected[j])
					{
						pCollectionB.mABXXCollection[values[i]][values[j]] = true;
					}
				}
				// Clearing the flag lets this entry serve as a partner in later outer iterations.
				digitSelected[i] = false;
			}
		}
	}

	/**
	 * AXBX, XABX, XAXB and XXAB repeat the same pairing loop on their own tables.
	 */
	private void onAXBX(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB)
	{
		if(pRuleItem.getPosition() == 0)
		{
			boolean[] digitSelected = new boolean[pRuleItem.getValue().length];
			int[] values = pRuleItem.getValue();
			for(int i=0;i<values.length;i++)
			{
				digitSelected[i] = true;
				for(int j=0;j<values.length;j++)
				{
					if(!digitSelected[j])
					{
						pCollectionB.mAXBXCollection[values[i]][values[j]] = true;
					}
				}
				digitSelected[i] = false;
			}
		}
	}

	private void onXABX(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB)
	{
		if(pRuleItem.getPosition() == 0)
		{
			boolean[] digitSelected = new boolean[pRuleItem.getValue().length];
			int[] values = pRuleItem.getValue();
			for(int i=0;i<values.length;i++)
			{
				digitSelected[i] = true;
				for(int j=0;j<values.length;j++)
				{
					if(!digitSelected[j])
					{
						pCollectionB.mXABXCollection[values[i]][values[j]] = true;
					}
				}
				digitSelected[i] = false;
			}
		}
	}

	private void onXAXB(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB)
	{
		if(pRuleItem.getPosition() == 0)
		{
			boolean[] digitSelected = new boolean[pRuleItem.getValue().length];
			int[] values = pRuleItem.getValue();
			for(int i=0;i<values.length;i++)
			{
				digitSelected[i] = true;
				for(int j=0;j<values.length;j++)
				{
					if(!digitSelected[j])
					{
						pCollectionB.mXAXBCollection[values[i]][values[j]] = true;
					}
				}
				digitSelected[i] = false;
			}
		}
	}

	private void onXXAB(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB)
	{
		if(pRuleItem.getPosition() == 0)
		{
			boolean[] digitSelected = new boolean[pRuleItem.getValue().length];
			int[] values = pRuleItem.getValue();
			for(int i=0;i<values.length;i++)
			{
				digitSelected[i] = true;
				for(int j=0;j<values.length;j++)
				{
					if(!digitSelected[j])
					{
						pCollectionB.mXXABCollection[values[i]][values[j]] = true;
					}
				}
				digitSelected[i] = false;
			}
		}
	}

	/**
	 * Last copy of the pairing loop, writing both orders of each pair into the AXXB table.
	 */
	private void onAXXB(PositionGenNumRuleItem pRuleItem,
			TwoPositionGenNumCollectionBase pCollectionB)
	{
		if(pRuleItem.getPosition() == 0)
		{
			boolean[] digitSelected = new boolean[pRuleItem.getValue().length];
			int[] values = pRuleItem.getValue();
			for(int i=0;i<values.length;i++)
			{
				digitSelected[i] = true;
				for(int j=0;j<values.length;j++)
				{
					if(!digitSelected[j])
					{
						pCollectionB.mAXXBCollection[values[i]][values[j]] = true;
					}
				}
				digitSelected[i] = false;
			}
		}
	}

}
