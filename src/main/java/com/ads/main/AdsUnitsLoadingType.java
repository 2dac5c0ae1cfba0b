/*
 * Load lifecycle of an ad unit, from NotLoaded through Loading and Loaded to Show.
 */
package com.ads.main;

public enum AdsUnitsLoadingType {
    NotLoaded,
    Loading,
    Loaded,
    Show
}
