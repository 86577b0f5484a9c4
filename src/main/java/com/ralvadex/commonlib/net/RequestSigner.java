/*
 * Builds signature inputs and hashes. Parameters are copied into a key-sorted map that drops null
 * and empty values, their keys and values are joined without separators, and md5Hex turns the
 * result into 32 uppercase hex digits. NetRequest.addSignature uses concatValues and md5Hex, and
 * buildSignature is buildSignString followed by md5Hex.
 */
package com.ralvadex.commonlib.net;

import android.content.ContentValues;

import com.ralvadex.commonlib.util.LogUtils;

import java.security.MessageDigest;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class RequestSigner {

    // 生成签名
    public static String buildSignature(ContentValues params, String splitValue) {
        // Returns null when params is null, because buildSignString then returns null.
        String signString = buildSignString(params, splitValue);
        LogUtils.info("==拼接参数：" + signString);
        return signString != null ? md5Hex(signString) : null;
    }

    // 将Map转成有序的SortedMap，排除参数中值为空的项
    private static SortedMap<String, String> toSortedMap(Map<String, String> params) {
        SortedMap<String, String> sortedMap = null;
        if (params != null) {
            // TreeMap orders keys by natural String order, which fixes the join order whatever
            // order the caller filled the map in.
            sortedMap = new TreeMap<String, String>();
            for (String k : params.keySet()) {
                Object v = params.get(k);
                if (v != null && !"".equals(v))
                    sortedMap.put(k, v.toString());
            }
        }
        return sortedMap;
    }

    // 将ContentValues转成有序的SortedMap，排除参数中值为空的项
    private static SortedMap<String, String> toSortedMap(ContentValues params) {
        SortedMap<String, String> sortedMap = null;
        if (params != null) {
            sortedMap = new TreeMap<String, String>();
            for (String k : params.keySet()) {
                Object v = params.get(k);
                // Values are compared with "" before toString, so an Integer 0 is kept as "0";
                // only null and the empty string are dropped.
                if (v != null && !"".equals(v))
                    sortedMap.put(k, v.toString());
            }
        }
        return sortedMap;
    }

    // 生成签名因子，排序后的参数拼接，末尾追加两次分割因子
    public static String buildSignString(ContentValues params, String splitValue) {
        // Example: {b=2, a=1, c=""} with splitValue "x" gives "a1b2xx", and with a null or empty
        // splitValue it gives "a1b2".
        String signString = null;
        SortedMap<String, String> sortedData = toSortedMap(params);
        if (sortedData != null) {
            StringBuffer sb = new StringBuffer();
            for (Map.Entry<String, String> item : sortedData.entrySet()) {
                sb.append(item.getKey() + item.getValue());
            }
            if (splitValue != null && !"".equals(splitValue))
                sb.append(splitValue).append(splitValue);
            signString = sb.toString();
        }
        return signString;
    }

    // 排序后拼接ContentValues中的key和value
    public static String concatValues(ContentValues params) {
        String result = null;

        SortedMap<String, String> sortedData = toSortedMap(params);
        if (sortedData != null) {
            StringBuffer sb = new StringBuffer();
            for (Map.Entry<String, String> item : sortedData.entrySet()) {
                sb.append(item.getKey() + item.getValue());
            }
            result = sb.toString();
        }
        return result;
    }

    // 排序后拼接参数的key和value，不包含action参数
    public static String concatParamsWithoutAction(Map<String, String> params) {
        String result = null;

        SortedMap<String, String> sortedData = toSortedMap(params);
        if (sortedData != null) {
            StringBuffer sb = new StringBuffer();
            // The removal happens on the sorted copy, so the caller's map keeps its action entry.
            sortedData.remove("action");
            for (Map.Entry<String, String> item : sortedData.entrySet()) {
                sb.append(item.getKey() + item.getValue());
            }
            result = sb.toString();
        }
        return result;
    }

    // 计算32位大写的md5值
    public static String md5Hex(String s) {
        char hexDigits[] = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
        };
        try {
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            byte[] btInput = s.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte widens to int with sign extension, and masking with 0xf after the shift
                // keeps only the high nibble; for example, byte 0xA7 (-89) gives 'A' and then '7'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
