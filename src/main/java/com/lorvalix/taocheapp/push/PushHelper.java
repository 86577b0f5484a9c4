/*
 * Picks one push channel for each device: MiPushClient when the manufacturer string contains
 * "xiaomi", Umeng's PushAgent otherwise. initPush, onAppStart, enablePush and disablePush all
 * branch on isXiaomi, which reads Build.MANUFACTURER once and caches it in a static field. MiPush
 * registration happens only in the main process, found by matching this pid and the package name
 * among the running processes. getSystemProperty is a separate helper that runs the getprop
 * command.
 */
package com.lorvalix.taocheapp.push;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.lorvalix.taocheapp.AppPreferences;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengNotificationClickHandler;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class PushHelper {

    private static final String APP_ID_XIAOMI = "YOUR_XIAOMI_APP_ID";
    private static final String APP_KEY_XIAOMI = "YOUR_XIAOMI_APP_KEY";

    public static void initPush(Context context, UmengNotificationClickHandler notiClickHandler) {

        // On these devices, processes other than the main one register with no push service.
        if (isXiaomi()) {
            if (isMainProcess(context)) {
                MiPushClient.registerPush(context, APP_ID_XIAOMI,
                        APP_KEY_XIAOMI);
            }
        } else {
            initUmengPush(context, notiClickHandler);
        }
    }

    public static void initUmengPush(final Context context, UmengNotificationClickHandler notiClickHandler) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // Registration finishes asynchronously. On success the device id from AppPreferences is
        // bound again as the TAOCHE_UCARAPP alias, and both failure paths have empty bodies, so
        // errors are not reported.
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(final String deviceToken) {
                PushAgent.getInstance(context).addExclusiveAlias(AppPreferences.getDeviceId(), "TAOCHE_UCARAPP", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {

                    }
                });
            }

            @Override
            public void onFailure(String s, String s2) {
            }
        });
        // This runs right after register() is called, without waiting for its success callback.
        PushAgent.getInstance(context).addExclusiveAlias(AppPreferences.getDeviceId(), "TAOCHE_UCARAPP", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
            }
        });
        mPushAgent.setNotificationClickHandler(notiClickHandler);
    }

    /**
     * Returns true only when a running process has this pid and a name equal to the package name;
     * a process named with a suffix, such as "pkg:push", does not match.
     */
    private static boolean isMainProcess(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am
                .getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private static String cachedManufacturer = "NOINIT";

    public static boolean isXiaomi() {
        // Build.MANUFACTURER is read once and cached
        if ("NOINIT".equalsIgnoreCase(cachedManufacturer)) {
            cachedManufacturer = Build.MANUFACTURER;
        }
        // The contains check also covers the equalsIgnoreCase case: "Xiaomi" lowercases to
        // "xiaomi" and passes, while a null manufacturer gives false.
        return cachedManufacturer != null && (cachedManufacturer.equalsIgnoreCase("Xiaomi") || cachedManufacturer.toLowerCase().contains("xiaomi"));
    }

    /**
     * Only the Umeng path needs this start call; on MiPush devices it does nothing.
     */
    public static void onAppStart(Context context) {
        if (!isXiaomi()) {
            PushAgent.getInstance(context).onAppStart();
        }
    }

    public static void disablePush(Context context) {
        if (isXiaomi()) {
            MiPushClient.disablePush(context);
        } else {
            // The callbacks are empty, so a failed disable goes unnoticed; the caller saves its
            // preference whatever the result.
            PushAgent.getInstance(context).disable(new IUmengCallback() {

                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(String arg0, String arg1) {

                }
            });
        }
    }

    public static void enablePush(Context context) {
        if (isXiaomi()) {
            MiPushClient.enablePush(context);
        } else {
            PushAgent.getInstance(context).enable(new IUmengCallback() {

                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(String arg0, String arg1) {

                }
            });
        }
    }

    // Reads a system property through getprop; null on I/O failure
    public static String getSystemProperty(String key) {
        BufferedReader reader = null;
        try {
            // Runs getprop as a separate process and keeps only the first line of its output; if
            // there is no output, readLine returns null.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + key);
            reader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String line = reader.readLine();
            reader.close();
            return line;
        } catch (IOException ignore) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
