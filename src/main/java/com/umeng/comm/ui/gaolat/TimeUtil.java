/*
 * Formats a post time relative to the current day. The day part is "昨天" for yesterday, month-day
 * for other days this year, and year-month-day for other years. Today's times show only hours and
 * minutes. One overload parses a text timestamp and the other takes epoch milliseconds; both use
 * the device's default time zone.
 */
package com.umeng.comm.ui.gaolat;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimeUtil {
	
	/**
	 * Expects year at characters 0–3, month at 5–6, day at 8–9 and hh:mm at 11–15. Shorter input
	 * throws StringIndexOutOfBoundsException, and non-digits throw NumberFormatException. Month
	 * and day lose leading zeros through parseInt: a month field of 03 and day field of 07 become
	 * "3-7 ".
	 */
	public static String getGaolatFormat(String time){
	    int year_temp = Integer.parseInt(time.substring(0,4));
	    int month_temp = Integer.parseInt(time.substring(5,7));
	    int day_of_month_temp = Integer.parseInt(time.substring(8,10));
	    GregorianCalendar calendar_temp = new GregorianCalendar(year_temp,month_temp-1,day_of_month_temp);
	   	    
	    GregorianCalendar calendar_now = new GregorianCalendar();
	     
	    int day_temp = calendar_temp.get(Calendar.DAY_OF_YEAR);
	    
	    int year_now = calendar_now.get(Calendar.YEAR);
	    int day_now = calendar_now.get(Calendar.DAY_OF_YEAR);
	    
	    // Adding −1 day rolls the year too, so on the first day of a year "yesterday" correctly
	    // falls in the previous year.
	    calendar_now.add(Calendar.DAY_OF_YEAR,-1);
	    int year_yestoday = calendar_now.get(Calendar.YEAR);
	    int day_yestoday = calendar_now.get(Calendar.DAY_OF_YEAR);
	    
	    StringBuffer resultBuffer = new StringBuffer();
	    if(year_temp == year_yestoday && day_temp == day_yestoday){
	    	resultBuffer.append("昨天");
	    	resultBuffer.append(" ");
	    }
	    else{
	    	if(year_temp == year_now){
	    		// Same year and same day means today, so no date prefix is written, only the time.
	    		if(day_temp != day_now){
	    			resultBuffer.append(month_temp);
	    	    	resultBuffer.append("-");
	    	    	resultBuffer.append(day_of_month_temp);
	    	    	resultBuffer.append(" ");
	    		}
	    	}else{
		    	resultBuffer.append(year_temp);
		    	resultBuffer.append("-");
		    	resultBuffer.append(month_temp);
		    	resultBuffer.append("-");
		    	resultBuffer.append(day_of_month_temp);
		    	resultBuffer.append(" ");
	    	}
	    }
	    // Copies hh:mm straight from the input, keeping whatever padding it already has.
	    resultBuffer.append(time.substring(11,16));
	    return resultBuffer.toString();
	}
	
	
	/**
	 * A null argument throws on unboxing. Month and day come out unpadded, while hours and minutes
	 * are zero-padded below: 9 hours 5 minutes gives "09:05".
	 */
	public static String getGaolatFormat(Long time){
		
		 GregorianCalendar calendar_temp = new GregorianCalendar();
		 GregorianCalendar calendar_now = new GregorianCalendar();
		 calendar_temp.setTimeInMillis(time);
	    
	    int year_temp = calendar_temp.get(Calendar.YEAR);
	    int day_temp = calendar_temp.get(Calendar.DAY_OF_YEAR);
	    int hour_temp = calendar_temp.get(Calendar.HOUR_OF_DAY);
	    int min_temp = calendar_temp.get(Calendar.MINUTE);
	    
	    int year_now = calendar_now.get(Calendar.YEAR);
	    int day_now = calendar_now.get(Calendar.DAY_OF_YEAR);
	    
	    calendar_now.add(Calendar.DAY_OF_YEAR,-1);
	    int year_yestoday = calendar_now.get(Calendar.YEAR);
	    int day_yestoday = calendar_now.get(Calendar.DAY_OF_YEAR);
	    
	    StringBuffer resultBuffer = new StringBuffer();
	    if(year_temp == year_yestoday && day_temp == day_yestoday){
	    	resultBuffer.append("昨天");
	    	resultBuffer.append(" ");
	    }
	    else{
	    	if(year_temp == year_now){
	    		if(day_temp != day_now){
	    			int imonth_temp = calendar_temp.get(Calendar.MONTH)+1;
	    			resultBuffer.append(imonth_temp);
	    	    	resultBuffer.append("-");
	    	    	resultBuffer.append(calendar_temp.get(Calendar.DATE));
	    	    	resultBuffer.append(" ");
	    		}
	    	}else{
	    		int imonth_temp = calendar_temp.get(Calendar.MONTH)+1;
		    	resultBuffer.append(year_temp);
		    	resultBuffer.append("-");
		    	resultBuffer.append(imonth_temp);
		    	resultBuffer.append("-");
		    	resultBuffer.append(calendar_temp.get(Calendar.DATE));
		    	resultBuffer.append(" ");
	    	}
	    }
	    if(hour_temp < 10){
	    	resultBuffer.append(0);
	    }
	    resultBuffer.append(hour_temp);
    	resultBuffer.append(":");
    	
    	if(min_temp < 10){
	    	resultBuffer.append(0);
	    }
	    resultBuffer.append(min_temp);
	    return resultBuffer.toString();
	}
}
