/*
 * Keeps one process-wide application Context in a static field. The field is set through
 * setContext or, on the first getContext with none set, looked up by reflection from
 * ActivityThread's current application. The package name, label and version helpers all go through
 * getContext. They therefore throw a RuntimeException when no context can be found.
 */
package com.ralvadex.commonlib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class ContextUtils {

	private static final String TAG = "ContextUtils";

	private static Context appContext = null;

	/**
	 * A null argument is ignored, so a context once set is never cleared.
	 */
	public static void setContext(Context context) {
		if (context != null)
			appContext = context;
	}

	public static Context getContext() {
		if (appContext == null) {
			try {
				// Lookup errors are swallowed; if appContext is still null afterwards, the
				// exception below is thrown.
				Object activityThread = ReflectUtils.invokeStaticMethod("android.app.ActivityThread", "currentActivityThread", new Object[]{});
				appContext = (Context) ReflectUtils.invokeMethod(activityThread, "getApplication", new Object[]{});
			} catch (Exception e) {
			}

			if (appContext == null)
				throw new RuntimeException("My Application havn't be call onCreate by Framework.");
		}
		return appContext;
	}

	public static String getPackageName() {
		return getContext().getPackageName();
	}

	public static String getAppName() {
		Context context = getContext();
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		CharSequence charSequence = applicationInfo.loadLabel(context.getPackageManager());
		// Falls back to the package name when loadLabel gives null.
		return charSequence == null ? applicationInfo.packageName : charSequence.toString();
	}

	public static String getVersionName() {
		Context context = getContext();
		String pkName = context.getPackageName();
		String versionName = null;
		PackageManager pm = context.getPackageManager();
		PackageInfo pinfo;
		try {
			// With flags 0, a missing package is logged as a warning and null is returned.
			pinfo = pm.getPackageInfo(pkName, 0);
			versionName = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.w(TAG, "Exception when retrieving package:" + pkName);
		}
		return versionName;
	}
}
