// Stand-in for the ad SDK's full-screen video (an ad service is not rebuilt here): once shown it
// runs its listener as a watched ad does: shown, then after the video complete, closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final MediationManager mediationManager = new MediationManager();
    private FullScreenVideoAdInteractionListener listener;

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        TTAdSdk.post(listener::onAdShow, 0);
        TTAdSdk.post(() -> {
            listener.onVideoComplete();
            listener.onAdClose();
        }, TTAdSdk.SHOW_MILLIS);
    }
}
