/*
 * Checks two app-wide settings against the resource values: the blur flag is read from a boolean
 * resource, and the refresh check turns true once the keep-alive minutes have passed since the
 * last reset.
 */
package com.garrero.toast.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrero.toast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GarreRoApplicationTest {

    @Test
    public void settingsComeFromResources() {
        assertEquals(RuntimeEnvironment.getApplication().getResources().getBoolean(R.bool.blur_background),
                GarreRoApplication.blurBackground());
    }

    @Test
    public void needsRefreshOnceKeepAliveMinutesHavePassed() {
        int minutes = RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.keep_alive_minutes);
        GarreRoApplication.resetRefreshTime();
        assertFalse(GarreRoApplication.needsRefresh());
        // One second short of the period, for example 29:59 when the resource is 30, the data
        // still counts as fresh.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(minutes).minusSeconds(1));
        assertFalse(GarreRoApplication.needsRefresh());
        // The last second reaches the full period exactly, so the check is inclusive at that
        // boundary.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertTrue(GarreRoApplication.needsRefresh());
        // A reset starts the period again from the current clock.
        GarreRoApplication.resetRefreshTime();
        assertFalse(GarreRoApplication.needsRefresh());
    }
}
