// Stand-in for the login SDK (a sign-in service is not rebuilt here): init succeeds, login makes
// a user and reports it, switchAccount reports another user, logout and releaseSDK leave none.
// Every callback comes on the main looper. failNextLogin lets a test make the next login fail.
package com.m3839.sdk.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbAntiListener;
import com.m3839.sdk.login.listener.HykbUserListener;
import com.m3839.sdk.login.listener.HykbV2InitListener;

public class HykbLogin {

    private static HykbUserListener userListener;
    private static HykbAntiListener antiListener;
    private static HykbUser user;
    private static int userCount;
    private static int nextLoginFailCode;

    public static void init(Activity activity, String gameId, int orientation, HykbV2InitListener listener) {
        post(listener::onSucceed);
    }

    public static void setUserListener(HykbUserListener listener) {
        userListener = listener;
    }

    public static void setAntiListener(HykbAntiListener listener) {
        antiListener = listener;
    }

    public static void login(Activity activity) {
        if (nextLoginFailCode != 0) {
            int code = nextLoginFailCode;
            nextLoginFailCode = 0;
            post(() -> userListener.onLoginFailed(code, "login failed"));
            return;
        }
        HykbUser loggedIn = newUser();
        post(() -> userListener.onLoginSucceed(loggedIn));
    }

    public static HykbUser getUser() {
        return user;
    }

    public static void switchAccount(Activity activity) {
        HykbUser switched = newUser();
        post(() -> userListener.onSwitchUser(switched));
    }

    public static void logout(Activity activity) {
        user = null;
    }

    public static void releaseSDK() {
        user = null;
    }

    /** The next login fails with this code, as when the user cancels it or the account changed. */
    public static void failNextLogin(int code) {
        nextLoginFailCode = code;
    }

    private static HykbUser newUser() {
        user = new HykbUser("user" + (++userCount));
        return user;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
