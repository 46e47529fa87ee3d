/*
 * The AdMob side of the ads, used only while AdsConfig.admobLive(). init starts the SDK and asks
 * for an interstitial, which arrives later through the load callback; showInterstitial shows it at
 * most once and asks for the next, so a second call before that one arrives returns false and the
 * caller falls back to the house interstitial.
 */
package dev.pages.streakday.twa;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class Ads {

    private static InterstitialAd interstitial;

    private Ads() {}

    public static void init(Activity a) {
        MobileAds.initialize(a);
        loadInterstitial(a);
    }

    public static void banner(Activity a, LinearLayout holder) {
        AdView ad = new AdView(a);
        ad.setAdSize(AdSize.BANNER);
        ad.setAdUnitId(AdsConfig.BANNER_ID);
        holder.addView(ad);
        ad.loadAd(new AdRequest.Builder().build());
    }

    public static boolean showInterstitial(Activity a) {
        if (interstitial == null) return false;
        interstitial.show(a);
        interstitial = null;
        loadInterstitial(a);
        return true;
    }

    private static void loadInterstitial(Activity a) {
        InterstitialAd.load(a, AdsConfig.INTERSTITIAL_ID, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) { interstitial = ad; }
                });
    }
}
