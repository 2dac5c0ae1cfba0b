// Stand-in for the anti-addiction SDK (a sign-in service is not rebuilt here): init succeeds on
// the main looper and reports the user that the login SDK holds then, or none.
package com.m3839.sdk.single;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.m3839.sdk.login.HykbLogin;

public class UnionFcmSDK {

    public static void init(Activity activity, UnionFcmParam param, UnionV2FcmListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSucceed(
                HykbLogin.getUser() == null ? null : new UnionFcmUser(HykbLogin.getUser().getUserId())));
    }
}
