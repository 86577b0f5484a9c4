/*
 * String helpers that treat null, empty and the literal text "null" as empty. The parse helpers
 * fall back to a default value when parsing fails.
 */
package com.ralvadex.commonlib.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class StringUtils {
	
	public static boolean isEmpty(CharSequence s) {
		// TextUtils.isEmpty is true for null or zero length, so s is non-null at the second check;
		// "NULL" also counts.
		return TextUtils.isEmpty(s) || "null".equalsIgnoreCase(s.toString());
	}
	
	public static int toInt(String s, int defaultVal) {
		int intValue = defaultVal;
		try {
			if(!StringUtils.isEmpty(s)) {
				// Non-numeric or overflowing text such as "12a" throws, the exception is caught,
				// and defaultVal is kept.
				intValue = Integer.valueOf(s);
			}
		} catch(Exception e) {
		}
		return intValue;
	}
	
	public static boolean toBoolean(String s, boolean defaultVal) {
		boolean boolValue = defaultVal;
		try {
			if(!StringUtils.isEmpty(s)) {
				// Boolean.valueOf is true only for "true", ignoring case. Any other non-empty text
				// such as "yes" gives false, not the default.
				boolValue = Boolean.valueOf(s);
			}
		} catch(Exception e) {
		}
		return boolValue;
	}
	
	public static String toStringOrNull(Object obj) {
		return obj == null ? null : String.valueOf(obj);
	}
	
	public static int objectToInt(Object obj) {
		// null maps to Integer.MIN_VALUE; obj must be a String holding an int, and other input
		// throws to the caller.
		return obj == null ? Integer.MIN_VALUE : Integer.valueOf((String)obj);
	}

	/**
	 * 格式化保留两位小数
	 */
	public static String formatTwoDecimals(String participateCount ) {
		// Parsing happens outside the try, so invalid text throws to the caller. The result uses
		// the default locale's separator, for example "3.14159" becomes "3.14" and "1" becomes
		// "1.00".
		Double strsCount = Double.valueOf(participateCount);
		String string = "";
		try {
			DecimalFormat decimalFormat = new DecimalFormat("0.00");//format 返回的是字符串
			string = decimalFormat.format(strsCount ); // 保留两位小数
		} catch (Exception e) {
			e.printStackTrace();
		}
		return string;
	}
}
