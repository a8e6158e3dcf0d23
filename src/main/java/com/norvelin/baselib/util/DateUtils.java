/*
 * Converts between day-precision date strings and millisecond epoch timestamps, and compares two
 * dates written in year-month-day form with Chinese unit characters; each method builds its own
 * SimpleDateFormat in the default time zone.
 */
package com.norvelin.baselib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	/**
	 * 字符串转换成时间戳
	 * 
	 * @param s
	 * @return
	 */
	public static String stringToTimeStamp(String s) {
		// Parsing lands on local midnight, so "2018.01.31" yields the millisecond count of that
		// midnight; on a parse failure the trace is printed and null is returned.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        Date date;
        String stmp = null;
		try {
			date = sdf.parse(s);
			stmp = String.valueOf(date.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
       return stmp;
	}
	
	/**
	 *时间戳转换成字符串
	 * 
	 * @param s
	 * @return
	 */
	public static String timeStampToString(String s) {
		String res = "";
		if (s == null) {
			res = "";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
			long lcc = Long.valueOf(s);

			res = sdf.format(new Date(lcc));

		}
		return res;
	}
	
	/**
	 *日期比较
	 * @param str1,str2
	 * @return true str1>=str2; false when either is not a date like 2018年01月31日
	 */
	public static boolean dateCompare(String str1, String str2) {
		boolean b = false;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		Date date1 = null;
		Date date2 = null;
		try {
			date1 = sdf.parse(str1);
			date2 = sdf.parse(str2);
		} catch (ParseException e) {
			e.printStackTrace();
			return b;
		}

		// Equal dates fall in this branch, so ties return true.
		if (date1.getTime() >= date2.getTime()) {
			b = true;
		} else if (date1.getTime() < date2.getTime()) {
			b = false;
		} else {
			b = false;

		}

		return b;
	}

}
