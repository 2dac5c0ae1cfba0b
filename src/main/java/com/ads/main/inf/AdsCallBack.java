/*
 * Callback for a reward result, ad dismissal and which ad format finished loading.
 */
package com.ads.main.inf;

import com.ads.main.allenum.AdsUnitsType;

public interface AdsCallBack {
    void Reward(Boolean RewardResult);
    void AdsDismissed();
    void AdsLoaded(AdsUnitsType adsUnitsType);
}
