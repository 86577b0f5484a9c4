/*
 * On every connectivity broadcast, sets the application's low-bandwidth image flag from the
 * current network type and the wifi-image preference.
 */
package com.lorvalix.taocheapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.TaocheApplicationLike;
import com.lorvalix.taocheapp.util.CommonUtil;

/***
 * 网络状态变化广播接收器
 */
public class NetStateChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int netType = CommonUtil.getNetworkType(context);
		// The flag is set only when the type is neither 0 nor 1 and the preference is on. Two
		// stored tip flags, checked in order, allow at most two "tip_wifi" broadcasts.
		if (netType!=0 && netType!=1 && AppPreferences.isWifiImage()) {
			// Each tip clears its own flag, so each is sent once.
			if (AppPreferences.isWifiImageTip()) {//第一次
				AppPreferences.setWifiImageTip(false);
				context.sendBroadcast(new Intent("tip_wifi"));
			}else if (AppPreferences.isSecondWifiImageTip()) {//第二次
				AppPreferences.setSecondWifiImageTip(false);
				context.sendBroadcast(new Intent("tip_wifi"));
			}
			TaocheApplicationLike.getInstance().setmIs2gPic(true);
		}else{
			TaocheApplicationLike.getInstance().setmIs2gPic(false);
		}
	}
}
