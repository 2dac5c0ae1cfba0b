/*
 * Hosts open ads: on creation it lays a full-size transparent FrameLayout over its window and
 * passes itself and that layout to the open-ad singleton, which puts the splash view inside it and
 * finishes this activity when the ad closes or cannot be shown.
 */
package com.ads.adshengliang;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdShengLiang_OpenActivity extends Activity {

    Activity activity;
    private FrameLayout fl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        fl = new FrameLayout(this);
        fl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fl.setBackgroundColor(Color.TRANSPARENT);
        activity.getWindow().addContentView(fl, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        AdShengLiang_OpenAd.getInstance().ShowOpenAd(activity, fl);
    }
}
