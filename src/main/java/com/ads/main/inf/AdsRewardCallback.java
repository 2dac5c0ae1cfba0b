/*
 * Single-method callback that receives a primitive reward result flag.
 */
package com.ads.main.inf;

public interface AdsRewardCallback {
    void Reward(boolean RewardResult);
}
