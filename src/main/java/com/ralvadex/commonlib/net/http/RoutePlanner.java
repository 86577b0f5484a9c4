/*
 * Adds nothing to DefaultHttpRoutePlanner: routes follow the schemes in the given SchemeRegistry,
 * and this class picks no proxy.
 */
package com.ralvadex.commonlib.net.http;

import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.DefaultHttpRoutePlanner;

/**
 * Direct routes for the schemes of the client's registry.
 */
public class RoutePlanner extends DefaultHttpRoutePlanner {

    public RoutePlanner(SchemeRegistry schemeRegistry) {
        super(schemeRegistry);
    }
}
