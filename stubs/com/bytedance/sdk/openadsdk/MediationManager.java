// Stand-in for the ad SDK's per-ad mediation handle (an ad service is not rebuilt here).
package com.bytedance.sdk.openadsdk;

public class MediationManager {

    public void destroy() {
        // the stand-in holds nothing to free
    }
}
