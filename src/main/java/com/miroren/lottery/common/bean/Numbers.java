/*
 * Holds one draw as exactly seven ints with a serial, a local serial and a stored sum, and travels
 * between components as an Android Parcelable. Index access is bounds-checked and reports failure
 * through -1 or false instead of throwing.
 */
package com.miroren.lottery.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Numbers implements Parcelable {

	public static final int ERRER_LOTTERY_NUMBER = -1;
	
	public static final int FIRST_NUMBERS_INDEX = 0;
	public static final int SECOND_NUMBERS_INDEX = 1;
	public static final int THIRD_NUMBERS_INDEX = 2;	
	public static final int FOURTH_NUMBERS_INDEX = 3;	
	public static final int FIFTH_NUMBERS_INDEX = 4;
	public static final int SIXTH_NUMBERS_INDEX = 5;	
	public static final int SEVENTH_NUMBERS_INDEX = 6;	
	
	private int mSerial;
	
	/**
	 * Final and sized at 7, so the length never changes; getNumbers hands out this live array, so
	 * edits through it change the object.
	 */
	private final int []numbers = new int[7];
	
	private int mLocal_serial;
	private int mSumfor4;
	

	public Numbers(){
		
	}
	
	public int getmSerial() {
		
		return mSerial;
		
	}


	public void setmSerial(int serial) {
		this.mSerial = serial;
	}

	
	public int getmLocal_serial() {
	
	return mLocal_serial;
	}

	public void setmLocal_serial(int mLocal_serial) {
		
		this.mLocal_serial = mLocal_serial;
		
	}

	public int getmSumfor4() {
		
		return mSumfor4;
		
	}

	public void setmSumfor4(int sumfor4) {
		
		this.mSumfor4 = sumfor4;
		
	}

	public final int[] getNumbers() {
		return this.numbers;
	}

	/**
	 * Returns -1 for an index outside 0 to 6.
	 */
	public int getElemetFromNumbers(int pIndex) {		
			if ((pIndex >= 0) && (pIndex < this.numbers.length)) {
				return this.numbers[pIndex];
				
			} else {
				return ERRER_LOTTERY_NUMBER;
			}

	}
	

	/**
	 * Returns false and changes nothing when pIndex is outside 0 to 6.
	 */
	public boolean setElementInNumbers( int pIndex, int pValue ) {
		if ((pIndex >= 0) && (pIndex < this.numbers.length)) {
			this.numbers[pIndex] = pValue;
			return true;
		} else {
			return false;
		}
	}


	/**
	 * Concatenates all seven values with no separator, e.g. {1,12,3,0,0,0,0} gives "1123000".
	 */
	public String getNumbersString ( ) {
		StringBuffer stringBuffer = new StringBuffer();

		for (int i = 0; i < numbers.length; i++) {
			stringBuffer.append(String.valueOf(numbers[i]));
		}
		return stringBuffer.toString();
		
	}
	
	
	
		@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeInt(mSerial);
		parcel.writeInt(mLocal_serial);
		parcel.writeInt(mSumfor4);
		parcel.writeIntArray(this.numbers);
	}	
	 
	public static final Parcelable.Creator<Numbers> CREATOR = new Parcelable.Creator<Numbers>() {

		@Override
		public Numbers createFromParcel(Parcel pParcel) {
			return new Numbers(pParcel);
		}

		@Override
		public Numbers[] newArray(int size) {
			return new Numbers[size];
		}
		
	};	
	
	/**
	 * Reads in writeToParcel's order; readIntArray fills the existing seven-slot array, so the
	 * parcelled array must also have length 7.
	 */
	private Numbers (Parcel pParcel) {	

		mSerial = pParcel.readInt();	
		mLocal_serial = pParcel.readInt();
		mSumfor4 = pParcel.readInt();
		pParcel.readIntArray(this.numbers);
	}


}
