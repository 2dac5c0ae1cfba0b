// Stand-in for the login SDK's user listener (a sign-in service is not rebuilt here).
package com.m3839.sdk.login.listener;

import com.m3839.sdk.login.bean.HykbUser;

public interface HykbUserListener {
    void onLoginSucceed(HykbUser user);

    void onLoginFailed(int code, String message);

    void onSwitchUser(HykbUser user);
}
