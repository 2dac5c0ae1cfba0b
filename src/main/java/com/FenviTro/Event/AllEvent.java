/*
 * Acts as the single entry object whose public methods forward to manager singletons. Ad calls go
 * to QinAdsMgr, while logging, Unity messages and startup go to AndroidMgr. Login and the review
 * page go to HykbMgr, and photo capture goes to CameraPhotoUtils. The instance is created lazily
 * by getInstance and reads UnityPlayer.currentActivity once at that moment, so the first call must
 * come after the Unity activity exists for EnterGame to work.
 */
package com.FenviTro.Event;

import android.app.Activity;
import android.util.Log;

import com.FenviTro.Mgr.AndroidMgr;
import com.FenviTro.Mgr.HykbMgr;
import com.FenviTro.Mgr.QinAdsMgr;
import com.FenviTro.Tools.CameraPhotoUtils;
import com.android.common.Tools.Preference;
import com.android.common.Tools.Utils;
import com.unity3d.player.UnityPlayer;

public class AllEvent implements CallBack {

    private static AllEvent instance;

    private String TAG=AllEvent.class.getSimpleName();

    public static AllEvent getInstance()
    {
        if (instance == null)
            instance = new AllEvent();
        return instance;
    }

    /**
     * Read once when the singleton is constructed; later changes to UnityPlayer.currentActivity
     * are not picked up.
     */
    Activity activity = UnityPlayer.currentActivity;


    AllEvent(){


    }



    public void EnterUnity(){
        AndroidMgr.getInstance().InitUnity();
    }


    /**
     * Runs on the UI thread. The very first call only sets the persisted NoFiretOpenAd flag and
     * shows nothing; every later call tries an open ad.
     */
    public void EnterGame(){
          activity.runOnUiThread(() -> {
            // 第一次进入游戏不播放开屏广告
            if (!Preference.getInstance().GetBoolean("NoFiretOpenAd",false)){
                Preference.getInstance().SetBoolean("NoFiretOpenAd",true);
                return;
            }
            Log.d("Qin_AdMgr","openAd:1");
            PlayOpenAd();
        });
    }


    public boolean PD_IsGetAdNetwork(int code){
        return QinAdsMgr.getInstance().IsGetAdsNetWork(code);
    }

    public boolean PlayOpenAd(){
       return QinAdsMgr.getInstance().PlayOpenAd();
    }


    @Override
    public void result(String result) {

    }


    /**
     * The string argument is not used. The return value only says whether an ad was shown, while a
     * granted reward is reported to Unity separately as a RewardAdSuccess message.
     */
    public boolean PlayRewardedAd(String str){
        return QinAdsMgr.getInstance().PlayRewardAd();
    }

    public boolean IsReadyRewardedAd(){
        return QinAdsMgr.getInstance().IsReadyRewardedAd();
    }

    public boolean PlayInterstitialAd(String str){
        return QinAdsMgr.getInstance().PlayInterAd();
    }


    public void SendUnityMessage(String name,String result){
        AndroidMgr.getInstance().SendUnityMessage(name,result);
    }


    public void Vibrate(int time){
        Utils.getInstance().Vibrate(time);
    }

    public void Log_Upload(String log){
        AndroidMgr.getInstance().Log( log);
    }

    public void LogOnly_Upload(String log){
        AndroidMgr.getInstance().LogOnly( log);
    }

    public void AFLog(String log){
        AndroidMgr.getInstance().Log( log);
    }

    /**
     * Width and height are passed unchanged; the activity result comes back to CameraPhotoUtils
     * through MainActivity and AndroidMgr.
     */
    public void GetCameraImage(int width,int hight){
        CameraPhotoUtils.getInstance().cropFromTake(width,hight);
    }

    public void GetPhotoImage(int width,int hight) {
        CameraPhotoUtils.getInstance().cropFromGallery(width,hight);
    }

    public byte[] GetPhotoImageBytes() {
       return CameraPhotoUtils.getInstance().GetPhotoImageBytes();
    }

    public void GameInitEnd(){

    }


    public String GetCountryCode(){
        return Utils.getInstance().getCountryZipCode();
    }

    /**
     * Makes AndroidMgr start the ad manager and HykbMgr and update the played-day count.
     */
    public void InitTapSDK(){
        AndroidMgr.getInstance().InitTapSDK();
    }

    public void LoginAndAuthentication(){
        HykbMgr.getInstance().Login();
    }


    public void OpenReview(){
        HykbMgr.getInstance().OpenReview();
    }


}
