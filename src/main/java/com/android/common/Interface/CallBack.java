package com.android.common.Interface;

public interface CallBack {
    /**
     * When bResult is false the request failed and msg is empty.
     */
    void result(boolean bResult, String msg);
}
