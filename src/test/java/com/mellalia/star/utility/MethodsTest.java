/*
 * Plain JUnit tests of the date and clock helpers in Methods. They cover the current date in Latin
 * digits under an Arabic default locale, day names, strict date comparison, shifting a 12-hour
 * time by a millisecond offset across midnight, and the live match minute around the break.
 * kickOffMinutesAgo builds kick-off strings in the form the match rows use. It truncates them to
 * the whole minute so the expected minute counts are exact.
 */
package com.mellalia.star.utility;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MethodsTest {

    /** "dd/MM/yyyy hh:mm" + AM/PM of a UTC kick-off the given minutes ago, as the match rows build it. */
    private static String kickOffMinutesAgo(int minutes) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mma", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Truncating to the minute keeps the difference a whole number of minutes. For example, 30
        // minutes before 14:07:45 gives 13:37.
        long thisMinute = System.currentTimeMillis() / 60000 * 60000;
        return format.format(new Date(thisMinute - minutes * 60000L));
    }

    @Test
    public void datesAreLatinDayMonthYearAndCompared() throws Exception {
        Locale saved = Locale.getDefault();
        // With Arabic as the default locale, the expected string is still formatted with
        // Locale.US, so currentDate must not follow the default locale's digits.
        Locale.setDefault(new Locale("ar"));
        try {
            assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()), Methods.currentDate());
        } finally {
            // Restoring the default in finally keeps the Arabic locale from leaking into later
            // tests in the same JVM.
            Locale.setDefault(saved);
        }
        assertEquals("الثلاثاء", Methods.getNameOfDay("05-03-2024"));
        // Only a strictly later date gives true: equal and earlier dates both give false. The year
        // rollover shows the dates are compared as dates, not as text.
        assertTrue(Methods.isDate1Greater2("01/01/2025", "31/12/2024", null));
        assertFalse(Methods.isDate1Greater2("31/12/2024", "31/12/2024", null));
        assertFalse(Methods.isDate1Greater2("30/12/2024", "31/12/2024", null));
    }

    @Test
    public void theKickOffMovesByTheStoredOffsetAcrossMidnight() {
        assertEquals("09:00 مساءً", Methods.increaseTimeArabicPM("09:00 PM", 0));
        // Three hours after 9 PM lands on midnight, shown as 12:00 with the AM marker. Three hours
        // before 2:30 AM wraps back to 11:30 on the previous evening.
        assertEquals("12:00 صباحاً", Methods.increaseTimeArabicPM("09:00 PM", 3 * 3600000));
        assertEquals("11:30 مساءً", Methods.increaseTimeArabicPM("02:30 AM", -3 * 3600000));
        // 12:15 PM keeps its PM marker, so hour 12 is not taken as midnight.
        assertEquals("12:15 مساءً", Methods.increaseTimeArabicPM("12:15 PM", 0));
    }

    @Test
    public void theLiveMinuteHoldsAtTheBreakAndGoesOnAfterIt() {
        // The result is the minutes since kick-off plus the added minutes: 30 gives 30, or 32 with
        // 2 added. At 50 minutes it holds at 45 for the break, and at 60 minutes it gives 46, so
        // 14 minutes are taken off. The rest variant returns the raw 56.
        assertEquals(30, Methods.getMinuteDifference(kickOffMinutesAgo(30), null, 0));
        assertEquals(32, Methods.getMinuteDifference(kickOffMinutesAgo(30), null, 2));
        assertEquals(45, Methods.getMinuteDifference(kickOffMinutesAgo(50), null, 0));
        assertEquals(46, Methods.getMinuteDifference(kickOffMinutesAgo(60), null, 0));
        assertEquals(56, Methods.getMinuteDifferenceForRest(kickOffMinutesAgo(56), null));
    }
}
