package com.miroren.lottery.AdChoseNumber;

import java.util.List;

/**
 * Fills pCollectionB.mCollection, indexed [A][B][C][D] by digit, with every number a rule item
 * allows. Each value is used as an index, so it must lie in 0 to 9 or an
 * ArrayIndexOutOfBoundsException is thrown.
 */
public class ADGenNumZuheCollection extends ADGenNumCollectionBase
{
	
	/*
	 * Combination collection: the chosen digits are placed on the covered
	 * positions as distinct digits in every order, the remaining positions
	 * take any digit.
	 */
	
	
	public ADGenNumZuheCollection(List<ADGenNumRuleItem> pRuleItems)
	{
		super(pRuleItems);
	}
	
	/**
	 * Appends a clone of every rule item to tempRuleItems without clearing it first, and always
	 * returns true.
	 */
	@Override
    protected boolean combineRuleItemsForUnion(List<ADGenNumRuleItem> tempRuleItems)
    {
    	// union is really a simple process.
    	for(ADGenNumRuleItem adGenNumRuleItem : mRuleItems)
    	{
    		tempRuleItems.add(adGenNumRuleItem.clone());
    	}

    	// return true
    	return true;
    }
	
	/**
	 * Behaves the same as the union case here: every item is cloned and appended, none is checked
	 * or merged, and the result is always true.
	 */
	@Override
    protected boolean combineRuleItemsForIntersection(List<ADGenNumRuleItem> tempRuleItems)
    {
    	// combine the rule first.
    	for(ADGenNumRuleItem adGenNumRuleItem : mRuleItems)
    	{
    		// add it without checking if it can be added.
    		tempRuleItems.add(adGenNumRuleItem.clone());
    	}

    	// return true.
    	return true;
    }

	/**
	 * True only when both items have the same position and every digit of A also appears in B. The
	 * length test rejects A early when its array is longer than B's.
	 */
	private boolean belongsAtoB(final ADGenNumRuleItem pItemA, final ADGenNumRuleItem pItemB)
	{
		// position relationship should be equal
		if (pItemA.getPosition() != pItemB.getPosition())
		{
			// not the same position
			return false;
		}
		
		// rule relationship. pItemA.value must contained by pItemB.value. that means pItemB.value == union(pItemA.value, pItemB.value)
		if (pItemA.getValue().length > pItemB.getValue().length)
		{
			// it is impossbile to contain.
			return false;
		}
		
		// mark the digits used by each item.
		boolean[] digit1 = new boolean[10];
		boolean[] digit2 = new boolean[10];
		
		// set digit1
		for(int i = 0; i < pItemA.getValue().length; ++i)
		{
			// The value is an index into a 10-slot array, so it must be 0 to 9.
			digit1[pItemA.getValue()[i]] = true;
		}

		// set digit2
		for(int i = 0; i < pItemB.getValue().length; ++i)
		{
			digit2[pItemB.getValue()[i]] = true;
		}

		// now, compare.
		for(int i = 0; i < digit1.length; ++i)
		{
			if (true == digit1[i] && false == digit2[i])
			{
				// mean itemA have the value that itemB did NOT have.
				return false;
			}
		}
		
		// ok, belongs
		return true;
	}
	
	/**
	 * Entries are only ever set to true in pCollectionB, never cleared, so calls for several rule
	 * items add up. A position outside 0 to 10 leaves the collection unchanged.
	 */
	@Override
    protected void calCollection(final ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB)
	{
		// ok. to fetch all possible values, depends on the value position and values contained.

		switch(pRuleItem.getPosition())
		{
		case 0:
			this.onABCD(pRuleItem, pCollectionB);
			break;
		case 1:
			this.onABC(pRuleItem, pCollectionB);
			break;
		case 2:
			this.onABD(pRuleItem, pCollectionB);
			break;
		case 3:
			this.onACD(pRuleItem, pCollectionB);
			break;
		case 4:
			this.onBCD(pRuleItem, pCollectionB);
			break;
		case 5:
			this.onAB(pRuleItem, pCollectionB);
			break;
		case 6:
			this.onAC(pRuleItem, pCollectionB);
			break;
		case 7:
			this.onAD(pRuleItem, pCollectionB);
			break;
		case 8:
			this.onBC(pRuleItem, pCollectionB);
			break;
		case 9:
			this.onBD(pRuleItem, pCollectionB);
			break;
		case 10:
			this.onCD(pRuleItem, pCollectionB);
			break;
		}
	}

	/**
	 * All four positions take distinct chosen digits in every order. Example: values {1,2,3,4}
	 * gives 24 numbers, and fewer than four distinct digits gives none. Repeated values only set
	 * the same entries again.
	 */
	private void onABCD(final ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB)
	{
		// digits already used at an earlier position
		boolean[] digitSelected = new boolean[10];
		
		int[] values = pRuleItem.getValue();
		for(int i1 = 0; i1 < values.length; ++i1)
		{
			// The digit is marked before the inner loops so they skip it. Each reset at the end of
			// a loop frees the digit for the next order.
			digitSelected[values[i1]] = true;
			
			for(int i2 = 0; i2 < values.length; ++i2)
			{
				if (true == digitSelected[values[i2]])
				{
					continue;
				}
				
				digitSelected[values[i2]] = true;
				
				
				for(int i3 = 0; i3 < values.length; ++i3)
				{
					if (true == digitSelected[values[i3]])
					{
						continue;
					}
					
					digitSelected[values[i3]] = true;

					// The last position is not marked because no deeper loop checks it.
					for(int i4 = 0; i4 < values.length; ++i4)
					{
						if (true == digitSelected[values[i4]])
						{
							continue;
						}
						
						pCollectionB.mCollection[values[i1]][values[i2]][values[i3]][values[i4]] = true;
					}
					digitSelected[values[i3]] = false;
				}
				
				digitSelected[values[i2]] = false;
			}
			
			digitSelected[values[i1]] = false;
		}
	}
	
	/**
	 * Three distinct chosen digits in every order on A, B and C. Example: values {1,2,3} gives 6
	 * orders times 10 for D, so 60 entries.
	 */
	private void onABC(final ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB)
	{
		// digits already used at an earlier position
		boolean[] digitSelected = new boolean[10];
		
		int[] values = pRuleItem.getValue();
		for(int i1 = 0; i1 < values.length; ++i1)
		{
			digitSelected[values[i1]] = true;
			
			for(int i2 = 0; i2 < values.length; ++i2)
			{
				if (true == digitSelected[values[i2]])
				{
					continue;
				}
				
				digitSelected[values[i2]] = true;
				
				for(int i3 = 0; i3 < values.length; ++i3)
				{
					if (true == digitSelected[values[i3]])
					{
						continue;
					}
					
					// D takes any digit
					for(int i4 = 0; i4 < 10; ++i4)
					{
						pCollectionB.mCollection[values[i1]][values[i2]][values[i3]][i4] = true;
					}
				}
				
				digitSelected[values[i2]] = false;
			}
			
			digitSelected[values[i1]] = false;
		}
	}

	/**
	 * Same scheme as onABC, but the chosen digits go to A, B and D and C is free.
	 */
	private void onABD(final ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB)
	{
		// digits already used at an earlier position
		boolean[] digitSelected = new boolean[10];
		
		int[] values = pRuleItem.getValue();
		for(int i1 = 0; i1 < values.length; ++i1)
		{
			digitSelected[values[i1]] = true;
			
			for(int i2 = 0; i2 < values.length; ++i2)
			{
				if (true == digitSelected[values[i2]])
				{
					continue;
				}
				
				digitSelected[values[i2]] = true;
				
				for(int i3 = 0; i3 < values.length; ++i3)
				{
					if (true == digitSelected[values[i3]])
					{
						continue;
					}
					
					// C takes any digit
					for(int i4 = 0; i4 < 10; ++i4)
					{
						pCollectionB.mCollection[values[i1]][values[i2]][i4][values[i3]] = true;
					}
				}
				
				digitSelected[values[i2]] = false;
			}
			
			digitSelected[values[i1]] = false;
		}
	}

	/**
	 * Same scheme with the chosen digits on A, C and D and B free.
	 */
	private void onACD(final ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB)
	{
		// digits already used at an earlier position
		boolean[] digitSelected = new boolean[10];
		
		int[] values = pRuleItem.getValue();
		for(int i1 = 0; i1 < values.length; ++i1)
		{
			digitSelected[values[i1]] = true;
			
			for(int i2 = 0; i2 < values.length; ++i2)
			{
				if (true == digitSelected[values[i2]])
				{
					continue;
				}
				
				digitSelected[values[i2]] = true;
				
				for(int i3 = 0; i3 < values.length; ++i3)
				{
					if (true == digitSelected[values[i3]])
					{
						continue;
					}
					
					// B takes any digit
					for(int i4 = 0; i4 < 10; ++i4)
					{
						pCollectionB.mCollection[values[i1]][i4][values[i2]][values[i3]] = true;
					}
				}
				
				digitSelected[values[i2]] = false;
			}
			
			digitSelected[values[i1]] = false;
		}
	}

	/**
	 * Same scheme with the chosen digits on B, C and D and A free.
	 */
	private void onBCD(final ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB)
	{
		// digits already used at an earlier position
		boolean[] digitSelected = new boolean[10];
		
		int[] values = pRuleItem.getValue();
		for(int i1 = 0; i1 < values.length; ++i1)
		{
			digitSelected[values[i1]] = true;
			
			for(int i2 = 0; i2 < values.length; ++i2)
			{
				if (true == digitSelected[values[i2]])
				{
					continue;
				}
				
				digitSelected[values[i2]] = true;
				
				for(int i3 = 0; i3 < values.length; ++i3)
				{
					if (true == digitSelected[values[i3]])
					{
						continue;
					}
					
					// A takes any digit
					for(int i4 = 0; i4 < 10; ++i4)
					{
						pCollectionB.mCollection[i4][values[i1]][values[i2]][values[i3]] = true;
					}
				}
				
				digitSelected[values[i2]] = false;
			}
			
			digitSelected[values[i1]] = false;
		}

	}
	/**
	 * Two distinct chosen digits in both orders on A and B. Example: values {1,2} gives 2 orders
	 * times 100 for C and D, so 200 entries. A single distinct digit gives none.
	 */
	private void onAB(final ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB)
	{
		// digits already used at an earlier position
		boolean[] digitSelected = new boolean[10];
		
		int[] values = pRuleItem.getValue();
		for(int i1 = 0; i1 < values.length; ++i1)
		{
			digitSelected[values[i1]] = true;
			
			// The second digit is not marked because no deeper loop checks it.
			for(int i2 = 0; i2 < values.length; ++i2)
			{
				if (true == digitSelected[values[i2]])
				{
					continue;
				}
				
				// C and D take any digit
				for(int i3 = 0; i3 < 10; ++i3)
				{
					for(int i4 = 0; i4 < 10; ++i4)
					{
						pCollectionB.mCollection[values[i1]][values[i2]][i3][i4] = true;
					}
				}
			}
			
			digitSelected[values[i1]] = false;
		}
	
	}

	
	/**
	 * Two distinct chosen digits on A and C, with B and D free.
	 */
	private void onAC(final ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB)
	{
		// digits already used at an earlier position
		boolean[] digitSelected = new boolean[10];
		
		int[] values = pRuleItem.getValue();
		for(int i1 = 0; i1 < values.length; ++i1)
		{
			digitSelected[values[i1]] = true;
			
			for(int i2 = 0; i2 < values.length; ++i2)
			{
				if (true == digitSelected[values[i2]])
				{
					continue;
				}
				
				// B and D take any digit
				for(int i3 = 0; i3 < 10; ++i3)
				{
					for(int i4 = 0; i4 < 10; ++i4)
					{
						pCollectionB.mCollection[values[i1]][i3][values[i2]][i4] = true;
					}
				}
			}
			
			digitSelected[values[i1]] = false;
		}

	}

	
	/**
	 * Two distinct chosen digits on A and D, with B and C free.
	 */
	private void onAD(final ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB)
	{
		// digits already used at an earlier position
		boolean[] digitSelected = new boolean[10];
		
		int[] values = pRuleItem.getValue();
		for(int i1 = 0; i1 < values.length; ++i1)
		{
			digitSelected[values[i1]] = true;
			
			for(int i2 = 0; i2 < values.length; ++i2)
			{
				if (true == digitSelected[values[i2]])
				{
					continue;
				}
				
				// B and C take any digit
				for(int i3 = 0; i3 < 10; ++i3)
				{
					for(int i4 = 0; i4 < 10; ++i4)
					{
						pCollectionB.mCollection[values[i1]][i3][i4][values[i2]] = true;
					}
				}
			}
			
			digitSelected[values[i1]] = false;
		}
	
	}

	/**
	 * Two distinct chosen digits on B and C, with A and D free.
	 */
	private void onBC(final ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB)
	{
		// digits already used at an earlier position
		boolean[] digitSelected = new boolean[10];
		
		int[] values = pRuleItem.getValue();
		for(int i1 = 0; i1 < values.length; ++i1)
		{
			digitSelected[values[i1]] = true;
			
			for(int i2 = 0; i2 < values.length; ++i2)
			{
				if (true == digitSelected[values[i2]])
				{
					continue;
				}
				
				// A and D take any digit
				for(int i3 = 0; i3 < 10; ++i3)
				{
					for(int i4 = 0; i4 < 10; ++i4)
					{
						pCollectionB.mCollection[i3][values[i1]][values[i2]][i4] = true;
					}
				}
			}
			
			digitSelected[values[i1]] = false;
		}

	}

	/**
	 * Two distinct chosen digits on B and D, with A and C free.
	 */
	private void onBD(final ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB)
	{
		// digits already used at an earlier position
		boolean[] digitSelected = new boolean[10];
		
		int[] values = pRuleItem.getValue();
		for(int i1 = 0; i1 < values.length; ++i1)
		{
			digitSelected[values[i1]] = true;
			
			for(int i2 = 0; i2 < values.length; ++i2)
			{
				if (true == digitSelected[values[i2]])
				{
					continue;
				}
				
				// A and C take any digit
				for(int i3 = 0; i3 < 10; ++i3)
				{
					for(int i4 = 0; i4 < 10; ++i4)
					{
						pCollectionB.mCollection[i3][values[i1]][i4][values[i2]] = true;
					}
				}
			}
			
			digitSelected[values[i1]] = false;
		}
	
	}

	/**
	 * Two distinct chosen digits on C and D, with A and B free.
	 */
	private void onCD(final ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB)
	{
		// digits already used at an earlier position
		boolean[] digitSelected = new boolean[10];
		
		int[] values = pRuleItem.getValue();
		for(int i1 = 0; i1 < values.length; ++i1)
		{
			digitSelected[values[i1]] = true;
			
			for(int i2 = 0; i2 < values.length; ++i2)
			{
				if (true == digitSelected[values[i2]])
				{
					continue;
				}
				
				// A and B take any digit
				for(int i3 = 0; i3 < 10; ++i3)
				{
					for(int i4 = 0; i4 < 10; ++i4)
					{
						pCollectionB.mCollection[i3][i4][values[i1]][values[i2]] = true;
					}
				}
			}
			
			digitSelected[values[i1]] = false;
		}
	
	}
}
