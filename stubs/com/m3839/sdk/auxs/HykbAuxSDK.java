// Stand-in for the aux SDK (a sign-in service is not rebuilt here): init succeeds on the main looper.
package com.m3839.sdk.auxs;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.m3839.sdk.auxs.listener.HykbV2AuxInitListener;

public class HykbAuxSDK {

    public static void init(Activity activity, String gameId, int orientation, HykbV2AuxInitListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onSucceed);
    }
}
