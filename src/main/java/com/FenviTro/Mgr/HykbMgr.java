/*
 * Wraps the login, anti-addiction and auxiliary SDKs imported here around one activity. Init must
 * be called first. It stores the activity, fixes orientation at 1 and registers the user and
 * anti-addiction listeners. It then starts the login, anti-addiction and auxiliary initializations
 * in that order. A successful login initialization calls Login itself, so sign-in starts without a
 * request from Unity. Results reach Unity only as AllEvent messages: LoginFail,
 * OutOrChangeAccounts and AuthenticationSuccessful, each with value 1.
 */
package com.FenviTro.Mgr;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.FenviTro.Event.AllEvent;
import com.m3839.sdk.auxs.HykbAuxSDK;
import com.m3839.sdk.auxs.listener.HykbV2AuxInitListener;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbAntiListener;
import com.m3839.sdk.login.listener.HykbUserListener;
import com.m3839.sdk.login.listener.HykbV2InitListener;
import com.m3839.sdk.single.UnionFcmParam;
import com.m3839.sdk.single.UnionFcmSDK;
import com.m3839.sdk.single.UnionFcmUser;
import com.m3839.sdk.single.UnionV2FcmListener;

public class HykbMgr
{

    private static HykbMgr instance;
    private String TAG = HykbMgr.class.getSimpleName();

    public static HykbMgr getInstance()
    {
        if (instance == null)
            instance = new HykbMgr();
        return instance;
    }

    /**
     * Set by Init and passed to every SDK call below, so those calls need Init to have run.
     */
    Activity activity;
    int orientation;
    /**
     * The same gameId is given to all three initializations; reviewId is used only to build the
     * review deep link.
     */
    String gameId = "YOUR_HYKB_GAME_ID";
    String reviewId="YOUR_HYKB_REVIEW_GAME_ID";
    public void Init(Activity activity) {
        // 1.设置游戏参数
        this.activity = activity;
        orientation = 1;
        SetListener();
        LoginInit();
        AntiInit();
        AuxInit();

    }


    /**
     * Registered before LoginInit, whose success triggers Login, so the user listener is already
     * in place for that login's result.
     */
    void SetListener(){
        // 设置用户状态监听器
        HykbLogin.setUserListener(new HykbUserListener() {
            @Override
            public void onLoginSucceed(HykbUser user) {
                // 登录成功时的处理逻辑
                Log.d(TAG, "登录成功 user = " + user.toString());
            }

            @Override
            public void onLoginFailed(int code, String message) {
                Log.i(TAG, "SetListener onLoginFailed ,code:"+code+"，message:"+message);
                //登录失败时的处理逻辑
                if (code==2005||code==1102) {
                    AllEvent.getInstance().SendUnityMessage("OutOrChangeAccounts","1");
                }else {
                    AllEvent.getInstance().SendUnityMessage("LoginFail", "1");
                }
            }

            @Override
            public void onSwitchUser(HykbUser user) {
                // 切换用户后的处理逻辑
                Log.d(TAG, "切换账号成功");
            }
        });

        // 添加防沉迷监听器
        HykbLogin.setAntiListener(new HykbAntiListener() {

            // Only logged; nothing is sent to Unity here.
            @Override
            public void onAnti(int i, String s) {
                //防沉迷触发时的处理逻辑
                Log.d(TAG, "onAnti：" + i+" message:"+s);

            }
        });
    }

    public void LoginInit(){

        // 初始化登录sdk
        HykbLogin.init(activity, gameId, orientation, new HykbV2InitListener() {
            @Override
            public void onSucceed() {
                //初始化登录sdk成功
                Log.d(TAG, "Login onSucceed");
                Login();
                // 自动调用登录
            }

            @Override
            public void onFailed(int code, String message) {
                //初始化登录sdk失败
                Log.i(TAG, "Login onInitClick onInitError code:" + code + ",message:" + message);
            }
        });
    }

    public void AntiInit() {

        UnionFcmParam param = new UnionFcmParam.Builder().setGameId(gameId).setOrientation(orientation).build();

// 初始化SDK
        UnionFcmSDK.init(activity, param, new UnionV2FcmListener() {
            @Override
            public void onSucceed(UnionFcmUser user) {
                // A success callback with a null user sends nothing to Unity.
                if (user != null) {
                    // 初始化成功
                    Log.d(TAG, "Anti onSucceed: " + user.getUserId() );
                    AllEvent.getInstance().SendUnityMessage("AuthenticationSuccessful","1");
                }
            }

            @Override
            public void onFailed(int code, String msg) {//初始化失败
                Log.e(TAG, "Anti onFailed: code:" + code + " msg:" + msg);
                // Same two codes as in onLoginFailed; other failure codes here are only logged,
                // with no LoginFail message.
                if (code==2005||code==1102) {
                    AllEvent.getInstance().SendUnityMessage("OutOrChangeAccounts","1");

                }

            }
        });
    }

    public void AuxInit() {

        HykbAuxSDK.init(activity,gameId , orientation, new HykbV2AuxInitListener() {
            @Override
            public void onSucceed() {//初始化成功

                Log.d(TAG, "AuxInit onSucceed" );
            }

            @Override
            public void onFailed(int code, String msg) {//初始化失败
                Log.e(TAG, "AuxInit onFailed: code:" + code + " msg:" + msg);
            }
        });
    }



    /**
     * Skips the SDK login when a user is already held, so a call through AllEvent after the
     * automatic login only logs that user.
     */
    public void Login(){
        if(HykbLogin.getUser()!=null){
            Log.d(TAG, "登录成功 user = " + HykbLogin.getUser().toString());
            return;
        }

        HykbLogin.login(activity);
    }

    public void SwitchAccount(){
        // Like Logout, this only logs and returns when no user is signed in.
        if(HykbLogin.getUser()==null){
            Log.d(TAG, "请先登录");
            return;
        }
        HykbLogin.switchAccount(activity);
    }

    public void Logout(){

        if(HykbLogin.getUser()==null){
            Log.d(TAG, "未登录");
            return;
        }

        HykbLogin.logout(activity);

    }

    /**
     * Nothing is released when no user is signed in. MainActivity reaches this through
     * AndroidMgr.GameDestroy when the activity is finishing.
     */
    public void ReleaseSDK(){
        if(HykbLogin.getUser()==null){
            return;
        }

        Log.d(TAG, "SDK释放");
        HykbLogin.releaseSDK();
    }

    public void OpenReview(){
        // Opens the game detail page for reviewId through ACTION_VIEW; startActivity throws
        // ActivityNotFoundException if no installed app handles the hykb scheme.
        String deepLinkUri = "hykb://openTopic?type=gamedetail&gameId=" + reviewId;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUri));
        activity.startActivity(intent);
    }


}
