// Stand-in for the ad SDK's entry point (an ad service is not rebuilt here): init keeps the
// config, start reports success, and every callback of this stand-in comes on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {

    /** How long a shown ad stays on screen before it ends by itself. */
    static final long SHOW_MILLIS = 3000;

    private static TTAdConfig config;
    private static boolean ready;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        ready = config != null;
        post(() -> {
            if (ready) callback.success();
            else callback.fail(1, "init was not called");
        }, 0);
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    static void post(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
