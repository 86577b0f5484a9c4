/*
 * Wraps Umeng's UMShareAPI for third-party login through WeChat, QQ and Sina, and keeps the app's
 * own login data in AppPreferences. One UMShareAPI instance is created lazily from the first
 * Activity that needs it and is then reused by all calls. handleActivityResult must be forwarded
 * from the hosting Activity for the SDK to receive results. A user counts as logged in only when
 * both ticket and app_uk are stored and non-empty.
 */
package com.lorvalix.taocheapp.util;

import android.app.Activity;
import android.content.Intent;

import com.ralvadex.commonlib.util.CommonUtil;
import com.lorvalix.taocheapp.AppPreferences;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class ShareAuthHelper {

	/**
	 * Holds the instance obtained with the first Activity passed to ensureShareApi; later
	 * Activities reuse it.
	 */
	private static UMShareAPI shareApi = null;

	private static void ensureShareApi(Activity activity) {
		if (null == shareApi) {
			shareApi = UMShareAPI.get(activity);
		}
	}

	public static void loginWeixin(Activity activity, UMAuthListener authListener) {
		ensureShareApi(activity);
		SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
		shareApi.doOauthVerify(activity, platform, authListener);
	}

	public static void loginQq(Activity activity, UMAuthListener authListener) {
		ensureShareApi(activity);
		SHARE_MEDIA platform = SHARE_MEDIA.QQ;
		shareApi.doOauthVerify(activity, platform, authListener);
	}

	public static void requestPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener authListener) {
		// Unlike the login methods, this does not call ensureShareApi, so a login or logout call
		// must come first or shareApi is still null.
		shareApi.getPlatformInfo(activity, platform, authListener);
	}

	public static void loginSina(Activity activity, UMAuthListener authListener) {
		ensureShareApi(activity);
		SHARE_MEDIA platform = SHARE_MEDIA.SINA;
		shareApi.doOauthVerify(activity, platform, authListener);

	}

	public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Does nothing until the instance exists.
		if (shareApi != null) {
			shareApi.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static boolean isLoggedIn() {
		Map<String, String> loginInfo = AppPreferences.getLoginInfo();
		String ticket = loginInfo.get("ticket");
		String appUk = loginInfo.get("app_uk");
		return !(CommonUtil.isNullOrEmpty(ticket)) && !(CommonUtil.isNullOrEmpty(appUk));
	}

	public static void saveLoginInfo(String mobile, String ticket, String appUk) {
		AppPreferences.saveLogin(mobile, ticket, appUk);
		AppPreferences.setAppUk(appUk);
	}

	public static void saveLoginInfoExtended(String mobile, String ticket, String appUk, String icon) {
		saveLoginInfo(mobile, ticket, appUk);
		AppPreferences.setUserHeader(icon);
	}

	/**
	 * issign is passed on as the app_uk value, and userno is stored as the user's mobile.
	 */
	public static void saveLoginInfoFull(String mobile, String ticket, String issign, String icon, String userno) {
		saveLoginInfoExtended(mobile, ticket, issign, icon);
		AppPreferences.setUserMobile(userno);
	}

	public static void logout(Activity activity, UMAuthListener authListener) {
		// Local login data is always cleared first. Platform authorizations are removed only when
		// a listener is given, and only for platforms currently authorized.
		AppPreferences.clearLogin();
		ensureShareApi(activity);
		if (null != authListener) {
			if (shareApi.isAuthorize(activity, SHARE_MEDIA.SINA)) {
				shareApi.deleteOauth(activity, SHARE_MEDIA.SINA, authListener);
			}
			if (shareApi.isAuthorize(activity, SHARE_MEDIA.QQ)) {
				shareApi.deleteOauth(activity, SHARE_MEDIA.QQ, authListener);
			}
			if (shareApi.isAuthorize(activity, SHARE_MEDIA.WEIXIN)) {
				shareApi.deleteOauth(activity, SHARE_MEDIA.WEIXIN, authListener);
			}
		}
	}

}
