/*
 * Covers a FrameLayout with an image taken from a named drawable resource and removes it on
 * request. Init stores the context and layout and adds the view at once, so it must run on the UI
 * thread. CloseLogoMask posts the removal through the layout, so the view change happens on the
 * layout's UI thread.
 */
package com.android.common.Tools;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class Logo {

    private static Logo instance;
    private Context context;

    private FrameLayout frameLayout;
    private ImageView bgView;
    private String logobackgroundName;

    public static Logo getInstance() {
        if (instance == null) {
            instance = new Logo();
        }
        return instance;
    }

    public void Init(Context context, FrameLayout frameLayout, String logobackgroundName) {
        this.context = context;
        this.frameLayout = frameLayout;
        // An empty name falls back to the drawable "logobackground". A null name throws
        // NullPointerException.
        this.logobackgroundName = logobackgroundName.isEmpty() ? "logobackground" : logobackgroundName;
        showSplashView();
    }

    private void showSplashView() {
        Resources resources = context.getResources();
        bgView = new ImageView(context);
        // getIdentifier returns 0 when no drawable has that name. setBackgroundResource(0) then
        // leaves the view without a background.
        int imgResourceId = resources.getIdentifier(logobackgroundName, "drawable", context.getPackageName());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        DisplayMetrics dm = resources.getDisplayMetrics();
        layoutParams.width = dm.widthPixels;
        // The height is 120% of the screen height, so a 1920 px screen gives 2304 and the view
        // reaches past the bottom. The background drawable is stretched to fill these bounds.
        layoutParams.height = (int) (dm.heightPixels * 1.2f);
        bgView.setScaleType(ImageView.ScaleType.FIT_XY);
        bgView.setBackgroundResource(imgResourceId);
        bgView.setLayoutParams(layoutParams);
        frameLayout.addView(bgView);
    }

    public void CloseLogoMask() {
        // After the posted removal runs, bgView is null and later calls do nothing. Calls made
        // before Init do nothing as well.
        if (bgView != null && frameLayout != null) {
            frameLayout.post(() -> {
                frameLayout.removeView(bgView);
                bgView = null;
            });

        }
    }

}
