/*
 * patchCheck runs three gates in order and stops at the first nonzero code, which it returns to
 * DefaultPatchListener as the reason for refusing the patch.
 */
package com.lorvalix.taocheapp.util.tinker.reporter;

import android.content.Context;
import android.os.Build;

import com.lorvalix.taocheapp.util.tinker.PatchSwitch;
import com.lorvalix.taocheapp.util.tinker.TinkerUtils;
import com.tencent.tinker.lib.listener.DefaultPatchListener;

import java.io.File;

/**
 * Decides whether a received patch is applied: Tinker's own checks, then the patch switch and
 * TinkerUtils' preconditions (not disabled, SDK level, free space).
 */
public class TinkerPatchListener extends DefaultPatchListener {

    public TinkerPatchListener(Context context) {
        super(context);
    }

    @Override
    protected int patchCheck(String path) {
        int returnCode = super.patchCheck(path);
        // 0 means accepted. The switch is read only after Tinker's own checks pass, and a
        // switched-off state yields ERROR_DISABLED.
        if (returnCode == 0 && !PatchSwitch.getInstance(context).isEnabled()) {
            returnCode = TinkerUtils.ERROR_DISABLED;
        }
        if (returnCode == 0) {
            // The size passed is the patch file's length in bytes, which is 0 if the file is
            // missing.
            returnCode = TinkerUtils.checkPatchPrecondition(new File(path).length(), Build.VERSION.SDK_INT);
        }
        return returnCode;
    }
}
