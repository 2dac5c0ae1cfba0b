// Stand-in for the ad SDK's mediation privacy settings (an ad service is not rebuilt here):
// personalised and programmatic ads are not limited by default.
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationPrivacyConfig {

    public boolean isLimitPersonalAds() {
        return false;
    }

    public boolean isProgrammaticRecommend() {
        return false;
    }
}
