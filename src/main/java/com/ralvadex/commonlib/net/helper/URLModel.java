/*
 * Holds a request's URL, query and optional headers. convert2Get folds the query into the URL for
 * GET requests, and getQuery and getBaseUrl split a combined URL again at its first '?'.
 */
package com.ralvadex.commonlib.net.helper;

import java.io.Serializable;
import java.util.HashMap;

public class URLModel implements Serializable {

    private static final long serialVersionUID = -799362403980725701L;
    public String url;
    public String query;
    public HashMap<String, String> headers;


    public URLModel(String path) {
        this(path, null);
    }

    public URLModel(String path, String query) {
        this(path, query, null);
    }

    public URLModel(String path, String query, HashMap<String, String> headers) {
        super();
        this.url = path;
        this.query = query;
        // When headers is null, the field stays null instead of holding an empty map.
        if (headers != null)
            this.headers = headers;
    }

    public void convert2Get(){
        this.url = queryByGetUrl();
        this.query = null;
    }

    public String queryByGetUrl(){
        if (this.query != null){
            return this.url + "?" + this.query;
        } else {
            return this.url;
        }
    }

    public String getQuery(){
        if (this.query == null){
            return url.substring(url.indexOf('?') + 1);
        }
        return this.query;
    }

    public String getBaseUrl(){
        int index = url.indexOf("?");
        if (index != -1)
            return url.substring(0, index);
        else
            return url;
    }
}
