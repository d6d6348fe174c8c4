/*
 * Holds the program's shared mutable state as static fields, so activities, views and the
 * wallpaper engine read and write the same values without passing objects around. MainActivity
 * fills the screen size and the default clock center and decodes the face bitmap and its scale.
 * PaintView drags the center inside the screen, and PositionActivity can reset it. NeedleActivity
 * sets the needle choice. After a setting changes, the activities set needsRedraw and save through
 * WallpaperSettings. Values live only as long as the process unless WallpaperSettings stores them.
 */
package com.dg.pakistani.flag.livewallpaper.freetheme;

import android.graphics.Bitmap;
import android.graphics.Point;

public class AppState {

    // appstate
    public static boolean dropEffectEnabled = false;
    /**
     * Set true by NeedleActivity and PositionActivity after they change and save a setting.
     */
    public static boolean needsRedraw;
    public static boolean clockEnabled = true;

    public static float zoom = 0.0f;
    public static float rotation = 0.0f;
    public static float angleH, angleI;

    // bitmaps
    public static Bitmap backgroundA, backgroundB;
    public static Bitmap faceBitmapA, minuteHandBitmap, hourHandBitmap, secondHandBitmap, spindleBitmap;
    public static Bitmap needleBitmapA, needleBitmapB, needleBitmapC, faceBitmap;
    public static Bitmap backgroundBitmap, waterDropBitmap, clockBackgroundBitmap;

    // coordinates
    public static Point hourPointC, minutePointD, secondPointE;
    public static Point centerPointF, centerPointG;
    public static Point faceOffsetS, faceOffsetT, faceOffsetU, weekdayPosition, datePosition;
    public static Point offsetPointH, offsetPointI, offsetPointJ, offsetPointK;
    public static Point leftOffsetR;
    public static Point hourOffsetO, amPmPosition, timePosition;

    public static int timeTextSize, amPmTextSize, dateTextSize;
    public static float minuteHandDistance, hourHandDistance, secondHandDistance;

    // clock preferences
    public static int leafQuantity = 1;
    public static int selectedFlower = 1;
    public static int effectType = 1;
    /**
     * Takes 1, 2 or 3 from NeedleActivity, one value per needle row.
     */
    public static int needleIndex = 1;
    /**
     * PositionActivity maps 1 to 10 onto background drawables; any other value leaves the layout's
     * own background.
     */
    public static int backgroundIndex = 1;
    public static int leafSpeed = 0;
    public static int gestureIndex = 0;
    public static int selectedLeaf = 1;
    public static int handStyle = 0;

    /**
     * Multiplies PaintView's fixed 0.5 preview scale, so 1.0 draws the position bitmap at half
     * size.
     */
    public static float scaleFactor = 1.0f;

    public static int clockFace = 1;
    public static int clockFormat = 1;
    public static int clockType = 1;

    public static boolean leafEffectEnabled = true;
    public static boolean touchEffectEnabled = true;

    public static boolean portrait = true;
    /**
     * Set in MainActivity as face bitmap width / ClockLayout.faceSize.x / 2; for example, a 1306
     * px face gives 1306 / 653 / 2 = 1.0.
     */
    public static float scale;

    /**
     * Screen size comes from MainActivity.onCreate. The center starts at half of each size, moves
     * under PaintView's clamped drag, and PositionActivity's reset puts it back to the midpoint.
     */
    public static int screenWidth, screenHeight;
    public static int centerX, centerY;

    /* wallpaper service */
    public static WP_Clock.ClockEngine wallpaperCallback;
}
