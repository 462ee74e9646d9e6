/*
 * Holds one rule, a position code and the digit list it applies to, and clone gives a copy that
 * owns its own array.
 */
package com.miroren.lottery.AdChoseNumber;

public class ADGenNumRuleItem {
	private int mPosition;
	private 	int[] mValue;

	public int getPosition() {
		return mPosition;
	}
	
	public void setPosition(int mPosition) {
		this.mPosition = mPosition;
	}
	
	/**
	 * Returns the stored array itself, so changes made through it alter this item.
	 */
	public int[] getValue() {
		return mValue;
	}
	
	public void setValue(int[] mValue) {
		this.mValue = mValue;
	}	
	
	@Override
	public ADGenNumRuleItem clone(){
		ADGenNumRuleItem item = new ADGenNumRuleItem();
		item.setPosition(mPosition);
		// mValue must be set before cloning, because a null array throws NullPointerException
		// here.
		int[] valuetemp = new int[mValue.length];
		for(int i =0; i < mValue.length; ++i){
			valuetemp[i] = mValue[i];
		}
		item.setValue(valuetemp);
		return item;
	}
}
