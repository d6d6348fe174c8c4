/*
 * Checks that WallpaperSettings writes every AppState setting and reads each one back into the
 * same field, and that loading with nothing stored reports a first run. It also checks that the
 * drawable lookups pick images by the current index and orientation, and fall back to the first
 * image when the index is out of range. Robolectric gives each test a fresh application with empty
 * preferences.
 */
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
        // Paired fields get different values, 123 and 456 for centerX and centerY and 5 and 6 for
        // leaf and flower, so two keys swapped between them fail an assert.
        AppState.backgroundIndex = 4;
        AppState.clockFace = 12;
        AppState.needleIndex = 3;
        AppState.clockFormat = 2;
        AppState.clockType = 2;
        AppState.effectType = 2;
        AppState.scaleFactor = 0.65f;
        AppState.touchEffectEnabled = false;
        AppState.leafEffectEnabled = false;
        AppState.dropEffectEnabled = true;
        AppState.clockEnabled = false;
        AppState.centerX = 123;
        AppState.centerY = 456;
        AppState.selectedLeaf = 5;
        AppState.selectedFlower = 6;
        AppState.leafSpeed = 1;
        AppState.leafQuantity = 2;
        WallpaperSettings.saveSettings(TestSupport.context());

        // Resetting between the save and the load means every asserted value can only have come
        // from storage.
        WallpaperSettings.resetSettings();
        assertTrue(WallpaperSettings.loadSettings(TestSupport.context()));
        assertEquals(4, AppState.backgroundIndex);
        assertEquals(12, AppState.clockFace);
        assertEquals(3, AppState.needleIndex);
        assertEquals(2, AppState.clockFormat);
        assertEquals(2, AppState.clockType);
        assertEquals(2, AppState.effectType);
        assertEquals(0.65f, AppState.scaleFactor, 0f);
        assertFalse(AppState.touchEffectEnabled);
        assertFalse(AppState.leafEffectEnabled);
        assertTrue(AppState.dropEffectEnabled);
        assertFalse(AppState.clockEnabled);
        assertEquals(123, AppState.centerX);
        assertEquals(456, AppState.centerY);
        assertEquals(5, AppState.selectedLeaf);
        assertEquals(6, AppState.selectedFlower);
        assertEquals(1, AppState.leafSpeed);
        assertEquals(2, AppState.leafQuantity);
    }

    @Test
    public void nothingStoredCountsAsTheFirstRun() {
        assertFalse(WallpaperSettings.loadSettings(TestSupport.context()));
        // The failed load leaves backgroundIndex at 0, which the lookups below still turn into
        // image 1.
        assertEquals(0, AppState.backgroundIndex);
    }

    @Test
    public void lookupsFollowOrientationAndFallBackOutsideTheirRange() {
        // Index 10 has its own image in both orientations, and portrait alone decides between the
        // background_ and landscape_ families; index 0 falls back to image 1 in each.
        AppState.backgroundIndex = 10;
        assertEquals(R.drawable.background_10, WallpaperSettings.getBackgroundImage());
        AppState.portrait = false;
        assertEquals(R.drawable.landscape_10, WallpaperSettings.getBackgroundImage());
        AppState.backgroundIndex = 0;
        assertEquals(R.drawable.landscape_1, WallpaperSettings.getBackgroundImage());
        AppState.portrait = true;
        assertEquals(R.drawable.background_1, WallpaperSettings.getBackgroundImage());

        // 26 is the last face with its own drawable; 27 falls back to face_1, which is named
        // differently from clock_N.
        AppState.clockFace = 26;
        assertEquals(R.drawable.clock_26, WallpaperSettings.getClockFaceImage());
        AppState.clockFace = 27;
        assertEquals(R.drawable.face_1, WallpaperSettings.getClockFaceImage());

        // Needle set 2 maps the spindle and all three hands to their own images; set 4 is out of
        // range, so every getter, the spindle's included, returns n_1_1.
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
