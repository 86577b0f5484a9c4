/*
 * Sums the lengths of a folder's direct entries and formats byte counts with binary units,
 * truncating to two decimals.
 */
package com.lorvalix.taocheapp.util;

import java.io.File;

public class FileSizeUtil {

	/**
	 * 取得指定文件下的文件大小，不能用与获取目录大小和单个文件大小
	 *
	 * @param f
	 *            要获取大小的文件
	 * @return 文件大小
	 * @throws Exception
	 */
	public static long getFolderSize(java.io.File f) throws Exception {
		long size = 0;
		// Only immediate entries count and there is no recursion; listFiles returns null for a
		// non-directory, which makes the loop throw.
		java.io.File flist[] = f.listFiles();
		for (int i = 0; i < flist.length; i++) {
			size = size + flist[i].length();
		}
		return size;
	}

	/**
	 * 格式化文件大小
	 *
	 * @param size
	 */
	public static String formatFileSize(long size) {
		String fileSizeString = null;
		if (size >= 1024 * 1024 * 1024) {
			// Appending "000" pads short decimals before cutting two places after the point: 1536
			// bytes gives 1.5f, then "1.5000", and cutting at the point's index plus 3 leaves
			// "1.50" plus "K".
			int index = String.valueOf(size / (1024 * 1024 * 1024f)).indexOf(".")+3;
			fileSizeString = String.valueOf(size / (1024 * 1024 * 1024f) + "000").substring(0, index) + "G";
		} else if (size >= 1024 * 1024) {
			int index = String.valueOf(size / (1024 * 1024f)).indexOf(".")+3;
			fileSizeString = String.valueOf(size / (1024 * 1024f) + "000").substring(0, index) + "M";
		} else if (size >= 1024) {
			int index = String.valueOf(size / 1024f).indexOf(".")+3;
			fileSizeString = String.valueOf(size / 1024f + "000").substring(0, index) + "K";
		} else if (size < 1024) {
			fileSizeString = Long.toString(size) + "B";
		}
		return fileSizeString;
	}
	
}
