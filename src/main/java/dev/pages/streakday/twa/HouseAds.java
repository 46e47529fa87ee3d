/*
 * The house's own ads for Brightfield Academy, shown while AdMob is not live. Each start promotes
 * the next of the offers that the About screen names, counting starts in the app's shared
 * preferences under a key of its own beside "habits". The banner and the interstitial both open
 * the school's site, as the About screen's button does.
 */
package dev.pages.streakday.twa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class HouseAds {

    private static final String PREFS = "streakday";
    private static final String KEY = "house_ad_turn";
    private static final String SITE = "https://brightfield.example";
    private static final int NAVY = 0xFF12204A;

    private static final String[] OFFERS = {
            "Brightfield Academy: real teachers and real lessons for children, from home.",
            "Brightfield Academy: lessons for secondary students, with real teachers.",
            "Brightfield Academy: get ready for your exams with real teachers.",
            "Brightfield Academy: lessons for university students, from home.",
            "Brightfield Academy's music school: learn to play, from home.",
            "Brightfield Academy's language school: learn a language, from home.",
    };

    private static int offer;

    private HouseAds() {}

    public static void init(Activity a) {
        SharedPreferences p = a.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
        int turn = p.getInt(KEY, 0);
        offer = turn % OFFERS.length;
        p.edit().putInt(KEY, turn + 1).apply();
    }

    public static View banner(Activity a) {
        TextView t = Ui.tv(a, OFFERS[offer] + "  ›", 13, Color.WHITE, true);
        t.setBackgroundColor(NAVY);
        t.setPadding((int) Ui.dp(a, 12), (int) Ui.dp(a, 10), (int) Ui.dp(a, 12), (int) Ui.dp(a, 10));
        Ui.center(t);
        t.setOnClickListener(v -> openSite(a));
        return t;
    }

    public static void showInterstitial(Activity a) {
        new AlertDialog.Builder(a).setTitle("From our house").setMessage(OFFERS[offer])
                .setNegativeButton("Close", null)
                .setPositiveButton("Visit our school", (dialog, which) -> openSite(a)).show();
    }

    private static void openSite(Activity a) {
        try {
            a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SITE)));
        } catch (Exception e) {
            Toast.makeText(a, "No browser is available on this phone", Toast.LENGTH_LONG).show();
        }
    }
}
