/*
 * Performs HTTP GET and form POST requests, each on a newly started thread, and reports the
 * outcome through a CallBack. Each request uses 8-second connect and read timeouts and reads the
 * response line by line, appending '\n' after each line, then calls result(true, body). Any
 * IOException, including an error status that makes getInputStream throw, yields result(false, "")
 * instead. The callback runs on the worker thread, not the caller's thread, so UI work inside it
 * needs its own switch to the main thread. The singleton keeps no per-request state.
 */
package com.android.common.Tools;

import android.util.Log;

import com.android.common.Interface.CallBack;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class HttpClient {

    private static HttpClient instance;
    private String TAG = "HttpClient";

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * Returns at once and the result arrives later. A malformed URL raises MalformedURLException,
     * which is an IOException, so it also ends in result(false, "").
     */
    public void ToGet(final String urlStr, CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                BufferedReader reader = null;
                try {
                    URL url = new URL(urlStr);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(8000);
                    connection.setReadTimeout(8000);
                    InputStream in = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // readLine strips line terminators and each line gets '\n' instead, so a
                        // body "a\r\nb" becomes "a\nb\n" and an empty body gives "".
                        response.append(line).append("\n");
                    }
                    Log.i(TAG, response.toString());
                    callBack.result(true, response.toString());


                } catch (IOException e) {
                    e.printStackTrace();
                    Log.i(TAG, e.toString());
                    // An empty message marks failure. A successful request with an empty body also
                    // gives "", but with true.
                    callBack.result(false, "");

                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();

    }

    /**
     * Sends paramsMap as URL-encoded key=value pairs joined by '&' in the map's iteration order. For
     * example, {a=1, b=x&y} becomes "a=1&b=x%26y", and an empty map sends an empty body.
     */
    public void ToPost(final String urlStr, final Map<String, String> paramsMap, CallBack callBack) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                BufferedReader reader = null;
                try {
                    URL url = new URL(urlStr);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(8000);
                    connection.setReadTimeout(8000);
                    // Must be set before getOutputStream, so that this request sends a body.
                    connection.setDoOutput(true);
                    DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
                    // paramsMap must be non-null. A NullPointerException here is not caught by the
                    // IOException handler, so no callback is made.
                    Iterator<Map.Entry<String, String>> it = paramsMap.entrySet().iterator();
                    String params = "";
                    while (it.hasNext()) {
                        Map.Entry<String, String> entry = it.next();
                        System.out.println("key= " + entry.getKey() + " and value= " + entry.getValue());
                        // URLEncoder turns spaces into '+', so "a b" is sent as "a+b". A null key
                        // or value throws NullPointerException, which the IOException handler does
                        // not catch.
                        params += URLEncoder.encode(entry.getKey(), "UTF-8") + "=" + URLEncoder.encode(entry.getValue(), "UTF-8") + "&";
                    }
                    // drop the trailing '&'
                    String reqparams = params.isEmpty() ? params : params.substring(0, params.length() - 1);
                    // writeBytes keeps only the low byte of each char; the encoded body is ASCII,
                    // so it goes out unchanged.
                    dos.writeBytes(reqparams);
                    // The response is read only after the whole body has been written.
                    InputStream in = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line).append("\n");
                    }
                    Log.i(TAG, response.toString());
                    callBack.result(true, response.toString());

                } catch (IOException e) {
                    // Logs the error first, then reports failure with an empty message, as ToGet
                    // does.
                    Log.e(TAG, "" + e);
                    callBack.result(false, "");

                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();

    }

}
