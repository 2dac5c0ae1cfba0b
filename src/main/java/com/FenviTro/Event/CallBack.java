/*
 * Declares one callback method that receives a string result.
 */
package com.FenviTro.Event;

public interface CallBack {


    void result(String result);

}
