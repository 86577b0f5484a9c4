/*
 * Routes a server reply by its status code. Only code 8008 is parsed into an UploadResponse; every
 * other code returns null.
 */
package com.drarono.ycanalytics.payload;

import com.drarono.ycanalytics.response.UploadResponse;

import org.json.JSONException;

public final class ResponseRouter {
	
	public static UploadResponse routeResponse(int code, String res) throws JSONException {
		UploadResponse ret = null;
		switch (code) {
		case 8008:
			ret = PayloadProvider.sharedResponseParser().parseResponse(res);
			break;
		default:
			break;
		}
		return ret;
	}
}
