/*
 * Robolectric tests of the home screen: the app grid, the set-wallpaper, share, more-apps and rate
 * buttons, the exit dialog on Back, and how ads follow the purchase flag. Each test starts from
 * reset statics, with the main looper idled before and after the activity is set up, so loads
 * begun by App and by the activity have completed. Started intents are read from the activity's
 * shadow rather than launched. Resolution is only enforced in tests that turn it on.
 */
package com.dg.pakistani.flag.livewallpaper.freetheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dg.mecca.clock.islamic.livewallpaper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Store page prefix; each app's package id is appended to it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private static final String MARKET = "market://details?id=com.dg.mecca.clock.islamic.livewallpaper";

    private MainActivity home;

    @Before
    public void setUp() {
        TestSupport.resetAppState();
        TestSupport.idle();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
    }

    private Intent clickAndGetStarted(int id) {
        home.findViewById(id).performClick();
        // Returns the intent the click started, or null when none; each read removes it from the
        // shadow's queue, so reads must follow their own clicks.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Lets activities with this scheme and host resolve while unresolved ones throw. */
    private void onlyResolve(String uri) {
        // With activity checking on, starting an intent that nothing resolves throws, which is how
        // the fallback paths are reached; the one VIEW intent registered below is the only one
        // that succeeds.
        shadowOf(home.getApplication()).checkActivities(true);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void gridTapOpensTheStorePageOfThatApp() {
        GridView grid = home.findViewById(R.id.gridview);
        assertEquals(18, grid.getAdapter().getCount());
        // Position 13 of the 18 entries is the compass app, whose store page opens.
        grid.performItemClick(null, 13, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(STORE + "com.dg.pakistanclock.compassapp.free", intent.getDataString());
    }

    @Test
    public void setWallpaperSavesDefaultsOnFirstRunAndAsksTheChooserForTheService() {
        // Emptied storage makes this a first run; clockFace 9 set in memory is ignored, since the
        // stored face comes back as the default 1.
        TestSupport.stored().edit().clear().commit();
        AppState.clockFace = 9;

        Intent intent = clickAndGetStarted(R.id.iv_setwallpaper);
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", intent.getAction());
        ComponentName service = intent.getParcelableExtra(
                "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
        assertEquals(WP_Clock.class.getName(), service.getClassName());
        assertEquals(home.getPackageName(), service.getPackageName());
        assertEquals(1, TestSupport.stored().getInt("background", 0));
        assertEquals(1, TestSupport.stored().getInt("face", 0));
        // The default centre x is half the screen width.
        assertEquals(AppState.screenWidth / 2, TestSupport.stored().getInt("center_x", 0));
    }

    @Test
    public void setWallpaperWithoutAChooserToasts() {
        // No chooser is registered, so the start fails and the screen answers with a toast
        // instead.
        shadowOf(home.getApplication()).checkActivities(true);
        home.findViewById(R.id.iv_setwallpaper).performClick();
        assertEquals("Error: Device No Compatible", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareMoreAppsAndRateOpenTheirPages() {
        Intent chooser = clickAndGetStarted(R.id.iv_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains(STORE + "com.dg.mecca.clock.islamic.livewallpaper"));

        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio",
                clickAndGetStarted(R.id.iv_moreapps).getDataString());
        // Rate tries the market link first.
        assertEquals(MARKET, clickAndGetStarted(R.id.iv_rateus).getDataString());
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAMarketApp() {
        String web = "http://play.google.com/store/apps/details?id=com.dg.mecca.clock.islamic.livewallpaper";
        // Only the web link resolves, so the market intent fails and rate retries with the web
        // link.
        onlyResolve(web);
        assertEquals(web, clickAndGetStarted(R.id.iv_rateus).getDataString());
    }

    @Test
    public void backShowsTheExitDialogWhoseButtonsCloseRateAndExit() {
        home.onBackPressed();
        // The dialog lives in a static field of ExitDialogHelper, which is how the test reaches
        // it.
        Dialog dialog = ExitDialogHelper.exitDialog;
        assertTrue(dialog.isShowing());
        // Back only shows the dialog; the activity stays open.
        assertFalse(home.isFinishing());

        dialog.findViewById(R.id.exit_dialog_noTextView).performClick();
        assertFalse(dialog.isShowing());

        home.onBackPressed();
        dialog.findViewById(R.id.exit_dialog_rateTextView).performClick();
        assertEquals(MARKET, shadowOf(home).getNextStartedActivity().getDataString());
        // Now neither link resolves, so rate gives up with a toast.
        onlyResolve("http://example.org");
        dialog.findViewById(R.id.exit_dialog_rateTextView).performClick();
        assertEquals("Operation Not Supported", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.exit_dialog_exitTextView).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void adsShowWhileUnpaid() {
        TextView banner = home.findViewById(R.id.activity_main_adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad", banner.getText().toString());
        // The interstitial loaded at start was shown on the home screen, so it is used up.
        assertFalse(App.interstitialAd.isLoaded());
        // The exit dialog's sponsor line appears once its ad has loaded.
        assertEquals(View.VISIBLE,
                ExitDialogHelper.exitDialog.findViewById(R.id.exit_dialog_sponTextView).getVisibility());
    }

    @Test
    public void purchaseHidesTheBannerAndSkipsTheInterstitial() {
        TestSupport.recordPurchaseAndRestart();
        TestSupport.idle();
        MainActivity paid = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        assertEquals(View.GONE, paid.findViewById(R.id.activity_main_adView).getVisibility());
        // When paid, the interstitial is never shown, so the ad loaded at start is still loaded,
        // unlike in adsShowWhileUnpaid.
        assertTrue(App.interstitialAd.isLoaded());
    }
}
