/*
 * Checks the ad flows end to end through Start. Each test begins from the reset launch of
 * Launched; serveConfig writes "key#value" lines for the studio before InitTapSDK reads them, and
 * initAds waits until a network reports ready. pass moves only the main looper's clock, so
 * time-based rules (cooldowns, intervals, retries) are checked without real sleeping. Results are
 * read from the ad singletons, the front activity, Preference and the messages sent to Unity.
 */
package com.FenviTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.FenviTro.Event.AllEvent;
import com.ads.adshengliang.AdShengLiang_InterAd;
import com.ads.adshengliang.AdShengLiang_OpenActivity;
import com.ads.adshengliang.AdShengLiang_RewardAd;
import com.ads.main.AdsUnitsData;
import com.ads.main.AdsUnitsLoadingType;
import com.android.common.Tools.Preference;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

public class AdsTest extends Launched {

    /**
     * Two reward units with values 3.0 and 7.5; the unit with the higher value, served_reward_2,
     * is the one the tests expect as the best loaded unit.
     */
    private static final String REWARD_UNITS = "{\"served_reward_1\":3.0,\"served_reward_2\":7.5}";

    private static AllEvent game() {
        return AllEvent.getInstance();
    }

    private void initAds() throws Exception {
        app.line("InitTapSDK");
        // Ready when any of network indices 0, 1 or 2 reports true, waiting up to 10 s.
        await(() -> game().PD_IsGetAdNetwork(0) || game().PD_IsGetAdNetwork(1) || game().PD_IsGetAdNetwork(2));
    }

    private static void pass(long millis) {
        // Advances only the looper clock; background threads get no real time here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Object top() {
        return app.stack.peek().get();
    }

    @Test
    public void initTapSdkStoresAndLoadsTheServedUnits() throws Exception {
        // The unknown key line is served next to the reward units, and only the known key is
        // expected to be stored.
        serveConfig("adshengliang_reward#" + REWARD_UNITS + "\nunknown#1\n");
        assertFalse(game().PD_IsGetAdNetwork(1));
        initAds();

        assertEquals(REWARD_UNITS, Preference.getInstance().GetString("AdShengLiangReward", ""));
        // 7.5 beats 3.0, so the served unit wins, while the interstitial, given no served units,
        // uses its resource unit ids.
        assertEquals("served_reward_2", AdShengLiang_RewardAd.getInstance().GetLoadedAdMaxRevenueData().adUnitsId);
        assertEquals("YOUR_INTER_UNIT_ID_2", AdShengLiang_InterAd.getInstance().GetLoadedAdMaxRevenueData().adUnitsId);
        assertTrue(game().PD_IsGetAdNetwork(0) && game().PD_IsGetAdNetwork(1) && game().PD_IsGetAdNetwork(2));
        assertFalse(game().PD_IsGetAdNetwork(3));
        // Index 3 answers false, but index 7 throws.
        assertThrows(IllegalArgumentException.class, () -> game().PD_IsGetAdNetwork(7));
    }

    @Test
    public void withoutTheServerTheStoredUnitsServeElseTheResources() throws Exception {
        // With the server stopped, only the units stored in Preference are there to load.
        app.studio.stop();
        Preference.getInstance().SetString("AdShengLiangReward", REWARD_UNITS);
        initAds();

        assertEquals("served_reward_2", AdShengLiang_RewardAd.getInstance().GetLoadedAdMaxRevenueData().adUnitsId);
        assertEquals("YOUR_INTER_UNIT_ID_2", AdShengLiang_InterAd.getInstance().GetLoadedAdMaxRevenueData().adUnitsId);
    }

    @Test
    public void isReadyRewardedAdOnlyWhileALoadedRewardAdWaits() throws Exception {
        assertFalse(game().IsReadyRewardedAd());
        initAds();
        assertTrue(game().IsReadyRewardedAd());
        // Showing the ad uses the waiting one, so the rewarded ad is no longer ready right after.
        app.line("PlayRewardedAd x");
        assertFalse(game().IsReadyRewardedAd());
    }

    @Test
    public void playRewardedAdShowsTheBestRewardUnitRewardsTheGameAndReloadsIt() throws Exception {
        initAds();
        AdsUnitsData best = AdShengLiang_RewardAd.getInstance().GetLoadedAdMaxRevenueData();
        assertEquals("YOUR_REWARD_UNIT_ID_2", best.adUnitsId);

        app.line("PlayRewardedAd x");
        assertEquals(AdsUnitsLoadingType.Show, best.adsUnitsLoadingType);
        // The reward reaches Unity only after 3000 ms of looper time, and then the unit is back to
        // Loaded.
        assertFalse(UnityPlayer.messages.contains("PlatformToUnity.RewardAdSuccess(1)"));
        app.line("wait 3000");
        assertTrue(UnityPlayer.messages.contains("PlatformToUnity.RewardAdSuccess(1)"));
        assertEquals(AdsUnitsLoadingType.Loaded, best.adsUnitsLoadingType);
    }

    @Test
    public void withoutARewardUnitPlayRewardedAdShowsAnInterstitial() throws Exception {
        // An empty JSON object leaves no reward unit, so the call falls back to the interstitial
        // and still rewards.
        serveConfig("adshengliang_reward#{}");
        initAds();

        assertTrue(game().PlayRewardedAd("x"));
        assertTrue(AdShengLiang_InterAd.getInstance().PD_AdIsShow());
        app.line("wait 3000");
        assertTrue(UnityPlayer.messages.contains("PlatformToUnity.RewardAdSuccess(1)"));
    }

    @Test
    public void withoutRewardAndInterstitialUnitsPlayRewardedAdShowsAnOpenAd() throws Exception {
        // With neither reward nor interstitial units, the open ad activity comes to the front.
        serveConfig("adshengliang_reward#{}\nadshengliang_inter#{}");
        initAds();

        app.line("PlayRewardedAd x");
        assertSame(AdShengLiang_OpenActivity.class, top().getClass());
    }

    @Test
    public void specialAdPlaysARewardAdFirstOnceItsIntervalHasPassed() throws Exception {
        // An interval of 30: the first interstitial call shows an interstitial, after 30 s a
        // reward ad is shown instead, and 3 s later the interstitial is back.
        serveConfig("special_ad#30");
        initAds();

        app.line("PlayInterstitialAd x");
        assertTrue(AdShengLiang_InterAd.getInstance().PD_AdIsShow());
        pass(30000);
        app.line("PlayInterstitialAd x");
        assertTrue(AdShengLiang_RewardAd.getInstance().PD_AdIsShow());
        pass(3000);
        app.line("PlayInterstitialAd x");
        assertTrue(AdShengLiang_InterAd.getInstance().PD_AdIsShow());
    }

    @Test
    public void aSpecialAdIntervalOfTenSecondsOrLessLeavesTheRuleOff() throws Exception {
        // 5 s is at or below 10 s, so even after 30 s the interstitial still shows and no reward
        // ad does.
        serveConfig("special_ad#5");
        initAds();
        pass(30000);

        app.line("PlayInterstitialAd x");
        assertTrue(AdShengLiang_InterAd.getInstance().PD_AdIsShow());
        assertFalse(AdShengLiang_RewardAd.getInstance().PD_AdIsShow());
    }

    @Test
    public void enterGameShowsTheOpenAdFromTheSecondEnterOnWithACooldown() throws Exception {
        initAds();
        // The first EnterGame shows nothing; the second opens the ad and counts 1 in AdNumber; 3 s
        // later it closes, a call right after is refused, and 2 s more allows it and counts 2.
        app.line("EnterGame");
        assertSame(MainActivity.class, top().getClass());

        app.line("EnterGame");
        AdShengLiang_OpenActivity open = (AdShengLiang_OpenActivity) top();
        ViewGroup content = open.findViewById(android.R.id.content);
        // The open activity's root layout holds a single view.
        assertEquals(1, ((ViewGroup) content.getChildAt(0)).getChildCount());
        assertEquals(1, Preference.getInstance().GetInt("AdNumber", 0));

        app.line("wait 3000");
        assertTrue(open.isFinishing());
        assertSame(MainActivity.class, top().getClass());
        assertFalse(game().PlayOpenAd());
        pass(2000);
        assertTrue(game().PlayOpenAd());
        assertEquals(2, Preference.getInstance().GetInt("AdNumber", 0));
    }

    @Test
    public void anotherOpenUnitFailingToRenderLeavesTheShownOpenAdUp() throws Exception {
        // One render failure is queued before loading and another while the ad shows; the shown ad
        // stays up past that failure and closes only after another second.
        TTAdManager.failNextRender();
        initAds();
        pass(28000);
        app.line("EnterGame");
        app.line("EnterGame");
        AdShengLiang_OpenActivity open = (AdShengLiang_OpenActivity) top();

        TTAdManager.failNextRender();
        pass(2000);
        assertFalse(open.isFinishing());
        app.line("wait 1000");
        assertTrue(open.isFinishing());
    }

    @Test
    public void comingBackToTheForegroundPlaysTheOpenAd() throws Exception {
        initAds();
        // Backgrounding and coming back at once shows no open ad; after 1 s in the background the
        // open ad comes to the front.
        app.line("background");
        app.line("foreground");
        assertSame(MainActivity.class, top().getClass());

        app.line("background");
        pass(1000);
        app.line("foreground");
        assertSame(AdShengLiang_OpenActivity.class, top().getClass());
    }

    @Test
    public void aFailedLoadIsTriedAgainThirtySecondsLater() throws Exception {
        // A unit id of "" fails to load; 29 s later no new load is logged, and at 30 s exactly one
        // is.
        serveConfig("adshengliang_reward#{\"\":3.0}");
        app.line("InitTapSDK");
        await(() -> game().PD_IsGetAdNetwork(2));
        int loads = rewardLoads();
        pass(29000);
        assertEquals(loads, rewardLoads());
        pass(1000);
        assertEquals(loads + 1, rewardLoads());
    }

    private static int rewardLoads() {
        // Counts "LoadAd" entries under the reward ad's log tag, one per load attempt.
        return (int) ShadowLog.getLogsForTag("AdsMgr_AdShengLiang_RewardAd").stream()
                .filter(item -> item.msg.startsWith("LoadAd")).count();
    }
}
