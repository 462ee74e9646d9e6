/*
 * Carries one draw's record: the lottery type code, serial, open time, the drawn numbers as
 * strings and two extra strings. It moves between components either as an Android Parcelable or
 * through Java serialization. Its formatting methods switch on the lottery code to join the
 * numbers in different layouts, and format the open time as a date and a weekday in the default
 * locale and time zone. The parcel write order and the private parcel constructor's read order
 * must stay identical.
 */
package com.miroren.lottery.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;


public class Lotterynumbers implements Parcelable , java.io.Serializable {

	public static final int ERRER_LOTTERY_NUMBER = -1;
	
	
	/**
	 * Fixed so that serialized instances can be read back by this class across compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 10L;
	private int lottery;
	private String serial;
	private Date opentime;
	private String[] numbers;
	private String ext;
	private String ext2;
	
	public Lotterynumbers(){
		
	}
	
	public Lotterynumbers(int plottery, String pSerial, Date pOpentime, String[] pNumbers,
			String pExt, String pExt2 ){
		this.lottery = plottery;
		this.serial = pSerial;
		this.opentime = pOpentime;
		this.numbers = pNumbers;
		this.ext = pExt;	
		this.ext2 = pExt2;
	}
	
	/**
	 * Parses the string at pIndex; an out-of-range index, a null array or text that is not an
	 * integer all yield -1, e.g. {"03","x"} gives 3 at index 0 and -1 at index 1 or 2.
	 */
	public int getElemetFromNumbers(int pIndex) {
		try {
			if ( ((pIndex >= 0) && (pIndex < this.numbers.length))) {
				return Integer.valueOf(this.numbers[pIndex]);
			} else {
				return ERRER_LOTTERY_NUMBER;
			}
		} catch (Exception e) {
			return ERRER_LOTTERY_NUMBER;
		}
	}
	
	public String[] getNumbers() {
		return this.numbers;
	}

	public void setNumbers(String[] numbers) {
		this.numbers = numbers;
	}

	public int getLottery() {
		return lottery;
	}

	public void setLottery(int lottery) {
		this.lottery = lottery;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public Date getOpentime() {
		return opentime;
	}

	public void setOpentime(Date opentime) {
		this.opentime = opentime;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}
	
	public String getExt2() {
		return ext2;
	}

	/**
	 * Sets ext2, despite the parameter name.
	 */
	public void setExt2(String ext) {
		this.ext2 = ext;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeInt(this.lottery);		
		parcel.writeString(this.serial);
		parcel.writeSerializable(this.opentime);
		parcel.writeStringArray(this.numbers);
		parcel.writeString(this.ext);
		parcel.writeString(this.ext2);
		
	}
	
	public static final Parcelable.Creator<Lotterynumbers> CREATOR = new Parcelable.Creator<Lotterynumbers>() {

		@Override
		public Lotterynumbers createFromParcel(Parcel pParcel) {
			return new Lotterynumbers(pParcel);
		}

		@Override
		public Lotterynumbers[] newArray(int size) {
			return new Lotterynumbers[size];
		}
		
	};	
	
	/**
	 * Reads fields in exactly the order writeToParcel wrote them; reordering either side
	 * misassigns values.
	 */
	private Lotterynumbers(Parcel pParcel) {
		this.lottery = pParcel.readInt();		
		this.serial = pParcel.readString();
		this.opentime = (Date)pParcel.readSerializable();
		this.numbers = pParcel.createStringArray();
		this.ext = pParcel.readString();
		this.ext2 = pParcel.readString();
	}

/**
 * Codes 1 and 2 join with no separator ({"1","2","3"} gives "123"). Code 8 comma-joins and appends
 * a space and ext ({"01","05"} with ext "x" gives "01,05 x"). Other codes only comma-join.
 */
public String getNumbersString(){
	StringBuffer stringBuffer = new StringBuffer();
	
	switch(lottery){
	case 1:
	case 2:
		for(int i = 0; i<numbers.length; i++){
			stringBuffer.append(numbers[i]);
		}

		break;
	case 8:
		for(int i = 0; i < numbers.length -1; i++){
			stringBuffer.append(numbers[i]).append(",");
		}
		stringBuffer.append(numbers[numbers.length - 1]);
		stringBuffer.append(" ").append(ext);
		break;
	default:
		for(int i = 0; i < numbers.length -1; i++){
			stringBuffer.append(numbers[i]).append(",");
		}
		stringBuffer.append(numbers[numbers.length - 1]);
		
	}
		
	return stringBuffer.toString();
	
}
	
/**
 * An empty array yields "". Codes 1, 2, 3, 5 comma-join. Code 4 puts "+" before the second-to-last
 * number ({"1","2","3","4","5"} gives "1,2,3+4,5"). Codes 6 to 8 put "+" before the last
 * ({"01","02","03"} gives "01,02+03"). Any other code yields "".
 */
public String getOpencode(){
	String opencode = "";
	StringBuffer stringBuffer;
	if (this.numbers.length == 0) {
		return opencode;
	}
	stringBuffer = new StringBuffer();
	switch(lottery){
	case 1:
	case 2:
	case 3:
	case 5:
		for(int i = 0; i < numbers.length -1; i++){
			stringBuffer.append(numbers[i]).append(",");
		}
		stringBuffer.append(numbers[numbers.length-1]);
		break;
	case 4:
		for(int i = 0; i < numbers.length -3; i++){
			stringBuffer.append(numbers[i]).append(",");
		}
		stringBuffer.append(numbers[numbers.length -3]).append("+")
					.append(numbers[numbers.length-2]).append(",")
					.append(numbers[numbers.length-1]);
		break;
	case 6:
	case 7:
	case 8:
		for(int i = 0; i < numbers.length -2; i++){
			stringBuffer.append(numbers[i]).append(",");
		}
		stringBuffer.append(numbers[numbers.length -2]).append("+")
					.append(numbers[numbers.length-1]);
		break;
	default:
		break;
	}
	
	return stringBuffer.toString();
	
}

	public String getDateString(){
		// A new formatter on each call, so no formatter is shared between threads; the output
		// looks like 2020-01-05.
		SimpleDateFormat dfm = new SimpleDateFormat("yyyy-MM-dd");
		
		return dfm.format(this.opentime);
	}
	
	/**
	 * Maps the calendar day of opentime, in the default time zone, to a one-character Chinese
	 * weekday name, Sunday through Saturday.
	 */
	public String getWeekday() {
		String dw = "";
		Calendar cal = Calendar.getInstance();
		cal.setTime(opentime);
		int dwIndex = cal.get(Calendar.DAY_OF_WEEK);
		switch (dwIndex) {
		case Calendar.SUNDAY:
			dw = "日";
			break;
		case Calendar.MONDAY:
			dw = "一";
			break;
		case Calendar.TUESDAY:
			dw = "二";
			break;
		case Calendar.WEDNESDAY:
			dw = "三";
			break;
		case Calendar.THURSDAY:
			dw = "四";
			break;
		case Calendar.FRIDAY:
			dw = "五";
			break;
		case Calendar.SATURDAY:
			dw = "六";
			break;
		default :
			break;
		}
		return dw;
	}
	
}
