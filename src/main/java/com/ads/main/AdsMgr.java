/*
 * Coordinates several ad sources behind one entry point. Init registers this manager as every
 * source's callback and initialises them; each show call then asks all sources for their best
 * loaded ecpm of the requested unit type and shows through the highest. Sources report back
 * through the AdsCallBack methods: rewards go to the caller's most recent callback, loaded unit
 * types are recorded, and a dismissal blocks open ads for two seconds.
 */
package com.ads.main;

import android.app.Activity;
import android.os.Handler;

import com.ads.main.allenum.AdsUnitsType;
import com.ads.main.inf.AdsCallBack;
import com.ads.main.inf.AdsRewardCallback;
import com.ads.main.inf.AdsSource;

import java.util.ArrayList;
import java.util.List;

public class AdsMgr implements AdsCallBack {

    private static AdsMgr instance;

    private String TAG = AdsMgr.class.getSimpleName();
    Activity activity;
    List<AdsSource> adsSources;
    List<AdsUnitsType> isGetAdsNetworks= new ArrayList<>();
    boolean isInit=false;
    boolean isHandler_open=false;
    public  boolean canOpen=true;


    public static AdsMgr getInstance() {
        if(null==instance) {
            instance=new  AdsMgr();
        }
        return  instance;
    }

    /**
     * isInit is set only after every source has been initialised, so show and query calls made
     * during source initialisation return false or null.
     */
    public void Init(Activity activity,List<AdsSource> adsSources) {
        this.activity=activity;
        this.adsSources=adsSources;
        InitAds();
        isInit=true;
    }

    void InitAds(){
        for (AdsSource adsSource:adsSources){
            // The callback is set before Init so load events raised during initialisation already
            // reach this manager.
            adsSource.SetAdsCallBack(this);
            adsSource.Init(activity);
        }
    }

    /**
     * Only open ads are blocked while another ad is showing or during the two-second pause after a
     * dismissal; reward and interstitial requests skip both checks.
     */
    public  boolean ShowOpenAd(AdsRewardCallback adsRewardCallback) {
        if (!isInit)
            return false;
        if(PD_AdIsShow())
            return false;
        if(!canOpen)
            return false;
        AdsSource source = GetLoadedAdMaxECPMSource(AdsUnitsType.Open);
        if (null == source)
            return false;
        // The callback is replaced only once a source has been found, so a refused request keeps
        // the previous callback.
        this.adsRewardCallback=adsRewardCallback;
        return source.ShowOpenAd();
    }

    public boolean ShowRewardAd(AdsRewardCallback adsRewardCallback) {
        if (!isInit)
            return false;
        AdsSource source = GetLoadedAdMaxECPMSource(AdsUnitsType.Reward);
        if (null == source)
            return false;
        this.adsRewardCallback=adsRewardCallback;
        return source.ShowRewardAd();
    }

    public boolean ShowInterAd(AdsRewardCallback adsRewardCallback) {
        if (!isInit)
            return false;
        AdsSource source = GetLoadedAdMaxECPMSource(AdsUnitsType.Inter);
        if (null == source)
            return false;
        this.adsRewardCallback=adsRewardCallback;
        return source.ShowInterAd();
    }

    public boolean PD_AdIsShow(){
        if (!isInit)
            return false;
        for(AdsSource adsSource:adsSources){
            if(adsSource.PD_AdIsShow()){
                return true;
            }
        }
        return false;
    }

    public boolean IsReadyRewardedAd() {
        if (!isInit)
            return false;
        AdsSource source = GetLoadedAdMaxECPMSource(AdsUnitsType.Reward);
        if (null == source)
            return false;
        return true;
    }



    /**
     * True once any source has reported a loaded ad of this type; the code here never removes a
     * type from the list.
     */
    public boolean IsGetAdsNetWork(AdsUnitsType adsUnitsType){
        if (!isInit)
            return false;
        if(isGetAdsNetworks.contains(adsUnitsType)){
            return  true;
        }
        return  false;
    }





    /**
     * A source wins only with an ecpm strictly above the best so far, starting from 0, so sources
     * reporting 0 or less are never chosen and ties go to the earlier source. Example: 1.5, 2.0,
     * 2.0 selects the second source.
     */
    public AdsSource GetLoadedAdMaxECPMSource(AdsUnitsType adsUnitsType){
        if(!isInit)
            return null;
        AdsSource adsSource_TopEcpm=null;
        float TopEcpm=0;
        for(AdsSource adsSource:adsSources){
            float ecpm=adsSource.GetLoadedAdMaxECPM(adsUnitsType);
            if(ecpm>TopEcpm){
                TopEcpm=ecpm;
                adsSource_TopEcpm=adsSource;
            }
        }
        return adsSource_TopEcpm;
    }

    /**
     * Compares each source's best ecpm over every listed type, so the returned source may hold the
     * winning ad under any one of them.
     */
    public AdsSource GetLoadedAdMaxECPMSource(List<AdsUnitsType> adsUnitsTypes){
        if(!isInit)
            return null;
        AdsSource adsSource_TopEcpm=null;
        float TopEcpm=0;
        for(AdsSource adsSource:adsSources){
            for(AdsUnitsType adsUnitsType:adsUnitsTypes){
                float ecpm=adsSource.GetLoadedAdMaxECPM(adsUnitsType);
                if(ecpm>TopEcpm){
                    TopEcpm=ecpm;
                    adsSource_TopEcpm=adsSource;
                }
            }
        }
        return adsSource_TopEcpm;
    }

    AdsRewardCallback adsRewardCallback;
    @Override
    public void Reward(Boolean isadd) {
        if(null!=adsRewardCallback) {
            adsRewardCallback.Reward(isadd);
        }
    }

    @Override
    public void AdsLoaded(AdsUnitsType adsUnitsType) {
        if(!isGetAdsNetworks.contains(adsUnitsType)) {
            isGetAdsNetworks.add(adsUnitsType);
        }
    }

    @Override
    public void AdsDismissed() {
        StartHandler_open();
    }

    private void StartHandler_open(){
        if(!isHandler_open){
            isHandler_open=true;
            // canOpen stays false for 2000 ms after a dismissal; the flag keeps further dismissals
            // in that window from posting extra timers.
            canOpen=false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isHandler_open=false;
                    canOpen=true;
                }
            },2000);
        }
    }
}
