// Stand-in for the product's native signing library (a .so, not in the tree): fixed placeholder
// key and app id; the stand-in server does not check signatures.
package com.ucarjni;

public class UCARJNI {
    private static final UCARJNI instance = new UCARJNI();

    public static UCARJNI getInstance() {
        return instance;
    }

    public String signKey() {
        return "standin-sign-key";
    }

    public String appId() {
        return "standin-app-id";
    }
}
