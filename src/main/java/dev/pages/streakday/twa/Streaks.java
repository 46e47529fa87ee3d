/*
 * Streak arithmetic over sets of epoch-day numbers, where consecutive days differ by 1. Nothing is
 * stored, and the caller's set is never changed.
 */
package dev.pages.streakday.twa;

import java.util.Set;
import java.util.TreeSet;

public final class Streaks {

    private Streaks() {}

    // the streak counts back from today if today is kept, otherwise from yesterday
    public static int currentStreak(Set<Long> days, long today) {
        long day = today;
        if (!days.contains(day)) {
            day--;
            if (!days.contains(day)) return 0;
        }
        int n = 0;
        while (days.contains(day)) { n++; day--; }
        return n;
    }

    public static int bestStreak(Set<Long> daysSet) {
        int best = 0; int run = 0; long prev = Long.MIN_VALUE;
        // The TreeSet copy orders days ascending, and Long.MIN_VALUE marks that no day came
        // before. For example, {3, 4, 5, 9} gives runs 1, 2, 3, 1 and best 3; an empty set returns
        // 0.
        for (long d : new TreeSet<Long>(daysSet)) {
            run = (prev != Long.MIN_VALUE && d == prev + 1) ? run + 1 : 1;
            if (run > best) best = run;
            prev = d;
        }
        return best;
    }

    public static int lastSeven(Set<Long> days, long today) {
        int n = 0;
        for (long d = today - 6; d <= today; d++) if (days.contains(d)) n++;
        return n;
    }
}
