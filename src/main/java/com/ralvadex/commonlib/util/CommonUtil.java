/*
 * Static helpers for an Android app, grouped around reshaping "yyyy-MM-dd" style date text,
 * rounding numbers through DecimalFormat, checking network and storage state, resolving a device
 * identifier, copying files and splitting paths, and filling or measuring views. Most methods
 * stand alone and take all they need as arguments. Nearly every string helper first calls
 * isNullOrEmpty, which also treats the literal text "null" as empty. The shared state is
 * cachedDeviceId, which getUniqueId fills once and mirrors into AppInfo. Several helpers chain:
 * the price formatters call the decimal formatters, normalizeDashedValue calls formatTrimZeros,
 * and copyFileTo calls joinPath and the extension helpers.
 */
package com.ralvadex.commonlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvadex.commonlib.AppInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 常用工具方法，包括IO操作、格式化、网络及设备信息等
 */
public class CommonUtil {

	/**
	 * Tag used by getApkIcon and copyFileTo when logging.
	 */
	private static final String logTag = "Util";

	// 取前四位
    public static String leftFour(String target){
        // Shorter, empty, null or "null" input comes back unchanged; for example "abc" stays "abc"
        // while "20140902" becomes "2014".
        if(!CommonUtil.isNullOrEmpty(target) && target.length() >= 4){
            target = target.substring(0, 4);
        }
        return target;
    }

    /**
     * 更新ListView高度
     */
	public static void fitListViewHeight(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// With no adapter the layout height is left as it was.
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = null;
				if (listAdapter != null) {
					// Each row is built fresh (no convertView) and measured with a zero spec,
					// which is MeasureSpec.UNSPECIFIED, so each row reports its natural height.
					listItem = listAdapter.getView(i, null, listView);
				}
				listItem.measure(0, 0); // 计算child的宽高
				totalHeight += listItem.getMeasuredHeight(); // 计算所有child的高度
			}

			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// n rows have n-1 dividers, and Math.max keeps an empty adapter at height 0. Example:
			// 3 rows of 50px with a 2px divider give 150 + 2*2 = 154.
			params.height = totalHeight + listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
			listView.setLayoutParams(params);
		}

	}

	// 2014-09-02 -> 2014年09
	public static String toYearMonth(String time) {
		if (!CommonUtil.isNullOrEmpty(time)) {
			// "2014-09-02" is cut to "2014-09", then the dash becomes 年, giving "2014年09".
			// Seven-character text without a dash, such as "2014/09", stays as is.
			if (time.length() > 7) {
				time = time.substring(0, 7);
			}
			if (time.length() == 7 && time.contains("-")) {
				time = time.replace("-", "年");
			}
		}
		return time;
	}

	// 2014-09-02 -> 2014年09月02日
	public static String toChineseDate(String dateTime) {
		String temp = "";
		if (!isNullOrEmpty(dateTime)) {
			// Uses the first and the last dash, so the input needs at least two dashes.
			// "2014-09-02" becomes 2014年09月02日. Null or "null" gives "".
			temp = dateTime.substring(0, dateTime.indexOf("-")) + "年"
					+ dateTime.substring(dateTime.indexOf("-") + 1, dateTime.lastIndexOf("-")) + "月"
					+ dateTime.substring(dateTime.lastIndexOf("-") + 1) + "日";
		}
		return temp;
	}

	public static String yearOf(String dateTime) {
		String temp = dateTime;
		if (!isNullOrEmpty(dateTime)) {
			// Only exactly ten characters count as a bare date: "2014-09-02" gives "2014", while
			// "2014-09-02 00:00:00" and null come back unchanged.
			if (dateTime.length() == 10) {
				temp = dateTime.substring(0, 4);
			}
		}
		return temp;
	}

	/**
	 * 通过日期得到年月
	 */
	public static String yearMonthOf(String dateTime) {
		String temp = dateTime;
		if (!isNullOrEmpty(dateTime)) {
			// Same length rule as yearOf: "2014-09-02" gives "2014-09".
			if (dateTime.length() == 10) {
				temp = dateTime.substring(0, 7);
			}
		}
		return temp;
	}

	/**
	 * 转换日期格式 2014-08-28 00:00:00---->2014-08-28
	 * 
	 */
	public static String dateOnly(String dateTime) {
		String temp = dateTime;
		if (!isNullOrEmpty(dateTime)) {
			// Anything of at least ten characters keeps its first ten, so "2014-08-28 00:00:00"
			// gives "2014-08-28".
			if (dateTime.length() >= 10) {
				temp = dateTime.substring(0, 10);
			}
		}
		return temp;
	}

	public static String formatWanOneDecimal(String price) {
		String returnPrice = "";
		try {
			if (!isNullOrEmpty(price)) {
				// The input is parsed as an Integer, then cast to float before dividing, so
				// "15000" becomes 1.5 and then "1.5". Decimal input such as "15000.5" throws, the
				// exception is swallowed, and the result is "".
				float floatPrice = (float) Integer.valueOf(price) / 10000 ;
				returnPrice = formatOneDecimal(String.valueOf(floatPrice));
			}
		} catch (Exception e) {
		}
		return returnPrice;
	}

	public static String formatWanTwoDecimal(String price) {
		String returnPrice = "";

		try {
			if (!isNullOrEmpty(price)) {
				// Float parsing accepts decimals. "12345" becomes 1.2345, which formatTwoDecimal
				// renders as "1.23".
				float floatPrice = Float.valueOf(price) / 10000;
				returnPrice = formatTwoDecimal(String.valueOf(floatPrice));
			}
		} catch (Exception e) {
		}
		return returnPrice;
	}

	/**
	 * 保留1位小数
	 * 
	 */
	public static String formatOneDecimal(String number) {
		String returnPrice = "";
		if (isNullOrEmpty(number)) {
			return returnPrice;
		}
		try {
			Double d = Double.valueOf(number);
			// "0.0" forces one integer digit and exactly one decimal, rounding half-even, so
			// "3.27" gives "3.3" and ".5" gives "0.5". The decimal separator follows the default
			// locale. Unparseable input leaves "".
			DecimalFormat df = new DecimalFormat("0.0");
			returnPrice = df.format(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnPrice;
	}

	/**
	 * 保留2位小数
	 * 
	 */
	public static String formatTwoDecimal(String number) {
		if (isNullOrEmpty(number)) {
			return "";
		}
		String returnPrice = "";
		try {
			Double d = Double.valueOf(number);
			// Same as formatOneDecimal with two decimals: "2" gives "2.00".
			DecimalFormat df = new DecimalFormat("0.00");
			returnPrice = df.format(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnPrice;
	}

	public static boolean isWifiConnected(Context context) {
		boolean wifiConnected = false;
		try {
			// Any failure, including a null active network when offline, is swallowed and yields
			// false. Only the active network's type name is compared.
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			String type = activeNetInfo.getTypeName();
			wifiConnected = "wifi".equalsIgnoreCase(type.toLowerCase());
		} catch (Exception e) {

		}

		return wifiConnected;
	}

	/** 多长时间之前 */
	public static String timeAgo(String time) {
		if (isNullOrEmpty(time)) {
			return "";
		}

		String returnString = "";
		// The current time is formatted and parsed back, so both sides are cut to whole seconds
		// before subtracting.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String currentTime = dateFormat.format(new Date());
		try {
			Date dateNow = dateFormat.parse(currentTime);
			Date time1 = dateFormat.parse(time);

			long t = dateNow.getTime() - time1.getTime();

			// A future time gives a negative gap, which is clamped to 1 ms and so shows as "1秒".
			if (t < 0) {
				t = 1;
			}
			// A month is counted as 30 days and a year as 12 such months (360 days). hour, min and
			// s are remainders after the larger units.
			long day = t / (24 * 60 * 60 * 1000);
			long month = day / 30;
			long year = month / 12;
			long hour = (t / (60 * 60 * 1000) - day * 24);
			long min = ((t / (60 * 1000)) - day * 24 * 60 - hour * 60);
			long s = (t / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

			// Only the largest nonzero unit is shown. For example, a gap of 1 day 1 hour 1 minute
			// 1 second gives "1天", 40 days gives "1个月", and a zero gap gives "1秒". Unparseable
			// input returns "".
			if (year == 0) {
				if (month == 0) {
					if (day == 0) {
						if (hour == 0) {
							if (min == 0) {
								if (s == 0)
									returnString = "1秒";
								else
									returnString = s + "秒";
							} else
								returnString = min + "分钟";
						} else
							returnString = hour + "小时";
					} else
						returnString = day + "天";
				} else
					returnString = month + "个月";
			} else
				returnString = year + "年";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return returnString;
	}

	public static int getVersionCode(Context context) {
		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo = null;
		try {
			// Flag 0 asks for the basic package info only, which already carries versionCode.
			packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packInfo.versionCode;
	}

	public static String getCacheDirectory(Context context) {
		String cacheDirectory = null;
		// Returns the root of external storage when it is mounted, otherwise the app's internal
		// cache directory.
		if (isExternalStorageAvailable() == true) {
			cacheDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			cacheDirectory = context.getCacheDir().getPath();
		}
		return cacheDirectory;
	}
	
	public static boolean isExternalStorageAvailable() {
		boolean state = false;
		String extStorageState = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts, so storage that is mounted read-only is reported as
		// unavailable.
		if (extStorageState.equals(Environment.MEDIA_MOUNTED)) {
			state = true;
		}
		return state;
	}

	/**
	 * 格式化尺寸数值，支持以-或—分隔的范围值
	 */
	public static String normalizeDashedValue(String value) {
		try {
			StringBuilder sb = new StringBuilder();
			// 如果有-（范围值），做-前和-后值的处理
			if (value.contains("—") || value.contains("-")) {
				// 以-拆分
				String[] array = null;
				if (value.contains("—"))
					array = value.split("—");
				else
					array = value.split("-");
				// 对每一个值拼接
				for (int i = 0; i < array.length; i++) {
					String temp = array[i];
					// 当小数点后多于两位(5.725)时，格式化为两位小数
					if (temp.contains(".") && (temp.substring(temp.indexOf("."))).length() > 3) {
						temp = formatTrimZeros(temp);
					}
					sb.append(temp);
					sb.append("-");
				}
				// 删掉最后一个-
				sb = sb.deleteCharAt(sb.length() - 1);
				// 尺寸出现5.700-5.70，最好格式化为5.70
				array = sb.toString().split("-");
				// A range whose two ends match collapses to one value. "5.700-5.70" first becomes
				// "5.70-5.70" and then "5.70". "5.7—6.000" becomes "5.7-6". Only the first two
				// parts are compared.
				if (array[0].equals(array[1])) {
					if (array[0].contains(".") && (array[0].substring(array[0].indexOf("."))).length() > 3) {
						array[0] = formatTrimZeros(array[0]);
					}
					value = array[0];
				} else {
					value = sb.toString();
				}
			} else {
				// 当小数点后多于两位(5.725)时，格式化为两位小数
				if (value.contains(".") && (value.substring(value.indexOf("."))).length() > 3) {
					value = formatTrimZeros(value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			value = "";
		}
		return value;
	}

	public static boolean isNullOrEmpty(CharSequence str) {
		// Null, length zero, or the text "null" in any letter case all count as empty. Whitespace
		// such as " " does not.
		return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str.toString());
	}

	/**
	 * 判断是否全为英文字母和汉字
	 */
	public static boolean isLettersOrChinese(CharSequence str) {
		// str must be non-null, since toString runs before the emptiness check.
		String key = str.toString();
		String reg = "[a-zA-Z\u4E00-\u9FA5]+?";
		Pattern pattern = Pattern.compile(reg);
		// matches() demands the whole trimmed string, so the reluctant +? still has to cover every
		// character. Only ASCII letters and U+4E00–U+9FA5 qualify. "abc中" passes, "ab c" fails and
		// "  ab " passes after trimming.
		return !CommonUtil.isNullOrEmpty(key) ? pattern.matcher(key.trim()).matches() : false;
	}

	public static boolean isPhoneNumber(CharSequence str) {
		// Accepts exactly eleven digits whose first digit is 1. Empty input or "null" gives false.
		String reg = "^((1))\\d{10}$";
		Pattern pattern = Pattern.compile(reg);
		return !isNullOrEmpty(str) ? pattern.matcher(str).matches() : false;
	}

	public static int indexInStringArray(Context context, String stringValue, int stringArrayResId) {
		// 0 serves both as the index of the first item and as the fallback for empty or unmatched
		// values, so callers can't tell them apart.
		if (isNullOrEmpty(stringValue)) {
			return 0;
		}
		String[] array = context.getResources().getStringArray(stringArrayResId);
		for (int i = 0; i < array.length; i++) {
			if (stringValue.equals(array[i])) {
				return i;
			}
		}
		return 0;
	}

	public static String getStringArrayItem(Context context, int item, int stringArrayResId) {
		// item must be a valid index into the string-array resource.
		return context.getResources().getStringArray(stringArrayResId)[item];
	}

	/** 隐藏软键盘 */
	public static void hideKeyboard(Activity activity) {
		if (activity == null)
			return;
		// peekDecorView does not force the window's decor to be created. A missing decor or window
		// token means nothing is attached, so there is no keyboard to hide.
		View v = activity.getWindow().peekDecorView();
		if (v != null && v.getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}

	}

	/**
	 * 去掉小数点后面的部分
	 * 
	 * @param number
	 *            表示一个数字，可能没有小数部分
	 */
	public static String stripDecimalPart(String number) {
		String result = "";
		if (!isNullOrEmpty(number)) {
			result = number;
			if (result.contains(".")) {
				// "12.5" gives "12" and ".5" gives "". Null or "null" gives "".
				result = result.substring(0, result.indexOf("."));
			}
		}
		return result;
	}

	public static int parseIntOr(String input, int defaultResult) {
		try {
			if (!isNullOrEmpty(input)) {
				// Any parse failure, such as "12.0" or "abc", keeps the default.
				defaultResult = Integer.valueOf(input);
			}
		} catch (Exception e) {
		}
		return defaultResult;
	}

	public static boolean parseBoolOr(String input, boolean defaultResult) {
		try {
			if (!isNullOrEmpty(input)) {
				// Boolean.valueOf does not throw: any text other than "true" in any letter case
				// gives false, not the default. Only empty, null or "null" keeps the default.
				defaultResult = Boolean.valueOf(input);
			}
		} catch (Exception e) {
		}
		return defaultResult;
	}

	public static int getFileSize(File file) {
		int size = 0;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			// Uses available() on a freshly opened stream; if the file can't be opened, the result
			// stays 0.
			size = fis.available();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null)
					fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return size;
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo[] infos = cm.getAllNetworkInfo();
		if (infos != null) {
			// Returns true if any network the manager lists is CONNECTED, not just the active one.
			for (NetworkInfo ni : infos) {
				if (ni.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @Title: nullToEmpty
	 * @Description: 空值转换为""
	 * @param str
	 * @return String
	 */
	public static String nullToEmpty(String str) {
		return isNullOrEmpty(str) ? "" : str;
	}

	/**
	 * @Title: nullToNoData
	 * @Description: 空值转换为"暂无"
	 * @param str
	 * @return String
	 */
	public static String nullToNoData(String str) {
		return isNullOrEmpty(str) ? "暂无" : str;
	}

	/**
	 * @Title: nullToDash
	 * @Description: 空值转换为"--"
	 * @param str
	 * @return String
	 */
	public static String nullToDash(String str) {
		return isNullOrEmpty(str) ? "--" : str;
	}

	/**
	 * @Title: formatTrimZeros
	 * @Description: 把数据转换为浮点型去掉多余的.00
	 * @param number
	 * @return String
	 */
	public static String formatTrimZeros(String number) {
		String returnPrice = "";
		if (isNullOrEmpty(number)) {
			return returnPrice;
		}
		try {
			Double d = Double.valueOf(number);
			// Rounds to two decimals and then drops ".00" only. "5.000" gives "5", "5.10" stays
			// "5.10" and "5.004" gives "5". Unparseable input gives "".
			DecimalFormat df = new DecimalFormat("0.00");
			returnPrice = df.format(d);
			if (returnPrice.substring(returnPrice.indexOf(".")).equals(".00")) {
				returnPrice = returnPrice.substring(0, returnPrice.indexOf("."));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnPrice;
	}

    /**
     * 获取设备唯一标识，首次获取后会缓存并保存
     */
	private static String cachedDeviceId = "";
	/**
	 * synchronized so that concurrent callers fill the cache once. The lookup order is the
	 * in-memory field, then AppInfo.getDeviceId(), then resolveDeviceId. The trimmed result is
	 * handed to AppInfo.setDeviceId, so later lookups find it there.
	 */
	public static synchronized String getUniqueId(Context context) {
		if (TextUtils.isEmpty(cachedDeviceId)) {
			cachedDeviceId = AppInfo.getDeviceId();
			if (TextUtils.isEmpty(cachedDeviceId)) {
				cachedDeviceId = resolveDeviceId(context);
				cachedDeviceId = cachedDeviceId.trim();
				AppInfo.setDeviceId(cachedDeviceId);
			}
		}
		return cachedDeviceId;
	}

	/**
	 * The fallback chain is telephony device id, SIM serial, Build.SERIAL, ANDROID_ID, then a
	 * random UUID. A candidate is rejected when it is empty or made only of zeros and whitespace.
	 * All three platform values are read up front even when the first one is used.
	 */
	private static String resolveDeviceId(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService("phone");
		String deviceId = manager.getDeviceId();
		String simId = manager.getSimSerialNumber();
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		String deviceUniqueId = deviceId;
		if (TextUtils.isEmpty(deviceUniqueId) || isBlankOrZeros(deviceUniqueId)) {
			// 如果设备号存在无效值，则使用sim卡号作为标识
			deviceUniqueId = simId;

			if (TextUtils.isEmpty(deviceUniqueId) || isBlankOrZeros(deviceUniqueId)) {
				// 如果手机没有deviceId且没有simId，使用序列号作为标识
				deviceUniqueId = getSerialNumber();
				if(TextUtils.isEmpty(deviceUniqueId) || isBlankOrZeros(deviceUniqueId)) {
					// 序列号也无效时使用android_id，再不行则随机生成
					deviceUniqueId = androidId;
					if(TextUtils.isEmpty(deviceUniqueId) || isBlankOrZeros(deviceUniqueId)) {
						// A fresh UUID differs on every call, so the id stays stable only through
						// the caching in getUniqueId.
						deviceUniqueId = UUID.randomUUID().toString();
						if(TextUtils.isEmpty(deviceUniqueId)){
							deviceUniqueId = Long.toString(System.currentTimeMillis());
						}
					}
				}
			}
		}

		return deviceUniqueId;
	}

	private static boolean isBlankOrZeros(String target) {
		// Zeros turn into spaces and the text is trimmed. "000000" and " 0 0" count as blank,
		// while "0001" does not. Callers check isEmpty first, which keeps null out.
		target = target.replaceAll("0", " ");
		return TextUtils.isEmpty(target.trim());
	}

    private static String getSerialNumber() {
        String serialNumber;
        try {
            // Reads the static Build.SERIAL field by reflection. Any failure, including a missing
            // field or a null value, gives "".
            serialNumber = Build.class.getField("SERIAL").get(null).toString();
        } catch (Exception e) {
            serialNumber = "";
            e.printStackTrace();
        }
        return serialNumber;
    }

	public static class LongPair {
		public long first, second;
	}

	/**
	 * isNotSecureDir compares against this exact string.
	 */
	private static String secureStoragePath = "/mnt/sdcard/.android_secure";

	public static File createFileWithParents(String filePathAbsolute) {
		// The path must contain "/". Missing parents are created (the mkdirs result is not
		// checked), and the returned File is not created on disk.
		String parentPathAbsolute = filePathAbsolute.substring(0, filePathAbsolute.lastIndexOf("/"));
		String fileName = filePathAbsolute.substring(filePathAbsolute.lastIndexOf("/") + 1);
		// Create parent directory.
		File parent = new File(parentPathAbsolute);
		if (!parent.exists()) {
			parent.mkdirs();
		}
		return new File(parent.getAbsolutePath(), fileName);
	}

	public static boolean isExternalStorageReady() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static String joinPath(String basePath, String toAdd) {
		// Adds a separator only when basePath lacks a trailing one, so "a/" and "a" with "b" both
		// give "a/b". toAdd is not checked for a leading separator.
		return basePath.endsWith(File.separator) ? (basePath + toAdd) : (basePath + File.separator + toAdd);
	}

	/** @return path of the external storage. */
	public static String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * Guaranteed to exist app's cache directory. 1. If external storage available, use:
	 * /sdcard/android/data/&lt;package&gt;/cache. 2. Otherwise use the internal cache directory.
	 * 
	 * @return File of cache directory.
	 */
	public static File getAppCacheDir(Context context) {
		String cacheDirPath;

		// If external storage available, prefer the external cache directory.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// The path is built by hand under the external root as android/data/<package>/cache.
			// The internal cache directory is used only when storage is not mounted.
			cacheDirPath = String.format("%s/android/data/%s/cache", Environment.getExternalStorageDirectory().getAbsolutePath(),
					context.getApplicationInfo().packageName);
		} else {
			cacheDirPath = context.getCacheDir().getAbsolutePath();
		}

		File cacheDir = new File(cacheDirPath);
		if (!cacheDir.exists()) {
			// The File is returned whether or not mkdirs succeeded.
			cacheDir.mkdirs();
		}
		return cacheDir;
	}

	public static boolean isNotSecureDir(String path) {
		// Exact string equality, so a variant with a trailing slash counts as not the secure
		// directory. path must be non-null.
		return !path.equals(secureStoragePath);
	}

	/**
	 * An anonymous HashSet subclass filled in its instance initializer. Repeated adds collapse, so
	 * it holds four MIME types.
	 */
	public static HashSet<String> documentMimeTypes = new HashSet<String>() {
		private static final long serialVersionUID = 312842725517781500L;
		{
			add("text/plain");
			add("text/plain");
			add("application/pdf");
			add("application/msword");
			add("application/vnd.ms-excel");
			add("application/vnd.ms-excel");
		}
	};

	public static String zipMimeType = "application/zip";

	public static Drawable getApkIcon(Context context, String apkPath) {
		PackageManager pm = context.getPackageManager();
		// Parses an APK file that need not be installed. An unparseable file gives null, and
		// running out of memory while loading the icon is logged and also returns null.
		PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		if (info != null) {
			ApplicationInfo appInfo = info.applicationInfo;
			try {
				return pm.getApplicationIcon(appInfo);
			} catch (OutOfMemoryError er) {
				// 加载图标时内存不足
				Log.e(logTag, er.toString());
			}
		}
		return null;
	}

	public static String getMetaDataString(Context context, String name) {
		ApplicationInfo info = context.getApplicationInfo();
		Bundle bundle = info.metaData;
		String value = "";
		// Reads the metadata already on the context's ApplicationInfo. A missing key gives "",
		// while a key holding a non-string value gives null from Bundle.getString.
		if (bundle != null && bundle.containsKey(name)) {
			value = bundle.getString(name);
		}
		return value;
	}


	public static String getFileExtension(String filename) {
		// Searches the whole string, so "a.tar.gz" gives "gz", "a" gives "", and "dir.v1/file"
		// gives "v1/file".
		int dotPos = filename.lastIndexOf('.');
		return dotPos != -1 ? filename.substring(dotPos + 1, filename.length()) : "";
	}

	public static String getNameWithoutExtension(String filename) {
		int dotPos = filename.lastIndexOf('.');
		// "a.tar.gz" gives "a.tar". Without a dot the name comes back whole.
		return dotPos != -1 ? filename.substring(0, dotPos) : filename;
	}

	public static String getParentPath(String path) {
		int slashPos = path.lastIndexOf('/');
		// "/sdcard/x.txt" gives "/sdcard", while "/x" and a path without "/" both give "".
		return slashPos != -1 ? path.substring(0, slashPos) : "";
	}

	public static String getFileName(String path) {
		String filename = "";
		int slashPos = path.lastIndexOf('/');
		// Without a slash the result is "", not the input, unlike getNameWithoutExtension.
		if (slashPos != -1) {
			filename = path.substring(slashPos + 1);
		}
		return filename;
	}

	/**
	 * 拷贝文件
	 * 
	 * @param sourcePath
	 *            源文件路径
	 * @param targetDir
	 *            目标文件夹
	 * @return 目标文件路径；失败返回null
	 */
	public static String copyFileTo(String sourcePath, String targetDir) {
		File fromFile = new File(sourcePath);
		String storePath = null;
		// A missing source or a directory returns null without touching the target.
		if (!fromFile.exists() || fromFile.isDirectory()) {
			Log.v(logTag, "copyFile: file not exist or is directory, " + sourcePath);
			return storePath;
		}
		FileInputStream is = null;
		FileOutputStream os = null;
		try {
			File dir = new File(targetDir);
			if (!dir.exists()) {
				if (!dir.mkdirs()) {
					return null;
				}
			}
			storePath = joinPath(targetDir, fromFile.getName());
			File storeFile = new File(storePath);
			// On a name clash, numbered names are tried until one is free: "report.pdf" becomes
			// "report 1.pdf", then "report 2.pdf". A name without an extension gets no trailing
			// dot, as in "notes 1".
			int add = 1;
			while (storeFile.exists()) {
				storePath = joinPath(targetDir, getNameWithoutExtension(fromFile.getName()) + " " + add
						+ (getFileExtension(fromFile.getName()).length() > 0 ? "." + getFileExtension(fromFile.getName()) : ""));
				storeFile = new File(storePath);
				add++;
			}
			// If another writer creates the chosen file first, createNewFile fails and null is
			// returned.
			if (!storeFile.createNewFile()) {
				return null;
			}
			is = new FileInputStream(fromFile);
			os = new FileOutputStream(storeFile);
			// Copies in 100 KB chunks until read returns -1.
			byte[] buffer = new byte[102400];
			int count = 0;
			while ((count = is.read(buffer, 0, buffer.length)) != -1) {
				os.write(buffer, 0, count);
			}
			// This return still runs the finally block, which closes both streams.
			return storePath;
		} catch (FileNotFoundException e) {
			Log.e(logTag, "copyFile: file not found, " + sourcePath);
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			Log.e(logTag, "copyFile: " + e.toString());
			return null;
		} finally {
			try {
				if (is != null)
					is.close();
				if (os != null)
					os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean setTextById(View root, int id, String text) {
		// The id must name a TextView or nothing; another view type throws ClassCastException. A
		// missing id gives false.
		TextView view = (TextView) root.findViewById(id);
		if (view == null) {
			return false;
		}

		view.setText(text);
		return true;
	}

	public static boolean setTextResById(View root, int id, int textResId) {
		TextView view = (TextView) root.findViewById(id);
		if (view == null) {
			return false;
		}

		view.setText(textResId);
		return true;
	}
	
	public static String formatThousands(long num) {
		// Grouping follows the default locale, so 1234567 gives "1,234,567" in locales that group
		// with commas.
		return String.format("%,d", num);
	}

	/**
	 * Binary units: 1 KB is 1024 bytes, 1 MB is 1024 KB and 1 GB is 1024 MB.
	 */
	private static final long sKB = 1024;
	private static final long sMB = 1024 * sKB;
	private static final long sGB = 1024 * sMB;

    /**
     * 文件大小自适应文本，例如：1024字节 -> 1.0 KB， 1024*1024字节 -> 1.0 MB
     **/
	public static String formatFileSize(long size) {
		// Checked from largest to smallest unit. MB and KB drop the decimal above 100. For
		// example, 1536 gives "1.5 KB", 153600 gives "150 KB", 512 gives "512 B", and negative
		// sizes fall through to bytes.
		if (size >= sGB) {
			float v = (float) size / sGB;
			return String.format("%.1f GB", v);
		}
		if (size >= sMB) {
			float v = (float) size / sMB;
			return String.format(v > 100 ? "%.0f MB" : "%.1f MB", v);
		}
		if (size >= sKB) {
			float v = (float) size / sKB;
			return String.format(v > 100 ? "%.0f KB" : "%.1f KB", v);
		}
		return String.format("%d B", size);
	}
	
	public static String formatDateTime(Context context, long millis) {
		// A fresh SimpleDateFormat per call avoids sharing one, since it is not thread-safe.
		// Default time zone and locale apply.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date(millis));
	}

	public static String formatDateMinute(Context context, long millis) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(new Date(millis));
	}
	
	public static String toStringOrNull(Object obj) {
		return obj == null ? null : String.valueOf(obj);
	}
	
	public static int toIntOrMin(Object obj) {
		// obj must be a String holding an int, and null maps to Integer.MIN_VALUE. Any other type
		// throws ClassCastException.
		return obj == null ? Integer.MIN_VALUE : Integer.valueOf((String) obj);
	}
	
	/**
	 *  转换日期格式 2015/7/1 00:00 ---->2015-07-01 <br>
                             2015-7-1 00:00 ---->2015-07-01 等<br>
     * @param value 转换的时间，需包含以空格分隔的时间部分，否则返回空串
     * @return 2015-07-31 01:59:31 ---->2015-07-31
	 **/
	public static String normalizeDate(String value) {
		String temp = "";
		String[] arrTemp = null;
		if (value == null) {
			return temp;
		}
		// The value needs a space-separated time part: date-only text such as "2015-7-1" gives "".
		arrTemp = value.split(" ");
		if (arrTemp.length < 2) {
			return temp;
		}
		temp = arrTemp[0];
		// "/" and "-" both work as separators. "2015/7/1 00:00" splits into "2015", "7" and "1".
		String[] arrDate = temp.replaceAll("/", "-").split("-");
		if (arrDate.length < 3) {
			return "";
		}
		try {
			int month = Integer.valueOf(arrDate[1]);
			// A single-digit month or day gets a leading zero, giving "2015-07-01". The year is
			// never padded.
			arrDate[1] = month < 10 ? "0" + month : arrDate[1];

			int day = Integer.valueOf(arrDate[2]);
			arrDate[2] = day < 10 ? "0" + day : arrDate[2];
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		temp = arrDate[0] + "-" + arrDate[1] + "-" + arrDate[2];
		return temp;
	}

	/**
	 *  转换日期格式 2015/7/1 00:00 ---->2015-07-01 00:00 <br>
                             2015-7-1 00:00 ---->2015-07-01 00:00 等<br>
     * @param value 转换的时间，需包含以空格分隔的时间部分，否则返回空串
     * @return 2015-07-31 01:59:31 ---->2015-07-31 01:59:31 <br>
     *        2015-07-31 02:00 ---->2015-07-31 02:00
	 **/
	public static String normalizeDateTime(String value) {
		String temp = "";
		String[] arrTemp = null;
		if (value == null) {
			return temp;
		}
		arrTemp = value.split(" ");
		if (arrTemp.length < 2) {
			return temp;
		}
		// Same date handling as normalizeDate. Only the second space-separated token is kept as
		// the time, unpadded, so "2015/7/1 8:05:00" gives "2015-07-01 8:05:00".
		String[] arrDate = arrTemp[0].replaceAll("/", "-").split("-");
		if (arrDate.length < 3) {
			return "";
		}
		try {
			int month = Integer.valueOf(arrDate[1]);
			arrDate[1] = month < 10 ? "0" + month : arrDate[1];

			int day = Integer.valueOf(arrDate[2]);
			arrDate[2] = day < 10 ? "0" + day : arrDate[2];
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		temp = arrDate[0] + "-" + arrDate[1] + "-" + arrDate[2] + " " + arrTemp[1];
		return temp;
	}
	
	public static Bitmap drawableToBitmap(Drawable drawable) {
		// Opaque drawables get RGB_565, which has no alpha channel; all others get ARGB_8888. A
		// drawable with no intrinsic size reports -1, which createBitmap rejects.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		// This overwrites the drawable's own bounds as a side effect.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}
	
	public static float[] measureText(String msg, Paint paint) {
		float[] bounds = new float[2];
		bounds[0] = 0;
		bounds[1] = 0;
		
		if (msg != null && msg.length() > 0) {
			Rect rect = new Rect();
			// getTextBounds gives the tight box around the drawn glyphs, so the result is {width,
			// height} of the ink, not the advance width. Null or empty text gives {0, 0}.
			paint.getTextBounds(msg, 0, msg.length(), rect);
			bounds[0] = rect.width();
			bounds[1] = rect.height();
		}
		return bounds;
	}
	
	public static String getAppMetaData(Context context, String key) {
		String value = null;
		if (context == null || TextUtils.isEmpty(key)) {
			return value;
		}
		try {
			PackageManager packageManager = context.getPackageManager();
			if (packageManager != null) {
				// Queries PackageManager with GET_META_DATA. Unlike getMetaDataString, this method
				// returns null, not "", when the context, key or value is missing.
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
				if (applicationInfo != null && applicationInfo.metaData != null) {
					value = applicationInfo.metaData.getString(key);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return value;
	}

}
