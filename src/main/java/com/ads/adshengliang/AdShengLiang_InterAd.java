/*
 * Keeps a pool of interstitial full-screen video units, loads each one, and shows the loaded unit
 * with the highest eCPM. Each unit's adsUnitsLoadingType moves from NotLoaded to Loading, then to
 * Loaded once the video is cached, to Show when displayed, and back to NotLoaded on close, which
 * reloads that unit. A failed load returns the unit to NotLoaded and schedules one shared retry of
 * all units after 30 seconds. Init must run first, because loading and showing use the activity
 * and units it stores.
 */
package com.ads.adshengliang;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.ads.main.AdsUnitsData;
import com.ads.main.AdsUnitsLoadingType;
import com.ads.main.allenum.AdsUnitsType;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class AdShengLiang_InterAd {

    private static AdShengLiang_InterAd instance;

    public static AdShengLiang_InterAd getInstance() {
        if (instance == null) {
            instance = new AdShengLiang_InterAd();
        }
        return instance;
    }

    private String TAG = "AdsMgr_AdShengLiang_InterAd";

    Activity activity;
    int orientation;
    boolean isInit = false;
    AdsUnitsData[] adsUnitsDatas;

    /**
     * Replaces the unit array and requests every unit; a second call starts requests only for
     * units in the NotLoaded state.
     */
    public void Init(Activity _activity, AdsUnitsData[] _adsUnitsDatas, int _orientation){
        activity = _activity;
        adsUnitsDatas = _adsUnitsDatas;
        orientation = _orientation;
        isInit = true;
        Log.d(TAG, "Init");
        LoadAd();
    }

    private void LoadAd(){
        for (int i = 0; i < adsUnitsDatas.length; i++) {
            LoadAd(adsUnitsDatas[i]);
        }
    }

    /**
     * Only NotLoaded units are requested, so units that are Loading, Loaded or showing are never
     * requested twice; any previous ad object is destroyed before the new request.
     */
    private void LoadAd(final AdsUnitsData adsUnitsData){

        if(adsUnitsData.adsUnitsLoadingType != AdsUnitsLoadingType.NotLoaded) return;

        Log.d(TAG, "LoadAd "+adsUnitsData.adUnitsId);

        if(adsUnitsData.adsDataObj != null){
            TTFullScreenVideoAd interstitialAd = (TTFullScreenVideoAd) adsUnitsData.adsDataObj;
            interstitialAd.getMediationManager().destroy();
            adsUnitsData.adsDataObj = null;
        }

        adsUnitsData.adsUnitsLoadingType = AdsUnitsLoadingType.Loading;

        final String adCodeId = adsUnitsData.adUnitsId;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adCodeId)
                .setOrientation(orientation)
                .build();

        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "onError:" + code + "_" + message);
                adsUnitsData.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                StartHandler();
            }

            // Loading alone leaves the unit in the Loading state; it counts as Loaded only after
            // the video is cached.
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d(TAG, "onFullScreenVideoAdLoad");
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d(TAG, "onFullScreenVideoCached1");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.d(TAG, "onFullScreenVideoCached2");
                adsUnitsData.adsUnitsLoadingType = AdsUnitsLoadingType.Loaded;
                AdShengLiang_AdsMgr.getInstance().AdsLoaded(AdsUnitsType.Inter);
                adsUnitsData.adsDataObj = ad;
            }
        });

    }

    /**
     * Several failures inside the 30 second window schedule just one retry. The flag is cleared
     * before the retry runs, so failures during that retry can schedule the next one. For example,
     * if three units fail, one post 30000 ms later reloads all three.
     */
    boolean isHandler = false;
    private void StartHandler(){
        if(!isHandler) {
            isHandler = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "StartHandler");
                    isHandler = false;
                    LoadAd();
                }
            }, 30 * 1000);
        }
    }

    /**
     * The unit is marked Show before the UI-thread work runs, so from that moment
     * GetLoadedAdMaxRevenueData returns null and PD_AdIsShow returns true, which blocks a second
     * show. True means the show was posted, not that the ad has appeared.
     */
    public boolean ShowAd(){
        Log.d(TAG, "ShowAd");
        AdsUnitsData adsUnitsData = GetLoadedAdMaxRevenueData();
        if(adsUnitsData != null) {
            if(adsUnitsData.adsDataObj != null) {
                adsUnitsData.adsUnitsLoadingType = AdsUnitsLoadingType.Show;
                final TTFullScreenVideoAd interAd = (TTFullScreenVideoAd) adsUnitsData.adsDataObj;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        interAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {

                            }
                            @Override
                            public void onAdVideoBarClick() {

                            }
                            // On close the host is told of the dismissal, the unit is reset and
                            // reloaded, and Reward(true) is sent last.
                            @Override
                            public void onAdClose() {
                                AdShengLiang_AdsMgr.getInstance().AdsDismissed();
                                Log.d(TAG, "onAdClose");
                                adsUnitsData.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                                LoadAd(adsUnitsData);
                                AdShengLiang_AdsMgr.getInstance().Reward(true);
                            }

                            @Override
                            public void onVideoComplete() {

                            }

                            @Override
                            public void onSkippedVideo() {

                            }
                        });
                        interAd.showFullScreenVideoAd(activity);
                    }
                });
                return true;
            } else {
                // 已标记为加载完成但没有广告对象，重新请求
                LoadAd(adsUnitsData);
            }
        }
        return false;
    }

    /**
     * Returns null before Init or while any unit is showing; otherwise returns the Loaded unit
     * with the highest eCPM. The strict comparison keeps the earlier unit on a tie. For example,
     * with ecpm 5 Loaded, 8 Loading and 5 Loaded, the first unit is returned.
     */
    public AdsUnitsData GetLoadedAdMaxRevenueData(){
        if(!isInit) return null;
        AdsUnitsData adsUnitsData = null;
        for (int i = 0; i < adsUnitsDatas.length; i++) {
            AdsUnitsData adsUnitsData_need = adsUnitsDatas[i];
            if(adsUnitsData_need.adsUnitsLoadingType == AdsUnitsLoadingType.Show) return null;
            if(adsUnitsData_need.adsUnitsLoadingType == AdsUnitsLoadingType.Loaded) {
                if(adsUnitsData == null || adsUnitsData_need.ecpm > adsUnitsData.ecpm){
                    adsUnitsData = adsUnitsData_need;
                }
            }
        }
        return adsUnitsData;
    }

    /**
     * True while any unit is in the Show state; false before Init.
     */
    public boolean PD_AdIsShow(){
        if(!isInit) return false;
        for (int i = 0; i < adsUnitsDatas.length; i++) {
            AdsUnitsData adsUnitsData_need = adsUnitsDatas[i];
            if(adsUnitsData_need.adsUnitsLoadingType == AdsUnitsLoadingType.Show) return true;
        }
        return false;
    }
}
