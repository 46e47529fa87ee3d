/*
 * Checks the streak arithmetic on sets of epoch days, with today passed in, so the results do not
 * depend on the clock.
 */
package dev.pages.streakday.twa;

import static org.junit.Assert.assertEquals;

import java.util.Set;

import org.junit.Test;

public class StreaksTest {

    @Test
    public void currentStreakCountsFromYesterdayWhileTodayIsUnmarked() {
        // Day 11 is unmarked, so the count starts from 10: days 10 and 9 give 2, and marking 11
        // adds one.
        assertEquals(2, Streaks.currentStreak(Set.of(9L, 10L), 11));
        assertEquals(3, Streaks.currentStreak(Set.of(9L, 10L, 11L), 11));
    }

    @Test
    public void brokenChainGivesZero() {
        assertEquals(0, Streaks.currentStreak(Set.of(8L, 9L), 11));
    }

    @Test
    public void bestStreakIsTheLongestRunOverGaps() {
        assertEquals(3, Streaks.bestStreak(Set.of(9L, 3L, 5L, 4L)));
        assertEquals(0, Streaks.bestStreak(Set.of()));
    }

    @Test
    public void lastSevenCountsTodayAndTheSixDaysBefore() {
        // The window is days 4 through 10: days 4 and 10 count, 3 is too old and 11 lies after
        // today, giving 2.
        assertEquals(2, Streaks.lastSeven(Set.of(3L, 4L, 10L, 11L), 10));
    }
}
