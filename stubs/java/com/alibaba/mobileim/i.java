// Stand-in for the Alibaba IM SDK (not served by any registry): g() gives the application's resources
// (the application handed to SysUtil.setApplication).
package com.alibaba.mobileim;

import android.content.res.Resources;

import com.alibaba.wxlib.util.SysUtil;

public class i {

    public static Resources g() {
        return SysUtil.getApplication().getResources();
    }
}
