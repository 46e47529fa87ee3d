/*
 * Exercises the AdMob path under Robolectric: the banner holds an AdView carrying the configured
 * unit id, whose loaded content reads "Ad", and an interstitial shows once per load. The next load
 * lands only after the main looper runs.
 */
package dev.pages.streakday.twa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final MainActivity a = Robolectric.setupActivity(MainActivity.class);

    @Test
    public void bannerAddsLoadedAdViewWithBannerUnitId() {
        LinearLayout holder = new LinearLayout(a);
        Ads.banner(a, holder);
        AdView ad = (AdView) holder.getChildAt(0);
        assertEquals(AdsConfig.BANNER_ID, ad.getAdUnitId());
        assertEquals("Ad", ((TextView) ad.getChildAt(0)).getText().toString());
    }

    @Test
    public void interstitialShowsOnceLoadedAndFalseUntilTheNextArrives() {
        Ads.init(a);
        // InterstitialAd.load posts its callback to the main looper, so no ad is stored until the
        // looper is idled; without this the first show would return false.
        ShadowLooper.idleMainLooper();
        assertTrue(Ads.showInterstitial(a));
        assertEquals("Ad", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The previous call cleared the stored ad and queued the next load, which has not run yet,
        // so this returns false.
        assertFalse(Ads.showInterstitial(a));
        ShadowLooper.idleMainLooper();
        assertTrue(Ads.showInterstitial(a));
    }
}
