/*
 * The AdMob ad unit ids, empty until the publisher fills them in. While either is empty AdMob is
 * not live, and MainActivity runs the house ads instead.
 */
package dev.pages.streakday.twa;

public final class AdsConfig {

    private AdsConfig() {}

    public static final String BANNER_ID = "";
    public static final String INTERSTITIAL_ID = "";

    public static boolean admobLive() {
        return !BANNER_ID.isEmpty() && !INTERSTITIAL_ID.isEmpty();
    }
}
