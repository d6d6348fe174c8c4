/*
 * Robolectric tests of start-up: the purchase flag and interstitial that App prepares, and the
 * launcher splash that animates and then opens the home screen. State is reset before each test so
 * statics from earlier tests do not carry over.
 */
package com.dg.pakistani.flag.livewallpaper.freetheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.ScaleAnimation;

import com.dg.mecca.clock.islamic.livewallpaper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        TestSupport.resetAppState();
    }

    @Test
    public void appLoadsThePurchaseFlagAndPreparesTheInterstitial() {
        assertFalse(App.inAppPurchased);
        // Idling the main looper lets the pending ad load complete.
        TestSupport.idle();
        assertTrue(App.interstitialAd.isLoaded());

        // App reads the stored flag only in onCreate, so the restart is what makes the recorded
        // purchase visible.
        TestSupport.recordPurchaseAndRestart();
        assertTrue(App.inAppPurchased);
    }

    @Test
    public void launcherSplashAnimatesThenOpensHomeAfterThreeSeconds() {
        Intent launch = TestSupport.context().getPackageManager()
                .getLaunchIntentForPackage(TestSupport.context().getPackageName());
        // Timing is measured from creation: idling to 2900 ms after it stays 100 ms short of the
        // three-second hand-over, and 300 ms more passes it.
        long created = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(splash.findViewById(R.id.splash_imageView).getAnimation() instanceof ScaleAnimation);

        shadowOf(Looper.getMainLooper())
                .idleFor(Duration.ofMillis(created + 2900 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself, so Back from home does not return to it.
        assertTrue(splash.isFinishing());

        Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(home.findViewById(R.id.gridview).isShown());
    }
}
