/*
 * Holds one network's configuration: its type name, a map of basic string settings and a map from
 * unit type to its AdsUnitsData array. The getters read single entries and fall back to "" for
 * missing strings or null for missing arrays, whether the map itself is null or just lacks the
 * key.
 */
package com.ads.main;

import com.ads.main.allenum.AdsBasicDataType;
import com.ads.main.allenum.AdsUnitsType;

import java.util.Map;

public class AdsData {


    public String adsType;
    public Map<AdsBasicDataType,String> basicDataMap;
    public Map<AdsUnitsType,AdsUnitsData[]> unitsMap;

    public AdsData(String adsType,Map<AdsBasicDataType,String> basicDataMap, Map<AdsUnitsType,AdsUnitsData[]> unitsMap){
        this.adsType =adsType;
        this.basicDataMap =basicDataMap;
        this.unitsMap =unitsMap;
    }


    public String GetAdsId(){
        if(null == basicDataMap)
            return  "";
        if(!basicDataMap.containsKey(AdsBasicDataType.AdId))
            return  "";
        return  basicDataMap.get(AdsBasicDataType.AdId);
    }

    /**
     * Returns the stored array itself, so load states written to its elements by a network are
     * seen by every holder of this AdsData.
     */
    public AdsUnitsData[] GetInter_UnitIds(){
        if(null == unitsMap)
            return  null;
        if(!unitsMap.containsKey(AdsUnitsType.Inter))
            return  null;
        return  unitsMap.get(AdsUnitsType.Inter);
    }
    public AdsUnitsData[] GetReward_UnitIds(){
        if(null == unitsMap)
            return  null;
        if(!unitsMap.containsKey(AdsUnitsType.Reward))
            return  null;
        return  unitsMap.get(AdsUnitsType.Reward);
    }
    public AdsUnitsData[] GetOpen_UnitIds(){
        if(null == unitsMap)
            return  null;
        if(!unitsMap.containsKey(AdsUnitsType.Open))
            return  null;
        return  unitsMap.get(AdsUnitsType.Open);
    }

    /**
     * The GetAdsData builders in AdsTools store only AdId and AppKey, so objects built there give
     * "" here.
     */
    public String GetAdPlacementId(){
        if(null == basicDataMap)
            return  "";
        if(!basicDataMap.containsKey(AdsBasicDataType.AdPlacementId))
            return  "";
        return  basicDataMap.get(AdsBasicDataType.AdPlacementId);
    }
    public String GetAppKey(){
        if(null == basicDataMap)
            return  "";
        if(!basicDataMap.containsKey(AdsBasicDataType.AppKey))
            return  "";
        return  basicDataMap.get(AdsBasicDataType.AppKey);
    }

}
