/*
 * Joins the text of a JSON result: for each entry of the "ws" array it appends the "w" string of
 * the first item in that entry's "cw" array. Any parse error is printed and the text gathered so
 * far is returned, so malformed input gives a partial or empty string, not an exception.
 */
package com.lorvalix.taocheapp.util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class IatResultParser {

	public static String parseIatResult(String json) {
		StringBuffer ret = new StringBuffer();
		try {
			JSONTokener tokener = new JSONTokener(json);
			JSONObject iatResult = new JSONObject(tokener);
			JSONArray words = iatResult.getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				// 转写结果词，默认使用第一个结果
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				JSONObject obj = items.getJSONObject(0);
				ret.append(obj.getString("w"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret.toString();
	}
}
