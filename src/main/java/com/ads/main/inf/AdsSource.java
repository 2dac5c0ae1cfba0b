/*
 * Contract for an ad provider: it is initialised with an Activity, given a callback, shows ads
 * with boolean results, and reports show state and the best loaded eCPM.
 */
package com.ads.main.inf;

import android.app.Activity;

import com.ads.main.allenum.AdsUnitsType;

public interface AdsSource {
    void Init(Activity activity);

    void SetAdsCallBack(AdsCallBack callBack);

    boolean ShowOpenAd();

    boolean ShowRewardAd();

    boolean ShowInterAd();

    void SetTestModel(boolean b);

    boolean PD_AdIsShow();

    float GetLoadedAdMaxECPM(AdsUnitsType adsUnitsType);

}
