/*
 * Connects the host's AdsSource interface to the ad SDK for open, reward and interstitial units.
 * InitAdsData builds the unit lists from three ids. Init then stores the activity and starts the
 * SDK, and when the SDK reports success each per-format singleton gets its units and starts
 * loading. Show and query calls are passed on to those singletons, which report loads, dismissals
 * and rewards back through the Reward, AdsLoaded and AdsDismissed methods here. SetTestModel must
 * run before Init to take effect, and SetAdsCallBack must run before any unit finishes loading.
 */
package com.ads.adshengliang;

import android.app.Activity;
import android.util.Log;

import com.ads.main.AdsData;
import com.ads.main.AdsTools;
import com.ads.main.AdsUnitsData;
import com.ads.main.allenum.AdsUnitsType;
import com.ads.main.inf.AdsCallBack;
import com.ads.main.inf.AdsSource;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

import java.util.ArrayList;

public class AdShengLiang_AdsMgr implements AdsSource {

    /**
     * The format classes reach this object through getInstance to send their events back, so they
     * all share this one instance.
     */
    private static AdShengLiang_AdsMgr instance;

    public static AdShengLiang_AdsMgr getInstance() {
        if (instance == null) {
            instance = new AdShengLiang_AdsMgr();
        }
        return instance;
    }

    private String TAG = "AdShengLiang_AdsMgr";
    Activity activity;
    /**
     * Read only once, when InitAD builds the SDK config; changing it after Init does not reach the
     * SDK.
     */
    boolean isTestModel = false;
    /**
     * Becomes true only inside the SDK start success callback.
     */
    boolean isInit = false;
    String appId;
    int orientation;
    /**
     * At most three entries, one for each id that AdsTools returned data for; null until
     * InitAdsData runs.
     */
    ArrayList<AdsData> adsDatas;
    AdsCallBack adsCallBack;

    /**
     * Each id is looked up with the "ShengLiang" source name, and null results are dropped. For
     * example, if only the reward and inter ids yield data, the list holds 2 entries and this
     * object is returned. If all three are null, null is returned so the caller can tell that no
     * unit is configured. Each call replaces the previous list.
     */
    public AdsSource InitAdsData(String _AppId, String _OpenId, String _RewardId, String _InterId, int _orientation){
        appId = _AppId;
        orientation = _orientation;
        AdsData adsData_Open = AdsTools.GetAdsData("ShengLiang", AdsUnitsType.Open,_OpenId);
        AdsData adsData_Reward = AdsTools.GetAdsData("ShengLiang", AdsUnitsType.Reward,_RewardId);
        AdsData adsData_Inter = AdsTools.GetAdsData("ShengLiang", AdsUnitsType.Inter,_InterId);
        adsDatas = new ArrayList<>();
        if(adsData_Open != null){
            adsDatas.add(adsData_Open);
        }
        if(adsData_Reward != null){
            adsDatas.add(adsData_Reward);
        }
        if(adsData_Inter != null){
            adsDatas.add(adsData_Inter);
        }
        if(adsDatas.size() > 0){
            return this;
        }
        return null;
    }

    @Override
    public void Init(Activity _activity) {
        activity = _activity;
        // Without a prior InitAdsData the SDK is not started, though the activity is still stored.
        if(adsDatas == null) return;
        InitAD();
    }

    @Override
    public void SetTestModel(boolean _isTestDebug) {
        isTestModel = _isTestDebug;
    }

    @Override
    public void SetAdsCallBack(AdsCallBack _adsCallBack) {
        adsCallBack = _adsCallBack;
    }

    @Override
    public boolean ShowOpenAd() {
        return AdShengLiang_OpenAd.getInstance().ShowAd();
    }

    @Override
    public boolean ShowRewardAd() {
        return AdShengLiang_RewardAd.getInstance().ShowAd();
    }

    @Override
    public boolean ShowInterAd() {
        return AdShengLiang_InterAd.getInstance().ShowAd();
    }

    /**
     * True when any format has a unit in the Show state; because the checks short-circuit, their
     * order does not change the result.
     */
    @Override
    public boolean PD_AdIsShow() {
        if(AdShengLiang_RewardAd.getInstance().PD_AdIsShow()) return true;
        if(AdShengLiang_InterAd.getInstance().PD_AdIsShow()) return true;
        if(AdShengLiang_OpenAd.getInstance().PD_AdIsShow()) return true;
        return false;
    }

    /**
     * Returns the eCPM of the unit that the matching format's GetLoadedAdMaxRevenueData picks. For
     * open and inter, that lookup yields null when the format is not initialised, when none of its
     * units is loaded, or while one of its units is showing. In those cases, or for any other
     * type, the result is 0f.
     */
    @Override
    public float GetLoadedAdMaxECPM(AdsUnitsType adsUnitsType) {

        if(adsUnitsType == AdsUnitsType.Open) {
            AdsUnitsData adsUnitsData = AdShengLiang_OpenAd.getInstance().GetLoadedAdMaxRevenueData();
            if (adsUnitsData != null) {
                return adsUnitsData.ecpm;
            }
        }
        if(adsUnitsType == AdsUnitsType.Reward) {
            AdsUnitsData adsUnitsData = AdShengLiang_RewardAd.getInstance().GetLoadedAdMaxRevenueData();
            if (adsUnitsData != null) {
                return adsUnitsData.ecpm;
            }
        }
        if(adsUnitsType == AdsUnitsType.Inter) {
            AdsUnitsData adsUnitsData = AdShengLiang_InterAd.getInstance().GetLoadedAdMaxRevenueData();
            if (adsUnitsData != null) {
                return adsUnitsData.ecpm;
            }
        }
        return 0f;
    }

    void InitAD(){

        Log.d(TAG, "InitAD: "+adsDatas.size());

        // Mediation is switched on and the custom controller below supplies the device-data and
        // privacy settings.
        TTAdConfig config = new TTAdConfig.Builder()
            .appId(appId)
            .debug(isTestModel)
            .useMediation(true)
            .customController(getTTCustomController())
            .build();



        TTAdSdk.init(activity, config);
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Log.i(TAG, "SDK初始化success: "+TTAdSdk.isSdkReady());

                // For each entry, a format's Init is called only when the entry's unitsMap has
                // that type and its unit array is non-empty, so formats without units are never
                // initialised.
                for (int i = 0; i < adsDatas.size(); i++) {

                    AdsData adsData = adsDatas.get(i);
                    // Entries with no unitsMap are skipped rather than failing the whole start.
                    if (adsData == null || adsData.unitsMap == null) {
                        continue;
                    }

                    if (adsData.unitsMap.containsKey(AdsUnitsType.Open)) {
                        AdsUnitsData[] adsUnitsData_Open = adsData.GetOpen_UnitIds();
                        if (adsUnitsData_Open != null && adsUnitsData_Open.length > 0) {
                            AdShengLiang_OpenAd.getInstance().Init(activity, adsUnitsData_Open, orientation);
                        }
                    }

                    if (adsData.unitsMap.containsKey(AdsUnitsType.Reward)) {
                        AdsUnitsData[] adsUnitsData = adsData.GetReward_UnitIds();
                        if (adsUnitsData != null && adsUnitsData.length > 0) {
                            AdShengLiang_RewardAd.getInstance().Init(activity, adsUnitsData, orientation);
                        }
                    }

                    if (adsData.unitsMap.containsKey(AdsUnitsType.Inter)) {
                        AdsUnitsData[] adsUnitsData = adsData.GetInter_UnitIds();
                        if (adsUnitsData != null && adsUnitsData.length > 0) {
                            AdShengLiang_InterAd.getInstance().Init(activity, adsUnitsData, orientation);
                        }
                    }

                }
                isInit = true;
            }
            // Failure is only logged and nothing retries, so the formats stay uninitialised and
            // the open and inter ShowAd calls return false.
            @Override
            public void fail(int code, String msg) {
                Log.i(TAG, "fail:  code = " + code + " msg = " + msg);
            }
        });
    }



    /**
     * Every override returns the superclass value, so the SDK defaults apply; changing a return
     * value here is what changes which device data and permissions the SDK may use.
     */
    private TTCustomController getTTCustomController() {
        return new TTCustomController() {

            /**
             * 是否允许使用 WIFI 状态
             */
            @Override
            public boolean isCanUseWifiState() {
                return super.isCanUseWifiState();
            }

            /**
             * MAC 地址
             */
            @Override
            public String getMacAddress() {
                return super.getMacAddress();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return super.isCanUseWriteExternal();
            }

            /**
             * OAID
             */
            @Override
            public String getDevOaid() {
                return super.getDevOaid();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return super.isCanUseAndroidId();
            }

            /**
             * ANDROID ID
             */
            @Override
            public String getAndroidId() {
                return super.getAndroidId();
            }

            /**
             * 隐私保护策略设置配置
             *
             * @return 返回设置
             */
            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                // The personalised and programmatic recommendation switches also defer to the
                // defaults.
                return new MediationPrivacyConfig() {
                    @Override
                    public boolean isLimitPersonalAds() {
                        //是否关闭个性化推荐
                        return super.isLimitPersonalAds();
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        //是否关闭程序化推荐广告
                        return super.isProgrammaticRecommend();
                    }
                };
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return super.isCanUsePermissionRecordAudio();
            }

        };
    }



    /**
     * These three forwarders are called from the format classes and do not check for null, so
     * adsCallBack must be set first.
     */
    public void Reward(Boolean val){
        adsCallBack.Reward(val);
    }
    public void AdsLoaded(AdsUnitsType adsUnitsType){
        adsCallBack.AdsLoaded(adsUnitsType);
    }
    public void AdsDismissed(){
        adsCallBack.AdsDismissed();
    }
}
