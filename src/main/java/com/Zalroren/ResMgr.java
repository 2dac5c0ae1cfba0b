/*
 * Reads ad-network configuration from the app's string and integer resources through one shared
 * instance. Each getter looks up a single resource through the Unity player's current activity,
 * covering SDK keys, app IDs, placement IDs and per-format unit lists for several ad sources.
 */
package com.Zalroren;

import android.app.Activity;

import com.dhs.FenviTro.R;
import com.unity3d.player.UnityPlayer;

public class ResMgr {
    private static ResMgr instance = null;
    private String TAG;
    /**
     * Captured once when the instance is built, so every getter uses the activity that was current
     * on the first getInstance call; if it is null then, each getString call throws a
     * NullPointerException.
     */
    Activity activity = UnityPlayer.currentActivity;
    public static ResMgr getInstance()
    {
        // Created lazily on first call; TAG is filled here rather than in the constructor and
        // holds the simple class name, ResMgr.
        if(instance == null)
        {
            instance = new ResMgr();
            instance.TAG = instance.getClass().getSimpleName();
        }
        return instance;
    }
    /**
     * Package-private, so code outside this package reaches these resources only through
     * getInstance.
     */
    ResMgr()
    {

    }
    //applovin
    public String GetApplovin_SDK_key()
    {
        // Each getter resolves its resource on every call rather than caching it, so results
        // follow the activity's current resource configuration.
        return activity.getString(R.string.applovin_sdk);
    }
    public String GetApplovin_open_unit_id()
    {
        return activity.getString(R.string.applovin_open_unit_id);
    }
    public String GetApplovin_reward_unit_id()
    {
        return activity.getString(R.string.applovin_reward_unit_id);
    }
    public String GetApplovin_interstitial_unit_id()
    {
        return activity.getString(R.string.applovin_interstitial_unit_id);
    }
    //admob
    public String GetAdmob_Reward_Units_Json()
    {
        // The Units_Json getters return the resource text as is; nothing here parses or validates
        // it, so decoding and handling malformed content are left to callers.
        return activity.getString(R.string.Admob_Reward_Units_Json);
    }
    public String GetAdmob_Inter_Units_Json()
    {
        return activity.getString(R.string.Admob_Inter_Units_Json);
    }
    public String GetAdmob_Open_Units_Json()
    {
        return activity.getString(R.string.Admob_Open_Units_Json);
    }
    //unity
    public String GetUnity_Ads_Id()
    {
        return activity.getString(R.string.Unity_Ads_Id);
    }
    public String GetUnity_Reward_Units_Json()
    {
        return activity.getString(R.string.Unity_Reward_Units_Json);
    }
    public String GetUnity_Inter_Units_Json()
    {
        return activity.getString(R.string.Unity_Inter_Units_Json);
    }
    //Mtg
    public String GetMtg_App_Id()
    {
        return activity.getString(R.string.Mtg_App_Id);
    }
    public String GetMtg_App_Key()
    {
        return activity.getString(R.string.Mtg_App_Key);
    }
    /**
     * Besides the unit-list getters, Mtg also exposes a single placement ID per format, read the
     * same way.
     */
    public String GetMtg_Reward_Placement_Id(){return activity.getString(R.string.Mtg_Reward_Placement_Id);}
    public String  GetMtg_Inter_Placement_Id(){return activity.getString(R.string.Mtg_Inter_Placement_Id);}
    public String  GetMtg_Open_Placement_Id(){return activity.getString(R.string.Mtg_Open_Placement_Id);}

    public String GetMtg_Reward_Units_Json()
    {
        return activity.getString(R.string.Mtg_Reward_Units_Json);
    }
    public String GetMtg_Inter_Units_Json()
    {
        return activity.getString(R.string.Mtg_Inter_Units_Json);
    }
    public String GetMtg_Open_Units_Json()
    {
        return activity.getString(R.string.Mtg_Open_Units_Json);
    }
    //Yandex

    public String  GetYandex_Reward_Units_Json(){return activity.getString(R.string.Yandex_Reward_Units_Json);}
    public String  GetYandex_Inter_Units_Json(){return activity.getString(R.string.Yandex_Inter_Units_Json);}
    public String  GetYandex_Open_Units_Json(){return activity.getString(R.string.Yandex_Open_Units_Json);}

    //adset
    public String  GetAdSet_AppKey(){return activity.getString(R.string.AdSet_Appkey);}
    public String  GetAdSet_Reward_Units_Json(){return activity.getString(R.string.AdSet_Reward_Units_Json);}
    public String  GetAdSet_Inter_Units_Json(){return activity.getString(R.string.AdSet_Inter_Units_Json);}
    public String  GetAdSet_Open_Units_Json(){return activity.getString(R.string.AdSet_Open_Units_Json);}

    public String  GetAdShengLiang_AppId(){return activity.getString(R.string.AdShengLiang_AppId);}
    public String  GetAdShengLiang_Open_Units_Json(){return activity.getString(R.string.AdShengLiang_Open_Units_Json);}
    public String  GetAdShengLiang_Reward_Units_Json(){return activity.getString(R.string.AdShengLiang_Reward_Units_Json);}
    public String  GetAdShengLiang_Inter_Units_Json(){return activity.getString(R.string.AdShengLiang_Inter_Units_Json);}
    /**
     * The only non-string value, read with getResources().getInteger, so the resource must be
     * defined as an integer resource.
     */
    public int  GetAdShengLiang_Orientation(){return activity.getResources().getInteger(R.integer.AdShengLiang_Orientation);}

}
