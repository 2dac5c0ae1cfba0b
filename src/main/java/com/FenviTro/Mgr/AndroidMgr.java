/*
 * Ties the Unity activity to the common tools, ads and login SDK manager. MainActivity must call
 * OnInit first. It stores the activity and context, initializes CommonMgr with this object as log
 * sink and SendUnityMessage as sender, shows the logo overlay and registers for process lifecycle
 * events. Later, InitTapSDK starts ads and HykbMgr and counts distinct play days, and InitUnity
 * removes the logo mask. After the first start, onStart plays an open ad each time the process
 * returns to the foreground.
 */
package com.FenviTro.Mgr;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.FenviTro.Event.AllEvent;
import com.FenviTro.MainActivity;
import com.FenviTro.Tools.CameraPhotoUtils;
import com.android.common.CommonMgr;
import com.android.common.Interface.CallBack;
import com.android.common.Interface.LogCallBack;
import com.android.common.Tools.HttpClient;
import com.android.common.Tools.Logo;
import com.android.common.Tools.Preference;
import com.android.common.Tools.Utils;
import com.unity3d.player.UnityPlayer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AndroidMgr  implements LogCallBack, DefaultLifecycleObserver
{

    private static AndroidMgr instance;
    private String TAG = AndroidMgr.class.getSimpleName();

    public static AndroidMgr getInstance()
    {
        if (instance == null)
            instance = new AndroidMgr();
        return instance;
    }

    MainActivity mainActivity;
    Context context;

    boolean isTestPackage;
    public boolean IsTestPackage(){
        return isTestPackage;
    }

    AndroidMgr(){

    }

    public void OnInit(MainActivity activity) {
        this.mainActivity = activity;
        context = this.mainActivity.getUnityPlayer().getContext();

        CommonMgr.getInstance().Init(context,this,this::SendUnityMessage);

        // Assignment inside the condition: the debug-build check is both stored in isTestPackage
        // and tested.
        if (isTestPackage = Utils.getInstance().IsApkInDebug()) {
            Log.i(TAG, "测试包");
        }else {
            Log.i(TAG, "正式包");
        }

        Logo.getInstance().Init( context, mainActivity.getUnityPlayer().getFrameLayout(),"");


        // 注册生命周期观察者
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);


    }


    public void Log_Tap(String value1, String value2,String value3){

    }

    int enterGameDayCount=0;
    public void InitTapSDK(){

        InitAd();
        HykbMgr.getInstance().Init(mainActivity);
        // Both values are yyyy-MM-dd strings, so the count rises at most once per calendar day;
        // e.g. a stored count of 3 with a different last day becomes 4, and a second call the same
        // day leaves it at 4.
        String last = Preference.getInstance().GetString("Time_LastEnterGame","");
        String now = GetNowDayTime();

        // 每天第一次进入时累计游戏天数
        if(!now.equals(last)) {
            Preference.getInstance().SetString("Time_LastEnterGame", now);
            Preference.getInstance().SetInt("EnterGameDayCount", Preference.getInstance().GetInt("EnterGameDayCount", 0) + 1);
            Log_Tap("GameDay","GameDay",""+Preference.getInstance().GetInt("EnterGameDayCount", 0));
        }
        // Re-read after the possible increment so the field and the GameDay_N log hold the updated
        // count; LogOnly logs each distinct N once.
        enterGameDayCount = Preference.getInstance().GetInt("EnterGameDayCount", 0);
        LogOnly("GameDay_"+enterGameDayCount);
    }

    /**
     * SimpleDateFormat uses the default locale and time zone, so day boundaries follow the
     * device's local time.
     */
    public String GetNowDayTime(){
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(now);
    }

    /**
     * False until the first onStart, which only sets it.
     */
    boolean firetOnStart;

    public void GameDestroy(){
        HykbMgr.getInstance().ReleaseSDK();
    }


    public void InitUnity(){
        CloseLogoMask();

        // Same one-time pattern as LogOnly: the flag is set before the referrer post is sent.
        if(!Preference.getInstance().IsOnly("FiretEnter")) {
            Preference.getInstance().IsOnly("FiretEnter",true);
            LogTestOnly("tap");
        }
    }

    public void CloseLogoMask(){
        Logo.getInstance().CloseLogoMask();
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        // 首次启动不播放，之后每次回到前台播放开屏广告
        if(!firetOnStart) {
            firetOnStart = true;
            return;
        }

        Log.d("Qin_AdMgr","openAd:2");
        AllEvent.getInstance().PlayOpenAd();

    }

    void InitAd(){
        QinAdsMgr.getInstance().Init(mainActivity);
    }

    /**
     * isReady is only logged; Unity receives ReadyOpenAd with value 1 either way.
     */
    void OpenAdReady(boolean isReady){
        Log.i(TAG, "OpenAdReady:"+isReady);
        SendUnityMessage("ReadyOpenAd","1");
    }

    void AdsLog(String unit,String step,double revenue ){
        Log.i(TAG, "OpenAdReady_"+unit+"_"+step);

    }




    /**
     * Keyed by the log text itself, so each distinct string is logged once through the stored
     * flag.
     */
    public void LogOnly(String log){
        if(!Preference.getInstance().IsOnly(log)){
            Preference.getInstance().IsOnly(log,true);
            Log(log);
        }
    }

    /**
     * Joins with an underscore, e.g. key GameDay and value 3 give GameDay_3.
     */
    @Override
    public void Log(String key,String value)
    {
       Log(key+"_"+value);
    }

    @Override
    public void Log( String log)
    {
        Log.i(TAG, log);
    }

    @Override
    public void LogTestOnly(String type)
    {


        // Posts a form with the single field Referrer; the base address comes from the studio.url
        // system property, with a built-in default.
        Map<String,String> data = new HashMap<>();
        //参数
        data.put("Referrer",type);
        HttpClient.getInstance().ToPost(System.getProperty("studio.url", "https://studio.example") + "/Game/FenviTro/SaveLog.php", data, new CallBack() {
            @Override
            public void result(boolean s, String msg) {
                Log.d(TAG, "result2:s:" +  msg );
            }

        });

    }



    /**
     * Calls the method named by method on the Unity GameObject PlatformToUnity, passing value as
     * its string argument.
     */
    public void SendUnityMessage(String method,String value){
        UnityPlayer.UnitySendMessage("PlatformToUnity",method,value);
    }

    public void OnKeyDown(int keyCode, KeyEvent event) {

    }

    public void  onActivityResult(int requestCode, int resultCode, Intent data){
        CameraPhotoUtils.getInstance().onActivityResult( requestCode,  resultCode,  data);
    }

}
