/*
 * Expands a time-of-day range into minute-of-day values, so two ranges can be tested for overlap
 * by shared minutes.
 */
package com.renvitro.mobileticket.utils;

import java.util.ArrayList;

public class TimeRangeUtils {
	public static ArrayList<Integer> buildMinuteRange(TimeRange timeRange){
		int startMinute = timeRange.getStartHour()*60+timeRange.getStartMinute();
		int endMinute = timeRange.getEndHour()*60+timeRange.getEndMinute();
		ArrayList<Integer> minuteRange = new ArrayList<>();
		// Both ends are included. When end is not after start, the range wraps past midnight:
		// 22:00 to 01:00 gives 1320..1439 then 0..60, 181 minutes in all.
		if(endMinute > startMinute){
			for(int i=startMinute;i<=endMinute;i++){
				minuteRange.add(i);
			}
		}else{//2点至次日1点
			for(int i=startMinute;i<24*60;i++){
				minuteRange.add(i);
			}
			for(int i=0;i<=endMinute;i++){
				minuteRange.add(i);
			}
		}
		return minuteRange;
	}

	public static boolean hasOverlap(ArrayList<Integer> _subArray,ArrayList<Integer> _containArray){
		for(int i : _subArray){
			if(_containArray.contains(i))
			{
				return true;
			}
		}
		return false;
	}
}
