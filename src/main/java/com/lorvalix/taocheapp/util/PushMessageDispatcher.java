/*
 * Turns the extras of a push message, from either UMessage or MiPushMessage, into a launch of
 * HomeActivity. A reward code extra tells HomeActivity what to open, and for web views the URL or
 * Aid goes with it. Both public entry points ignore a null message and pass its extras map to
 * dispatchMessage, which branches on the "type" value.
 */
package com.lorvalix.taocheapp.util;

import android.content.Context;
import android.content.Intent;

import com.ralvadex.commonlib.util.CommonUtil;
import com.lorvalix.taocheapp.activity.home.HomeActivity;
import com.umeng.message.entity.UMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Map;

public class PushMessageDispatcher {

	//跳转到首页
	public static final String TYPE_HOME = "10";
	//跳转到指定webview
	public static final String TYPE_WEBVIEW = "20";
	public static final String TYPE_REWARD = "30";

	public static final String KEY_WEBVIEW_URL = "directpush_webview_url";
	
	public static final String KEY_AID = "Aid";

	public static final String KEY_STATE = "state";

	public static final String KEY_UCAR_ID = "ucarid";

	public static final String KEY_NOTIFICATION_REWARD = "notification_reward";

	/**
	 * Values sent under KEY_NOTIFICATION_REWARD; HomeActivity reads them to choose the screen.
	 */
	public static final int REWARD_HOME = 1;
	public static final int REWARD_WEBVIEW_URL = 2;
	public static final int REWARD_TYPE_3 = 3;
	public static final int REWARD_WEBVIEW_AID = 4;//webview带Aid
	public static final int REWARD_TYPE_5 = 5;

	public static void dispatchUMessage(
			Context context, UMessage uMessage) {
		if (uMessage != null) {
			dispatchMessage(context, uMessage.extra);
		}
	}

	public static void dispatchMiPushMessage(
			Context context, MiPushMessage miPushMessage) {
		if (miPushMessage != null) {
			dispatchMessage(context, miPushMessage.getExtra());
		}
	}

    /**
     * The extras must hold a "type" entry, since it is trimmed before any check; types other than
     * "10", "20" and "30" start nothing.
     */
    private static void dispatchMessage(Context context,Map<String,String> properties){
        String msgType = properties.get("type").trim();
        if(msgType.equals(TYPE_HOME)){//跳转到首页
            Intent intent = new Intent(context,HomeActivity.class);
            // NEW_TASK allows the launch from a non-activity context, and CLEAR_TOP brings an
            // existing HomeActivity forward instead of stacking another.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(KEY_NOTIFICATION_REWARD, REWARD_HOME);
            context.startActivity(intent);
        }else if(msgType.equals(TYPE_WEBVIEW)){//跳转到指定webview
			String webviewUrl = properties.get(KEY_WEBVIEW_URL);
			String aid=properties.get(KEY_AID);

			// A web-view push without a URL starts nothing, even if it carries an Aid.
			if(!CommonUtil.isNullOrEmpty(webviewUrl)) {
				// When an Aid is present it takes priority and only the Aid is passed on, without
				// the URL.
				if(!CommonUtil.isNullOrEmpty(aid)){
					Intent intent = new Intent(context, HomeActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra(KEY_NOTIFICATION_REWARD, REWARD_WEBVIEW_AID);//带Aid的webview
					intent.putExtra(KEY_AID, aid);
					context.startActivity(intent);
				}else{
					Intent intent = new Intent(context, HomeActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra(KEY_NOTIFICATION_REWARD, REWARD_WEBVIEW_URL);
					intent.putExtra(KEY_WEBVIEW_URL, webviewUrl);
					context.startActivity(intent);
				}

			}
        }else if(msgType.equals(TYPE_REWARD)){
            Intent intent = new Intent(context,HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(KEY_NOTIFICATION_REWARD, REWARD_TYPE_3);
            context.startActivity(intent);
        }
    }
}
