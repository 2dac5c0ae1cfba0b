// Stand-in for the ad SDK's splash ad (an ad service is not rebuilt here): a plain coloured view
// that reports shown once it is attached to a window and closes itself a few seconds later.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class CSJSplashAd {

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);

        void onSplashAdClick(CSJSplashAd ad);
    }

    static final int CLOSE_TYPE_TIME_OVER = 2;

    private final MediationManager mediationManager = new MediationManager();
    private final View splashView;
    private SplashAdListener listener;
    private boolean shown;

    CSJSplashAd(Context context) {
        splashView = new View(context);
        splashView.setBackgroundColor(Color.rgb(255, 152, 0));
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (shown) return;
                shown = true;
                TTAdSdk.post(() -> listener.onSplashAdShow(CSJSplashAd.this), 0);
                TTAdSdk.post(() -> listener.onSplashAdClose(CSJSplashAd.this, CLOSE_TYPE_TIME_OVER), TTAdSdk.SHOW_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }
}
