/*
 * Gathers the string keys for ad settings per source and format (open, reward, inter) and for
 * first-entry, ad-count and game-entry tracking values.
 */
package com.FenviTro.Tools;

public class PreferenceConstants {
    //广告
    public static final String KEY_AdSetOpen = "AdSetOpen";
    public static final String KEY_AdSetReward = "AdSetReward";
    public static final String KEY_AdSetInter = "AdSetInter";
    public static final String KEY_AdmobOpen = "AdmobOpen";
    public static final String KEY_AdmobReward = "AdmobReward";
    public static final String KEY_AdmobInter = "AdmobInter";
    public static final String KEY_NoFiretOpenAd = "NoFiretOpenAd";
    public static final String KEY_AdNumber = "AdNumber";
    public static final String KEY_FiretEnter = "FiretEnter";
    public static final String KEY_Time_LastEnterGame = "Time_LastEnterGame";
    /**
     * Unlike the other keys, this value is not the constant name minus KEY_, because its
     * underscores are dropped.
     */
    public static final String KEY_Enter_Game_DayCount = "EnterGameDayCount";
    public static final String KEY_AdShengLiangOpen = "AdShengLiangOpen";
    public static final String KEY_AdShengLiangReward = "AdShengLiangReward";
    public static final String KEY_AdShengLiangInter = "AdShengLiangInter";
}
