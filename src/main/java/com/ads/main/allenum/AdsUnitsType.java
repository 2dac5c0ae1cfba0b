/*
 * Maps four ad formats to fixed integer codes from 0 to 3, and fromCode turns a code back into its
 * format.
 */
package com.ads.main.allenum;

public enum AdsUnitsType {
    Open(0),
    Reward(1),
    Inter(2),
    Banner(3);

    private final int code;

    AdsUnitsType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Scans values() in order. Any code outside 0–3, such as 5, throws IllegalArgumentException
     * instead of returning null.
     */
    public static AdsUnitsType fromCode(int code) {
        for (AdsUnitsType status : values()) {
            if (status.getCode() == code) {
                return status;
            }
        }
        throw new IllegalArgumentException("Invalid status code: " + code);
    }
}
