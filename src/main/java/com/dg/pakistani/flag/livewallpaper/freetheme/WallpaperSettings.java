/*
 * Moves wallpaper settings between the static fields of AppState and a private SharedPreferences
 * file, and maps the stored integer choices to drawable resource ids for drawing. loadSettings
 * fills AppState, falling back to a default for each key, and reports whether a background index
 * of at least 1 was stored. resetSettings writes a fixed default set straight into AppState
 * without touching storage, and saveSettings writes AppState back. The image getters read AppState
 * on every call, so they reflect whichever of these ran last along with any direct edits to
 * AppState, and each one maps values outside its known range to a single fallback drawable.
 */
package com.dg.pakistani.flag.livewallpaper.freetheme;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dg.mecca.clock.islamic.livewallpaper.R;

/**
 * Keeps the wallpaper settings in the static fields of AppState and copies them to and from one
 * SharedPreferences file. The stored key names do not match the field names (for example "effect"
 * holds touchEffectEnabled), so loadSettings and saveSettings must always use the same key for each field.
 */
public class WallpaperSettings {
    /**
     * Every field is read with its own default, so a missing key gives that default and a fresh
     * install gets the defaults below. These defaults differ from resetSettings: background is 0
     * instead of 1, the center is 0,0 instead of the screen middle, and leaf speed is 3 instead of
     * 0. The return value follows from the background default: with nothing saved, backgroundIndex
     * is 0 and the method returns false, while after a save with index 4 it returns true.
     */
    public static boolean loadSettings(Context context) {
        Log.i("WallpaperApp", "data Loaded 1");
        SharedPreferences preferences = context.getSharedPreferences(WallpaperSettings.getPreferencesName(), Context.MODE_PRIVATE);
        AppState.backgroundIndex = preferences.getInt("background", 0);
        AppState.touchEffectEnabled = preferences.getBoolean("effect", true);
        AppState.leafEffectEnabled = preferences.getBoolean("leaf_effect", true);
        AppState.clockEnabled = preferences.getBoolean("clock", true);
        AppState.dropEffectEnabled = preferences.getBoolean("drop_effect", false);
        AppState.clockFace = preferences.getInt("face", 1);
        AppState.needleIndex = preferences.getInt("needle", 1);
        AppState.clockFormat = preferences.getInt("format", 1);
        AppState.clockType = preferences.getInt("type", 1);
        AppState.effectType = preferences.getInt("effect_type", 1);
        AppState.scaleFactor =  preferences.getFloat("size", 1);
        AppState.centerX = preferences.getInt("center_x", 0);
        AppState.centerY = preferences.getInt("center_y", 0);
        AppState.selectedLeaf = preferences.getInt("selectedLeaf", 1);
        AppState.selectedFlower = preferences.getInt("selectedFlower", 1);
        AppState.leafSpeed = preferences.getInt("leafSelectedSpeed", 3);
        AppState.leafQuantity = preferences.getInt("leafSelectedQuantity", 1);
        return AppState.backgroundIndex >= 1;
    }

    /**
     * Sets the defaults in memory only, so call saveSettings to keep them. The center is derived
     * from AppState.screenWidth and screenHeight, so those must hold the real size first. With a
     * 1080 by 1920 screen the center becomes 540, 960, and integer division turns a width of 1081
     * into 540. If the sizes are still 0, the center is 0, 0.
     */
    public static void resetSettings() {
        AppState.backgroundIndex = 1;
        AppState.clockFace = 1;
        AppState.needleIndex = 1;
        AppState.clockFormat = 1;
        AppState.clockType = 1;
        AppState.effectType = 1;
        AppState.scaleFactor = 1;
        AppState.touchEffectEnabled = true;
        AppState.leafEffectEnabled = true;
        AppState.clockEnabled = true;
        AppState.dropEffectEnabled = false;
        AppState.centerX = AppState.screenWidth / 2;
        AppState.centerY = AppState.screenHeight / 2;
        AppState.selectedLeaf = 1;
        AppState.selectedFlower = 1;
        AppState.leafSpeed = 0;
        AppState.leafQuantity = 1;
    }

    /**
     * All keys go through one editor and land in a single commit, which writes synchronously on
     * the calling thread, so the file is updated by the time this returns. Each key must match the
     * one in loadSettings, or the value saves without error but loads back as its default.
     */
    public static void saveSettings(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(WallpaperSettings.getPreferencesName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("background", AppState.backgroundIndex);
        editor.putInt("face", AppState.clockFace);
        editor.putInt("needle", AppState.needleIndex);
        editor.putInt("format", AppState.clockFormat);
        editor.putInt("type", AppState.clockType);
        editor.putInt("effect_type", AppState.effectType);
        editor.putFloat("size", AppState.scaleFactor);
        editor.putBoolean("effect", AppState.touchEffectEnabled);
        editor.putBoolean("leaf_effect", AppState.leafEffectEnabled);
        editor.putBoolean("drop_effect", AppState.dropEffectEnabled);
        editor.putBoolean("clock", AppState.clockEnabled);
        editor.putInt("center_x", AppState.centerX);
        editor.putInt("center_y", AppState.centerY);
        editor.putInt("selectedLeaf", AppState.selectedLeaf);
        editor.putInt("selectedFlower", AppState.selectedFlower);
        editor.putInt("leafSelectedSpeed", AppState.leafSpeed);
        editor.putInt("leafSelectedQuantity", AppState.leafQuantity);

        Log.i("WallpaperApp", "GlobalData.center_x saved: " + AppState.centerX + "  GlobalData.center_y saved: "  + AppState.centerY);
        editor.commit();
    }

    /**
     * Names the preferences file shared by loadSettings and saveSettings. Changing it leaves
     * earlier settings in the old file, so loadSettings would return the defaults and false.
     */
    public static String getPreferencesName() {
        return "com.dg.pakistani.flag.livewallpaper.freetheme";
    }

    /////////////////////////////////////////////////////////////////////////////////
    //  Get Clock Background Image
    /////////////////////////////////////////////////////////////////////////////////
    public static int getBackgroundImage() {
        // portrait chooses between the background_ and landscape_ sets. Both sets use the same
        // index.
        if (AppState.portrait) {
            // Only indices 2 to 10 have their own image. Any other index, including 0 from a first
            // load, 1, or a value above 10, falls through to background_1.
            switch (AppState.backgroundIndex) {
                case 2:
                    return R.drawable.background_2;
                case 3:
                    return R.drawable.background_3;
                case 4:
                    return R.drawable.background_4;
                case 5:
                    return R.drawable.background_5;
                case 6:
                    return R.drawable.background_6;
                case 7:
                    return R.drawable.background_7;
                case 8:
                    return R.drawable.background_8;
                case 9:
                    return R.drawable.background_9;
                case 10:
                    return R.drawable.background_10;
            }
            return R.drawable.background_1;
        } else {
            // The landscape mapping works the same way: index 7 gives landscape_7 and index 12
            // gives landscape_1.
            switch (AppState.backgroundIndex) {
                case 2:
                    return R.drawable.landscape_2;
                case 3:
                    return R.drawable.landscape_3;
                case 4:
                    return R.drawable.landscape_4;
                case 5:
                    return R.drawable.landscape_5;
                case 6:
                    return R.drawable.landscape_6;
                case 7:
                    return R.drawable.landscape_7;
                case 8:
                    return R.drawable.landscape_8;
                case 9:
                    return R.drawable.landscape_9;
                case 10:
                    return R.drawable.landscape_10;
            }
            return R.drawable.landscape_1;
        }
    }

    /////////////////////////////////////////////////////////////////////////////////
    //  Get Clock Face Image
    /////////////////////////////////////////////////////////////////////////////////
    public static int getClockFaceImage() {
        // Faces 1 to 26 map to clock_1 through clock_26. Any other value, such as 0 or 27, returns
        // face_1, which lies outside the clock_ set.
        switch (AppState.clockFace) {
            case 1:
                return R.drawable.clock_1;
            case 2:
                return R.drawable.clock_2;
            case 3:
                return R.drawable.clock_3;
            case 4:
                return R.drawable.clock_4;
            case 5:
                return R.drawable.clock_5;
            case 6:
                return R.drawable.clock_6;
            case 7:
                return R.drawable.clock_7;
            case 8:
                return R.drawable.clock_8;
            case 9:
                return R.drawable.clock_9;
            case 10:
                return R.drawable.clock_10;
            case 11:
                return R.drawable.clock_11;
            case 12:
                return R.drawable.clock_12;
            case 13:
                return R.drawable.clock_13;
            case 14:
                return R.drawable.clock_14;
            case 15:
                return R.drawable.clock_15;
            case 16:
                return R.drawable.clock_16;
            case 17:
                return R.drawable.clock_17;
            case 18:
                return R.drawable.clock_18;
            case 19:
                return R.drawable.clock_19;
            case 20:
                return R.drawable.clock_20;
            case 21:
                return R.drawable.clock_21;
            case 22:
                return R.drawable.clock_22;
            case 23:
                return R.drawable.clock_23;
            case 24:
                return R.drawable.clock_24;
            case 25:
                return R.drawable.clock_25;
            case 26:
                return R.drawable.clock_26;
        }
        return R.drawable.face_1;
    }

    /////////////////////////////////////////////////////////////////////////////////
    //  Get Clock Spindle Image
    /////////////////////////////////////////////////////////////////////////////////
    public static int getNuttImage() {
        // needleIndex drives the nut as well as all three needles, so one setting keeps them
        // matched. Values 1 to 3 give nutt_1 to nutt_3, and any other value returns n_1_1 from the
        // needle set.
        switch (AppState.needleIndex) {
            case 2:
                return R.drawable.nutt_2;
            case 3:
                return R.drawable.nutt_3;
            case 1:
                return R.drawable.nutt_1;
        }
        return R.drawable.n_1_1;
    }

    /////////////////////////////////////////////////////////////////////////////////
    //  Get Clock Needle Image
    /////////////////////////////////////////////////////////////////////////////////
    public static int getNeedle1Image() {
        // Unlike the other needle getters, this one has no case for index 1. Index 1 falls through
        // to n_1_1 along with every value other than 2 and 3.
        switch (AppState.needleIndex) {
            case 2:
                return R.drawable.n_2_1;
            case 3:
                return R.drawable.n_3_1;
        }
        return R.drawable.n_1_1;
    }

    /**
     * Indices 1 to 3 give n_1_2 to n_3_2. Any other value gives n_1_1, the first needle of set 1,
     * not n_1_2.
     */
    public static int getNeedle2Image() {
        switch (AppState.needleIndex) {
            case 2:
                return R.drawable.n_2_2;
            case 3:
                return R.drawable.n_3_2;
            case 1:
                return R.drawable.n_1_2;
        }
        return R.drawable.n_1_1;
    }

    /**
     * The third needle follows the same pattern: 3 gives n_3_3, while a value such as 4 gives
     * n_1_1.
     */
    public static int getNeedle3Image() {
        switch (AppState.needleIndex) {
            case 2:
                return R.drawable.n_2_3;
            case 3:
                return R.drawable.n_3_3;
            case 1:
                return R.drawable.n_1_3;
        }
        return R.drawable.n_1_1;
    }

}
