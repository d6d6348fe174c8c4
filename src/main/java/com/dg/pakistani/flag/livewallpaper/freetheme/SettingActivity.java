/*
 * Settings screen for a live wallpaper: it shows the values held in the static AppState fields,
 * lets the user change them, and saves them with WallpaperSettings.saveSettings while setting
 * AppState.needsRedraw. onCreate inflates the layout, bindViews looks up every widget and sends
 * all clicks to onClick, and refreshSettings then copies AppState into those widgets, so these
 * steps must run in that order. In onClick, selection and toggle cases fall through to a single
 * saveAndRefresh call at the end, while dialog, navigation and external-intent cases return early
 * and save on their own if they change anything. When App.inAppPurchased is false, two banner ads
 * are loaded; a BillingProcessor is created only when the billing service is available, and it
 * backs the remove-ads purchase. onDestroy saves once more and releases that processor.
 */
package com.dg.pakistani.flag.livewallpaper.freetheme;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dg.mecca.clock.islamic.livewallpaper.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

/**
 * The activity is the one View.OnClickListener for every image button, check box and row layout,
 * so onClick has to tell them apart by view id.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The LinearLayout and ConstraintLayout rows below are click targets. Some open dialogs or
     * other screens, and the on/off rows flip the same flag as their matching check box.
     */
    private LinearLayout formatLayout;
    private LinearLayout typeLayout;
    private LinearLayout resetLayout;
    private LinearLayout shareLayout;
    private LinearLayout moreLayout;
    private LinearLayout rateLayout;
    private LinearLayout adLinearLayout;
    private LinearLayout effectOnOffLayout;
    private LinearLayout dropEffectOnOffLayout;
    private LinearLayout clockOnOffLayout;
    private LinearLayout effectTypeLayout;
    private LinearLayout leafEffectOnOffLayout;
    private LinearLayout removeAdsLayout;
    private ConstraintLayout backgroundLayout;
    private ConstraintLayout faceLayout;
    private ConstraintLayout needleLayout;
    private ConstraintLayout positionLayout;
    /**
     * Sets AppState.scaleFactor. Its progress is offset by 50 from the percentage shown in
     * sizeText.
     */
    private SeekBar sizeSeekBar;
    private TextView sizeText;
    private TextView formatText;
    private TextView typeText;
    private TextView effectTypeText;
    /**
     * Hidden together with removeAdsLayout once App.inAppPurchased is true.
     */
    private TextView offersTextView;
    /**
     * These check boxes react to clicks through onClick, not to checked-state changes. Calls to
     * setChecked from refreshSettings therefore never run the toggle logic.
     */
    CheckBox effectCheckBox;
    CheckBox dropCheckBox;
    CheckBox clockCheckBox;
    CheckBox leafEffectCheckBox;
    /**
     * Six leaf buttons and, below, six flower buttons. At most one in each set has the white
     * highlight background, as set by selectLeaf and selectFlower.
     */
    ImageButton leafButton1;
    ImageButton leafButton2;
    ImageButton leafButton3;
    ImageButton leafButton4;
    ImageButton leafButton5;
    ImageButton leafButton6;
    ImageButton flowerButton1;
    ImageButton flowerButton2;
    ImageButton flowerButton3;
    ImageButton flowerButton4;
    ImageButton flowerButton5;
    ImageButton flowerButton6;
    /**
     * Their checked-change listeners write AppState.leafSpeed and AppState.leafQuantity and save
     * on every change.
     */
    RadioGroup leafSpeedRadioGroup;
    RadioGroup leafQuantityRadioGroup;

    /**
     * Stays null when onCreate returns before creating it, so onActivityResult, onDestroy and the
     * remove-ads click all check for null first.
     */
    private BillingProcessor billingProcessor;
    private Dialog dialog = null;
    /**
     * Becomes true only inside the billing handler's onBillingInitialized callback. Until then a
     * remove-ads tap only shows a toast.
     */
    private boolean billingInitialized = false;

    /**
     * Must run after setContentView, since every findViewById here needs the inflated layout, and
     * before refreshSettings, which reads these fields. The listeners are attached before
     * refreshSettings fills the widgets, so its RadioGroup.check and setProgress calls can trigger
     * them.
     */
    private void bindViews() {
        backgroundLayout = findViewById(R.id.ll_background);
        faceLayout = findViewById(R.id.ll_face);
        needleLayout = findViewById(R.id.ll_needle);
        positionLayout = findViewById(R.id.ll_postion);
        formatLayout = findViewById(R.id.ll_format);
        typeLayout = findViewById(R.id.ll_type);
        resetLayout = findViewById(R.id.ll_reset);
        shareLayout = findViewById(R.id.ll_share);
        moreLayout = findViewById(R.id.ll_more);
        rateLayout = findViewById(R.id.ll_rate);
        adLinearLayout = findViewById(R.id.activity_setting_adLinearLayout);
        effectOnOffLayout = findViewById(R.id.ll_effect_on_off);
        dropEffectOnOffLayout = findViewById(R.id.ll_drop_effect_on_off);
        removeAdsLayout = findViewById(R.id.ll_remove_ads);
        clockOnOffLayout = findViewById(R.id.ll_clock_on_off);
        effectTypeLayout = findViewById(R.id.ll_effect_type);
        leafEffectOnOffLayout = findViewById(R.id.ll_leaf_effect_on_off);
        sizeSeekBar = findViewById(R.id.sb_size);
        sizeText = findViewById(R.id.tv_size);
        formatText = findViewById(R.id.tv_format);
        typeText = findViewById(R.id.tv_type);
        effectTypeText = findViewById(R.id.tv_effect_type);
        offersTextView = findViewById(R.id.offersTextView);
        effectCheckBox = findViewById(R.id.effect_checkBox);
        dropCheckBox = findViewById(R.id.drop_checkBox);
        clockCheckBox = findViewById(R.id.clock_checkBox);
        leafEffectCheckBox = findViewById(R.id.leaf_effect_checkBox);
        leafButton1 = findViewById(R.id.activity_setting_leafButton1);
        leafButton2 = findViewById(R.id.activity_setting_leafButton2);
        leafButton3 = findViewById(R.id.activity_setting_leafButton3);
        leafButton4 = findViewById(R.id.activity_setting_leafButton4);
        leafButton5 = findViewById(R.id.activity_setting_leafButton5);
        leafButton6 = findViewById(R.id.activity_setting_leafButton6);
        flowerButton1 = findViewById(R.id.activity_setting_flowerButton1);
        flowerButton2 = findViewById(R.id.activity_setting_flowerButton2);
        flowerButton3 = findViewById(R.id.activity_setting_flowerButton3);
        flowerButton4 = findViewById(R.id.activity_setting_flowerButton4);
        flowerButton5 = findViewById(R.id.activity_setting_flowerButton5);
        flowerButton6 = findViewById(R.id.activity_setting_flowerButton6);
        leafSpeedRadioGroup = findViewById(R.id.activity_setting_leafSpeedRadioGroup);
        leafQuantityRadioGroup = findViewById(R.id.activity_setting_leafQuantityRadioGroup);

        // All twelve image buttons go to onClick, which stores the 1-based index and moves the
        // highlight.
        leafButton1.setOnClickListener(this);
        leafButton2.setOnClickListener(this);
        leafButton3.setOnClickListener(this);
        leafButton4.setOnClickListener(this);
        leafButton5.setOnClickListener(this);
        leafButton6.setOnClickListener(this);
        flowerButton1.setOnClickListener(this);
        flowerButton2.setOnClickListener(this);
        flowerButton3.setOnClickListener(this);
        flowerButton4.setOnClickListener(this);
        flowerButton5.setOnClickListener(this);
        flowerButton6.setOnClickListener(this);

        // A check box toggles its own state before onClick runs. onClick then sets it again from
        // the old AppState flag, so box and flag end up matching.
        effectCheckBox.setOnClickListener(this);
        dropCheckBox.setOnClickListener(this);
        clockCheckBox.setOnClickListener(this);
        leafEffectCheckBox.setOnClickListener(this);

        // These rows lead to other screens, dialogs or the reset confirmation. None of them saves
        // until the user changes something.
        backgroundLayout.setOnClickListener(this);
        faceLayout.setOnClickListener(this);
        needleLayout.setOnClickListener(this);
        positionLayout.setOnClickListener(this);
        formatLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        resetLayout.setOnClickListener(this);

        // These three rows start external intents and return without saving.
        shareLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);

        // Each on/off row shares its onClick case with its check box, so tapping the row or the
        // box flips the same flag.
        effectOnOffLayout.setOnClickListener(this);
        dropEffectOnOffLayout.setOnClickListener(this);
        clockOnOffLayout.setOnClickListener(this);
        effectTypeLayout.setOnClickListener(this);
        leafEffectOnOffLayout.setOnClickListener(this);
        removeAdsLayout.setOnClickListener(this);

        // The speed choice is stored in AppState.leafSpeed: slow is 0 and medium is 1. Any other
        // checked id leaves the value unchanged but still saves.
        leafSpeedRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // RadioGroup also reports a checkedId of -1 when the group is cleared. That id
                // lands in the default branch.
                switch (checkedId) {
                    case R.id.activity_setting_leafSlowSpeedRadioButton:
                        AppState.leafSpeed = 0;
                        break;
                    case R.id.activity_setting_leafMediumSpeedRadioButton:
                        AppState.leafSpeed = 1;
                        break;
                    default:
                        break;
                }
                // Also runs when refreshSettings calls check() with a different button than the
                // current one, so filling the screen can save the settings.
                saveAndRefresh();
            }
        });
        // The quantity choice is stored in AppState.leafQuantity: less is 0, normal is 1 and high is
        // 2. Any other id leaves the value unchanged but still saves.
        leafQuantityRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.activity_setting_leafQuantityLessRadioButton:
                        AppState.leafQuantity = 0;
                        break;
                    case R.id.activity_setting_leafQuantityNormalRadioButton:
                        AppState.leafQuantity = 1;
                        break;
                    case R.id.activity_setting_leafQuantityHighRadioButton:
                        AppState.leafQuantity = 2;
                        break;
                    default:
                        break;
                }
                saveAndRefresh();
            }
        });

        // Progress 0..50 maps to a clock size of 50..100 percent.
        sizeSeekBar.setMax(50);
        // Dragging updates the label and AppState.scaleFactor on every step, but the value is
        // saved and flagged for redraw only when the touch ends.
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // For example, progress 30 shows "80".
                sizeText.setText(Integer.toString(50 + progress));
                // Float division keeps the fraction. Progress 30 gives (50 + 30) / 100f = 0.8.
                // With the int literal 100 this would drop to 0.
                AppState.scaleFactor = (50 + progress) / 100f;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The redraw flag and the save wait until the finger lifts, so one drag leads to
                // one write instead of one per step.
                AppState.needsRedraw = true;
                WallpaperSettings.saveSettings(SettingActivity.this);
            }
        });

    }

    /**
     * Pushes the current AppState values into every widget. It runs from onCreate and again after
     * a reset.
     */
    private void refreshSettings() {
        // Only clockFormat 1 shows "12 H", and every other value shows "24 H". The format dialog's
        // OK handler sets this label from the resource entries instead.
        if (AppState.clockFormat == 1) {
            formatText.setText("12 H");
        } else {
            formatText.setText("24 H");
        }

        // clockType 1 shows "D" and any other value shows "A", the same mapping the type dialog's
        // OK handler uses.
        if (AppState.clockType == 1) {
            typeText.setText("D");
        } else {
            typeText.setText("A");
        }

        // Truncating turns the factor into a percentage. For example, 0.75 gives 75, so the
        // progress is set to 25.
        int progress = (int) (AppState.scaleFactor * 100);
        // SeekBar limits progress to 0..50, so a factor below 0.5 leaves the bar at 0 while
        // sizeText still shows the lower number. When the progress does change, onProgressChanged
        // writes the factor back as (50 + progress) / 100f.
        sizeSeekBar.setProgress(progress - 50);
        sizeText.setText(Integer.toString(progress));

        // Each check box is set from its AppState flag. setChecked does not fire the click
        // listener, so no state changes here.
        if (AppState.touchEffectEnabled) {
            effectCheckBox.setChecked(true);
        } else {
            effectCheckBox.setChecked(false);
        }

        if (AppState.leafEffectEnabled) {
            leafEffectCheckBox.setChecked(true);
        } else {
            leafEffectCheckBox.setChecked(false);
        }

        if (AppState.dropEffectEnabled) {
            dropCheckBox.setChecked(true);
        } else {
            dropCheckBox.setChecked(false);
        }

        if (AppState.clockEnabled) {
            clockCheckBox.setChecked(true);
        } else {
            clockCheckBox.setChecked(false);
        }

        // Only effectType 1 shows "Bubble". Every other value, including 0 or out-of-range numbers,
        // shows "Butter Fly".
        if (AppState.effectType == 1) {
            effectTypeText.setText("Bubble");
        } else {
            effectTypeText.setText("Butter Fly");
        }

        // selectedLeaf and selectedFlower are 1-based, from 1 to 6. Any other value leaves every
        // button unhighlighted.
        selectLeaf(AppState.selectedLeaf);
        selectFlower(AppState.selectedFlower);
        // leafSpeed values other than 0 and 1 leave the radio group's current check untouched.
        if (AppState.leafSpeed == 0) {
            leafSpeedRadioGroup.check(R.id.activity_setting_leafSlowSpeedRadioButton);
        } else if (AppState.leafSpeed == 1) {
            leafSpeedRadioGroup.check(R.id.activity_setting_leafMediumSpeedRadioButton);
        }

        // Values outside 0..2 leave the quantity group's check as it was, the same as leafSpeed
        // above.
        if (AppState.leafQuantity == 0) {
            leafQuantityRadioGroup.check(R.id.activity_setting_leafQuantityLessRadioButton);
        } else if (AppState.leafQuantity == 1) {
            leafQuantityRadioGroup.check(R.id.activity_setting_leafQuantityNormalRadioButton);
        } else if (AppState.leafQuantity == 2) {
            leafQuantityRadioGroup.check(R.id.activity_setting_leafQuantityHighRadioButton);
        }
    }

    /**
     * All six backgrounds are cleared before one is set, so a previous highlight never stays next
     * to the new one. Index 0 or anything above 6 leaves all six plain.
     */
    public void selectFlower(int i) {
        flowerButton1.setBackgroundResource(0);
        flowerButton2.setBackgroundResource(0);
        flowerButton3.setBackgroundResource(0);
        flowerButton4.setBackgroundResource(0);
        flowerButton5.setBackgroundResource(0);
        flowerButton6.setBackgroundResource(0);
        switch (i) {
            case 1:
                flowerButton1.setBackgroundResource(android.R.color.white);
                break;
            case 2:
                flowerButton2.setBackgroundResource(android.R.color.white);
                break;
            case 3:
                flowerButton3.setBackgroundResource(android.R.color.white);
                break;
            case 4:
                flowerButton4.setBackgroundResource(android.R.color.white);
                break;
            case 5:
                flowerButton5.setBackgroundResource(android.R.color.white);
                break;
            case 6:
                flowerButton6.setBackgroundResource(android.R.color.white);
                break;
            default:
                break;
        }
    }

    /**
     * Same clear-then-highlight pattern as selectFlower, applied to the leaf buttons with the same
     * 1..6 range.
     */
    public void selectLeaf(int i) {
        leafButton1.setBackgroundResource(0);
        leafButton2.setBackgroundResource(0);
        leafButton3.setBackgroundResource(0);
        leafButton4.setBackgroundResource(0);
        leafButton5.setBackgroundResource(0);
        leafButton6.setBackgroundResource(0);
        switch (i) {
            case 1:
                leafButton1.setBackgroundResource(android.R.color.white);
                break;
            case 2:
                leafButton2.setBackgroundResource(android.R.color.white);
                break;
            case 3:
                leafButton3.setBackgroundResource(android.R.color.white);
                break;
            case 4:
                leafButton4.setBackgroundResource(android.R.color.white);
                break;
            case 5:
                leafButton5.setBackgroundResource(android.R.color.white);
                break;
            case 6:
                leafButton6.setBackgroundResource(android.R.color.white);
                break;
            default:
                break;
        }
    }

    /**
     * Saves AppState, then sets the redraw flag. It does not touch any widget, so callers update
     * the screen themselves.
     */
    public void saveAndRefresh() {
        WallpaperSettings.saveSettings(SettingActivity.this);
        AppState.needsRedraw = true;
    }

    /**
     * Consumes the remove-ads product through billingProcessor, which must already exist. On
     * success the activity finishes and the purchased flag is cleared in both SharedPreferences
     * and App.inAppPurchased. Otherwise a toast reports the error.
     */
    public void consume(View view) {
        if (Boolean.valueOf(billingProcessor.consumePurchase(App.removeAdsKey))) {
            finish();
            App.sharedPreferences.edit().putBoolean(App.inAppPurchasedKey, false).commit();
            App.inAppPurchased = false;
        } else {
            Toast.makeText(this, "Not Consumed... Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Results from the purchase flow go to the billing processor first. Only results it does not
     * handle, or any result when no processor exists, reach the default handling.
     */
    protected void onActivityResult(int i, int i2, Intent intent) {
        if (billingProcessor == null || !billingProcessor.handleActivityResult(i, i2, intent)) {
            super.onActivityResult(i, i2, intent);
        }
    }

    /**
     * Three nested switches on the view id. The first handles flower and leaf picks and the second
     * handles toggles; both break and reach saveAndRefresh at the bottom. The second also opens
     * the clock-type dialog, and every case in the third returns, including unknown ids, so those
     * paths save only if they do it themselves.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_setting_flowerButton1:
                // The flower choice is stored 1-based in AppState.selectedFlower, matching
                // selectFlower.
                AppState.selectedFlower = 1;
                selectFlower(1);
                break;
            case R.id.activity_setting_flowerButton2:
                AppState.selectedFlower = 2;
                selectFlower(2);
                break;
            case R.id.activity_setting_flowerButton3:
                AppState.selectedFlower = 3;
                selectFlower(3);
                break;
            case R.id.activity_setting_flowerButton4:
                AppState.selectedFlower = 4;
                selectFlower(4);
                break;
            case R.id.activity_setting_flowerButton5:
                AppState.selectedFlower = 5;
                selectFlower(5);
                break;
            case R.id.activity_setting_flowerButton6:
                AppState.selectedFlower = 6;
                selectFlower(6);
                break;
            case R.id.activity_setting_leafButton1:
                // The leaf choice is stored 1-based in AppState.selectedLeaf, matching selectLeaf.
                AppState.selectedLeaf = 1;
                selectLeaf(1);
                break;
            case R.id.activity_setting_leafButton2:
                AppState.selectedLeaf = 2;
                selectLeaf(2);
                break;
            case R.id.activity_setting_leafButton3:
                AppState.selectedLeaf = 3;
                selectLeaf(3);
                break;
            case R.id.activity_setting_leafButton4:
                AppState.selectedLeaf = 4;
                selectLeaf(4);
                break;
            case R.id.activity_setting_leafButton5:
                AppState.selectedLeaf = 5;
                selectLeaf(5);
                break;
            case R.id.activity_setting_leafButton6:
                AppState.selectedLeaf = 6;
                selectLeaf(6);
                break;
            default:
                // Reached for every id that is not a leaf or flower button.
                switch (view.getId()) {
                    case R.id.clock_checkBox:
                    case R.id.ll_clock_on_off:
                        // The new state is the opposite of the AppState flag, not of the box's own
                        // state. Box and flag are set together, and the break then saves.
                        if (AppState.clockEnabled) {
                            clockCheckBox.setChecked(false);
                            AppState.clockEnabled = false;
                        } else {
                            clockCheckBox.setChecked(true);
                            AppState.clockEnabled = true;
                        }
                        break;
                    case R.id.drop_checkBox:
                    case R.id.ll_drop_effect_on_off:
                        // dropCheckBox reflects AppState.dropEffectEnabled both here and in
                        // refreshSettings.
                        if (AppState.dropEffectEnabled) {
                            dropCheckBox.setChecked(false);
                            AppState.dropEffectEnabled = false;
                        } else {
                            dropCheckBox.setChecked(true);
                            AppState.dropEffectEnabled = true;
                        }
                        break;
                    case R.id.effect_checkBox:
                    case R.id.ll_effect_on_off:
                        // effectCheckBox reflects AppState.touchEffectEnabled both here and in
                        // refreshSettings.
                        if (AppState.touchEffectEnabled) {
                            effectCheckBox.setChecked(false);
                            AppState.touchEffectEnabled = false;
                        } else {
                            effectCheckBox.setChecked(true);
                            AppState.touchEffectEnabled = true;
                        }
                        break;
                    case R.id.leaf_effect_checkBox:
                    case R.id.ll_leaf_effect_on_off:
                        // leafEffectCheckBox reflects AppState.leafEffectEnabled both here and in
                        // refreshSettings.
                        if (AppState.leafEffectEnabled) {
                            leafEffectCheckBox.setChecked(false);
                            AppState.leafEffectEnabled = false;
                        } else {
                            leafEffectCheckBox.setChecked(true);
                            AppState.leafEffectEnabled = true;
                        }
                        break;
                    case R.id.ll_type:
                        // Opens a single-choice list. Nothing changes until OK is pressed.
                        AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
                        builder3.setTitle("Clock Type");
                        // values3 and entries3 are parallel arrays: a row index picks the label
                        // from entries3 and the stored number from values3.
                        final String[] values3 = getResources().getStringArray(R.array.pref_type_list_entries_values);
                        final String[] entries3 = getResources().getStringArray(R.array.pref_type_list_entries);
                        // This is a one-element array because the anonymous listener can only
                        // capture effectively final locals, yet it has to record the tapped row. It
                        // starts at the preselected row, so OK without a tap keeps the current value.
                        final int[] selected3 = {AppState.clockType - 1};
                        // clockType is 1-based and the list is 0-based. For example, clockType
                        // 2 preselects row 1.
                        builder3.setSingleChoiceItems(entries3, AppState.clockType - 1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                selected3[0] = which;
                            }
                        });
                        builder3.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The stored clockType is the parsed string from the values array
                                // at the chosen row, not the row index. For example, row 0 stores
                                // whatever number the first values entry holds.
                                AppState.clockType = Integer.parseInt(values3[selected3[0]]);
                                if (AppState.clockType == 1) {
                                    SettingActivity.this.typeText.setText("D");
                                } else {
                                    SettingActivity.this.typeText.setText("A");
                                }
                                // The dialog case returns before the shared saveAndRefresh, so
                                // this handler saves and flags the redraw itself.
                                WallpaperSettings.saveSettings(SettingActivity.this);
                                AppState.needsRedraw = true;
                            }
                        });
                        // CANCEL only closes the dialog, so AppState and the label stay as they
                        // were.
                        builder3.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        // Returns right away because nothing has changed until the dialog is
                        // answered.
                        builder3.create().show();
                        return;
                    // Closes the Dialog held in the dialog field. Nothing is saved on this path.
                    case R.id.tv_confirm:
                        dialog.dismiss();
                        return;
                    default:
                        Intent intent;
                        // Every case in this switch ends with return, so none of them reaches the
                        // saveAndRefresh at the end of onClick.
                        switch (view.getId()) {
                            // Opens the background screen. No save happens here because nothing
                            // changed.
                            case R.id.ll_background:
                                intent = new Intent(SettingActivity.this, BackgroundActivity.class);
                                startActivity(intent);
                                return;
                            case R.id.ll_effect_type:
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setTitle("Effect Type");
                                final String[] values = getResources().getStringArray(R.array.pref_effect_type_entries_values);
                                final String[] entries = getResources().getStringArray(R.array.pref_effect_type_entries);
                                final int[] selected = {AppState.effectType - 1};
                                // effectType is 1-based in the same way, so effectType 1 preselects
                                // row 0.
                                builder.setSingleChoiceItems(entries, AppState.effectType - 1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        selected[0] = which;
                                    }
                                });
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Parsed from the values array as in the clock-type
                                        // dialog, then shown with the same "Bubble" or "Butter
                                        // Fly" rule as refreshSettings.
                                        AppState.effectType = Integer.parseInt(values[selected[0]]);
                                        if (AppState.effectType == 1) {
                                            SettingActivity.this.effectTypeText.setText("Bubble");
                                        } else {
                                            SettingActivity.this.effectTypeText.setText("Butter Fly");
                                        }
                                        WallpaperSettings.saveSettings(SettingActivity.this);
                                        AppState.needsRedraw = true;
                                    }
                                });
                                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder.create().show();
                                return;
                            // Opens the face screen without saving, like the background and needle
                            // rows.
                            case R.id.ll_face:
                                intent = new Intent(SettingActivity.this, Face2Activity.class);
                                startActivity(intent);
                                return;
                            case R.id.ll_format:
                                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                                builder2.setTitle("Clock Format");
                                final String[] values2 = getResources().getStringArray(R.array.pref_format_list_entries_values);
                                final String[] entries2 = getResources().getStringArray(R.array.pref_format_list_entries);
                                final int[] selected2 = {AppState.clockFormat - 1};
                                // clockFormat is 1-based. For example, clockFormat 2 preselects
                                // row 1.
                                builder2.setSingleChoiceItems(entries2, AppState.clockFormat - 1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        selected2[0] = which;
                                    }
                                });
                                builder2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The stored number comes from values2 at the chosen row.
                                        AppState.clockFormat = Integer.parseInt(values2[selected2[0]]);
                                        // The label is looked up in entries2 at clockFormat - 1.
                                        // For example, a stored 2 shows entries2[1], so this
                                        // relies on the values array holding 1-based numbers that
                                        // line up with the entries.
                                        SettingActivity.this.formatText.setText(entries2[AppState.clockFormat - 1]);
                                        WallpaperSettings.saveSettings(SettingActivity.this);
                                        AppState.needsRedraw = true;
                                    }
                                });
                                builder2.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder2.create().show();
                                return;
                            // Opens the developer's store listing with a VIEW intent. Any failure
                            // is printed and ignored.
                            case R.id.ll_more:
                                try {
                                    Intent moreIntent = new Intent("android.intent.action.VIEW");
                                    moreIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                                    startActivity(moreIntent);
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }
                            case R.id.ll_needle:
                                intent = new Intent(SettingActivity.this, NeedleActivity.class);
                                startActivity(intent);
                                return;
                            case R.id.ll_postion:
                                // This is the only screen launch that saves the settings before
                                // starting the next activity.
                                WallpaperSettings.saveSettings(this);
                                Intent intent2 = new Intent(SettingActivity.this, PositionActivity.class);
                                startActivity(intent2);
                                return;
                            case R.id.ll_rate:
                                try {
                                    // Tries the store app's market scheme first. If no activity
                                    // handles it, ActivityNotFoundException switches to the same
                                    // page over http.
                                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
                                    return;
                                } catch (ActivityNotFoundException e2) {
                                    Intent intent3 = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                                    startActivity(intent3);
                                    return;
                                }
                            case R.id.ll_remove_ads:
                                // Both conditions are needed. billingInitialized is set only by
                                // the onBillingInitialized() callback, and billingProcessor stays
                                // null when the check in onCreate returns early.
                                if (billingInitialized && billingProcessor != null) {
                                    billingProcessor.purchase(this, App.removeAdsKey);
                                    return;
                                }
                                Toast.makeText(this, "Billing not initialized.", Toast.LENGTH_SHORT).show();
                                return;
                            case R.id.ll_reset:
                                // A yes answer flags a redraw, resets AppState through
                                // WallpaperSettings.resetSettings, saves, and then refreshes the
                                // widgets. Refreshing must come after the reset so the screen
                                // shows the defaults, and its radio-group checks may save a second
                                // time through their listeners.
                                new AlertDialog.Builder(this).setTitle("Reset").setMessage("All settings will be set to defaults").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        AppState.needsRedraw = true;
                                        WallpaperSettings.resetSettings();
                                        WallpaperSettings.saveSettings(SettingActivity.this.getApplicationContext());
                                        SettingActivity.this.refreshSettings();
                                    }
                                }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                }).setIcon(R.drawable.icon).show();
                                return;
                            // Shares a plain-text message holding a store link built from this
                            // app's package name, shown in a chooser. Any exception is silently
                            // ignored.
                            case R.id.ll_share:
                                try {
                                    Intent intent4 = new Intent("android.intent.action.SEND");
                                    intent4.setType("text/plain");
                                    intent4.putExtra("android.intent.extra.SUBJECT", "Gear Wallpaper");
                                    intent4.putExtra("android.intent.extra.TEXT", "\nGear Wallpaper\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + " \n\n");
                                    startActivity(Intent.createChooser(intent4, "choose one"));
                                    return;
                                } catch (Exception e) {
                                    return;
                                }
                            // Unknown ids end here without saving.
                            default:
                                return;
                        }
                }
        }
        // Reached only from the cases that break: leaf and flower picks and the four toggles.
        saveAndRefresh();
    }

    /**
     * setContentView must come before bindViews, and bindViews before refreshSettings. The ads and
     * billing setup come last and do not depend on the widget values.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting2);
        bindViews();
        refreshSettings();
        // Ads are loaded only while no remove-ads purchase is recorded in App.inAppPurchased.
        if (!App.inAppPurchased) {
            final AdView adView = findViewById(R.id.activity_setting_adView);
            adView.loadAd(new AdRequest.Builder().build());
            // The first banner controls the whole adLinearLayout: it hides the container when
            // loading fails and shows it once an ad loads.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    adLinearLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adLinearLayout.setVisibility(View.VISIBLE);
                }
            });
            final AdView adView2 = findViewById(R.id.activity_setting_adView2);
            adView2.loadAd(new AdRequest.Builder().build());
            // The second banner hides or shows only itself, not a container.
            adView2.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    adView2.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView2.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // With the purchase recorded, the offers text and the remove-ads row are hidden, so
            // that row cannot be tapped.
            offersTextView.setVisibility(View.GONE);
            removeAdsLayout.setVisibility(View.GONE);
        }


        // Without the billing service, billingProcessor stays null and billingInitialized stays
        // false, so a remove-ads tap only shows the "Billing not initialized." toast.
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            return;
        }
        // Only the initialized and purchased callbacks do anything. Restored history and billing
        // errors are ignored.
        billingProcessor = new BillingProcessor(this, App.publicKeyString, App.unusedConfigString, new BillingProcessor.IBillingHandler() {

            public void onPurchaseHistoryRestored() {
            }

            public void onBillingError(int errorCode, Throwable error) {
            }

            public void onBillingInitialized() {
                billingInitialized = true;
            }

            // Records the purchase synchronously with commit() and in App.inAppPurchased, then
            // starts MainActivity with CLEAR_TOP and NEW_TASK so the app comes back in its
            // purchased state.
            public void onProductPurchased(String productId, TransactionDetails details) {
                Toast.makeText(SettingActivity.this, "Success, Enjoy the App", Toast.LENGTH_SHORT).show();
                App.sharedPreferences.edit().putBoolean(App.inAppPurchasedKey, true).commit();
                App.inAppPurchased = true;
                Intent restartApp = new Intent(SettingActivity.this, MainActivity.class);
                restartApp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                restartApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(restartApp);
            }
        });

    }



    /**
     * Settings are saved once more on the way out, so a change whose path skips saving is still
     * persisted. The processor's release() is called only when one was created.
     */
    protected void onDestroy() {
        super.onDestroy();
        WallpaperSettings.saveSettings(this);
        // The field is read into a local once, and release() is called only when a processor
        // exists.
        BillingProcessor processor = billingProcessor;
        if (processor != null) {
            processor.release();
        }
    }
}
