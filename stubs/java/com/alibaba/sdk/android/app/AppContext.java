// Stand-in for the Alibaba app SDK (not served by any registry): the SDK's service registry.
package com.alibaba.sdk.android.app;

import android.content.Context;

import java.util.Map;

public interface AppContext {

    void registerService(Class<?>[] types, Object service, Map<String, String> params);

    Object getService(Class<?> type, Map<String, String> params);

    Context getAndroidContext();

    String getAppKey();
}
