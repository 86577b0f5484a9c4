/*
 * Static helpers: reading a stream into text, finding the uppercase initial of Chinese text either
 * through pinyin4j or through a table of GB2312 code boundaries, hashing a string to uppercase MD5
 * hex, classifying the active network and computing an amount with a month-based surcharge.
 * charToLetterString wraps charToLetter, which relies on getGb2312Code and isInPinyinRange over
 * the shared LETTERS and PINYIN_BOUNDARY_CODES tables.
 */
package com.lorvalix.taocheapp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.Time;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class CommonUtil {

	/**
	 * getFirstLetter returns "C" for exactly this name, whatever pinyin4j reports for its first
	 * character.
	 */
	private static final String DEFAULT_CITY_NAME = "重庆";

	private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM月dd日HH:mm");
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

	private static final char[] LETTERS = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O',
			'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };

	/**
	 * Lower bounds in GB2312 code order, one per entry of LETTERS, plus a closing upper bound at
	 * index 26; a value repeated across indices gives the later letters no range of their own.
	 */
	private static final int PINYIN_BOUNDARY_CODES[] = { 45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 47614,
			48119, 49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52218, 52218, 52698, 52980,
			53689, 54481, 55289 };

	/**
	 * Every line, the last included, gets a trailing "\n"; bytes are decoded with the platform
	 * default charset, the stream is always closed, and a read error returns the text collected so
	 * far.
	 */
	public static String readStream(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	public static String getFirstLetter(String name) {
		String ret = "";
		char[] arr = name.toCharArray();
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		if (arr == null || arr.length <= 0) {
			return ret;
		}

		if (arr[0] > '\u0080') {
			try {
				ret += PinyinHelper.toHanyuPinyinStringArray(arr[0], format)[0].charAt(0);
				if (DEFAULT_CITY_NAME.equals(name)) {
					ret = "C";
				}
			} catch (Exception e) {

			}
		} else {
			ret += arr[0];
		}
		return ret;
	}

	/**
	 * Hashes the bytes of the default charset and emits two uppercase hex digits per byte, so 0x3A
	 * becomes "3A"; on an exception the string built so far is returned.
	 */
	public static String md5(String plainText) {
		String str = "";
		try {
			byte[] temp = plainText.getBytes();
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(temp);
			byte[] md = messageDigest.digest();
			for (int i = 0; i < md.length; i++) {
				char[] hex_digits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
				char tmp[] = new char[2];
				tmp[0] = hex_digits[(md[i] >>> 4) & 0X0F];
				tmp[1] = hex_digits[md[i] & 0X0F];
				String s = new String(tmp);
				str += s;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 0：无网络，1：wifi，2：cmwap，3：其他移动网络
	 */
	public static int getNetworkType(final Context context) {
		int netType = 0;
		ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return netType;
		}
		NetworkInfo[] allNetworkInfo = cm.getAllNetworkInfo();
		if (allNetworkInfo == null) {
			return netType;
		}
		// The first connected network decides: Wi-Fi gives 1, mobile gives 2 when its extra info
		// names cmwap and 3 otherwise. Connected networks of other types are skipped, and none at
		// all leaves 0.
		for (int i = 0; i < allNetworkInfo.length; i++) {
			if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
				NetworkInfo networkInfo = allNetworkInfo[i];
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					netType = 1;
					break;
				} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					String netWorkStandard = networkInfo.getExtraInfo();
					if ("cmwap".equalsIgnoreCase(netWorkStandard) || "cmwap:gsm".equalsIgnoreCase(netWorkStandard)) {
						netType = 2;
					} else {
						netType = 3;
					}
					break;
				}
			}
		}
		return netType;
	}

	/**
	 * Any exception from charToLetter leaves the result "".
	 */
	public static String charToLetterString(char word) {
		String ret = "";
		try {
			ret += charToLetter(word);
		} catch (Exception e) {

		}
		return ret;
	}

	/**
	 * 返回字符的大写拼音首字母：英文字母直接转成大写，汉字按GB2312编码所在区间判断首字母，无法判断时返回'0'
	 *
	 * @param word
	 * @return
	 */
	public static char charToLetter(char word) {

		// 小写字母转成大写
		if ('a' <= word && word <= 'z') {
			// Lowercase ASCII maps to uppercase, so 'b' becomes 'B'.
			return (char) (word - 'a' + 'A');
		}
		// 大写字母直接返回
		if ('A' <= word && word <= 'Z') {
			return word;
		}
		// Characters that aren't two-byte GB2312 come back as 0, which is below the first bound
		// and so returns '0', as do codes before the table.
		int asc = getGb2312Code(word);
		if (asc < PINYIN_BOUNDARY_CODES[0]) {
			return '0';
		}

		// 判断首字母在哪个区
		int i;
		// The first index whose range contains the code wins.
		for (i = 0; i < 26; i++) {
			if (isInPinyinRange(i, asc)) {
				break;
			}
		}
		if (i >= 26) {
			return '0';
		} else {
			return LETTERS[i];
		}
	}

	/**
	 * 判断GB2312编码是否在对应字母的区间内
	 *
	 * @param pinyinIndex
	 * @param asc
	 * @return
	 */
	private static boolean isInPinyinRange(int pinyinIndex, int asc) {

		if (asc < PINYIN_BOUNDARY_CODES[pinyinIndex]) {
			return false;
		}
		// The range ends at the next different bound. Indices 7 and 8 share 47614, so index 7 runs
		// up to 48119 and claims those codes, and index 8 is never reached for them; indices 19 to
		// 21 share 52218 in the same way.
		int j;
		// 跳过起点相同的区间，找到区间结束的位置
		for (j = pinyinIndex + 1; j < 26; j++) {
			if (PINYIN_BOUNDARY_CODES[j] != PINYIN_BOUNDARY_CODES[pinyinIndex]) {
				break;
			}
		}

		// Only the range that reaches the closing entry includes its bound, so 55289 still maps to
		// index 25 and anything above yields '0'.
		if (j == 26) {
			if (asc > PINYIN_BOUNDARY_CODES[j]) {
				return false;
			}
		} else {
			if (asc >= PINYIN_BOUNDARY_CODES[j]) {
				return false;
			}
		}

		return true;
	}

	/**
	 * 获取字符在GB2312字符集里面的编码
	 *
	 * @param zhChar
	 *            待转换的汉字的字符
	 * @return
	 */
	private static int getGb2312Code(char zhChar) {
		// 默认为0
		int asc = 0;
		try {
			String str = new String();
			str += zhChar;
			// 返回它的数组
			byte[] bytes = str.getBytes("GB2312");
			// 判断是否了两位， 大于等于两位是一个汉字
			if (bytes.length < 2) {
				return 0;
			}
			// Joins the two bytes as an unsigned 16-bit value: bytes 0xB0 and 0xA1 give 0xB0A1,
			// which is 45217, the first bound.
			asc = (bytes[0] << 8 & 0xff00) + (bytes[1] & 0xff);

		} catch (Exception e) {
			return 0;
		}

		return asc;
	}

	public static double calculateAmount(double amount) {
		double result = 0;
		boolean b;
		// Inputs below 10000 are multiplied by 10000 for the calculation and divided back at the
		// end, so the thresholds below always see the scaled value.
		if (amount < 10000) {
			amount = amount * 10000;
			b = true;
		} else {
			b = false;
		}
		// 系数取自单精度浮点值，按从左到右的顺序累加
		double adminamount = 0.008999999612569809 * amount + 342;
		double travelexpenses = 1450 + adminamount * 1.149999976158142;
		double loss = 145;
		double isinsurancebase = 1250.0499267578125;
		double carinsurance = 0.00419999985024333 * amount;
		double transfer = 0.0012000000569969416 * amount;
		double dutystamp = 0.1 * amount / 1.17d;
		double vehicle = 0;
		// Bands on the scaled amount: an input of 10 becomes 100000 and takes the 400 band.
		if (amount < 400000) {
			vehicle = 400;
		} else if (amount >= 400000 && amount < 800000) {
			vehicle = 585;
		} else {
			vehicle = 850;
		}

		double tax = travelexpenses + isinsurancebase + loss + carinsurance + transfer + vehicle;
		result = dutystamp + tax;
		Time t = new Time("GMT+8");
		t.setToNow(); // 取得系统时间。
		// June has month 5, so date is 6 and the surcharge is (13 - 6) * 40 = 280.
		int date = t.month + 1;
		if (date == 12) {
			date = 0;
		}
		// Time.month counts from 0 and is shifted to 1-12, so January adds (13 - 1) * 40 = 480 and
		// December, wrapped to 0, adds 520.
		int m = (13 - date) * 40;

		result = result + m;
		if (b)
			result = result / 10000;
		return result;
	}
}
