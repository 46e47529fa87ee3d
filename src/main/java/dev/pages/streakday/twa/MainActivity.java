/*
 * Tracks daily habits on a single screen. All data lives in one JSON array string in shared
 * preferences, and each habit is an object holding a name and a days array of epoch-day numbers.
 * onCreate builds the frame of header, scrolling body and bottom banner holder once, and home()
 * then clears and refills only the body from freshly loaded data. Every edit changes the array,
 * saves the whole array back and calls home() to redraw, so the stored string is the only state
 * that survives between redraws. aboutScreen() reuses the same body and returns through home().
 */
package dev.pages.streakday.twa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity {

    private static final String PREFS = "streakday";
    private static final String KEY = "habits";

    private static final int NAVY = 0xFF12204A;
    private static final int CREAM = 0xFFFFF8EC;
    private static final int MAGENTA = 0xFFAD1457;
    private static final int GOLD = 0xFFC9A227;
    private static final int GREEN = 0xFF2E7D32;
    private static final int INK = 0xFF1A1A2E;
    private static final int GREY = 0xFF6B6B7A;
    private LinearLayout body;

    /**
     * A missing key reads as "[]" and any parse failure gives an empty array, so callers never get
     * null. A corrupt value shows as no habits until the next save overwrites it.
     */
    private JSONArray load() {
        try { return new JSONArray(getSharedPreferences(PREFS, MODE_PRIVATE).getString(KEY, "[]")); }
        catch (Exception e) { return new JSONArray(); }
    }

    private void save(JSONArray arr) {
        // The whole array is rewritten on each call, so callers must pass the complete list rather
        // than a single habit.
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString(KEY, arr.toString()).apply();
    }

    /**
     * Non-numeric entries read as 0 through optLong, and duplicates collapse in the set, so a
     * stored [19000, 19000] counts as one day.
     */
    private Set<Long> daysOf(JSONObject h) {
        Set<Long> s = new HashSet<>();
        JSONArray a = h.optJSONArray("days");
        if (a != null) for (int i = 0; i < a.length(); i++) s.add(a.optLong(i));
        return s;
    }

    /**
     * HashSet order is not kept, so the stored days array is unordered; bestStreak sorts for
     * itself. The object is changed in place, and it is the same object held inside the array that
     * callers then save.
     */
    private void storeDays(JSONObject h, Set<Long> days) {
        JSONArray a = new JSONArray();
        for (Long d : days) a.put(d.longValue());
        try { h.put("days", a); } catch (Exception ignored) {}
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);

        HouseAds.init(this);
        if (AdsConfig.admobLive()) Ads.init(this);

        LinearLayout root = Ui.column(this);
        root.setBackgroundColor(CREAM);

        LinearLayout header = Ui.column(this);
        header.setBackgroundColor(NAVY);
        header.setPadding((int) Ui.dp(this, 16), (int) Ui.dp(this, 14), (int) Ui.dp(this, 16),
                (int) Ui.dp(this, 10));
        header.addView(Ui.tv(this, "StreakDay", 21, Color.WHITE, true));
        header.addView(Ui.tv(this, "One day at a time. Keep the chain alive.", 13, GOLD, false));
        root.addView(header);

        ScrollView scroll = new ScrollView(this);
        body = Ui.column(this);
        body.setPadding((int) Ui.dp(this, 14), (int) Ui.dp(this, 12),
                (int) Ui.dp(this, 14), (int) Ui.dp(this, 12));
        scroll.addView(body);
        // A height of 0 with weight 1 gives the scroll area all the space left between the header
        // and the banner holder, which keeps the holder at the bottom.
        root.addView(scroll,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        // bottom banner: AdMob when live, otherwise the house banner
        LinearLayout bannerHolder = Ui.column(this);
        // The holder is added before it is filled, so it keeps its slot below the scroll area
        // whichever branch fills it; a null house banner leaves it empty.
        root.addView(bannerHolder);
        if (AdsConfig.admobLive()) {
            Ads.banner(this, bannerHolder);
        } else {
            View hb = HouseAds.banner(this);
            if (hb != null) bannerHolder.addView(hb);
        }

        setContentView(root);
        // home() writes into body, which must already be assigned above.
        home();
    }

    private void home() {
        // Clearing first makes home() a full redraw, and every handler below ends by calling it.
        body.removeAllViews();
        // Days are epoch-day counts in the default time zone (1970-01-02 is 1), so consecutive
        // days differ by exactly 1, which the streak arithmetic relies on.
        long today = LocalDate.now().toEpochDay();
        JSONArray habits = load();

        if (habits.length() == 0) {
            body.addView(Ui.tv(this, "No habits yet. Add the first one below: read ten pages, pray at dawn, walk after lunch. Small things, done daily, change a life.", 14, INK, false), Ui.wrapM(this, 6));
        }

        for (int i = 0; i < habits.length(); i++) {
            JSONObject h = habits.optJSONObject(i);
            // Non-object entries are skipped, but i still counts them, so idx for Remove stays the
            // true array position.
            if (h == null) continue;
            Set<Long> days = daysOf(h);
            boolean doneToday = days.contains(today);

            LinearLayout card = Ui.column(this);
            card.setBackgroundColor(Color.WHITE);
            card.setPadding((int) Ui.dp(this, 12), (int) Ui.dp(this, 10),
                    (int) Ui.dp(this, 12), (int) Ui.dp(this, 10));
            card.addView(Ui.tv(this, h.optString("name", "Habit"), 16, NAVY, true));
            // When today is not marked, the count starts from yesterday, so an unbroken chain
            // shows as alive until the day ends.
            int cur = Streaks.currentStreak(days, today);
            int best = Streaks.bestStreak(days);
            // Total is the number of distinct stored days, older ones included.
            card.addView(Ui.tv(this, "Streak: " + cur + (cur == 1 ? " day" : " days")
                    + "   ·   Best: " + best
                    + "   ·   Total: " + days.size()
                    + "   ·   This week: " + Streaks.lastSeven(days, today) + "/7", 13, INK, false));

            // past seven days dots, filled means kept
            StringBuilder week = new StringBuilder("Last 7 days:  ");
            // Dots run oldest first: the leftmost is six days ago and the rightmost is today.
            for (long d = today - 6; d <= today; d++) {
                week.append(days.contains(d) ? "● " : "○ ");
            }
            card.addView(Ui.tv(this, week.toString(), 14, GREY, false));

            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            Button done = Ui.btn(this, doneToday ? "Done ✓ · Undo" : "Done today",
                    doneToday ? GREEN : MAGENTA, Color.WHITE);
            // The listener captures this render's habit object, day set, habits array and today,
            // so a tap toggles and saves that copy. A tap after midnight without a redraw still
            // toggles the captured day.
            done.setOnClickListener(v -> {
                if (days.contains(today)) days.remove(today);
                else days.add(today);
                storeDays(h, days);
                save(habits);
                // This fires only when today was just marked and the streak is a positive multiple
                // of seven. For example, days today-6 through today give 7 and show the toast; an
                // undo never reaches it.
                if (days.contains(today) && Streaks.currentStreak(days, today) > 0
                        && Streaks.currentStreak(days, today) % 7 == 0) {
                    Toast.makeText(this, Streaks.currentStreak(days, today) + " days in a row. Beautiful.", Toast.LENGTH_LONG).show();
                    // When Ads.showInterstitial returns true, the house interstitial is skipped;
                    // otherwise it is tried. The redraw follows either way.
                    if (AdsConfig.admobLive() && Ads.showInterstitial(this)) { home(); return; }
                    HouseAds.showInterstitial(this);
                }
                home();
            });
            Button rm = Ui.btn(this, "Remove", NAVY, Color.WHITE);
            // Copy of the loop index for the lambdas below, giving the habit's position in the
            // array loaded for this render.
            final int idx = i;
            rm.setOnClickListener(v -> new AlertDialog.Builder(this)
                    .setTitle("Remove this habit?").setMessage("Its whole history goes with it.")
                    .setNegativeButton("Keep", null)
                    .setPositiveButton("Remove", (dialog, which) -> {
                        // Rebuilds from the array captured at render time, without reloading, and
                        // drops position idx. For example, removing idx 1 of [a, b, c] saves [a,
                        // c].
                        JSONArray fresh = new JSONArray();
                        for (int k = 0; k < habits.length(); k++) {
                            if (k != idx) fresh.put(habits.optJSONObject(k));
                        }
                        save(fresh);
                        home();
                    }).show());
            row.addView(done);
            row.addView(rm);
            card.addView(row);
            body.addView(card, Ui.wrapM(this, 4));
        }

        // add a habit, type a name and tap add
        EditText name = new EditText(this);
        name.setHint("New habit, e.g. Read 10 pages");
        body.addView(name, Ui.wrapM(this, 6));
        Button add = Ui.btn(this, "Add habit", MAGENTA, Color.WHITE);
        add.setOnClickListener(v -> {
            // Trimmed, so a name of only spaces is rejected; duplicate names are accepted.
            String n = name.getText().toString().trim();
            if (n.isEmpty()) {
                Toast.makeText(this, "Give the habit a name first", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JSONObject h = new JSONObject();
                h.put("name", n);
                h.put("days", new JSONArray());
                // Reloads from storage instead of reusing habits, then appends, so the new habit
                // lands at the end of the stored list.
                JSONArray all = load();
                all.put(h);
                save(all);
                home();
            } catch (Exception e) {
                Toast.makeText(this, "Could not save", Toast.LENGTH_LONG).show();
            }
        });
        body.addView(add, Ui.wrapM(this, 4));

        // about screen, opened from here
        TextView about = Ui.tv(this, "About StreakDay", 13, NAVY, true);
        Ui.center(about);
        about.setOnClickListener(v -> aboutScreen());
        body.addView(about, Ui.wrapM(this, 8));
    }

    private void aboutScreen() {
        // Only the body changes; the header and banner stay, and Back rebuilds the list through
        // home().
        body.removeAllViews();
        body.addView(Ui.tv(this, "About StreakDay", 18, NAVY, true), Ui.wrapM(this, 4));
        body.addView(Ui.tv(this,
                "StreakDay keeps your daily habits and their streaks on your phone alone. No account, no server, no noise: just the chain of days, growing one day at a time.",
                14, INK, false), Ui.wrapM(this, 4));
        body.addView(Ui.tv(this, "From our house", 15, NAVY, true), Ui.wrapM(this, 6));
        body.addView(Ui.tv(this,
                "StreakDay comes from the same house as " +
                "Brightfield Academy, our online school: real teachers and real lessons for children, secondary students, exam candidates and university students, with music and language schools too, all learned from home.",
                14, INK, false), Ui.wrapM(this, 4));
        Button site = Ui.btn(this, "Visit our school", NAVY, Color.WHITE);
        site.setOnClickListener(v -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        android.net.Uri.parse("https://brightfield.example")));
            } catch (Exception e) {
                Toast.makeText(this, "No browser is available on this phone", Toast.LENGTH_LONG).show();
            }
        });
        body.addView(site, Ui.wrapM(this, 4));
        Button back = Ui.btn(this, "Back", MAGENTA, Color.WHITE);
        back.setOnClickListener(v -> home());
        body.addView(back, Ui.wrapM(this, 4));
    }
}
