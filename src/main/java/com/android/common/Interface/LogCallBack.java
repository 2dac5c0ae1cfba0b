package com.android.common.Interface;

/**
 * Host-side log sink; CommonMgr forwards all its log calls here.
 */
public interface LogCallBack {
    void Log(String message);
    void Log(String tag,String message);
    void LogTestOnly(String message);
}
