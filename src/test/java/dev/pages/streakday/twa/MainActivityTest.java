/*
 * Drives MainActivity under Robolectric through adding, marking, undoing and removing habits, the
 * About screen and the house ads. It checks both the views and the JSON kept in the "streakday"
 * preferences under "habits". Each test seeds storage with start, finds views by text prefix, and
 * reads the screen as text through Launch.screen. A second start in the same test reads whatever
 * the first activity saved, which is how persistence is checked.
 */
package dev.pages.streakday.twa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * This is the local epoch day, and seeded days are offsets from it, so the tests follow the
     * real clock rather than fixed dates.
     */
    private final long today = LocalDate.now().toEpochDay();

    private static String stored() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("streakday", 0).getString("habits", null);
    }

    /**
     * commit writes synchronously, so the habits are in place before the activity is built; null
     * leaves storage as it already is.
     */
    private static MainActivity start(String habits) {
        if (habits != null) RuntimeEnvironment.getApplication().getSharedPreferences("streakday", 0)
                .edit().putString("habits", habits).commit();
        return Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * A depth-first walk collects, in layout order, every TextView whose text starts with prefix;
     * buttons and edit fields match too, because they extend TextView.
     */
    private static List<TextView> views(View v, String prefix, List<TextView> out) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), prefix, out);
        }
        return out;
    }

    /**
     * n counts matches from zero, so ("Remove", 1) is the second card's button; too few matches
     * throws IndexOutOfBoundsException.
     */
    private static TextView view(MainActivity a, String prefix, int n) {
        return views(a.findViewById(android.R.id.content), prefix, new ArrayList<>()).get(n);
    }

    /**
     * The name field is taken as the view just before the Add habit button in the same parent.
     */
    private static void type(MainActivity a, String name) {
        ViewGroup body = (ViewGroup) view(a, "Add habit", 0).getParent();
        ((EditText) body.getChildAt(body.indexOfChild(view(a, "Add habit", 0)) - 1)).setText(name);
    }

    private static View banner(MainActivity a) {
        // The banner is the first child of the root layout's third child, so this path follows
        // MainActivity's layout order.
        LinearLayout root = (LinearLayout) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        return ((ViewGroup) root.getChildAt(2)).getChildAt(0);
    }

    private static void assertOpensSite(MainActivity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://brightfield.example", i.getDataString());
    }

    private static void clickDialog(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // Dialog button clicks reach their listener through a handler message, so the looper is
        // idled before any result is checked.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void launchShowsHeaderEmptyHintFormAndHouseBanner() {
        MainActivity a = start(null);
        assertTrue(Launch.screen(a).startsWith("StreakDay\nOne day at a time. Keep the chain alive.\nNo habits yet."));
        // The empty name field prints its hint in brackets, which fixes the form order: field,
        // then Add habit, then About.
        assertTrue(Launch.screen(a).contains("[New habit, e.g. Read 10 pages]\nAdd habit\nAbout StreakDay\n"));
        assertTrue(((TextView) banner(a)).getText().toString().startsWith("Brightfield Academy"));
    }

    @Test
    public void addAppendsTrimmedNameThatSurvivesRestart() {
        MainActivity a = start("[{\"name\":\"Walk\",\"days\":[]}]");
        // Because of the trailing space, "Read 10 pages\n" would not match unless the saved name
        // were trimmed.
        type(a, "  Read 10 pages ");
        view(a, "Add habit", 0).performClick();
        String screen = Launch.screen(start(null));
        assertTrue(screen.indexOf("Walk\n") < screen.indexOf("Read 10 pages\n"));
        assertFalse(screen.contains("No habits yet."));
    }

    @Test
    public void blankNameIsRefused() {
        MainActivity a = start(null);
        type(a, "   ");
        view(a, "Add habit", 0).performClick();
        assertEquals("Give the habit a name first", ShadowToast.getTextOfLatestToast());
        // The key is still absent, so a refused name writes nothing, not even an empty list.
        assertNull(stored());
    }

    @Test
    public void doneTodayTogglesAndRedrawsTheCard() throws Exception {
        // Days today-3 and today-1 are seeded. Marking today gives a run of today-1 and today (2),
        // a total of 3, and 3 of 7 in the week. The dot row runs from today-6 on the left to today
        // on the right. After undo, the run counts back from yesterday and is 1.
        MainActivity a = start("[{\"name\":\"Walk\",\"days\":[" + (today - 3) + "," + (today - 1) + "]}]");
        view(a, "Done today", 0).performClick();
        assertTrue(Launch.screen(a).contains("Streak: 2 days   ·   Best: 2   ·   Total: 3   ·   This week: 3/7\n"
                + "Last 7 days:  ○ ○ ○ ● ○ ● ● \nDone ✓ · Undo\n"));
        assertEquals(3, new JSONArray(stored()).getJSONObject(0).getJSONArray("days").length());
        view(a, "Done ✓ · Undo", 0).performClick();
        assertTrue(Launch.screen(a).contains("Streak: 1 day   ·   Best: 1   ·   Total: 2   ·   This week: 2/7\n"
                + "Last 7 days:  ○ ○ ○ ● ○ ● ○ \nDone today\n"));
    }

    @Test
    public void seventhDayShowsToastAndHouseInterstitialThatOpensSite() {
        // Days today-6 through today-1 form a six-day run, so marking today makes seven, which
        // brings both the toast and the house interstitial.
        StringBuilder days = new StringBuilder(String.valueOf(today - 6));
        for (long d = today - 5; d < today; d++) days.append(',').append(d);
        MainActivity a = start("[{\"name\":\"Walk\",\"days\":[" + days + "]}]");
        view(a, "Done today", 0).performClick();
        assertEquals("7 days in a row. Beautiful.", ShadowToast.getTextOfLatestToast());
        assertTrue(Launch.screen(a).contains("Streak: 7 days"));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        // The dialog's message is the same offer as the banner, without the banner's trailing "
        // ›".
        assertEquals(((TextView) banner(a)).getText().toString().replace("  ›", ""), shadowOf(d).getMessage());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertOpensSite(a);
    }

    @Test
    public void removeAsksThenDropsExactlyThatHabit() {
        MainActivity a = start("[{\"name\":\"A\",\"days\":[1]},{\"name\":\"B\",\"days\":[2]},{\"name\":\"C\",\"days\":[3]}]");
        view(a, "Remove", 1).performClick();
        // Cancelling must leave all three cards in place.
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(3, views(a.findViewById(android.R.id.content), "Remove", new ArrayList<>()).size());
        view(a, "Remove", 1).performClick();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        // Only B is gone; A and C keep their order and their days.
        assertEquals("[{\"name\":\"A\",\"days\":[1]},{\"name\":\"C\",\"days\":[3]}]", stored());
        assertFalse(Launch.screen(a).contains("B\n"));
    }

    @Test
    public void aboutOpensSiteOrSaysNoBrowserAndGoesBack() {
        MainActivity a = start(null);
        view(a, "About StreakDay", 0).performClick();
        assertTrue(Launch.screen(a).contains("From our house"));
        view(a, "Visit our school", 0).performClick();
        assertOpensSite(a);
        // With checkActivities on, startActivity throws when nothing resolves the intent, which
        // drives the no-browser toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        view(a, "Visit our school", 0).performClick();
        assertEquals("No browser is available on this phone", ShadowToast.getTextOfLatestToast());
        view(a, "Back", 0).performClick();
        assertTrue(Launch.screen(a).contains("No habits yet."));
    }

    @Test
    public void houseBannerOpensSiteAndNextStartPromotesNextOffer() {
        MainActivity a = start(null);
        String first = ((TextView) banner(a)).getText().toString();
        banner(a).performClick();
        assertOpensSite(a);
        // Each start advances the turn stored beside "habits", so the next launch shows another
        // offer while habits stays unwritten.
        assertFalse(first.equals(((TextView) banner(start(null))).getText().toString()));
        assertNull(stored());
    }
}
