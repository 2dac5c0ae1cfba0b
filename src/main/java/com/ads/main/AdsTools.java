/*
 * Builds AdsData objects from a JSON text that maps unit ids to ecpm values. Each GetAdsData
 * overload checks its inputs, parses the JSON into an id-to-ecpm map, turns every entry into a
 * fresh AdsUnitsData in the NotLoaded state, and stores that array under the given unit type; the
 * overloads differ only in which basic settings they add. Any failed check or empty result gives
 * null.
 */
package com.ads.main;

import android.util.Log;

import com.ads.main.allenum.AdsBasicDataType;
import com.ads.main.allenum.AdsUnitsType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsTools {

    public static AdsData GetAdsData(String data_adsType, AdsUnitsType data_adsUnitsType, String data_units){
        // Text without a "{" or of one character cannot be a JSON object, so it is rejected before
        // parsing.
        if(!data_units.contains("{"))
            return  null;
        if(data_units.length()<=1)
            return null;
        Map<String,Float>  data_units_map=GetUnits_Ecpm_Map(data_units);
        AdsUnitsData[] units = GetAdsUnitsData(data_units_map,data_adsType);
        // A malformed JSON text yields an empty map and therefore an empty array, which ends here
        // as null.
        if(units.length>0) {
            Map<AdsBasicDataType,String> data_adsBasicDataMap=new HashMap<AdsBasicDataType,String>();
            Map<AdsUnitsType,AdsUnitsData[]> data_adsUnitsMap = new HashMap<AdsUnitsType,AdsUnitsData[]>();
            data_adsUnitsMap.put(data_adsUnitsType,units);
            // basicDataMap is left empty, so GetAdsId and GetAppKey on the result return "".
            return new AdsData(data_adsType,data_adsBasicDataMap,data_adsUnitsMap);
        }
        return  null;
    }



    public static AdsData GetAdsData(String data_adsType,String data_adsId, AdsUnitsType data_adsUnitsType, String data_units){
        if(!data_units.contains("{"))
            return  null;
        if(data_units.length()<=1)
            return null;
        // This overload also requires a non-empty ad id and stores it under AdId.
        if(data_adsId.length()<=0)
            return null;

        Map<String,Float>  data_units_map=GetUnits_Ecpm_Map(data_units);
        AdsUnitsData[] units = GetAdsUnitsData(data_units_map,data_adsType);
        if(units.length>0) {
            Map<AdsBasicDataType,String> data_adsBasicDataMap=new HashMap<AdsBasicDataType,String>();
            data_adsBasicDataMap.put(AdsBasicDataType.AdId,data_adsId);
            Map<AdsUnitsType,AdsUnitsData[]> data_adsUnitsMap = new HashMap<AdsUnitsType,AdsUnitsData[]>();
            data_adsUnitsMap.put(data_adsUnitsType,units);
            return new AdsData(data_adsType,data_adsBasicDataMap,data_adsUnitsMap);
        }
        return  null;
    }

    public static AdsData GetAdsData(String data_adsType,String data_adsId,String data_adsApplicationKey, AdsUnitsType data_adsUnitsType, String data_units){
        if(!data_units.contains("{"))
            return  null;
        if(data_units.length()<=1)
            return null;
        if(data_adsId.length()<=0)
            return null;
        // Both the ad id and the application key must be non-empty; they are stored under AdId and
        // AppKey.
        if(data_adsApplicationKey.length()<=0)
            return null;

        Map<String,Float>  data_units_map=GetUnits_Ecpm_Map(data_units);
        AdsUnitsData[] units = GetAdsUnitsData(data_units_map,data_adsType);
        if(units.length>0) {
            Map<AdsBasicDataType,String> data_adsBasicDataMap=new HashMap<AdsBasicDataType,String>();
            data_adsBasicDataMap.put(AdsBasicDataType.AdId,data_adsId);
            data_adsBasicDataMap.put(AdsBasicDataType.AppKey,data_adsApplicationKey);
            Map<AdsUnitsType,AdsUnitsData[]> data_adsUnitsMap = new HashMap<AdsUnitsType,AdsUnitsData[]>();
            data_adsUnitsMap.put(data_adsUnitsType,units);
            return new AdsData(data_adsType,data_adsBasicDataMap,data_adsUnitsMap);
        }
        return  null;
    }



    /**
     * Array order follows the map's iteration order, which for a HashMap is unspecified, so which
     * of several equal-ecpm units a network picks first is not fixed.
     */
    static AdsUnitsData[] GetAdsUnitsData(Map<String,Float> data_units_map,String data_adsType){
        AdsUnitsData[] newUnits = new AdsUnitsData[data_units_map.size()];
        Set<Map.Entry<String, Float>> entrySet = data_units_map.entrySet();
        int index=0;
        for (Map.Entry<String, Float> entry : entrySet) {
            String key = entry.getKey();
            Float value = entry.getValue();
            newUnits[index]= new AdsUnitsData(key,value,data_adsType);
            index++;
        }
        return  newUnits;
    }


    // Unit ids may contain '/', which is swapped for '*' while parsing and restored afterwards
    static Map<String,Float> GetUnits_Ecpm_Map(String units){
        Map<String, Float> data_units_map = new HashMap<String, Float>();
        if(units.length()>1) {
            try {
                if (units.contains("/")) {
                    // The '/' has no special meaning in a regular expression, so replaceAll swaps
                    // every slash literally.
                    units = units.replaceAll("/", "*");
                }
                Log.i("AdsMgr_GetUnits_Ecpm_Map","1_: "+units);
                JSONObject jsonObject = new JSONObject(units);
                Log.i("AdsMgr_GetUnits_Ecpm_Map","2_: ");
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Log.i("AdsMgr_GetUnits_Ecpm_Map","3_: "+key);
                    // getDouble also accepts numeric strings; the value is narrowed to float.
                    // Example: {"a/1":2.5} is parsed as "a*1" and stored back under "a/1" with
                    // 2.5.
                    float value = (float) jsonObject.getDouble(key);
                    Log.i("AdsMgr_GetUnits_Ecpm_Map","4_: "+value);
                    if (key.contains("*")) {
                        // Every '*' in a key becomes '/', including any that were already in the
                        // original id.
                        key=key.replace("*","/");
                        Log.i("AdsMgr_GetUnits_Ecpm_Map","5_: "+key);
                    }
                    data_units_map.put(key, value);
                }
            } catch (JSONException e) {
                Log.e("DevAdsMgr", "error: " + e);
            }
        }
        return data_units_map;
    }

}
