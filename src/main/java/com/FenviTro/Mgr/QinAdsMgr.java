/*
 * Configures ads and plays them through AdsMgr. Init restores the saved ad count and fetches a
 * remote key#value list. That list can override the stored unit ids and turn on special_ad with a
 * minimum interval. Whether or not the fetch succeeds, InitAd then runs on the UI thread. It
 * builds one ad source from stored or bundled unit ids and hands it to AdsMgr.Init. The public
 * play methods go through PlayHighRevenueAd, which tries reward, then interstitial, then open ads
 * among the enabled types and stops at the first one shown. special_ad changes which types each
 * method enables.
 */
package com.FenviTro.Mgr;

import android.app.Activity;
import android.util.Log;

import com.FenviTro.Event.AllEvent;
import com.FenviTro.Tools.AdUtils;
import com.Zalroren.ResMgr;
import com.ads.adshengliang.AdShengLiang_AdsMgr;
import com.ads.main.AdsMgr;
import com.ads.main.allenum.AdsUnitsType;
import com.ads.main.inf.AdsRewardCallback;
import com.ads.main.inf.AdsSource;
import com.android.common.Interface.CallBack;
import com.android.common.Tools.HttpClient;
import com.android.common.Tools.Preference;

import java.util.ArrayList;

public class QinAdsMgr {



    private static QinAdsMgr instance;

    public static QinAdsMgr getInstance()
    {
        if (instance == null)
            instance = new QinAdsMgr();
        return instance;
    }

    Activity activity;


    public void Init(Activity activity){

        this.activity = activity;

        // Restores the persisted count so AdNumberAdd continues from the previous session.
        adNumber = Preference.getInstance().GetInt("AdNumber",0);

        // 从服务器读取广告位配置，每行格式为 key#value
        HttpClient.getInstance().ToGet(System.getProperty("studio.url", "https://studio.example") + "/Game/FenviTro/hykb/AdsUnitId.txt", new CallBack() {
            @Override
            public void result(boolean s, String msg) {
                // On failure nothing is parsed and the previously stored ids stay in use; InitAd
                // still runs below.
                if(s) {
                    // Splits on LF or CRLF, then each trimmed line on #. Lines with fewer than two
                    // parts are skipped, and parts after the second are ignored. For example,
                    // "adshengliang_reward#abc" stores abc, while a blank line does nothing.
                    String[] lines = msg.split("\\r?\\n");
                    if (lines.length >= 0) {
                        for (String line : lines) {
                            String[] data = line.trim().split("#");
                            if (data.length >= 2) {
                                SetUnitsKeyValue( data[0], data[1]);
                            }
                        }
                    }
                }
                // Posted to the UI thread regardless of s, so ads get initialized even when the
                // fetch fails.
                activity.runOnUiThread(() -> {
                    InitAd();
                });
            }
        });
    }

    /**
     * Unknown keys are ignored. The three unit keys are saved to preferences, where InitAd reads
     * them in this run and later ones.
     */
    void SetUnitsKeyValue(String key,String value){

        Log.d("AdsMgr", "SetUnitsKeyValue: " + key+"  "+value);
        if(key.equals("adshengliang_open")){
            Preference.getInstance().SetString("AdShengLiangOpen",value);
        }else if(key.equals("adshengliang_reward")){
            Preference.getInstance().SetString("AdShengLiangReward",value);
        }else if(key.equals("adshengliang_inter")){
            Preference.getInstance().SetString("AdShengLiangInter",value);
        }else if(key.equals("special_ad")){

            // special_ad turns on only for a numeric value above 10 with at least two characters.
            // For example, 30 calls AdUtils.Init(30) and sets the flag, while 5, abc or an empty
            // value leave it as it was.
            if(value.length()>1) {
                try {
                    long interval = Long.parseLong(value); // 尝试转换字符串为 long 类型
                    if (interval >10) {
                        //最短间隔
                        AdUtils.getInstance().Init(interval);
                        special_ad = true;
                        return;
                    }
                } catch (NumberFormatException e) {
                    Log.d("Qin_AdMgr","AdUtils init 字符串格式无效: " + value+"   "+e);
                }
            }
        }
    }


    void InitAd(){
        //设置基本数据
        ArrayList<AdsSource> adsSourceDatas = new ArrayList<>();



        String appid =ResMgr.getInstance().GetAdShengLiang_AppId();
        String open = Preference.getInstance().GetString("AdShengLiangOpen","");
        String reward = Preference.getInstance().GetString("AdShengLiangReward","");
        String ints = Preference.getInstance().GetString("AdShengLiangInter","");
        // A saved value of length 0 or 1 counts as missing, so the bundled ResMgr value is used
        // instead.
        if(open.length()<=1) open = ResMgr.getInstance().GetAdShengLiang_Open_Units_Json();
        if(reward.length()<=1) reward = ResMgr.getInstance().GetAdShengLiang_Reward_Units_Json();
        if(ints.length()<=1) ints = ResMgr.getInstance().GetAdShengLiang_Inter_Units_Json();

        int orientation = ResMgr.getInstance().GetAdShengLiang_Orientation();


        AdsSource adsSourceData = AdShengLiang_AdsMgr.getInstance().InitAdsData(appid,open,reward,ints, orientation);

        // When InitAdsData returns null, AdsMgr.Init receives an empty list.
        if(adsSourceData!=null)  //设置可用广告
            adsSourceDatas.add(adsSourceData);

        //---------------------------------------------------------------------------------------------

        //初始化
        AdsMgr.getInstance().Init(activity,adsSourceDatas);


    }


    public boolean IsGetAdsNetWork(int code){
        return AdsMgr.getInstance().IsGetAdsNetWork(AdsUnitsType.fromCode(code));
    }


    public boolean IsReadyRewardedAd() {
        return AdsMgr.getInstance().IsReadyRewardedAd();
    }

    public boolean PlayRewardAd() {
        // All three types are enabled, so if no reward ad shows, an interstitial and then an open
        // ad are tried with the same callback. Only a callback reporting true sends
        // RewardAdSuccess.
        boolean shown = PlayHighRevenueAd(true,true,true,new AdsRewardCallback() {
            @Override
            public void Reward(boolean s) {
                if(s){
                    AllEvent.getInstance().SendUnityMessage("RewardAdSuccess","1");

                }
            }
        });


        Log.d("QinAdsMgr","PlayRewardAd : "+shown);
        return shown;
    }


    /**
     * Set only by a valid special_ad config line; nothing in this class resets it.
     */
    boolean special_ad = false;


    /**
     * When special_ad is on and AdUtils allows a play, only a reward ad is tried, and its play
     * time is recorded if shown. Otherwise, or if it was not shown, an interstitial and then an
     * open ad are tried.
     */
    public boolean PlayInterAd() {
        boolean shown=false;
        if(special_ad&& AdUtils.getInstance().canPlayAd()){
            shown=PlayHighRevenueAd(false,true,false,null);
            Log.d("Qin_AdMgr","AdUtils1  "+AdUtils.getInstance().getRemainingTime()+" special_ad:"+special_ad+" o:"+shown);
            if(shown)
                AdUtils.getInstance().updateLastPlayTime();
        }

        if(!shown) {
            Log.d("Qin_AdMgr","AdUtils2  "+AdUtils.getInstance().getRemainingTime()+" special_ad:"+special_ad);
            shown = PlayHighRevenueAd(true,false,true,null);
        }
        return shown;
    }

    /**
     * With special_ad on, this returns false without trying anything if an ad is already showing
     * or AdsMgr.canOpen is false; otherwise an interstitial is tried first. If nothing was shown,
     * only an open ad is tried. Only a shown ad raises the count.
     */
    public boolean PlayOpenAd() {

        boolean shown=false;
        if(special_ad){
            if(AdsMgr.getInstance().PD_AdIsShow())
                return false;
            if(!AdsMgr.getInstance().canOpen)
                return false;
            shown=PlayHighRevenueAd(false,false,true,null);
        }
        if(!shown) {
            shown=PlayHighRevenueAd(true,false,false,null);
        }

        if(shown)
            AdNumberAdd();

        return shown;
    }


    // 依次尝试激励、插屏、开屏广告，任一展示成功即返回
     boolean PlayHighRevenueAd( boolean open, boolean reward, boolean inter, AdsRewardCallback rc){
        // Parameters arrive as open, reward, inter, while the try order is reward, inter, open; rc
        // goes to whichever show call runs.
        Log.d("Qin_AdMgr","PlayHighRevenueAd: "+open+" "+reward+" "+inter);
        boolean shown;
        // The && skips disabled types, so they are never asked to show.
        shown = reward&&AdsMgr.getInstance().ShowRewardAd( rc);
        if(shown) return true;
        shown = inter&&AdsMgr.getInstance().ShowInterAd( rc);
        if(shown) return true;
        shown = open&&AdsMgr.getInstance().ShowOpenAd( rc);

        return shown;
    }


    int adNumber ;

    /**
     * Runs only after an open-ad call that showed an ad. The count is persisted each time, and
     * every fifth one (5, 10, 15 and so on) is passed to AndroidMgr.Log_Tap.
     */
    void AdNumberAdd(){
        adNumber++;
        Preference.getInstance().SetInt("AdNumber",adNumber);

        if(adNumber%5==0){

            AndroidMgr.getInstance().Log_Tap("adNumber","adNumber",""+adNumber);

        }
    }
}
