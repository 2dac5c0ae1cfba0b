/*
 * Keeps a pool of open (splash) units and shows the highest-eCPM rendered one inside a separate
 * host activity. ShowAd only launches AdShengLiang_OpenActivity; that activity then calls
 * ShowOpenAd, which attaches the splash view to its layout. HideActivity finishes the host when
 * the splash closes, when nothing can be shown, or when a render failure leaves nothing loaded or
 * showing. Units move through NotLoaded, Loading, Loaded on render success, Show and back to
 * NotLoaded on close. Failures trigger one shared retry after 30 seconds, and Init must run first.
 */
package com.ads.adshengliang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.ads.main.AdsUnitsData;
import com.ads.main.AdsUnitsLoadingType;
import com.ads.main.allenum.AdsUnitsType;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdShengLiang_OpenAd {

    private static AdShengLiang_OpenAd instance;

    public static AdShengLiang_OpenAd getInstance() {
        if (instance == null) {
            instance = new AdShengLiang_OpenAd();
        }
        return instance;
    }

    private String TAG = "AdsMgr_AdShengLiang_OpenAd";

    boolean isInit = false;
    Activity activity;
    int orientation;
    AdsUnitsData[] adsUnitsDatas;

    /**
     * Requests every NotLoaded unit and clears isShowActivity, so a later ShowAd can launch the
     * host activity again.
     */
    public void Init(Activity _activity, AdsUnitsData[] _adsUnitsDatas, int _orientation){
        activity = _activity;
        adsUnitsDatas = _adsUnitsDatas;
        orientation = _orientation;

        isInit = true;

        Log.d(TAG, "Init");
        LoadAd();
        isShowActivity = false;
    }


    /**
     * True from the launch of the host activity until HideActivity runs; while it is set, no
     * second host is launched.
     */
    boolean isShowActivity;
    void ShowActivity(){
        if(isShowActivity) return;

        Log.d(TAG, "ShowActivity");

        Intent intent = new Intent(activity, AdShengLiang_OpenActivity.class);
        // If the host activity is already in the task, it is brought to the front instead of a new
        // instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
        isShowActivity = true;
    }

    /**
     * Does nothing unless a host was launched. If the host has not yet reached ShowOpenAd,
     * openActivity is still null and only the flag is cleared.
     */
    void HideActivity(){
        if(isShowActivity) {
            Log.d(TAG, "HideActivity");
            if(openActivity != null){
                openActivity.finish();
            }
            openActivity = null;
            isShowActivity = false;
        }
    }

    private void LoadAd(){
        for (int i = 0; i < adsUnitsDatas.length; i++) {
            LoadAd(adsUnitsDatas[i]);
        }
    }

    /**
     * Uses the same NotLoaded guard as the interstitial pool and destroys any old splash before a
     * new request.
     */
    private void LoadAd(final AdsUnitsData adsUnitsData){

        if(adsUnitsData.adsUnitsLoadingType != AdsUnitsLoadingType.NotLoaded) return;

        Log.d(TAG, "LoadAd "+adsUnitsData.adUnitsId);

        if(adsUnitsData.adsDataObj != null){
            CSJSplashAd splashAd = (CSJSplashAd) adsUnitsData.adsDataObj;
            splashAd.getMediationManager().destroy();
            adsUnitsData.adsDataObj = null;
        }

        adsUnitsData.adsUnitsLoadingType = AdsUnitsLoadingType.Loading;

        final String adCodeId = adsUnitsData.adUnitsId;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adCodeId)
                // 期望的广告尺寸为屏幕像素大小
                .setImageAcceptedSize(getScreenWidthInPx(activity), getScreenHeightInPx(activity))
                .build();

        // The request asks for a splash the size of the screen in pixels, as read from the
        // application's display metrics, and gives up after 3500 ms.
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // A successful load alone leaves the unit in the Loading state; it becomes Loaded only
            // after rendering succeeds.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd adsDataObj) {}

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                Log.d(TAG, "onSplashLoadFail:" + error.getCode() + "_" + error.getMsg());
                adsUnitsData.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                StartHandler();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd adsDataObj) {
                Log.d(TAG, "onSplashRenderSuccess");
                adsUnitsData.adsUnitsLoadingType = AdsUnitsLoadingType.Loaded;
                AdShengLiang_AdsMgr.getInstance().AdsLoaded(AdsUnitsType.Open);
                adsUnitsData.adsDataObj = adsDataObj;
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd adsDataObj, CSJAdError error) {
                Log.d(TAG, "onSplashRenderFail:" + error.getCode() + "_" + error.getMsg());
                adsUnitsData.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                // A render failure finishes the host screen only when no splash is on screen or
                // loaded for it, so it does not stay up empty.
                if(!PD_AdIsShow() && GetLoadedAdMaxRevenueData() == null) HideActivity();
                StartHandler();
            }
        }, 3500); //开屏广告在这里设置最大超时时间，单位毫秒
    }

    public int getScreenWidthInPx(Context context) {
        int screenWidthInPx = context.getApplicationContext().getResources()
                .getDisplayMetrics().widthPixels;
        return screenWidthInPx;
    }

    public int getScreenHeightInPx(Context context) {
        int screenHeightInPx = context.getApplicationContext().getResources()
                .getDisplayMetrics().heightPixels;
        return screenHeightInPx;
    }

    /**
     * Only one retry is pending at a time; the flag is cleared before the retry reloads every
     * unit.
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
     * Set by the host activity in ShowOpenAd and used by HideActivity to finish that activity.
     */
    Activity openActivity;
    FrameLayout frameLayout;
    /**
     * The unit is chosen again here, not reused from ShowAd. It is shown only if that unit has an
     * ad object and both arguments are non-null; it is then marked Show and its view replaces the
     * layout's contents. In every other case the host is finished at once so it does not stay up
     * empty.
     */
    public void ShowOpenAd(Activity _openActivity, FrameLayout _frameLayout){
        openActivity = _openActivity;
        frameLayout = _frameLayout;
        Log.d(TAG, "ShowAd "+(openActivity != null)+" "+(frameLayout != null));
        AdsUnitsData adsUnitsData = GetLoadedAdMaxRevenueData();
        if(adsUnitsData != null && adsUnitsData.adsDataObj != null) {
            if(openActivity != null && frameLayout != null){
                adsUnitsData.adsUnitsLoadingType = AdsUnitsLoadingType.Show;
                CSJSplashAd splashAd = (CSJSplashAd) adsUnitsData.adsDataObj;
                final View splashView = splashAd.getSplashView();
                frameLayout.removeAllViews();
                frameLayout.setVisibility(View.VISIBLE);
                frameLayout.addView(splashView);
                splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {}
                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                        Log.d(TAG, "onSplashAdClose1");
                        AdShengLiang_AdsMgr.getInstance().AdsDismissed();
                        Log.d(TAG, "onSplashAdClose2");
                        adsUnitsData.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                        LoadAd(adsUnitsData);
                        AdShengLiang_AdsMgr.getInstance().Reward(true);
                        HideActivity();
                    }
                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {}
                });
            } else {
                HideActivity();
            }
        } else {
            HideActivity();
        }
    }

    /**
     * Returns true once a rendered unit exists and the host launch has been requested, even when
     * isShowActivity was already set and no new launch happens. The actual display follows later
     * in ShowOpenAd.
     */
    public boolean ShowAd(){
        Log.d(TAG, "ShowAd");
        AdsUnitsData adsUnitsData = GetLoadedAdMaxRevenueData();
        if(adsUnitsData != null) {
            if(adsUnitsData.adsDataObj != null) {
                ShowActivity();
                return true;
            } else {
                LoadAd(adsUnitsData);
            }
        }
        return false;
    }

    /**
     * Returns null before Init or while any unit is showing; otherwise returns the Loaded unit
     * with the highest eCPM, keeping the earlier unit on a tie.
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
     * True while any unit is in the Show state; the render-failure handler also uses it to decide
     * whether to finish the host.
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
