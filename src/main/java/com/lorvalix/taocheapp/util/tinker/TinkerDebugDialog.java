/*
 * Shows a test dialog that reports whether a Tinker patch is loaded, with its TINKER_ID and patch
 * version, or the manifest TINKER_ID when none is loaded. The positive button asks Tinker to
 * install a signed patch file from a fixed path under the app cache directory. The negative button
 * asks Tinker to clean the current patch.
 */
package com.lorvalix.taocheapp.util.tinker;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvadex.commonlib.util.CommonUtil;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;

/**
 * 热修复测试弹窗
 */
public class TinkerDebugDialog {
    public static void showTinkerDialog(final Context context) {
        Tinker tinker = Tinker.with(context.getApplicationContext());
        // The message is built one line at a time; each formatted entry ends with a newline, so
        // the dialog shows one fact per line.
        String msg="";
        if (tinker.isTinkerLoaded()) {
            msg += "" + "patch is loaded\n";
            msg += String.format("[REAL TINKER_ID] %s \n", tinker.getTinkerLoadResultIfPresent().getPackageConfigByName("TINKER_ID"));
            msg += String.format("[patch version] %s \n", tinker.getTinkerLoadResultIfPresent().getPackageConfigByName("patchVersion"));
        } else {
            msg += "" + "patch is not loaded\n";
            msg += String.format("[TINKER_ID] %s \n",  ShareTinkerInternals.getManifestTinkerID(context.getApplicationContext()));
        }

        new MaterialDialog.Builder(context).title("测试热修复").content(msg).positiveText("加载patch").onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                String cacheDir = CommonUtil.getCacheDirectory(context);
                // This is the same cache subdirectory that TinkerPatchManager creates, but this
                // button reads patch_signed_7zip.apk, not patch.apk.
                File file = new File(cacheDir, "com.lorvalix.taocheapp");
                TinkerInstaller.onReceiveUpgradePatch(context.getApplicationContext(), file.getPath() + "/patch_signed_7zip.apk");
            }
        }).negativeText("清理patch").onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                Tinker.with(context.getApplicationContext()).cleanPatch();
            }
        }).show();
    }
}
