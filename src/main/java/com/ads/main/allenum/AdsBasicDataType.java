/*
 * Lists three kinds of ad identifier that carry no extra data.
 */
package com.ads.main.allenum;

public enum AdsBasicDataType {
    AdId,
    AdPlacementId,
    AppKey
}
