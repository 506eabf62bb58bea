/*
 * Pins three rules of the ad flow without opening screens. These are the built-in placement lists
 * AdConfig returns, the loader AdFactory builds for each style and platform pair, and AdCache's
 * age limit and per-key cap. Keys come from key() with a fixed unit id, so only platform and style
 * vary.
 */
package com.cc.clean.etso.cache.ads.poasklwal.engine.manager;

import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.poasklwal.config.AdConfig;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdItem;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdKey;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdLoadTask;
import com.cc.clean.etso.cache.ads.poasklwal.loader.provider.AdMobBannerProvider;
import com.cc.clean.etso.cache.ads.poasklwal.loader.provider.NativeAdProvider;
import com.cc.clean.etso.cache.ads.poasklwal.loader2.AdFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the ad flow rests on: the placement list, the factory's choice, the cache's expiry. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    @Test
    public void placementsFallBackToTheBuiltInListWhenTheDatabaseCannotOpen() {
        ArrayList<AdKey> splash = AdConfig.loadAds(10);
        // Entries read platform/style. Slot 10's list is five style-4 entries in this platform
        // order.
        assertEquals(Arrays.asList("2/4", "11/4", "3/4", "14/4", "1/4"), platformsAndStyles(splash));
        assertFalse("AdMob's unit id comes from the resolver", splash.get(1).getAdId().isEmpty());
        assertEquals(Arrays.asList("0/1"), platformsAndStyles(AdConfig.loadAds(7)));
        // Slot 2 yields an empty list rather than null.
        assertTrue(AdConfig.loadAds(2).isEmpty());
    }

    @Test
    public void factoryPicksTheLoaderByStyleThenPlatform() {
        // Each row reads style, platform, then the expected simple class name, and null means the
        // factory returns no task. Style 2 gets a loader only on platform 11, and platform 1 or
        // style 5 get none.
        String[][] expected = {
                {"1", "2", "FacebookBannerAd"}, {"1", "11", "AdMobBannerAd"},
                {"2", "11", "AdMobBannerAd"}, {"2", "2", null},
                {"3", "2", "FacebookNativeAd"}, {"3", "3", "AdMobNativeExpressAd"}, {"3", "14", "MoPubNativeAd"},
                {"4", "2", "FacebookInterstitialAd"}, {"4", "11", "AdMobInterstitialAd"}, {"4", "14", "MoPubInterstitialAd"},
                {"7", "2", "FacebookNativeBannerAd"}, {"4", "1", null}, {"5", "11", null}};
        for (String[] row : expected) {
            // key takes platform first, so the two columns are swapped here.
            AdLoadTask task = AdFactory.create(key(Integer.parseInt(row[1]), Integer.parseInt(row[0])));
            assertEquals("style " + row[0] + ", platform " + row[1], row[2], task == null ? null : task.getClass().getSimpleName());
        }
    }

    @Test
    public void cacheDropsFacebookAdsAfterTheirIntervalAndKeepsThreePerKey() throws Exception {
        // With ad_keep_interval at 60, the ages below fall on either side of it: 30 s is kept and
        // 61 s is not.
        LockScreenSettings.saveConfig(RuntimeEnvironment.getApplication(), new JSONObject().put("ad_keep_interval", 60));
        AdCache cache = new AdCache();
        AdKey facebook = key(2, 3);
        AdItem fresh = new NativeAdProvider(facebook);
        fresh.setLoadTime(System.currentTimeMillis() - 30 * 1000);
        AdItem stale = new NativeAdProvider(facebook);
        stale.setLoadTime(System.currentTimeMillis() - 61 * 1000);
        cache.addAd(fresh);
        cache.addAd(stale);
        // Only the 30-second-old ad comes back; the 61-second-old one is not returned.
        assertEquals(Arrays.asList(fresh), cache.getAds(facebook));

        // Platform 11 with style 1 builds AdMob banners. The age rule does not apply to them,
        // since a load time of 1 ms past the epoch would otherwise be far too old.
        AdKey admob = key(11, 1);
        AdItem shown = new AdMobBannerProvider(admob);
        shown.setLoadTime(1);
        // Marking this ad as shown now makes it the one dropped when a fourth ad arrives under the
        // same key.
        shown.setShownTime(System.currentTimeMillis());
        cache.addAd(shown);
        for (int i = 0; i < 3; i++) {
            AdItem item = new AdMobBannerProvider(admob);
            item.setLoadTime(1);
            cache.addAd(item);
        }
        // Four ads were added under the key and three are kept.
        assertEquals(3, cache.getAds(admob).size());
        assertFalse("an ad already shown goes first", cache.getAds(admob).contains(shown));
        // hasAvailable is given an ArrayList, so the fixed-size Arrays.asList result is copied
        // into one.
        assertTrue(cache.hasAvailable(new ArrayList<>(Arrays.asList(admob))));
        cache.removeAd(fresh);
        // The stale ad was never returned, so once fresh is removed the Facebook key has nothing
        // available.
        assertFalse(cache.hasAvailable(new ArrayList<>(Arrays.asList(facebook))));
    }

    /**
     * Builds a key with unit id "unit". Note that platform comes before style in the parameters.
     */
    private static AdKey key(int platform, int style) {
        AdKey key = new AdKey();
        key.setPlatform(platform);
        key.setStyle(style);
        key.setAdId("unit");
        return key;
    }

    /**
     * Turns keys into platform/style strings so whole lists compare in one assertion.
     */
    private static List<String> platformsAndStyles(List<AdKey> keys) {
        List<String> list = new ArrayList<>();
        for (AdKey key : keys) list.add(key.getPlatform() + "/" + key.getStyle());
        return list;
    }
}
