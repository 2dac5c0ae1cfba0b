// Stand-in for the ad SDK's ad manager (an ad service is not rebuilt here): a request with a code
// id delivers a new ad through its listener, one without reports an error. failNextRender lets a
// test make the next splash ad fail to render.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    static final int ERROR_NO_CODE_ID = 1;
    static final int ERROR_RENDER = 2;

    private static boolean failNextRender;

    public static void failNextRender() {
        failNextRender = true;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeoutMillis) {
                // The timeoutMillis argument is ignored in this stub: the result always comes on a
                // later main-looper turn, while the real SDK reports a load failure once a load
                // runs past that timeout.
                TTAdSdk.post(() -> {
                    // Only an empty code id fails here; any other id gives an ad at once, with no
                    // request to the ad service as the real SDK makes.
                    if (adSlot.codeId.isEmpty()) {
                        listener.onSplashLoadFail(new CSJAdError(ERROR_NO_CODE_ID, "no code id"));
                        return;
                    }
                    CSJSplashAd ad = new CSJSplashAd(context);
                    listener.onSplashLoadSuccess(ad);
                    if (failNextRender) {
                        failNextRender = false;
                        listener.onSplashRenderFail(ad, new CSJAdError(ERROR_RENDER, "render failed"));
                        return;
                    }
                    listener.onSplashRenderSuccess(ad);
                }, 0);
            }

            @Override
            public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
                TTAdSdk.post(() -> {
                    if (adSlot.codeId.isEmpty()) {
                        listener.onError(ERROR_NO_CODE_ID, "no code id");
                        return;
                    }
                    TTRewardVideoAd ad = new TTRewardVideoAd();
                    listener.onRewardVideoAdLoad(ad);
                    listener.onRewardVideoCached();
                    listener.onRewardVideoCached(ad);
                }, 0);
            }

            @Override
            public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
                TTAdSdk.post(() -> {
                    if (adSlot.codeId.isEmpty()) {
                        listener.onError(ERROR_NO_CODE_ID, "no code id");
                        return;
                    }
                    TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
                    listener.onFullScreenVideoAdLoad(ad);
                    listener.onFullScreenVideoCached();
                    listener.onFullScreenVideoCached(ad);
                }, 0);
            }
        };
    }
}
