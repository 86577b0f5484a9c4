/*
 * Set as the default uncaught-exception handler, it checks each crash with TinkerUtils and then
 * chains to whatever handler was the default when it was constructed.
 */
package com.lorvalix.taocheapp.util.tinker.crash;

import com.lorvalix.taocheapp.util.tinker.TinkerManager;
import com.lorvalix.taocheapp.util.tinker.TinkerUtils;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.app.ApplicationLike;

/**
 * 全局异常捕获: a crash from an Xposed hook turns patching off and removes the patch (a hooked
 * process can't be trusted with one); every crash then goes on to the handler that was set
 * before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "Tinker.CrashHandler";

    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler() {
        // Captured at construction, so the instance has to be created before it is set as the
        // default handler.
        previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ApplicationLike appLike = TinkerManager.getApplicationLike();
        // Cleanup needs the ApplicationLike held by TinkerManager; until that is set, Xposed
        // crashes are only passed on.
        if (appLike != null && TinkerUtils.isXposedInstalled(ex)) {
            TinkerLog.e(TAG, "crash from xposed, clean patch and disable tinker");
            TinkerUtils.setTinkerDisabled(true);
            TinkerApplicationHelper.cleanPatch(appLike);
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
