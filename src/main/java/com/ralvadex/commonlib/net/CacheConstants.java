/*
 * Shared disk-cache settings; NetWorkManager names its Volley cache subdirectory after CACHE_NAME.
 */
package com.ralvadex.commonlib.net;

public class CacheConstants {
    public static final int MAX_CACHE_SIZE = 1024 * 1024 * 5;
    public static final int POOL_SIZE = 4;
    public static final String CACHE_NAME = "PPCache";
}
