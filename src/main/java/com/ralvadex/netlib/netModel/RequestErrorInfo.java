/*
 * Reads the status code and message from a response map. A missing status stays 0, and a missing
 * msg becomes the text "null" through String.valueOf. Throws IllegalStateException for a null map.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.util.StringUtils;

import java.util.Map;

public class RequestErrorInfo {
	private int status;
	private String msg;
	
	public RequestErrorInfo(Map<String, Object> reslutErrorMap) {
		if (reslutErrorMap == null) {
			throw new IllegalStateException("'reslutErrorMap' don't be null!");
		}

		
		if (reslutErrorMap.get("status")!=null) {
			status = StringUtils.toInt(String.valueOf(reslutErrorMap.get("status")), 0);
		}
		msg = String.valueOf(reslutErrorMap.get("msg"));
	}

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}
	
	

}
