// Stand-in for the aux SDK's init listener (a sign-in service is not rebuilt here).
package com.m3839.sdk.auxs.listener;

public interface HykbV2AuxInitListener {
    void onSucceed();

    void onFailed(int code, String msg);
}
