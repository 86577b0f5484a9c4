/*
 * Declares the Tinker loader application, enabling all patch types and delegating lifecycle work
 * to TaocheApplicationLike by class name.
 */
package com.lorvalix.taocheapp;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class TaocheApplication extends TinkerApplication{
    public TaocheApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.lorvalix.taocheapp.TaocheApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }

}
