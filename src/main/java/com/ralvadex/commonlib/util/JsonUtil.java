/*
 * Keeps one Gson instance for every call and parses text into an instance of the requested class.
 */
package com.ralvadex.commonlib.util;

import com.google.gson.Gson;

/**
 * Binds JSON text to a model class with gson.
 */
public class JsonUtil {
    private final Gson gson = new Gson();

    public Object fromJson(String json, Class<?> clazz) {
        return gson.fromJson(json, clazz);
    }
}
