/*
 * Checks SharedPreferensessClass under Robolectric. The first-run flag reads true until
 * setFirstTimeFalse is called. Two ad counters count up from a reset: one is reached through the
 * instance, the video counter through static methods.
 */
package com.mellalia.star.utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferensessClassTest {

    @Test
    public void firstTimeIsTrueUntilCleared() {
        SharedPreferensessClass prefs = SharedPreferensessClass.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(prefs.getFirstTime());
        prefs.setFirstTimeFalse();
        assertFalse(prefs.getFirstTime());
    }

    @Test
    public void adOpeningsAreCounted() {
        SharedPreferensessClass prefs = SharedPreferensessClass.getInstance(RuntimeEnvironment.getApplication());
        // Resetting first makes the count start from zero, whatever an earlier test stored.
        prefs.ResetAdsTimes();
        prefs.IncreaseAdsTimes();
        prefs.IncreaseAdsTimes();
        assertEquals(2, prefs.getAdsTimes());

        // The video ad counter has its own reset, so the two increments of the other counter above
        // do not show up here.
        SharedPreferensessClass.ResetVideoAdsTimes();
        SharedPreferensessClass.IncreaseVideoAdsTimes();
        assertEquals(1, SharedPreferensessClass.getVideoAdsTimes());
    }
}
