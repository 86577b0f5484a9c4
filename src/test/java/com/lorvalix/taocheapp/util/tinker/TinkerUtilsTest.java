/*
 * Checks TinkerUtils.checkPatchPrecondition, which takes a needed size and an SDK level and
 * returns 0 or an error code.
 */
package com.lorvalix.taocheapp.util.tinker;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class TinkerUtilsTest {

    /** TinkerUtils' preconditions: refused when disabled, below the minimum SDK or without space; else 0. */
    @Test
    public void preconditions() {
        // With 1000 free blocks a size of 100 fits, while Long.MAX_VALUE never does.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
        // SDK 14 passes and 13 fails, so 14 is the lowest level accepted.
        assertEquals(0, TinkerUtils.checkPatchPrecondition(100, 14));
        assertEquals(TinkerUtils.ERROR_SDK_TOO_LOW, TinkerUtils.checkPatchPrecondition(100, 13));
        assertEquals(TinkerUtils.ERROR_NO_SPACE, TinkerUtils.checkPatchPrecondition(Long.MAX_VALUE, 22));
        // The disabled flag is static, so it is reset in finally to keep it from reaching other
        // tests.
        TinkerUtils.setTinkerDisabled(true);
        try {
            assertEquals(TinkerUtils.ERROR_DISABLED, TinkerUtils.checkPatchPrecondition(100, 22));
        } finally {
            TinkerUtils.setTinkerDisabled(false);
        }
    }
}
