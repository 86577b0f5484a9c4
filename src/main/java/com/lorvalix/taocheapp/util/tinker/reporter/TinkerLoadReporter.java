/*
 * Adds no behaviour to DefaultLoadReporter and only forwards the context to it.
 */
package com.lorvalix.taocheapp.util.tinker.reporter;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultLoadReporter;

/**
 * Reports of loading a patch at start; Tinker's default handling.
 */
public class TinkerLoadReporter extends DefaultLoadReporter {

    public TinkerLoadReporter(Context context) {
        super(context);
    }
}
