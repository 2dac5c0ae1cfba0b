/*
 * Provides device and app facts (debuggable flag, locale country and language, version code),
 * vibration, and URL decoding. The Context and Vibrator are taken when the singleton is first
 * created, so CommonMgr.Init must run before the first getInstance call.
 */
package com.android.common.Tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Vibrator;

import com.android.common.CommonMgr;

import java.net.URLDecoder;
import java.util.Locale;

public class Utils {
    private static Utils instance;

    Context context;
    Vibrator vibrator;
    public static Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    Utils(){
        context = CommonMgr.getInstance().getContext();
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void Vibrate(int milliseconds)
    {
        // Needs the VIBRATE permission in the manifest, or the system throws SecurityException.
        vibrator.vibrate(milliseconds);
    }

    public  boolean IsApkInDebug() {
        boolean isApkDebug = false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // True only when the installed build has FLAG_DEBUGGABLE set. Any exception leaves the
            // result false.
            isApkDebug = ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Exception e) {
        }
        return isApkDebug;
    }

    public String getCountryZipCode() {
        Locale locale = context.getResources().getConfiguration().locale;
        // The country of the configuration's locale, such as "US" for en_US. It is empty when the
        // locale has no country.
        return locale.getCountry();
    }

    public int getVersionCode(){
        int versionCode;
        try {
            // Falls back to 0 when the package lookup throws.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            versionCode = 0;
        }
        return versionCode;
    }

    public  String getLanguage(){
        String language = context.getResources().getConfiguration().locale.getLanguage();
        return language;
    }

    public static String UnicodeToString(String message)
    {
        try {
            // decode without a charset uses the platform default, so "a%20b+c" becomes "a b c". A
            // malformed escape such as "%zz" throws, and the input is returned unchanged.
            return URLDecoder.decode(message);
        } catch (Exception e) {
            e.printStackTrace();
            return message;
        }
    }
}
