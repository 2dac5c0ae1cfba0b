/*
 * Extends the Unity player activity and forwards its create, key, activity-result and destroy
 * events to the AndroidMgr singleton.
 */
package com.FenviTro;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.FenviTro.Mgr.AndroidMgr;
import com.unity3d.player.UnityPlayerActivity;
import com.unity3d.player.UnityPlayerForActivityOrService;

public class MainActivity extends UnityPlayerActivity
{


    UnityPlayerForActivityOrService mainUnityPlayer;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // mUnityPlayer is set by super.onCreate, so it is copied after that call;
        // AndroidMgr.OnInit then reads the context through getUnityPlayer.
        mainUnityPlayer = mUnityPlayer;
        AndroidMgr.getInstance().OnInit(this);
    }


    public UnityPlayerForActivityOrService getUnityPlayer()
    {
        return mainUnityPlayer;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        AndroidMgr.getInstance().OnKeyDown(keyCode,event);
        // The key still reaches the Unity activity afterwards, since AndroidMgr.OnKeyDown has an
        // empty body.
        return super.onKeyDown(keyCode, event);
    }

    // 相机/图库的结果转交给 AndroidMgr 处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AndroidMgr.getInstance().onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onDestroy also runs on configuration changes, so SDK release is limited to a real
        // finish.
        if (isFinishing()) {
            // 只有 App 真正退出才会走这里
            Log.d("GameExit", "游戏退出");
            AndroidMgr.getInstance().GameDestroy();
        }

    }

}
