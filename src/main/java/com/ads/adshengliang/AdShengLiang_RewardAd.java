/*
 * Keeps a set of reward-video units from one network loaded and shows the one with the highest
 * ecpm. Init stores the activity, units and orientation and starts a load for every unit; each
 * AdsUnitsData then moves through NotLoaded, Loading, Loaded and Show, and its adsDataObj holds
 * the loaded TTRewardVideoAd. Failed loads and video errors schedule one shared 30-second retry of
 * all units, while closing an ad reloads only that unit. Load, close and reward events are
 * forwarded to AdShengLiang_AdsMgr.
 */
package com.ads.adshengliang;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.ads.main.AdsUnitsData;
import com.ads.main.AdsUnitsLoadingType;
import com.ads.main.allenum.AdsUnitsType;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Lazily created singleton; every public query returns false or null until Init has run.
 */
public class AdShengLiang_RewardAd {
    private static AdShengLiang_RewardAd instance;

    private String TAG = "AdsMgr_" + AdShengLiang_RewardAd.class.getSimpleName();

    Activity activity;
    AdsUnitsData[] adsUnitsDatas;
    int orientation;
    boolean isInit = false;
    /**
     * True while a delayed retry is pending, so repeated failures post at most one retry at a
     * time.
     */
    boolean isHandler = false;

    public static AdShengLiang_RewardAd  getInstance() {
        if(null==instance) {
            instance=new  AdShengLiang_RewardAd ();
        }
        return  instance;
    }

    /**
     * Must run before ShowAd, GetLoadedAdMaxRevenueData or PD_AdIsShow, which give false or null
     * until isInit is set here.
     */
    public void Init(Activity activity,AdsUnitsData[] adsUnitsDatas,int orientation){
        this.activity=activity;
        this.adsUnitsDatas=adsUnitsDatas;
        this.orientation=orientation;
        isInit=true;
        Log.d(TAG,"Init");
        LoadAd();
    }


    private void LoadAd(){
        for(int i=0;i<adsUnitsDatas.length;i++){
            LoadAd(adsUnitsDatas[i]);
        }
    }

    /**
     * Only units in NotLoaded start a load, so a unit already Loading, Loaded or shown is left
     * alone and a second call cannot start a duplicate request.
     */
    private void LoadAd(AdsUnitsData data){
        if(data.adsUnitsLoadingType != AdsUnitsLoadingType.NotLoaded)
            return;
        Log.d(TAG,"LoadAd "+data.adUnitsId);
        // Any previous ad object is destroyed through its mediation manager and cleared before a
        // fresh request.
        if(null!=data.adsDataObj){
            TTRewardVideoAd ttRewardVideoAd=((TTRewardVideoAd)data.adsDataObj);
            if(null!= ttRewardVideoAd && null!= ttRewardVideoAd.getMediationManager()){
                ttRewardVideoAd.getMediationManager().destroy();
            }
            data.adsDataObj=null;
        }
        // Marked Loading before the request so that LoadAd calls made while it is in flight return
        // early.
        data.adsUnitsLoadingType=AdsUnitsLoadingType.Loading;
        String codeId = data.adUnitsId;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setOrientation(orientation)
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG,"onError:"+code+"_"+message);
                // Returning to NotLoaded lets the scheduled retry pick this unit up again.
                data.adsUnitsLoadingType=AdsUnitsLoadingType.NotLoaded;
                StartHandler();
            }
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Log.d(TAG,"onRewardVideoAdLoad");
            }

            @Override
            public void onRewardVideoCached() {
                Log.d(TAG,"onRewardVideoCached1");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Log.d(TAG,"onRewardVideoCached2");
                // The unit counts as ready only once the video is cached, not when
                // onRewardVideoAdLoad fires.
                data.adsUnitsLoadingType=AdsUnitsLoadingType.Loaded;
                AdShengLiang_AdsMgr.getInstance().AdsLoaded(AdsUnitsType.Reward);
                data.adsDataObj=ttRewardVideoAd;
            }
        });
    }

    private void StartHandler(){
        if(!isHandler){
            isHandler=true;
            // new Handler() binds to the Looper of the calling thread; after 30000 ms (30 s) the
            // flag is cleared and every unit still in NotLoaded is requested again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG,"StartHandler");
                    isHandler=false;
                    LoadAd();
                }
            },30000);
        }
    }


    /**
     * Returns true once the show has been posted to the UI thread; the Show state is set inside
     * that runnable, not before returning.
     */
    public  boolean ShowAd(){
        Log.d(TAG,"ShowAd");
        AdsUnitsData data=GetLoadedAdMaxRevenueData();
        if(null!=data){
            if(null!=data.adsDataObj){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        data.adsUnitsLoadingType=AdsUnitsLoadingType.Show;
                        TTRewardVideoAd ttRewardVideoAd=((TTRewardVideoAd)data.adsDataObj);
                        ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                            }

                            @Override
                            public void onAdVideoBarClick() {
                            }

                            @Override
                            public void onAdClose() {
                                // Closing reports the dismissal, then returns this one unit to
                                // NotLoaded and requests a replacement at once, without the
                                // 30-second delay.
                                AdShengLiang_AdsMgr.getInstance().AdsDismissed();
                                Log.d(TAG,"onAdClose");
                                data.adsUnitsLoadingType=AdsUnitsLoadingType.NotLoaded;
                                LoadAd(data);
                            }

                            @Override
                            public void onVideoComplete() {
                            }

                            @Override
                            public void onVideoError() {
                                Log.d(TAG,"onVideoError");
                                data.adsUnitsLoadingType=AdsUnitsLoadingType.NotLoaded;
                                StartHandler();
                            }
                            @Override
                            public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {

                            }

                            @Override
                            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                                // Passes the network's validity flag through as the reward result.
                                AdShengLiang_AdsMgr.getInstance().Reward(isRewardValid);
                            }

                            @Override
                            public void onSkippedVideo() {
                            }
                        });
                        ttRewardVideoAd.showRewardVideoAd(activity);
                    }
                });
                return true;
            }else{
                LoadAd(data);
            }
        }
        return false;
    }

    /**
     * Returns null while any unit is being shown, so only one ad plays at a time; otherwise picks
     * the Loaded unit with the strictly highest ecpm, keeping the earlier one on ties. Example:
     * Loaded 3.0, Loading 5.0, Loaded 4.0 gives the 4.0 unit.
     */
    public AdsUnitsData GetLoadedAdMaxRevenueData(){
        if(!isInit)
            return null;
        AdsUnitsData topAdsUnitsData=null;
        for(int i=0;i<adsUnitsDatas.length;i++){
            AdsUnitsData data=adsUnitsDatas[i];
            if(data.adsUnitsLoadingType == AdsUnitsLoadingType.Show)
            {
                return null;
            }
            if(data.adsUnitsLoadingType == AdsUnitsLoadingType.Loaded) {
                if (null == topAdsUnitsData || data.ecpm > topAdsUnitsData.ecpm)
                {
                    topAdsUnitsData = data;
                }
            }
        }
        return  topAdsUnitsData;
    }

    /**
     * A unit stays in Show from the moment it is displayed until onAdClose or onVideoError moves
     * it back to NotLoaded.
     */
    public boolean PD_AdIsShow(){
        if(!isInit)
            return false;
        for(int i = 0; i< adsUnitsDatas.length; i++) {
            AdsUnitsData data= adsUnitsDatas[i];
            if(data.adsUnitsLoadingType == AdsUnitsLoadingType.Show)
            {
                return true;
            }
        }
        return false;
    }

}
