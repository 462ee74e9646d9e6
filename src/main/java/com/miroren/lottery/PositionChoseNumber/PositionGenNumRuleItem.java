/*
 * Holds one rule item as a position, an array of values and a type, each with a getter and setter,
 * plus a clone that copies all three.
 */
package com.miroren.lottery.PositionChoseNumber;

public class PositionGenNumRuleItem
{


	private int mPosition;
	private int[] mValue;
	private int type;
	
	public PositionGenNumRuleItem()
	{

	}

	public int getPosition()
	{
		return mPosition;
	}

	public void setPosition(int mPosition) {
		this.mPosition = mPosition;
	}

	/**
	 * Returns the stored array itself, so changes made through it also change this item.
	 */
	public int[] getValue() {
		return mValue;
	}

	public void setValue(int[] mValue) {
		this.mValue = mValue;
	}

	@Override
	public PositionGenNumRuleItem clone()
	{
		PositionGenNumRuleItem item = new PositionGenNumRuleItem();

		item.setType(this.type);
		item.setPosition(this.mPosition);

		// Copying element by element gives the clone its own array; if mValue is null, reading its
		// length throws a NullPointerException.
		int[] valuetemp = new int[mValue.length];
		for(int i = 0; i < mValue.length; ++i)
		{
			valuetemp[i] = mValue[i];
		}

		item.setValue(valuetemp);

		return item;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
