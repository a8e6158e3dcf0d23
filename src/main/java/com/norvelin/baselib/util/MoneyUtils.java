/*
 * Formats doubles as money strings using DecimalFormat with half-up rounding, checks that text is
 * a plain amount with at most two decimals, and groups bank card characters in fours.
 */
package com.norvelin.baselib.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.regex.Pattern;

public class MoneyUtils {
	
	/**
	 * 金额显示
	 */
	public static final String formatMoneyOneDecimal(double doubleV){
		NumberFormat numberFormat  = new DecimalFormat(",###,##0.0");
		numberFormat .setRoundingMode(RoundingMode.HALF_UP);
		String result = numberFormat.format(doubleV);
		if (result != null) {
			if (result.endsWith(".0")) {
			}
		}
		return result;
	}

	public static final String formatMoneyForFinance(double doubleV){
		String result;
		// Values below 100000, negatives included, get no grouping: 99999.5 gives "99999.50",
		// while 123456.789 gives "123,456.79".
		if (doubleV < 100000) {
			NumberFormat numberFormat  = new DecimalFormat("#0.00");
			numberFormat.setRoundingMode(RoundingMode.HALF_UP);
			result = numberFormat.format(doubleV);
		}else{
			NumberFormat numberFormat  = new DecimalFormat(",###,##0.00");
			numberFormat.setRoundingMode(RoundingMode.HALF_UP);
			result = numberFormat.format(doubleV);
		}
		return result;
	}
	/**
	 * 金额显示
	 */
	public static final String formatMoneyTwoDecimals(double doubleV){
		NumberFormat numberFormat  = new DecimalFormat(",###,##0.00");
		numberFormat .setRoundingMode(RoundingMode.HALF_UP);
		return numberFormat.format(doubleV);
	}
	
	/**
	 * 金额显示
	 */
	public static final String formatMoney(double doubleV){
		NumberFormat numberFormat  = new DecimalFormat(",###,##0.00");
		numberFormat .setRoundingMode(RoundingMode.HALF_UP);
		String result = numberFormat.format(doubleV);
		if (result != null) {
			// Whole amounts drop their decimals: 12.00 gives "12", while 12.50 stays "12.50".
			if (result.endsWith(".00")) {
				result = result.replace(".00", "");
			}
		}
		return result;
	}
	
	/**
	 * 小数显示
	 */
	public static final String formatMoneyDou(double doubleV){
		NumberFormat numberFormat  = new DecimalFormat("#0.00");
		numberFormat .setRoundingMode(RoundingMode.HALF_UP);
		return numberFormat.format(doubleV);
	}

	/**
	 * 判断是否为金额数字
	 */
	public static boolean isMoneyNumber(String number){
		// Accepts "0" or a number without a leading zero, with up to two decimals; "5." matches,
		// while "01" and "1.234" do not.
		return Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$").matcher(number).matches();
	}

	//银行卡号码4加位空格
	public static String formatBankcardNo(String bankcardNo) {
		// Appends a space after every full group of four characters: "1234567890" gives "1234 5678
		// 90".
		return bankcardNo.replaceAll("(.{4})", "$1 ");
	}
}
