// Stand-in for the login SDK's anti-addiction listener (a sign-in service is not rebuilt here).
package com.m3839.sdk.login.listener;

public interface HykbAntiListener {
    void onAnti(int code, String message);
}
