/*
 * Checks the home screen's ads through Robolectric. The banner must be visible only while a
 * network is connected. The interstitial must be shown at launch, and shown again only after the
 * 30-second timer has run out.
 */
package com.fenletro.maadurgadeviwallpapershd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void firstStart() {
        // the counters are static and outlive a test
        SplashActivity.adCount = 0;
        SplashActivity.timeCompleted = false;
        // Storage is granted before each launch so that a tap on a grid item opens the wallpaper
        // screen directly instead of asking for permission.
        App.grantStorage();
    }

    @Test
    public void bannerIsShownOnlyWithANetwork() throws Exception {
        StartActivity start = App.start();
        assertEquals(View.VISIBLE, start.findViewById(R.id.adView).getVisibility());

        // With the active network removed, a newly launched home screen must hide the banner.
        shadowOf(start.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, App.start().findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void interstitialShowsFirstThenOnlyOnceTheTimerHasFinished() throws Exception {
        StartActivity start = App.start();
        // shown and closed: the count grows and the timer runs
        assertEquals(1, SplashActivity.adCount);
        assertFalse(SplashActivity.timeCompleted);

        App.tap(start.findViewById(R.id.recyclerview), 0);
        App.next(start, MainActivity.class);
        // Opening a wallpaper before the timer ends must not show the ad again, so the count stays
        // at 1.
        assertEquals(1, SplashActivity.adCount);

        // Moving the main looper on 30 seconds runs the timer through to onFinish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(SplashActivity.timeCompleted);
        App.tap(start.findViewById(R.id.recyclerview), 0);
        App.next(start, MainActivity.class);
        assertEquals(2, SplashActivity.adCount);
        // After the second showing, the flag is back to false because the timer runs again.
        assertFalse(SplashActivity.timeCompleted);
    }
}
