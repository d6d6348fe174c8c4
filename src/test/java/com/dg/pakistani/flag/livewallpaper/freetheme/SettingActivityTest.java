/*
 * Robolectric tests of SettingActivity. They check that it opens showing the stored settings, and
 * that its choice dialogs, toggles, leaf and flower buttons, radios and size bar write to
 * preferences. They also check that reset restores defaults, that the share, more-apps and rate
 * rows start the right pages, and how ads and remove-ads behave with and without a purchase or a
 * network. The helpers read views through the settings field, so open must run before text,
 * checked, click, highlighted or choose.
 */
package com.dg.pakistani.flag.livewallpaper.freetheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dg.mecca.clock.islamic.livewallpaper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private SettingActivity settings;

    @Before
    public void setUp() {
        TestSupport.resetAppState();
        // Saving right after the reset puts every key at its default in storage, so later reads
        // with an opposite default show whether a write happened.
        WallpaperSettings.saveSettings(TestSupport.context());
    }

    private SettingActivity open() {
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Idled so ad loads and work posted during creation finish before the assertions.
        TestSupport.idle();
        return settings;
    }

    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    private boolean checked(int id) {
        return ((CheckBox) settings.findViewById(id)).isChecked();
    }

    private void click(int id) {
        settings.findViewById(id).performClick();
    }

    private boolean highlighted(int id) {
        // A button counts as selected only when its background is a plain white colour drawable.
        return settings.findViewById(id).getBackground() instanceof ColorDrawable
                && ((ColorDrawable) settings.findViewById(id).getBackground()).getColor() == Color.WHITE;
    }

    /** Opens a choice dialog from its row, taps the row at choice (none when negative) and closes it. */
    private void choose(int rowId, int choice, int button) {
        click(rowId);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (choice >= 0) {
            // Position and id both take the choice index.
            dialog.getListView().performItemClick(null, choice, choice);
        }
        dialog.getButton(button).performClick();
        // Idled so whatever the button posts runs before storage is read.
        TestSupport.idle();
    }

    @Test
    public void opensShowingWhatTheWallpaperLoaded() {
        // Every value is set away from its default, so the screen can only show them by reading
        // what was stored.
        AppState.clockFormat = 2;
        AppState.clockType = 2;
        AppState.scaleFactor = 0.7f;
        AppState.touchEffectEnabled = false;
        AppState.dropEffectEnabled = true;
        AppState.effectType = 2;
        AppState.selectedLeaf = 4;
        AppState.selectedFlower = 5;
        AppState.leafSpeed = 1;
        AppState.leafQuantity = 2;
        WallpaperSettings.saveSettings(TestSupport.context());
        // After the reset only storage holds these values; starting the WP_Clock service reloads
        // them, so the screen shows what the wallpaper read rather than what the test set.
        TestSupport.resetAppState();
        Robolectric.setupService(WP_Clock.class);

        open();
        assertEquals("24 H", text(R.id.tv_format));
        assertEquals("A", text(R.id.tv_type));
        // Size shows as a percent and the bar holds it minus 50: scale 0.7 shows 70 with progress
        // 20.
        assertEquals("70", text(R.id.tv_size));
        assertEquals(20, ((SeekBar) settings.findViewById(R.id.sb_size)).getProgress());
        // effect_checkBox follows touchEffectEnabled and drop_checkBox follows dropEffectEnabled.
        assertFalse(checked(R.id.effect_checkBox));
        assertTrue(checked(R.id.leaf_effect_checkBox));
        assertTrue(checked(R.id.drop_checkBox));
        assertTrue(checked(R.id.clock_checkBox));
        // Effect type 2 is labelled Butter Fly, just as format 2 is 24 H and type 2 is A.
        assertEquals("Butter Fly", text(R.id.tv_effect_type));
        // Leaf 4 and flower 5 are highlighted in white; leaf 1, the default, is not.
        assertTrue(highlighted(R.id.activity_setting_leafButton4));
        assertFalse(highlighted(R.id.activity_setting_leafButton1));
        assertTrue(highlighted(R.id.activity_setting_flowerButton5));
        RadioGroup speed = settings.findViewById(R.id.activity_setting_leafSpeedRadioGroup);
        RadioGroup quantity = settings.findViewById(R.id.activity_setting_leafQuantityRadioGroup);
        // Speed 1 checks the medium button and quantity 2 checks the high one.
        assertEquals(R.id.activity_setting_leafMediumSpeedRadioButton, speed.getCheckedRadioButtonId());
        assertEquals(R.id.activity_setting_leafQuantityHighRadioButton, quantity.getCheckedRadioButtonId());
    }

    @Test
    public void dialogsSaveTheChoiceOnOkAndNothingOnCancel() {
        open();
        // Row 1 of the format list stores 2, so stored values are row + 1.
        choose(R.id.ll_format, 1, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, TestSupport.stored().getInt("format", 0));
        assertEquals("24 H", text(R.id.tv_format));

        // Cancel after a tap keeps both the stored type and its label at the default 1 and D.
        choose(R.id.ll_type, 1, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, TestSupport.stored().getInt("type", 0));
        assertEquals("D", text(R.id.tv_type));
        // The same tap followed by OK stores 2 and relabels it A.
        choose(R.id.ll_type, 1, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, TestSupport.stored().getInt("type", 0));
        assertEquals("A", text(R.id.tv_type));

        choose(R.id.ll_effect_type, 1, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, TestSupport.stored().getInt("effect_type", 0));
        assertEquals("Butter Fly", text(R.id.tv_effect_type));
        // Saving the effect type also asks the wallpaper to redraw.
        assertTrue(AppState.needsRedraw);
    }

    @Test
    public void okWithoutATapKeepsTheCurrentChoice() {
        open();
        choose(R.id.ll_format, 1, DialogInterface.BUTTON_POSITIVE);
        // OK with no tap keeps the earlier pick of 2; the same holds for type and effect type
        // below.
        choose(R.id.ll_format, -1, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, TestSupport.stored().getInt("format", 0));
        assertEquals("24 H", text(R.id.tv_format));
        choose(R.id.ll_type, 1, DialogInterface.BUTTON_POSITIVE);
        choose(R.id.ll_type, -1, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, TestSupport.stored().getInt("type", 0));
        choose(R.id.ll_effect_type, 1, DialogInterface.BUTTON_POSITIVE);
        choose(R.id.ll_effect_type, -1, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, TestSupport.stored().getInt("effect_type", 0));
    }

    @Test
    public void togglesFlipFromTheRowOrTheBoxAndSave() {
        open();
        // Pairs of row and checkbox ids, in the same order as keys.
        int[][] rowBoxAndKey = {{R.id.ll_effect_on_off, R.id.effect_checkBox},
                {R.id.ll_leaf_effect_on_off, R.id.leaf_effect_checkBox},
                {R.id.ll_drop_effect_on_off, R.id.drop_checkBox},
                {R.id.ll_clock_on_off, R.id.clock_checkBox}};
        String[] keys = {"effect", "leaf_effect", "drop_effect", "clock"};
        for (int i = 0; i < keys.length; i++) {
            // before is whatever the reset saved for this key.
            boolean before = TestSupport.stored().getBoolean(keys[i], false);
            click(rowBoxAndKey[i][0]);
            // The read defaults to before, so a missing key fails the check rather than passing by
            // chance.
            assertEquals(keys[i], !before, TestSupport.stored().getBoolean(keys[i], before));
            assertEquals(keys[i], !before, checked(rowBoxAndKey[i][1]));
            // Clicking the box flips it back and saves too, so the row and the box both write
            // storage.
            click(rowBoxAndKey[i][1]);
            assertEquals(keys[i], before, TestSupport.stored().getBoolean(keys[i], !before));
            assertEquals(keys[i], before, checked(rowBoxAndKey[i][1]));
        }
        // The loop leaves every toggle as it started; drop starts off, so one more row click turns
        // it on in memory and flags a redraw.
        click(R.id.ll_drop_effect_on_off);
        assertTrue(AppState.dropEffectEnabled);
        assertTrue(AppState.needsRedraw);
    }

    @Test
    public void leafAndFlowerButtonsAndRadiosSaveTheirChoice() {
        open();
        // Picking leaf 3 and flower 6 moves the white highlight off button 1 in each group.
        click(R.id.activity_setting_leafButton3);
        click(R.id.activity_setting_flowerButton6);
        assertEquals(3, TestSupport.stored().getInt("selectedLeaf", 0));
        assertEquals(6, TestSupport.stored().getInt("selectedFlower", 0));
        assertTrue(highlighted(R.id.activity_setting_leafButton3));
        assertFalse(highlighted(R.id.activity_setting_leafButton1));
        assertTrue(highlighted(R.id.activity_setting_flowerButton6));
        assertFalse(highlighted(R.id.activity_setting_flowerButton1));

        // Speed and quantity store their radio position: slow or less is 0, medium is 1, high is
        // 2.
        click(R.id.activity_setting_leafMediumSpeedRadioButton);
        assertEquals(1, TestSupport.stored().getInt("leafSelectedSpeed", 0));
        click(R.id.activity_setting_leafSlowSpeedRadioButton);
        // Reads default to 1 here so a missing key cannot pass as 0.
        assertEquals(0, TestSupport.stored().getInt("leafSelectedSpeed", 1));
        click(R.id.activity_setting_leafQuantityHighRadioButton);
        assertEquals(2, TestSupport.stored().getInt("leafSelectedQuantity", 0));
        click(R.id.activity_setting_leafQuantityLessRadioButton);
        assertEquals(0, TestSupport.stored().getInt("leafSelectedQuantity", 1));
    }

    @Test
    public void sizeBarSetsTheSizeAndSavesWhenTheDragEnds() {
        open();
        SeekBar bar = settings.findViewById(R.id.sb_size);
        // setProgress fires the change listener: 30 shows as 80 and sets scale 0.8 in memory, but
        // storage keeps 1.0 until the drag ends.
        bar.setProgress(30);
        assertEquals("80", text(R.id.tv_size));
        assertEquals(0.8f, AppState.scaleFactor, 0.001f);
        assertEquals(1f, TestSupport.stored().getFloat("size", 0), 0.001f);

        // Ending the drag is what saves the size and asks for a redraw.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(0.8f, TestSupport.stored().getFloat("size", 0), 0.001f);
        assertTrue(AppState.needsRedraw);
    }

    @Test
    public void resetAfterYesSavesAndShowsTheDefaults() {
        open();
        choose(R.id.ll_format, 1, DialogInterface.BUTTON_POSITIVE);
        click(R.id.ll_effect_on_off);
        click(R.id.activity_setting_leafButton5);

        // Reset asks for confirmation; the positive button applies it.
        click(R.id.ll_reset);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // Defaults after reset: format 1 shown as 12 H, effect on, leaf 1 highlighted, centre x
        // 540.
        assertEquals(1, TestSupport.stored().getInt("format", 0));
        assertTrue(TestSupport.stored().getBoolean("effect", false));
        assertEquals(1, TestSupport.stored().getInt("selectedLeaf", 0));
        assertEquals(540, TestSupport.stored().getInt("center_x", 0));
        assertEquals("12 H", text(R.id.tv_format));
        assertTrue(checked(R.id.effect_checkBox));
        assertTrue(highlighted(R.id.activity_setting_leafButton1));
    }

    @Test
    public void shareMoreAppsAndRateRowsOpenTheirPages() {
        open();
        click(R.id.ll_share);
        // The share row starts a chooser; the SEND intent inside it is read from EXTRA_INTENT.
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://play.google.com/store/apps/details?id=com.dg.mecca.clock.islamic.livewallpaper"));
        click(R.id.ll_more);
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio",
                shadowOf(settings).getNextStartedActivity().getDataString());
        click(R.id.ll_rate);
        // Rate from settings also tries the market link first.
        assertEquals("market://details?id=com.dg.mecca.clock.islamic.livewallpaper",
                shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void removeAdsAnswersUnpaidAndTheBannersStay() {
        open();
        click(R.id.ll_remove_ads);
        // Billing is not set up under test, so remove-ads only shows a toast, and the flag, the
        // offer text and the banners stay.
        assertEquals("Billing not initialized.", ShadowToast.getTextOfLatestToast());
        assertFalse(App.inAppPurchased);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.offersTextView).getVisibility());
        assertEquals("Ad", text(R.id.activity_setting_adView));
        assertEquals("Ad", text(R.id.activity_setting_adView2));
    }

    @Test
    public void aRecordedPurchaseHidesTheBannersAndTheOffer() {
        // The purchase is stored and App restarted before the screen opens, so the screen reads
        // the paid flag.
        TestSupport.recordPurchaseAndRestart();
        open();
        assertEquals(View.GONE, settings.findViewById(R.id.offersTextView).getVisibility());
        // When paid, the offer text and the remove-ads row are hidden, and the banners show no
        // text.
        assertEquals(View.GONE, settings.findViewById(R.id.ll_remove_ads).getVisibility());
        assertEquals("", text(R.id.activity_setting_adView));
        assertEquals("", text(R.id.activity_setting_adView2));
    }

    @Test
    public void bannersHideWhenTheirAdsFail() {
        ConnectivityManager connectivity = (ConnectivityManager)
                TestSupport.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the ad loads fail, and their containers are hidden without any
        // toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open();
        assertEquals(View.GONE, settings.findViewById(R.id.activity_setting_adLinearLayout).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.activity_setting_adView2).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
