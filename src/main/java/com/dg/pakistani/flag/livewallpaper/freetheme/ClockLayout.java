/*
 * Fixed pixel constants for clock layout, measured against a 653 by 653 reference face.
 * MainActivity divides the real face bitmap's width by faceSize.x to get AppState.scale, so these
 * values scale with the face that is actually used. All fields are static and mutable.
 */
package com.dg.pakistani.flag.livewallpaper.freetheme;

import android.graphics.Point;

public class ClockLayout {
    public static int largeSize = 450;
    public static int smallSize = 100;

    /**
     * Reference face size; a face bitmap 653 px wide gives AppState.scale = 653 / 653 / 2 = 0.5.
     */
    public static Point faceSize = new Point(653, 653);
    public static Point hourNeedleOffset = new Point(49, 80);
    public static Point minuteNeedleOffset = new Point(137, 115);
    public static Point secondNeedleOffset = new Point(84, 165);

    public static Point hourNeedleShadow = new Point(-85, 161);
    public static Point minuteNeedleShadow = new Point(-123, 9);
    public static Point secondNeedleShadow = new Point(-33, 92);

    public static Point hourNeedleTip = new Point(5, 155);
    public static Point minuteNeedleTip = new Point(-22, 197);
    public static Point secondNeedleTip = new Point(88, 164);

    public static Point hourNeedleBase = new Point(92, 96);
    public static Point minuteNeedleBase = new Point(-13, 123);
    public static Point secondNeedleBase = new Point(86, 163);

    /**
     * The first two alternate points repeat values above: hourNeedleAlt equals hourNeedleOffset
     * and minuteNeedleAlt equals minuteNeedleOffset. secondNeedleAlt equals secondNeedleShadow.
     */
    public static Point hourNeedleAlt = new Point(49, 80);
    public static Point minuteNeedleAlt = new Point(137, 115);
    public static Point secondNeedleAlt = new Point(-33, 92);

    /**
     * One pixel off hourNeedleShadow on each axis, (-86, 162) against (-85, 161); minuteNeedleAlt2
     * equals hourNeedleTip.
     */
    public static Point hourNeedleAlt2 = new Point(-86, 162);
    public static Point minuteNeedleAlt2 = new Point(5, 155);


    /**
     * The three length sets match except for minuteLengthC.
     * The hourLength values place the minute hand and the minuteLength values the hour hand.
     */
    public static int hourLength = 128;
    public static int minuteLength = 125;
    public static int secondLength = 100;
    public static int hourLengthB = 128;
    public static int minuteLengthB = 125;
    public static int secondLengthB = 100;
    public static int hourLengthC = 128;
    public static int minuteLengthC = 110;
    public static int secondLengthC = 100;
    /**
     * The negative y values place these offsets above the point they are added to, and the
     * negative x values place them to its left.
     */
    public static Point dialTopOffset = new Point(0, -153);
    public static Point dialTopOffset2 = new Point(0, -150);
    public static Point dialLeftOffset = new Point(-128, -40);
    public static Point dialLeftOffset2 = new Point(-60, -40);
    public static Point dialLeftOffset3 = new Point(-25, -40);
    public static Point dialRightOffset = new Point(60, -40);
    public static Point dialRightOffset2 = new Point(92, -40);
    public static Point dialLeftLow = new Point(-140, 80);
    public static Point dialRightLow = new Point(45, 80);

    /**
     * Text sizes in the same reference units; AppState has fields with the same names for the
     * values in use.
     */
    public static int timeTextSize = 70;
    public static int amPmTextSize = 42;
    public static int dateTextSize = 29;
}
