/*
 * Holds process-wide Tinker setup state: the ApplicationLike reference, a single default crash
 * handler and an installed flag that lets installation run at most once. installTinker uses
 * Tinker's default reporters. installTinkerWithReporters passes the app's own load and patch
 * reporters, patch listener, result service and UpgradePatch. Whichever runs first wins, and the
 * other only logs a warning. setApplicationLike must be called before setPatchEnabled, which reads
 * the stored reference.
 */
package com.lorvalix.taocheapp.util.tinker;

import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.app.ApplicationLike;
import com.lorvalix.taocheapp.util.tinker.crash.CrashHandler;
import com.lorvalix.taocheapp.util.tinker.reporter.TinkerLoadReporter;
import com.lorvalix.taocheapp.util.tinker.reporter.TinkerPatchListener;
import com.lorvalix.taocheapp.util.tinker.reporter.TinkerPatchReporter;
import com.lorvalix.taocheapp.util.tinker.service.ResultService;

/**
 * 热修复管理类
 */
public class TinkerManager {

    private static final String TAG = "Tinker.TinkerManager";

    private static ApplicationLike applicationLike = null;
    private static CrashHandler exceptionHandler = null;
    private static boolean installed = false;

    /**
     * 设置全局引用
     */
    public static void setApplicationLike(ApplicationLike appLike) {
        applicationLike = appLike;
    }

    public static ApplicationLike getApplicationLike() {
        return applicationLike;
    }

    /*设置全局异常捕获类*/
    public static void setupExceptionHandler() {
        // The default handler is replaced only on the first call; later calls keep the
        // CrashHandler already installed.
        if (null == exceptionHandler) {
            exceptionHandler = new CrashHandler();
            Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
        }
    }


    /**
     * 设置补丁开关
     */
    public static void setPatchEnabled(boolean enabled) {
        // A null applicationLike here throws NullPointerException.
        PatchSwitch.getInstance(applicationLike.getApplication()).setEnabled(enabled);
    }

    /**
     * 安装tinker
     */
    public static void installTinker(ApplicationLike appLike) {
        if (installed) {
            TinkerLog.w(TAG, "install tinker, but has installed, ignore");
            return;
        }
        TinkerInstaller.install(appLike);
        // The flag is set only after install returns, so an exception from install leaves it false
        // and a later call tries again.
        installed = true;
    }


    public static void installTinkerWithReporters(ApplicationLike appLike){
        if (installed) {
            TinkerLog.w(TAG, "install tinker, but has installed, ignore");
            return;
        }
        TinkerInstaller.install(appLike,
                new TinkerLoadReporter(appLike.getApplication()),
                new TinkerPatchReporter(appLike.getApplication()),
                new TinkerPatchListener(appLike.getApplication()),
                ResultService.class,
                new UpgradePatch()
        );
        installed = true;
    }
}
