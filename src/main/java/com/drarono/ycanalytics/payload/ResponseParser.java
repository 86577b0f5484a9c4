package com.drarono.ycanalytics.payload;

import com.drarono.ycanalytics.response.UploadResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class parses the response provided by the server after an upload attempt.
 * 
 */
public final class ResponseParser {
	/**
	 * 处理返回的结果，并解析
	 * 
	 * @param data
	 * @return 解析后的结果
	 * @throws JSONException
	 */
	public UploadResponse parseResponse(String data)
			throws JSONException {
		UploadResponse response = new UploadResponse();
		JSONObject res = new JSONObject(data);
		response.setCode(res.optInt("code"));
		return response;
	}
}
