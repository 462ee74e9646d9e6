/*
 * Marks, in the four-dimensional table mCollection of an ADGenNumCollectionBase, every digit
 * combination (each index 0-9) whose digits at a chosen set of positions add up to one of a rule
 * item's selected values. Before marking, the items in mRuleItems are merged into tempRuleItems by
 * union or intersection. Consecutive items that share a position are folded into one value set, or
 * the whole collection is settled as full or empty through initColltection. calCollection then
 * uses the item's position, 0-10, to pick which of eleven position sets is summed, and writes the
 * matches into the given collection.
 */
package com.miroren.lottery.AdChoseNumber;

import java.util.List;

public class ADGenNumHeshuCollection extends ADGenNumCollectionBase{

	public ADGenNumHeshuCollection(List<ADGenNumRuleItem> pRuleItems)
	{
		super(pRuleItems);
	}

	/**
	 * Copies mRuleItems into tempRuleItems, merging each run of same-position items into the union
	 * of their values. Returns false right after initColltection(true) when any item or merged set
	 * already covers every possible sum, and true otherwise.
	 */
	@Override
	protected boolean combineRuleItemsForUnion(
			List<ADGenNumRuleItem> tempRuleItems) {
		ADGenNumRuleItem item=new ADGenNumRuleItem();
		// -1 matches no real position, so the first item always goes to the clone branch.
		item.setPosition(-1);
		for(int i=0;i<mRuleItems.size();i++)
		{
			ADGenNumRuleItem temp= mRuleItems.get(i);
			// The value count is the number of distinct sums the position type allows: 19 for sums
			// 0..18 of two digits, 28 for 0..27 of three, and 37 for 0..36 of four. An unknown
			// type falls back to 37.
			int type= ADGenNumHeshuActivity.positionValueSelectArray[temp.getPosition()];
			int length=37;
			switch(type)
			{
			case 0:
				length=19;
				break;
			case 1:
				length=28;
				break;
			case 2:
				length=37;
				break;
			default:
				break;
			}
			if(temp.getValue().length==length)
			{
				super.initColltection(true);//全选，返回全满的集合
				return false;
			}
			// Only the item kept last is compared, so items with the same position merge only when
			// they are adjacent in mRuleItems.
			if(temp.getPosition()==item.getPosition())
			{
				// Marking into a boolean array drops duplicates and sorts the result, and every
				// value must lie in 0..length-1. Example: {3,5} and {5,7} mark 3, 5 and 7, so
				// selectCount is 3 and values becomes [3,5,7].
				boolean[] digit = new boolean[length];
				for(int j=0;j<temp.getValue().length;j++)
				{
					digit[temp.getValue()[j]]=true;
				}
				for(int j=0;j<item.getValue().length;j++)
				{
					digit[item.getValue()[j]]=true;
				}
				int selectCount=0;
				for(int j=0;j<digit.length;j++)
				{
					if(digit[j])
					{
						selectCount++;
					}
				}
				if(selectCount==length)
				{
					super.initColltection(true);//全选，返回全满的集合
					return false;
				}
				int[] values=new int[selectCount];
				int index=0;
				for(int j=0;j<digit.length;j++)
				{
					if(digit[j])
					{
						values[index++]=j;
					}
				}
				item.setValue(values);
			}
			else
			{
				// item is the same object just added to the list, so later setValue calls on item
				// update that list entry rather than the mRuleItems element.
				item=temp.clone();
				tempRuleItems.add(item);
			}
		}
		return true;
	}

	/**
	 * Same walk as the union, but each same-position run is reduced to its common values. Returns
	 * false right after initColltection(false) when any intersection is empty, and true otherwise.
	 */
	@Override
	protected boolean combineRuleItemsForIntersection(
			List<ADGenNumRuleItem> tempRuleItems) {
		ADGenNumRuleItem item=new ADGenNumRuleItem();
		item.setPosition(-1);
		for(int i=0;i<mRuleItems.size();i++)
		{
			ADGenNumRuleItem temp= mRuleItems.get(i);
			int type= ADGenNumHeshuActivity.positionValueSelectArray[temp.getPosition()];
			int length=37;
			switch(type)
			{
			case 0:
				length=19;
				break;
			case 1:
				length=28;
				break;
			case 2:
				length=37;
				break;
			default:
				break;
			}
			// Skipping leaves item unchanged, so a later same-position item still intersects with
			// the one kept before the skipped item.
			if(temp.getValue().length==length)
			{
				continue;//全选，交叉为无效，直接忽略
			}
			if(temp.getPosition()==item.getPosition())
			{
				boolean[] digit1 = new boolean[length];
				boolean[] digit2 = new boolean[length];
				for(int j=0;j<temp.getValue().length;j++)
				{
					digit1[temp.getValue()[j]]=true;
				}
				for(int j=0;j<item.getValue().length;j++)
				{
					digit2[item.getValue()[j]]=true;
				}
				// Example: {3,5} and {5,7} share only 5, so selectCount is 1 and values becomes
				// [5].
				int selectCount=0;
				for(int j=0;j<length;j++)
				{
					if(digit1[j]&&digit2[j])
					{
						selectCount++;
					}
				}
				if(selectCount==0)
				{
					super.initColltection(false);//全空的
					return false;
				}
				int[] values=new int[selectCount];
				int index=0;
				for(int j=0;j<length;j++)
				{
					if(digit1[j]&&digit2[j])
					{
						values[index++]=j;
					}
				}
				item.setValue(values);
			}
			else
			{
				item=temp.clone();
				tempRuleItems.add(item);
			}
		}
		return true;
	}

	/**
	 * Cells are only ever set to true, never cleared, so marks from several rule items accumulate
	 * in pCollectionB. A position outside 0..10 marks nothing.
	 */
	@Override
	protected void calCollection(ADGenNumRuleItem pRuleItem,
			ADGenNumCollectionBase pCollectionB) {
		switch(pRuleItem.getPosition())
		{
		case 0:
			onABCD(pRuleItem,pCollectionB);
			break;
		case 1:
			onABC(pRuleItem,pCollectionB);
			break;
		case 2:
			onABD(pRuleItem,pCollectionB);
			break;
		case 3:
			onACD(pRuleItem,pCollectionB);
			break;
		case 4:
			onBCD(pRuleItem,pCollectionB);
			break;
		case 5:
			onAB(pRuleItem,pCollectionB);
			break;
		case 6:
			onAC(pRuleItem,pCollectionB);
			break;			
		case 7:
			onAD(pRuleItem,pCollectionB);
			break;
		case 8:
			onBC(pRuleItem,pCollectionB);
			break;
		case 9:
			onBD(pRuleItem,pCollectionB);
			break;
		case 10:
			onCD(pRuleItem,pCollectionB);
			break;
		default:
			break;
		}
	}
	
	private void onABCD(ADGenNumRuleItem pRuleItem,
			ADGenNumCollectionBase pCollectionB) {
		// Sized 37 in every method so any sum up to 36 can be looked up; each selected value must
		// lie in 0..36.
		boolean[] valueSelected=new boolean[37];
		for(int i=0;i<pRuleItem.getValue().length;i++)
		{
			valueSelected[pRuleItem.getValue()[i]]=true;
		}
		int resultOfi1i2;
		for(int i1=0;i1<10;i1++)
		{
			for(int i2=0;i2<10;i2++)
			{
				for(int i3=0;i3<10;i3++)
				{
					for(int i4=0;i4<10;i4++)
					{
						// Example: with 10 selected, i1=1, i2=2, i3=3, i4=4 sums to 10 and that
						// cell is marked.
						resultOfi1i2=i1+i2+i3+i4;
						if(valueSelected[resultOfi1i2])
						{
							pCollectionB.mCollection[i1][i2][i3][i4]=true;
						}
					}
				}
			}
		}		
	}

	private void onABC(ADGenNumRuleItem pRuleItem,
			ADGenNumCollectionBase pCollectionB) {
		boolean[] valueSelected=new boolean[37];
		for(int i=0;i<pRuleItem.getValue().length;i++)
		{
			valueSelected[pRuleItem.getValue()[i]]=true;
		}
		int resultOfi1i2;
		for(int i1=0;i1<10;i1++)
		{
			for(int i2=0;i2<10;i2++)
			{
				for(int i3=0;i3<10;i3++)
				{
					resultOfi1i2=i1+i2+i3;
					if(valueSelected[resultOfi1i2])
					{
						// The fourth index is not part of the sum, so all ten of its values are
						// marked.
						for(int i4=0;i4<10;i4++)
						{
							pCollectionB.mCollection[i1][i2][i3][i4]=true;
						}
					}
				}
			}
		}
	}

	private void onABD(ADGenNumRuleItem pRuleItem,
			ADGenNumCollectionBase pCollectionB) {
		boolean[] valueSelected=new boolean[37];
		for(int i=0;i<pRuleItem.getValue().length;i++)
		{
			valueSelected[pRuleItem.getValue()[i]]=true;
		}
		int resultOfi1i2;
		for(int i1=0;i1<10;i1++)
		{
			for(int i2=0;i2<10;i2++)
			{
				for(int i3=0;i3<10;i3++)
				{
					resultOfi1i2=i1+i2+i3;
					if(valueSelected[resultOfi1i2])
					{
						for(int i4=0;i4<10;i4++)
						{
							// Swapping i3 and i4 here makes indices 0, 1 and 3 the summed ones,
							// with index 2 free.
							pCollectionB.mCollection[i1][i2][i4][i3]=true;
						}
					}
				}
			}
		}			
	}

	private void onACD(ADGenNumRuleItem pRuleItem,
			ADGenNumCollectionBase pCollectionB) {
		boolean[] valueSelected=new boolean[37];
		for(int i=0;i<pRuleItem.getValue().length;i++)
		{
			valueSelected[pRuleItem.getValue()[i]]=true;
		}
		int resultOfi1i2;
		for(int i1=0;i1<10;i1++)
		{
			for(int i2=0;i2<10;i2++)
			{
				for(int i3=0;i3<10;i3++)
				{
					resultOfi1i2=i1+i2+i3;
					if(valueSelected[resultOfi1i2])
					{
						for(int i4=0;i4<10;i4++)
						{
							// Summed digits sit at indices 0, 2 and 3; i4 fills the free index 1.
							pCollectionB.mCollection[i1][i4][i2][i3]=true;
						}
					}
				}
			}
		}			
	}

	private void onBCD(ADGenNumRuleItem pRuleItem,
			ADGenNumCollectionBase pCollectionB) {
		boolean[] valueSelected=new boolean[37];
		for(int i=0;i<pRuleItem.getValue().length;i++)
		{
			valueSelected[pRuleItem.getValue()[i]]=true;
		}
		int resultOfi1i2;
		for(int i1=0;i1<10;i1++)
		{
			for(int i2=0;i2<10;i2++)
			{
				for(int i3=0;i3<10;i3++)
				{
					resultOfi1i2=i1+i2+i3;
					if(valueSelected[resultOfi1i2])
					{
						for(int i4=0;i4<10;i4++)
						{
							// Summed digits sit at indices 1, 2 and 3; i4 fills the free index 0.
							pCollectionB.mCollection[i4][i1][i2][i3]=true;
						}
					}
				}
			}
		}					
	}

	private void onAB(ADGenNumRuleItem pRuleItem,
			ADGenNumCollectionBase pCollectionB) {
		boolean[] valueSelected=new boolean[37];
		for(int i=0;i<pRuleItem.getValue().length;i++)
		{
			valueSelected[pRuleItem.getValue()[i]]=true;
		}
		int resultOfi1i2;
		for(int i1=0;i1<10;i1++)
		{
			for(int i2=0;i2<10;i2++)
			{
					resultOfi1i2=i1+i2;
					// Example: with 9 selected, i1=4 and i2=5 mark all 100 cells [4][5][*][*].
					if(valueSelected[resultOfi1i2])
					{
						for(int i3=0;i3<10;i3++)
						{
							for(int i4=0;i4<10;i4++)
							{
								pCollectionB.mCollection[i1][i2][i3][i4]=true;
							}
						}
					}
			}
		}		
	}

	private void onAC(ADGenNumRuleItem pRuleItem,
			ADGenNumCollectionBase pCollectionB) {
		boolean[] valueSelected=new boolean[37];
		for(int i=0;i<pRuleItem.getValue().length;i++)
		{
			valueSelected[pRuleItem.getValue()[i]]=true;
		}
		int resultOfi1i2;
		for(int i1=0;i1<10;i1++)
		{
			for(int i2=0;i2<10;i2++)
			{
					resultOfi1i2=i1+i2;
					if(valueSelected[resultOfi1i2])
					{
						for(int i3=0;i3<10;i3++)
						{
							for(int i4=0;i4<10;i4++)
							{
								// Summed digits sit at indices 0 and 2; i3 and i4 fill indices 1
								// and 3.
								pCollectionB.mCollection[i1][i3][i2][i4]=true;
							}
						}
					}
			}
		}				
	}

	private void onAD(ADGenNumRuleItem pRuleItem,
			ADGenNumCollectionBase pCollectionB) {
		boolean[] valueSelected=new boolean[37];
		for(int i=0;i<pRuleItem.getValue().length;i++)
		{
			valueSelected[pRuleItem.getValue()[i]]=true;
		}
		int resultOfi1i2;
		for(int i1=0;i1<10;i1++)
		{
			for(int i2=0;i2<10;i2++)
			{
					resultOfi1i2=i1+i2;
					if(valueSelected[resultOfi1i2])
					{
						for(int i3=0;i3<10;i3++)
						{
							for(int i4=0;i4<10;i4++)
							{
								// Summed at indices 0 and 3; i3 and i4 fill indices 1 and 2.
								pCollectionB.mCollection[i1][i3][i4][i2]=true;
							}
						}
					}
			}
		}				
	}

	private void onBC(ADGenNumRuleItem pRuleItem,
			ADGenNumCollectionBase pCollectionB) {
		boolean[] valueSelected=new boolean[37];
		for(int i=0;i<pRuleItem.getValue().length;i++)
		{
			valueSelected[pRuleItem.getValue()[i]]=true;
		}
		int resultOfi1i2;
		for(int i1=0;i1<10;i1++)
		{
			for(int i2=0;i2<10;i2++)
			{
					resultOfi1i2=i1+i2;
					if(valueSelected[resultOfi1i2])
					{
						for(int i3=0;i3<10;i3++)
						{
							for(int i4=0;i4<10;i4++)
							{
								// Summed at indices 1 and 2; i3 and i4 fill indices 0 and 3.
								pCollectionB.mCollection[i3][i1][i2][i4]=true;
							}
						}
					}
			}
		}					
	}

	private void onBD(ADGenNumRuleItem pRuleItem,
			ADGenNumCollectionBase pCollectionB) {
		boolean[] valueSelected=new boolean[37];
		for(int i=0;i<pRuleItem.getValue().length;i++)
		{
			valueSelected[pRuleItem.getValue()[i]]=true;
		}
		int resultOfi1i2;
		for(int i1=0;i1<10;i1++)
		{
			for(int i2=0;i2<10;i2++)
			{
					resultOfi1i2=i1+i2;
					if(valueSelected[resultOfi1i2])
					{
						for(int i3=0;i3<10;i3++)
						{
							for(int i4=0;i4<10;i4++)
							{
								// Summed at indices 1 and 3; i3 and i4 fill indices 0 and 2.
								pCollectionB.mCollection[i3][i1][i4][i2]=true;
							}
						}
					}
			}
		}				
	}

	private void onCD(ADGenNumRuleItem pRuleItem,
			ADGenNumCollectionBase pCollectionB) {
		boolean[] valueSelected=new boolean[37];
		for(int i=0;i<pRuleItem.getValue().length;i++)
		{
			valueSelected[pRuleItem.getValue()[i]]=true;
		}
		int resultOfi1i2;
		for(int i1=0;i1<10;i1++)
		{
			for(int i2=0;i2<10;i2++)
			{
					resultOfi1i2=i1+i2;
					if(valueSelected[resultOfi1i2])
					{
						for(int i3=0;i3<10;i3++)
						{
							for(int i4=0;i4<10;i4++)
							{
								// Summed at indices 2 and 3; i3 and i4 fill indices 0 and 1.
								pCollectionB.mCollection[i3][i4][i1][i2]=true;
							}
						}
					}
			}
		}			
	}
	
}
