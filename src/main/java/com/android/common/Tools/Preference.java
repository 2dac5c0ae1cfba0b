/*
 * Wraps the private SharedPreferences file "user" in a lazily created singleton with typed getters
 * and setters. Its constructor reads the Context from CommonMgr, so CommonMgr.Init must run first;
 * otherwise the context is null and construction throws. Each setter commits synchronously,
 * blocking until the write finishes. Getters return the given default when a key is absent. IsOnly
 * reads and writes a boolean stored under "IsOnly" followed by the message text.
 */
package com.android.common.Tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.common.CommonMgr;

public class Preference {
    public static Preference instance;
    Context context;
    SharedPreferences sharedPreferences;
    /**
     * One editor is reused for every write, and each setter commits its change straight away.
     */
    SharedPreferences.Editor editor;


    public static Preference getInstance() {
        if (instance == null) {
            instance = new Preference();
        }
        return instance;
    }

    public Preference(){
        context = CommonMgr.getInstance().getContext();
        sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }
    public int GetInt(String key, int value) {
        return sharedPreferences.getInt(key,value);
    }

    public String GetString(String key, String value) {
        return sharedPreferences.getString(key,value);
    }

    public boolean GetBoolean(String key, boolean value) {
        return sharedPreferences.getBoolean(key,value);
    }
    public float GetFloat(String key, float value) {
        return sharedPreferences.getFloat(key,value);
    }

    public long GetLong(String key, long value) {
        return sharedPreferences.getLong(key,value);
    }

    public void SetInt(String key,int value) {
        editor.putInt(key,value);
        editor.commit();
    }

    public void SetString(String key, String value) {
        editor.putString(key,value);
        editor.commit();
    }

    public void SetBoolean(String key,boolean value) {
        editor.putBoolean(key,value);
        editor.commit();
    }

    public void SetFloat(String key,float value) {
        editor.putFloat(key,value);
        editor.commit();
    }

    public void SetLong(String key,long value) {
        editor.putLong(key,value);
        editor.commit();
    }

    public boolean IsOnly(String message) {
        // For example, message "x" uses the key "IsOnlyx". An absent key reads as false.
        return GetBoolean("IsOnly"+message,false);
    }

    public void IsOnly(String message,boolean value) {
        SetBoolean("IsOnly"+message,value);
    }
}
