/*
 * Mutable state of one ad unit: its id, network type, ecpm, current load state and the network's
 * loaded ad object; new units start NotLoaded.
 */
package com.ads.main;

public class AdsUnitsData {
    public String adUnitsId;
    public String adsType;

    public AdsUnitsLoadingType adsUnitsLoadingType;
    public float ecpm;
    public Object adsDataObj;
    public AdsUnitsData(String adUnitsId, float ecpm, String mob_type){
        this.adUnitsId=adUnitsId;
        this.adsType=mob_type;
        this.adsUnitsLoadingType=AdsUnitsLoadingType.NotLoaded;
        this.ecpm=ecpm;
    }
}
