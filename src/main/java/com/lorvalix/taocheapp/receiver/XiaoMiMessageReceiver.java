/*
 * Handles push SDK callbacks, and only two of them do any work. A clicked notification is passed
 * whole to PushMessageDispatcher. A registration callback registers the stored device id as this
 * device's push alias. Pass-through messages, arrived notifications and command results are
 * received and ignored.
 */
package com.lorvalix.taocheapp.receiver;

import android.content.Context;

import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.util.PushMessageDispatcher;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class XiaoMiMessageReceiver extends PushMessageReceiver {
    private String mRegId;
    private long mResultCode = -1L;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;
    
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }
    
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // Routing on click, and not on arrival, means a notification only acts when the user taps
        // it.
        PushMessageDispatcher.dispatchMiPushMessage(context, message);
    }
    
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {    	
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {    	
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    	String deviceId = AppPreferences.getDeviceId();
    	// The result in message is not read, so this alias call runs on every registration
    	// callback with the device id stored at that moment.
    	MiPushClient.setAlias(context,deviceId, null);
    }
}
