package com.lorvalix.taocheapp.web.bridge;

import android.app.Activity;

import com.lorvalix.taocheapp.util.TaoCheUrlHandler;

/**
 * What an article page may ask of the app. The page calls alert('jsSignature' + json) with
 * {"functionName": name, "args": [...]}; when the page is on the article's own site,
 * NewsWebAcitivity calls the public method of that name declared here by reflection, the JSON
 * values of args as its arguments.
 */
public class JsBridge {
    private static JsBridge instance;
    private Activity activity;

    private JsBridge() {
    }

    /** The bridge of the page now showing. */
    public static synchronized JsBridge getInstance(Activity activity) {
        if (instance == null) {
            instance = new JsBridge();
        }
        instance.activity = activity;
        return instance;
    }

    /** closePage: closes the page. */
    public void closePage() {
        activity.finish();
    }

    /** openUrl(url): opens an app link (taocheusedcar://?action=...) on its screen. */
    public void openUrl(String url) {
        TaoCheUrlHandler.handleTaocheUrl(url, activity);
    }
}
