/*
 * Tinker calls onPatchResult here once the patch process finishes. A null result returns before
 * anything else, including the kill.
 */
package com.lorvalix.taocheapp.util.tinker.service;

import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.File;

/**
 * Gets the patch process's result: stops that process and, on success, deletes the downloaded
 * patch file (Tinker has copied it); the patch is loaded at the next start.
 */
public class ResultService extends AbstractResultService {

    private static final String TAG = "Tinker.ResultService";

    @Override
    public void onPatchResult(PatchResult result) {
        if (result == null) {
            return;
        }
        TinkerLog.i(TAG, "patch result: %s", result.toString());
        // The patch process is stopped for every non-null result, whether it succeeded or not.
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
        // A failed patch keeps its downloaded file; only a success with a known path deletes it,
        // and a missing file is skipped.
        if (result.isSuccess && result.rawPatchFilePath != null) {
            File rawFile = new File(result.rawPatchFilePath);
            if (rawFile.exists()) {
                rawFile.delete();
            }
        }
    }
}
