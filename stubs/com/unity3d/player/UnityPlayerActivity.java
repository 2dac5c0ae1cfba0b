// Stand-in for the Unity engine's player activity (the engine is not rebuilt here): it makes the
// player, shows the player's FrameLayout and makes itself UnityPlayer.currentActivity.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

    protected UnityPlayerForActivityOrService mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayerForActivityOrService(this);
        setContentView(mUnityPlayer.getFrameLayout());
        UnityPlayer.currentActivity = this;
    }
}
