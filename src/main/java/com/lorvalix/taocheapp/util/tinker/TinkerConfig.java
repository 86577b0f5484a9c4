/*
 * Mutable static defaults for debug mode, app and patch versions, build type, patch switch and SDK
 * level; TinkerPatchManager compares patchVersion with the server reply.
 */
package com.lorvalix.taocheapp.util.tinker;

/**
 * tinker配置管理
 */
public class TinkerConfig {

    public static boolean isDebug=false;
    /*app版本号*/
    public static String appVersion="1.0";
    public static int appVersionCode=1;
    /*编译时的编译类型*/
    public static String buildType="release";
    public static boolean isPatchEnabled=false;
    /*补丁版本号*/
    public static String patchVersion="1.0";
    public static int sdkVersion=29;
}
