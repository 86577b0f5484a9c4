/*
 * Holds process-wide client settings in one eagerly created instance reached through getInstance:
 * the Application, a numeric id, a key, a version and a mode. Callers write them through the
 * setters during setup and read them back later, and nothing checks the values.
 */
package com.ralvadex.netlib;

import android.app.Application;

public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    /**
     * Stays null until setApplication is called, so any reader must run after that setup step.
     */
    private Application application;
    private int appId;
    private String appKey;
    private int appVersion;
    private int mode = 133;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return this.application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public int getAppId() {
        return this.appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getAppVersion() {
        return this.appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public int getMode() {
        return this.mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
