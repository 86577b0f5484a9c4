/*
 * Names the custom permission string that Mi push message receiving relies on, nested per push
 * service.
 */
package com.lorvalix.taocheapp;

public final class AppPermissions {

    /**
     *  小米推送权限
     *  使用推送服务时所需的权限
     */
    public static final class MiPushPermissions {
        public static final String mipushReceivePermission = "com.lorvalix.taocheapp.permission.MIPUSH_RECEIVE";
    }
}
