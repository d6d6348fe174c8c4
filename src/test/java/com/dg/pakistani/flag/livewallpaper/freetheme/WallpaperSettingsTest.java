package com.dg.pakistani.flag.livewallpaper.freetheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dg.mecca.clock.islamic.livewallpaper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsTest {

    @Before
    public void setUp() {
        TestSupport.resetAppState();
    }

    @Test
    public void everySavedSettingLoadsBackUnderItsOwnField() {
        AppState.backgroundIndex = 4;
        AppState.hourStyle = 12;
        AppState.needleIndex = 3;
        AppState.minuteStyle = 2;
        AppState.secondStyle = 2;
        AppState.faceIndex = 2;
        AppState.scaleFactor = 0.65f;
        AppState.showHands = false;
        AppState.showSeconds = false;
        AppState.adsDisabled = true;
        AppState.vibrateEnabled = false;
        AppState.centerX = 123;
        AppState.centerY = 456;
        AppState.borderStyle = 5;
        AppState.shadowStyle = 6;
        AppState.colorIndex = 1;
        AppState.frameIndex = 2;
        WallpaperSettings.saveSettings(TestSupport.context());

        WallpaperSettings.resetSettings();
        assertTrue(WallpaperSettings.loadSettings(TestSupport.context()));
        assertEquals(4, AppState.backgroundIndex);
        assertEquals(12, AppState.hourStyle);
        assertEquals(3, AppState.needleIndex);
        assertEquals(2, AppState.minuteStyle);
        assertEquals(2, AppState.secondStyle);
        assertEquals(2, AppState.faceIndex);
        assertEquals(0.65f, AppState.scaleFactor, 0f);
        assertFalse(AppState.showHands);
        assertFalse(AppState.showSeconds);
        assertTrue(AppState.adsDisabled);
        assertFalse(AppState.vibrateEnabled);
        assertEquals(123, AppState.centerX);
        assertEquals(456, AppState.centerY);
        assertEquals(5, AppState.borderStyle);
        assertEquals(6, AppState.shadowStyle);
        assertEquals(1, AppState.colorIndex);
        assertEquals(2, AppState.frameIndex);
    }

    @Test
    public void nothingStoredCountsAsTheFirstRun() {
        assertFalse(WallpaperSettings.loadSettings(TestSupport.context()));
        assertEquals(0, AppState.backgroundIndex);
    }

    @Test
    public void lookupsFollowOrientationAndFallBackOutsideTheirRange() {
        AppState.backgroundIndex = 10;
        assertEquals(R.drawable.background_10, WallpaperSettings.getBackgroundImage());
        AppState.soundEnabled = false;
        assertEquals(R.drawable.landscape_10, WallpaperSettings.getBackgroundImage());
        AppState.backgroundIndex = 0;
        assertEquals(R.drawable.landscape_1, WallpaperSettings.getBackgroundImage());
        AppState.soundEnabled = true;
        assertEquals(R.drawable.background_1, WallpaperSettings.getBackgroundImage());

        AppState.hourStyle = 26;
        assertEquals(R.drawable.clock_26, WallpaperSettings.getClockFaceImage());
        AppState.hourStyle = 27;
        assertEquals(R.drawable.face_1, WallpaperSettings.getClockFaceImage());

        AppState.needleIndex = 2;
        assertEquals(R.drawable.nutt_2, WallpaperSettings.getNuttImage());
        assertEquals(R.drawable.n_2_1, WallpaperSettings.getNeedle1Image());
        assertEquals(R.drawable.n_2_2, WallpaperSettings.getNeedle2Image());
        assertEquals(R.drawable.n_2_3, WallpaperSettings.getNeedle3Image());
        AppState.needleIndex = 4;
        assertEquals(R.drawable.n_1_1, WallpaperSettings.getNuttImage());
        assertEquals(R.drawable.n_1_1, WallpaperSettings.getNeedle1Image());
        assertEquals(R.drawable.n_1_1, WallpaperSettings.getNeedle2Image());
        assertEquals(R.drawable.n_1_1, WallpaperSettings.getNeedle3Image());
    }
}
