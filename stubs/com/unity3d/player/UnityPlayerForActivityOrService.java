// Stand-in for the Unity engine's player view (the engine is not rebuilt here): an empty
// FrameLayout where the game would draw.
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

public class UnityPlayerForActivityOrService {

    private final Context context;
    private final FrameLayout frameLayout;

    public UnityPlayerForActivityOrService(Context context) {
        this.context = context;
        this.frameLayout = new FrameLayout(context);
    }

    public Context getContext() {
        return context;
    }

    public FrameLayout getFrameLayout() {
        return frameLayout;
    }
}
