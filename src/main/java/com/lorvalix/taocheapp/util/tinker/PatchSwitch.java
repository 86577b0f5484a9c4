/*
 * A process-wide singleton over one preferences file; TinkerPatchListener reads isEnabled before
 * it lets a patch through.
 */
package com.lorvalix.taocheapp.util.tinker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 补丁开关: whether a received patch may be applied, kept in preferences. Set while the application
 * attaches its base context, when getApplicationContext() is still null, so the given context's
 * own preferences are used.
 */
public class PatchSwitch {

    private static final String PREFS_NAME = "tinker_patch_switch";
    private static final String KEY_ENABLED = "enabled";

    private static PatchSwitch instance;

    private final SharedPreferences prefs;

    private PatchSwitch(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first context passed is used; later calls return the same instance whatever context
     * they pass.
     */
    public static synchronized PatchSwitch getInstance(Context context) {
        if (instance == null) {
            instance = new PatchSwitch(context);
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        // commit writes synchronously, so the value is stored by the time setEnabled returns.
        prefs.edit().putBoolean(KEY_ENABLED, enabled).commit();
    }

    public boolean isEnabled() {
        // Patching is allowed until setEnabled(false) has been stored.
        return prefs.getBoolean(KEY_ENABLED, true);
    }
}
