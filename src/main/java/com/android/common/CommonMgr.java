/*
 * Holds the app Context and two callbacks in a lazily created singleton, and forwards log and
 * Unity-message calls to them, dropping each call while its callback is null. Init must run before
 * Preference or Utils is first created, because their constructors read getContext(). LogOnly and
 * LogTestOnly use the same once-per-install preference flag, so a message string logged by either
 * one is not logged again by the other.
 */
package com.android.common;

import android.content.Context;

import com.android.common.Interface.LogCallBack;
import com.android.common.Interface.SendUnityMsgCallBack;
import com.android.common.Tools.Preference;

public class CommonMgr {
    private static CommonMgr instance;

    Context context;

    LogCallBack logCallBack;
    SendUnityMsgCallBack sendUnityMsgCallBack;

    public static CommonMgr getInstance() {
        if (instance == null) {
            instance = new CommonMgr();
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Can be called again to replace all three values. Passing null callbacks silences the
     * forwarding methods.
     */
    public void Init(Context context, LogCallBack logCallBack, SendUnityMsgCallBack sendUnityMsgCallBack) {
        this.context = context;
        this.logCallBack = logCallBack;
        this.sendUnityMsgCallBack = sendUnityMsgCallBack;
    }

    public void Log(String tag, String message) {
        if(logCallBack!=null) logCallBack.Log(tag, message);
    }

    public void Log(String message) {
        if(logCallBack!=null)  logCallBack.Log(message);
    }

    /**
     * Logs a given message once per install: the flag is saved in preferences, so it survives
     * restarts. While no log callback is set the flag is not saved, so the message is logged later.
     */
    public void LogOnly(String message) {
        if(logCallBack != null && !Preference.getInstance().IsOnly(message)) {
            Preference.getInstance().IsOnly(message,true);
            Log(message);
        }
    }

    /**
     * Uses the same check and flag as LogOnly, but delivers the message through the callback's
     * LogTestOnly.
     */
    public void LogTestOnly(String message) {

        if(logCallBack != null && !Preference.getInstance().IsOnly(message)) {
            Preference.getInstance().IsOnly(message,true);
            logCallBack.LogTestOnly(message);
        }
    }

    public void SendUnityMessage(String objName, String message) {
        if(sendUnityMsgCallBack != null)sendUnityMsgCallBack.SendUnityMessage(objName, message);
    }

}
