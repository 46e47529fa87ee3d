/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves; an ad service is not
 * rebuilt. It holds only the members that the app calls, and fills every request with a plain
 * placeholder ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {}

    /** The stand-in has no service to start. */
    public static void initialize(Context context) {}
}
