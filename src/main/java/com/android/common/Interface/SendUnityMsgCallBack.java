package com.android.common.Interface;

/**
 * CommonMgr passes its objName argument here as functionName.
 */
public interface SendUnityMsgCallBack {
    void SendUnityMessage(String functionName, String message);
}
