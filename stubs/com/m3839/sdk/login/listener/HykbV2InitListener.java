// Stand-in for the login SDK's init listener (a sign-in service is not rebuilt here).
package com.m3839.sdk.login.listener;

public interface HykbV2InitListener {
    void onSucceed();

    void onFailed(int code, String message);
}
