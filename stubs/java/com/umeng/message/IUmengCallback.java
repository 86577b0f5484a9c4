// Stand-in for the Umeng push SDK (not served by any registry): the result of PushAgent.enable/disable.
package com.umeng.message;

public interface IUmengCallback {

    void onSuccess();

    void onFailure(String code, String message);
}
