/*
 * Rate-limits ad playback through one shared instance, keeping the last play time on the
 * elapsedRealtime clock; canPlayAd turns true once the interval has passed, and updateLastPlayTime
 * restarts the wait.
 */
package com.FenviTro.Tools;

import android.os.SystemClock;

public class AdUtils {

    private static AdUtils instance = null;

    public static AdUtils getInstance() {
        if (instance == null) {
            instance = new AdUtils();
        }
        return instance;
    }

    private long lastPlayTime = 0;
    private long INTERVAL = 300 * 1000;

    public AdUtils() {
        // Starting the clock here makes even the first ad wait a full interval, which is 300 s
        // unless Init changes it.
        lastPlayTime = SystemClock.elapsedRealtime();
    }

    public void Init(long Adinterval_sec) {
        INTERVAL = Adinterval_sec * 1000;
    }

    public boolean canPlayAd() {
        long CurTime = SystemClock.elapsedRealtime();
        return CurTime - lastPlayTime >= INTERVAL;
    }

    public void updateLastPlayTime() {
        lastPlayTime = SystemClock.elapsedRealtime();
    }

    // 距上次播放广告已经过去的时间（秒）
    public long getRemainingTime() {
        long currentTime = SystemClock.elapsedRealtime();
        long timeSinceLastPlay = currentTime - lastPlayTime;
        return timeSinceLastPlay / 1000;
    }

}
