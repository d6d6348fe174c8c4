package com.dg.pakistani.flag.livewallpaper.freetheme;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.dg.mecca.clock.islamic.livewallpaper.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * This live wallpaper service draws a clock with hands, date text, falling leaves and
 * touch-spawned bubbles or butterflies. Engines share layout and bitmaps through AppState.
 */
public class WP_Clock extends WallpaperService {
    @Override
    public void onCreate() {
        super.onCreate();

        WallpaperSettings.loadSettings(this);
        // A stored centre of 0 counts as unset and is replaced by the middle of the screen, then
        // saved at once. A centre exactly on the left or top edge therefore cannot be kept.
        if (AppState.centerX == 0) {
            AppState.centerX = AppState.screenWidth / 2;
            WallpaperSettings.saveSettings(this);
        }

        if (AppState.centerY == 0) {
            AppState.centerY = AppState.screenHeight / 2;
            WallpaperSettings.saveSettings(this);
        }
    }


    @Override
    public Engine onCreateEngine() {
        // The newest engine is kept in AppState.wallpaperCallback, replacing any earlier one.
        AppState.wallpaperCallback = new ClockEngine();
        return AppState.wallpaperCallback;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Settings are saved when the service ends.
        WallpaperSettings.saveSettings(this);
    }

    /**
     * This drawing engine owns the animation state for leaves and bubbles. Layout points and hand
     * bitmaps are static in AppState.
     */
    public class ClockEngine extends Engine {

        private SurfaceHolder holder;
        private Runnable drawRunnable;
        private Handler handler;
        private boolean visible;
        private Bitmap bubble;
        int bubbleWidth;
        int bubbleHeight;
        private float handScale;
        private float dotScale;
        ArrayList<Path> paths;
        ArrayList<Matrix> bubbleMatrices;
        ArrayList<Matrix> leafMatrices;
        Matrix scratchMatrix;
        ArrayList<Integer> bubbleSpeeds;
        ArrayList<OffsetPoint> bubbles;
        ArrayList<Boolean> bubbleDirections;
        ArrayList<Integer> bubbleProgress;
        ArrayList<Integer> leafProgress;
        ArrayList<OffsetPoint[]> pathPoints;
        ArrayList<Float> leafRotations;
        Bitmap[] butterflyFrames;
        Bitmap[] leafBitmaps;
        Random random;
        Matrix tempMatrix;
        /**
         * scaleTable holds the bubble scale for each frame of growth.
         */
        float[] scaleTable;
        MotionEvent lastTouch;
        /**
         * timeText holds the time string drawn on the last frame.
         */
        String timeText = "";
        Calendar calendar;
        private final int defaultCount = 10;
        boolean touching = false;
        /**
         * leafSize is the edge length of both leaf bitmaps in px. leafCenter (70) is their
         * rotation pivot.
         */
        int leafSize = 140;
        int leafCenter = leafSize / 2;

        private int leafCount = 20;

        public ClockEngine() {
            super();
            this.drawRunnable = new Runnable() {
                public void run() {

                    drawFrame();
                }
            };
            // A Handler built without a Looper binds to the constructing thread's looper, so
            // drawFrame runs on that thread.
            this.handler = new Handler();
        }

        /**
         * One frame does an optional reload, then draws the layers back to front: background, dial
         * with date and hands, leaves, bubbles. Each layer is drawn over the previous one.
         */
        private void drawFrame() {
            if (this.visible) {
                // When needsRedraw is set, bitmaps, layout points and leaves are rebuilt before
                // this frame. The flag is then cleared, so the rebuild happens once.
                if (AppState.needsRedraw) {
                    loadBitmaps();

                    AppState.needsRedraw = false;

                }
                Canvas c = null;
                try {

                    c = this.holder.lockCanvas();

                    c.save();
                    // This shifts every layer by (AppState.zoom, AppState.rotation). The restore
                    // below undoes the shift before the canvas is posted.
                    c.translate(AppState.zoom, AppState.rotation);
                    drawBackground(c);
                    // The dial, date text and hands are drawn only while AppState.clockEnabled
                    // is true. The background, leaves and bubbles are drawn either way.
                    if (AppState.clockEnabled) {

                        drawDial(c);
                        drawDateText(c);

                        drawHands(c);

                    }
                    drawLeaves(c);

                    drawBubbles(c);
                    c.restore();
                } catch (Exception e) {
                    Log.i("Kestrel", "Exception: " + e.toString());
                } finally {
                    // A locked canvas is posted and the next frame requested even when a draw
                    // call failed, so the surface stays usable and the loop goes on.
                    if (c != null) {
                        this.holder.unlockCanvasAndPost(c);
                    }
                    // Removing before posting keeps at most one pending frame, so posts from here
                    // and from onVisibilityChanged cannot stack into two draw loops. Frames are
                    // requested 10 ms apart.
                    this.handler.removeCallbacks(this.drawRunnable);
                    this.handler.postDelayed(this.drawRunnable, 10L);
                }
            }
        }

        private void drawBackground(Canvas c) {

            // The background bitmap is stretched to the full surface without keeping its aspect
            // ratio.
            c.drawBitmap(AppState.backgroundBitmap,
                    new Rect(0, 0, AppState.backgroundBitmap.getWidth(), AppState.backgroundBitmap.getHeight()),
                    new Rect(0,
                            0,
                            AppState.screenWidth,
                            AppState.screenHeight), new Paint());

            if (AppState.dropEffectEnabled) {

                // This second layer extends 50 px past each side edge.
                c.drawBitmap(AppState.waterDropBitmap,
                        new Rect(0, 0, AppState.waterDropBitmap.getWidth(), AppState.waterDropBitmap.getHeight()),
                        new Rect(0 - 50,
                                0,
                                AppState.screenWidth + 50,
                                AppState.screenHeight), new Paint());

            }

        }

        private void drawBubbles(Canvas c) {
            if (AppState.touchEffectEnabled) {
                // lastTouch is the latest event, so while the finger moves, new entries start at
                // its current position.
                if (touching) {

                    try {
                        if (AppState.effectType == 1) {
                            OffsetPoint bubbleOffset;

                            bubbleOffset = new OffsetPoint(lastTouch.getX(), lastTouch.getY());

                            // The five bubble lists are parallel: each bubble has one entry at the
                            // same index in every list. All five must therefore be appended
                            // together.
                            this.bubbles.add(bubbleOffset);
                            bubbleProgress.add(0);
                            bubbleSpeeds.add(random.nextInt(scaleTable.length));
                            bubbleMatrices.add(new Matrix());
                            bubbleDirections.add(random.nextBoolean());
                        } else {

                            // On other faces a held touch spawns one butterfly every six frames on
                            // average, since nextInt(6) returns 5 with chance 1/6. Face 1 spawns a
                            // bubble on every frame.
                            if (random.nextInt(6) == 5) {

                                OffsetPoint bubbleOffset;

                                bubbleOffset = new OffsetPoint(lastTouch.getX(), lastTouch.getY());

                                this.bubbles.add(bubbleOffset);
                                bubbleProgress.add(0);
                                bubbleSpeeds.add(random.nextInt(scaleTable.length));
                                bubbleMatrices.add(new Matrix());
                                bubbleDirections.add(random.nextBoolean());
                            }
                        }

                    } catch (Exception e) {
                    }

                }

                if (AppState.effectType == 1) {
                    try {
                        for (int i = 0; i < this.bubbles.size(); i++) {
                            // Each bubble lives for bubbleSpeeds[i] frames, a random value in
                            // 0..39. Because progress stays below that, the scaleTable index stays
                            // within 0..38 and never runs past the table. A speed of 0 gives a
                            // bubble that is never drawn.
                            if (bubbleProgress.get(i) < bubbleSpeeds.get(i)) {
                                this.bubbleMatrices.get(i).setScale(this.scaleTable[this.bubbleProgress.get(i)],
                                        this.scaleTable[this.bubbleProgress.get(i)]);

                                // bubbleWidth / 2 is integer division and is then scaled, which
                                // puts the scaled bitmap's centre on the bubble point. For
                                // example, a width of 100 at scale 0.35 shifts it left by 17.5.
                                this.bubbleMatrices.get(i).postTranslate(
                                        bubbles.get(i).offsetX - bubbleWidth / 2
                                                * this.scaleTable[this.bubbleProgress.get(i)],
                                        bubbles.get(i).offsetY - bubbleHeight / 2
                                                * this.scaleTable[this.bubbleProgress.get(i)]);

                                c.drawBitmap(bubble, this.bubbleMatrices.get(i), null);

                                // Each frame the bubble grows one table step, rises 20 px and
                                // drifts 1 px toward the side chosen when it was created.
                                this.bubbleProgress.set(i, this.bubbleProgress.get(i) + 1);
                                this.bubbles.get(i).offsetY = this.bubbles.get(i).offsetY - 20;

                                if (this.bubbleDirections.get(i)) {
                                    this.bubbles.get(i).offsetX = this.bubbles.get(i).offsetX - 1;
                                } else {

                                    this.bubbles.get(i).offsetX = this.bubbles.get(i).offsetX + 1;
                                }

                            }
                        }
                    } catch (Exception e) {
                        Log.i("Kestrel", "1: " + e.toString());

                    }
                } else {

                    for (int i = 0; i < this.bubbles.size(); i++) {
                        // Butterflies live 100 frames at a fixed 0.4 scale. progress % 8 walks the
                        // eight frames, which run 1-2-3-4-4-3-2-1, so the wings play forward and
                        // then back. Entries past their lifetime stay in the lists and are skipped
                        // until loadBitmaps clears them.
                        if (bubbleProgress.get(i) < 100) {
                            this.bubbleMatrices.get(i).setScale(.4f, .4f);

                            // The offset subtracts the unscaled half size of the bubble bitmap,
                            // not the size of the butterfly frame.
                            this.bubbleMatrices.get(i).postTranslate(
                                    bubbles.get(i).offsetX - bubbleWidth / 2,
                                    bubbles.get(i).offsetY - bubbleHeight / 2);

                            c.drawBitmap(this.butterflyFrames[this.bubbleProgress.get(i) % 8],
                                    this.bubbleMatrices.get(i), null);
                            this.bubbleProgress.set(i, this.bubbleProgress.get(i) + 1);
                            this.bubbles.get(i).offsetY = this.bubbles.get(i).offsetY - 20;

                            // Left drift is 2 px per frame and right drift is 3 px, so butterflies
                            // heading right move further sideways.
                            if (this.bubbleDirections.get(i)) {
                                this.bubbles.get(i).offsetX = this.bubbles.get(i).offsetX - 2;
                            } else {
                                this.bubbles.get(i).offsetX = this.bubbles.get(i).offsetX + 3;
                            }

                        }
                    }
                }
            }
        }

        private void drawDial(Canvas c) {

            Paint p = new Paint();

            // The dial is drawn at the scaled bitmap's own size, centred on (centerX, centerY).
            c.drawBitmap(AppState.faceBitmap,
                    new Rect(0, 0, AppState.faceBitmap.getWidth(), AppState.faceBitmap
                            .getHeight()),
                    new Rect(AppState.centerX - (AppState.faceBitmap.getWidth() / 2),
                            AppState.centerY - (AppState.faceBitmap.getHeight() / 2),
                            AppState.centerX + (AppState.faceBitmap.getWidth() / 2),
                            AppState.centerY + (AppState.faceBitmap.getHeight() / 2)),
                    p);

        }

        private void drawDateText(Canvas c) {
            Typeface tf = Typeface.createFromAsset(getAssets(),
                    "ds_digi.ttf");

            Paint t = new Paint();

            t.setTypeface(tf);

            t.setColor(Color.BLACK);

            long mills = System.currentTimeMillis();

            Date dat = new Date(mills);

            // Text sizes come from amPmTextSize, timeTextSize and dateTextSize. loadBitmaps sets these
            // as layout text sizes times dotScale.
            t.setTextSize(AppState.amPmTextSize);

            SimpleDateFormat d = new SimpleDateFormat("aa");

            // The AM/PM marker appears only in the 12-hour style (clockFormat 1), centred
            // horizontally on amPmPosition.
            if (AppState.clockFormat == 1) {
                c.drawText(
                        d.format(dat).toUpperCase(),
                        (AppState.amPmPosition.x - (t.measureText(d.format(dat)
                                .toUpperCase()) / 2)),
                        (AppState.amPmPosition.y),

                        t);
            }

            t.setTextSize(AppState.timeTextSize);

            if (AppState.clockFormat == 1) {
                d = new SimpleDateFormat("hh : mm : ss");
            } else {
                d = new SimpleDateFormat("HH : mm : ss");
            }

            // A space is inserted before every digit 1, so "11 : 05 : 31" becomes " 1 1 : 05 : 3
            // 1". Centring is measured on this padded text, so the time stays centred on centerX.
            timeText = d.format(dat).replace("1", " 1");

            c.drawText(
                    timeText,
                    (AppState.centerX - (t.measureText(timeText)) / 2),
                    (AppState.timePosition.y),

                    t);

            t.setTextSize(AppState.dateTextSize);

            final String dateFormat = "EEE";

            // "EEE" follows the default locale. Only the English abbreviations below map to full
            // names; any other result is drawn upper-cased as returned.
            final String dayOfTheWeek = new SimpleDateFormat(dateFormat).format(dat)
                    .toLowerCase();
            String day = dayOfTheWeek;

            if (dayOfTheWeek.equals("mon")) {
                day = "MONDAY";
            } else if (dayOfTheWeek.equals("tue")) {
                day = "TUESDAY";
            } else if (dayOfTheWeek.equals("wed")) {
                day = "WEDNESDAY";
            } else if (dayOfTheWeek.equals("thu")) {
                day = "THURSDAY";
            } else if (dayOfTheWeek.equals("fri")) {
                day = "FRIDAY";
            } else if (dayOfTheWeek.equals("sat")) {
                day = "SATURDAY";
            } else if (dayOfTheWeek.equals("sun")) {
                day = "SUNDAY";
            }
            c.drawText(day.toUpperCase(), AppState.weekdayPosition.x,
                    AppState.weekdayPosition.y, t);

            // This gives the day, the abbreviated month name and the four-digit year, joined by
            // hyphens and upper-cased.
            d = new SimpleDateFormat("dd-MMM-yyyy");

            c.drawText(d.format(dat).toUpperCase(),
                    AppState.datePosition.x, AppState.datePosition.y, t);

        }

        private void drawLeaves(Canvas c) {
            if (AppState.leafEffectEnabled) {

                for (int i = 0; i < leafCount; i++) {

                    // Each leaf advances one sampled point per frame. It turns 5 degrees about the
                    // bitmap centre (70, 70 for the 140 px leaf) before being moved to that point.
                    // After its last sample it restarts from the top of the same path; the path is
                    // rebuilt only in loadBitmaps.
                    if (leafProgress.get(i) < pathPoints.get(i).length) {
                        this.leafMatrices.get(i).setScale(1, 1);
                        this.leafMatrices.get(i).postRotate(leafRotations.get(i), leafCenter,
                                leafCenter);
                        this.leafMatrices.get(i).postTranslate(
                                pathPoints.get(i)[this.leafProgress.get(i)].offsetX,
                                pathPoints.get(i)[this.leafProgress.get(i)].offsetY);

                        // Even-index leaves use the first leaf bitmap and odd-index leaves use the
                        // second.
                        c.drawBitmap(this.leafBitmaps[i % 2], this.leafMatrices.get(i), null);
                        this.leafProgress.set(i, this.leafProgress.get(i) + 1);
                        this.leafRotations.set(i, this.leafRotations.get(i) + 5f);

                    } else {
                        this.leafProgress.set(i, 0);

                    }
                }

            }

        }

        // Each hand is centred on the point at its length from the dial centre, in the direction of its angle.
        private void drawHands(Canvas c) {
            long mills = System.currentTimeMillis();
            Date dat = new Date(mills);
            float handRotation = 0;
            int x = 0;
            int y = 0;
            Bitmap needle2Bitmap;
            Bitmap needle1Bitmap;
            Bitmap needle3Bitmap;
            Matrix textMatrix;

            // The minute angle is 6 degrees per minute plus 0.1 per second, so 10:15:30 gives 90 +
            // 3 = 93 degrees. The % 360 keeps it below 360.
            handRotation = ((dat.getMinutes() * 6) + (dat.getSeconds() * .1f)) % 360;

            // Angles run clockwise from twelve o'clock, and screen y grows downward. In the first
            // and third quadrants the sine of the angle within the quadrant gives the horizontal
            // offset and the cosine gives the vertical one. In the second and fourth quadrants
            // they swap. For 93 degrees and a length of 200, the point is the centre plus (200·cos
            // 3°, 200·sin 3°), about (199, 10), just below the three o'clock line.
            if ((handRotation > 0f && handRotation < 90f) || (handRotation > 180f && handRotation < 270f)) {
                // The int cast truncates toward zero, so each offset can lose up to one pixel.
                x = (int) (AppState.minuteHandDistance * Math.sin((handRotation % 90f) * Math.PI / 180));
                y = (int) (AppState.minuteHandDistance * Math.cos((handRotation % 90f) * Math.PI / 180));
                if (handRotation > 180f) {
                    x = AppState.centerX - x;
                    y = y + AppState.centerY;
                } else {
                    x = AppState.centerX + x;
                    y = AppState.centerY - y;
                }
            } else if ((handRotation > 90f && handRotation < 180f) || (handRotation > 270f && handRotation < 360f)) {
                x = (int) (AppState.minuteHandDistance * Math.cos((handRotation % 90f) * Math.PI / 180));
                y = (int) (AppState.minuteHandDistance * Math.sin((handRotation % 90f) * Math.PI / 180));
                if (handRotation >= 270f) {
                    x = AppState.centerX - x;
                    y = AppState.centerY - y;
                } else {
                    x = AppState.centerX + x;
                    y = AppState.centerY + y;
                }
            }
            // Exact multiples of 90 fall outside the open ranges above, so they are placed on the
            // axes here. The remainder within the quadrant is 0, so the cosine is 1 and the offset
            // is the full length.
            if (handRotation == 0f || handRotation == 360f) {
                y = (int) (AppState.minuteHandDistance * Math.cos((handRotation % 90f) * Math.PI / 180));
                x = AppState.centerX;
                y = AppState.centerY - y;
            } else if (handRotation == 90f) {
                x = (int) (AppState.minuteHandDistance * Math.cos((handRotation % 90f) * Math.PI / 180));
                y = AppState.centerY;
                x = AppState.centerX + x;
            } else if (handRotation == 180f) {
                y = (int) (AppState.minuteHandDistance * Math.cos((handRotation % 90f) * Math.PI / 180));
                x = AppState.centerX;
                y = AppState.centerY + y;
            } else if (handRotation == 270f) {
                x = (int) (AppState.minuteHandDistance * Math.cos((handRotation % 90f) * Math.PI / 180));
                y = AppState.centerY;
                x = AppState.centerX - x;
            }

            textMatrix = new Matrix();

            textMatrix.postRotate(handRotation);

            // Rotating the source makes a new bitmap sized to the rotated bounds, so its width and
            // height change with the angle. Centring below uses these new sizes, not the source
            // ones.
            needle2Bitmap = Bitmap.createBitmap(AppState.minuteHandBitmap, 0, 0,
                    AppState.minuteHandBitmap.getWidth(), AppState.minuteHandBitmap.getHeight(), textMatrix, true);

            c.drawBitmap(needle2Bitmap,
                    new Rect(0, 0, needle2Bitmap.getWidth(), needle2Bitmap
                            .getHeight()),
                    new Rect(x - (needle2Bitmap.getWidth() / 2),
                            y - (needle2Bitmap.getHeight() / 2),
                            x + (needle2Bitmap.getWidth() / 2),
                            y + (needle2Bitmap.getHeight() / 2)),
                    new Paint());

            // The hour angle is 30 degrees per hour on a 12-hour dial plus 0.5 per minute, so
            // 22:15 gives 10·30 + 7.5 = 307.5 degrees.
            handRotation = ((dat.getHours() % 12 * 30) + (dat.getMinutes() * .5f)) % 360;

            if ((handRotation > 0f && handRotation < 90f) || (handRotation > 180f && handRotation < 270f)) {
                x = (int) (AppState.hourHandDistance * Math.sin((handRotation % 90f) * Math.PI / 180));
                y = (int) (AppState.hourHandDistance * Math.cos((handRotation % 90f) * Math.PI / 180));
                if (handRotation > 180f) {
                    x = AppState.centerX - x;
                    y = y + AppState.centerY;
                } else {
                    x = AppState.centerX + x;
                    y = AppState.centerY - y;
                }
            } else if ((handRotation > 90f && handRotation < 180f) || (handRotation > 270f && handRotation < 360f)) {
                x = (int) (AppState.hourHandDistance * Math.cos((handRotation % 90f) * Math.PI / 180));
                y = (int) (AppState.hourHandDistance * Math.sin((handRotation % 90f) * Math.PI / 180));
                if (handRotation >= 270f) {
                    x = AppState.centerX - x;
                    y = AppState.centerY - y;
                } else {
                    x = AppState.centerX + x;
                    y = AppState.centerY + y;
                }
            }
            if (handRotation == 0f || handRotation == 360f) {
                y = (int) (AppState.hourHandDistance * Math.cos((handRotation % 90f) * Math.PI / 180));
                x = AppState.centerX;
                y = AppState.centerY - y;
            } else if (handRotation == 90f) {
                x = (int) (AppState.hourHandDistance * Math.cos((handRotation % 90f) * Math.PI / 180));
                y = AppState.centerY;
                x = AppState.centerX + x;
            } else if (handRotation == 180f) {
                y = (int) (AppState.hourHandDistance * Math.cos((handRotation % 90f) * Math.PI / 180));
                x = AppState.centerX;
                y = AppState.centerY + y;
            } else if (handRotation == 270f) {
                x = (int) (AppState.hourHandDistance * Math.cos((handRotation % 90f) * Math.PI / 180));
                y = AppState.centerY;
                x = AppState.centerX - x;
            }

            textMatrix = new Matrix();

            textMatrix.postRotate(handRotation);

            needle1Bitmap = Bitmap.createBitmap(AppState.hourHandBitmap, 0, 0,
                    AppState.hourHandBitmap.getWidth(), AppState.hourHandBitmap.getHeight(), textMatrix, true);

            c.drawBitmap(needle1Bitmap,
                    new Rect(0, 0, needle1Bitmap.getWidth(), needle1Bitmap
                            .getHeight()),
                    new Rect(x - (needle1Bitmap.getWidth() / 2),
                            y - (needle1Bitmap.getHeight() / 2),
                            x + (needle1Bitmap.getWidth() / 2),
                            y + (needle1Bitmap.getHeight() / 2)),
                    new Paint());

            if (AppState.clockType == 2) {

                // Sweeping mode adds the milliseconds at 0.006 degrees each, 6 degrees per full
                // second, so 30.5 s gives 180 + 3 = 183 degrees. Otherwise the hand jumps in
                // 6-degree steps.
                handRotation = (float) ((dat.getSeconds() * 6) + ((mills % 1000) * .006))
                        % 360;

            } else {
                handRotation = (dat.getSeconds() * 6) % 360;
            }

            if ((handRotation > 0f && handRotation < 90f) || (handRotation > 180f && handRotation < 270f)) {
                x = (int) (AppState.secondHandDistance * Math.sin((handRotation % 90f) * Math.PI / 180));
                y = (int) (AppState.secondHandDistance * Math.cos((handRotation % 90f) * Math.PI / 180));
                if (handRotation > 180f) {
                    x = AppState.centerX - x;
                    y = y + AppState.centerY;
                } else {
                    x = AppState.centerX + x;
                    y = AppState.centerY - y;
                }
            } else if ((handRotation > 90f && handRotation < 180f) || (handRotation > 270f && handRotation < 360f)) {
                x = (int) (AppState.secondHandDistance * Math.cos((handRotation % 90f) * Math.PI / 180));
                y = (int) (AppState.secondHandDistance * Math.sin((handRotation % 90f) * Math.PI / 180));
                if (handRotation >= 270f) {
                    x = AppState.centerX - x;
                    y = AppState.centerY - y;
                } else {
                    x = AppState.centerX + x;
                    y = AppState.centerY + y;
                }
            }
            if (handRotation == 0f || handRotation == 360f) {
                y = (int) (AppState.secondHandDistance * Math.cos((handRotation % 90f) * Math.PI / 180));
                x = AppState.centerX;
                y = AppState.centerY - y;
            } else if (handRotation == 90f) {
                x = (int) (AppState.secondHandDistance * Math.cos((handRotation % 90f) * Math.PI / 180));
                y = AppState.centerY;
                x = AppState.centerX + x;
            } else if (handRotation == 180f) {
                y = (int) (AppState.secondHandDistance * Math.cos((handRotation % 90f) * Math.PI / 180));
                x = AppState.centerX;
                y = AppState.centerY + y;
            } else if (handRotation == 270f) {
                x = (int) (AppState.secondHandDistance * Math.cos((handRotation % 90f) * Math.PI / 180));
                y = AppState.centerY;
                x = AppState.centerX - x;
            }

            textMatrix = new Matrix();

            textMatrix.postRotate(handRotation);

            needle3Bitmap = Bitmap.createBitmap(AppState.secondHandBitmap, 0, 0,
                    AppState.secondHandBitmap.getWidth(), AppState.secondHandBitmap.getHeight(), textMatrix, true);

            c.drawBitmap(needle3Bitmap,
                    new Rect(0, 0, needle3Bitmap.getWidth(), needle3Bitmap
                            .getHeight()),
                    new Rect(x - (needle3Bitmap.getWidth() / 2),
                            y - (needle3Bitmap.getHeight() / 2),
                            x + (needle3Bitmap.getWidth() / 2),
                            y + (needle3Bitmap.getHeight() / 2)),
                    new Paint());

            c.drawBitmap(AppState.spindleBitmap,
                    new Rect(0, 0, AppState.spindleBitmap.getWidth(), AppState.spindleBitmap
                            .getHeight()),
                    new Rect(AppState.centerX - (AppState.spindleBitmap.getWidth() / 2),
                            AppState.centerY - (AppState.spindleBitmap.getHeight() / 2),
                            AppState.centerX + (AppState.spindleBitmap.getWidth() / 2),
                            AppState.centerY + (AppState.spindleBitmap.getHeight() / 2)),
                    new Paint());

        }

        private Path createLeafPath() {
            Path temp = new Path();

            // Random.nextInt throws for a bound of 0 or less, so the path stays empty until the
            // surface has a size.
            if (AppState.screenWidth > 0 && AppState.screenHeight > 0) {
                int randomStartX = random.nextInt(AppState.screenWidth);
                int randomStartY = random.nextInt(AppState.screenHeight);

                // The start lies a random distance above the top edge (negative y), so leaves
                // enter from off-screen. The path is a vertical line down to the bottom edge. With
                // a height of 1920 and a start of 600, the path is 2520 px long.
                temp.moveTo(randomStartX, randomStartY * -1);

                temp.lineTo(randomStartX, AppState.screenHeight);

            }

            return temp;
        }

        private OffsetPoint[] samplePath(Path path) {
            OffsetPoint[] temp;
            int points;
            // The sample count sets the fall speed. leafSpeed 0 picks 550..1399 points; any other
            // value picks 450..799. A 2520 px path with 1000 points moves the leaf 2.52 px per
            // frame.
            if (AppState.leafSpeed == 0) {

                points = 550 + random.nextInt(850);

            } else {

                points = 450 + random.nextInt(350);
            }
            temp = new OffsetPoint[points];

            float[] coordinates = new float[2];
            PathMeasure pm = new PathMeasure(path, false);

            float length = pm.getLength();
            float distance = 0f;
            float speed = length / (float) points;
            int counter = 0;

            // Points are spaced evenly along the length, and each point is one frame of travel.
            while ((distance < length) && (counter < points)) {

                pm.getPosTan(distance, coordinates, null);
                temp[counter] = new OffsetPoint(coordinates[0], coordinates[1]);

                counter++;
                distance = distance + speed;
            }

            return temp;
        }

        private void loadBitmaps() {
            try {

                AppState.backgroundBitmap = BitmapFactory.decodeResource(
                        getResources(), WallpaperSettings.getBackgroundImage());

                AppState.waterDropBitmap = BitmapFactory.decodeResource(
                        getResources(), R.drawable.water_drop);

                AppState.clockBackgroundBitmap = BitmapFactory.decodeResource(
                        getResources(), R.drawable.clock_bg);
                AppState.faceBitmap = BitmapFactory.decodeResource(
                        getResources(), WallpaperSettings.getClockFaceImage());

                AppState.angleH = ((float) AppState.screenWidth / AppState.backgroundBitmap
                        .getWidth());
                AppState.angleI = ((float) AppState.screenHeight / AppState.backgroundBitmap
                        .getHeight());
                Toast.makeText(getBaseContext(), Integer.toString(AppState.clockFace),
                        Toast.LENGTH_LONG);

                // dotScale maps layout units to screen pixels: the unscaled face width divided by
                // faceSize.x, halved, then multiplied by scaleFactor. A face 800 px wide with
                // faceSize.x 400 and scaleFactor 1.5 gives 800/400/2·1.5 = 1.5. It is taken before
                // the face bitmap is resized below.
                dotScale = ((float) AppState.faceBitmap.getWidth() / ClockLayout
                        .faceSize.x / 2f) * AppState.scaleFactor;

                AppState.needleBitmapA = BitmapFactory.decodeResource(getResources(),
                        R.drawable.pin1);

                AppState.needleBitmapB = BitmapFactory.decodeResource(getResources(),
                        R.drawable.metal_bar);

                AppState.needleBitmapC = BitmapFactory.decodeResource(getResources(),
                        R.drawable.metal_bar_small);

                AppState.faceBitmapA = BitmapFactory.decodeResource(getResources(),
                        R.drawable.nutt);

                AppState.minuteHandBitmap = BitmapFactory.decodeResource(getResources(),
                        WallpaperSettings.getNeedle1Image());

                AppState.hourHandBitmap = BitmapFactory.decodeResource(getResources(),
                        WallpaperSettings.getNeedle2Image());

                AppState.secondHandBitmap = BitmapFactory.decodeResource(getResources(),
                        WallpaperSettings.getNeedle3Image());

                AppState.spindleBitmap = BitmapFactory.decodeResource(getResources(),
                        WallpaperSettings.getNuttImage());

                AppState.backgroundA = BitmapFactory.decodeResource(getResources(),
                        R.drawable.compass_background);

                AppState.backgroundB = BitmapFactory.decodeResource(getResources(),
                        R.drawable.compas_pin);

                if (AppState.angleH < AppState.angleI) {
                    handScale = AppState.angleH;
                } else {
                    handScale = AppState.angleI;
                }

                // All overlay bitmaps are resized by half the scaleFactor. A scaleFactor of 1.2
                // gives 0.6, so a 500 px needle becomes 300 px.
                handScale = AppState.scaleFactor * .5F;

                AppState.faceBitmap = Bitmap.createScaledBitmap(
                        AppState.faceBitmap,
                        (int) (AppState.faceBitmap.getWidth() * handScale),
                        (int) (AppState.faceBitmap.getHeight() * handScale),
                        false);
                AppState.clockBackgroundBitmap = Bitmap.createScaledBitmap(
                        AppState.clockBackgroundBitmap,
                        (int) (AppState.clockBackgroundBitmap.getWidth() * handScale),
                        (int) (AppState.clockBackgroundBitmap.getHeight() * handScale),
                        false);
                AppState.needleBitmapA = Bitmap.createScaledBitmap(
                        AppState.needleBitmapA,
                        (int) (AppState.needleBitmapA.getWidth() * handScale),
                        (int) (AppState.needleBitmapA.getHeight() * handScale),
                        false);
                AppState.needleBitmapB = Bitmap.createScaledBitmap(
                        AppState.needleBitmapB,
                        (int) (AppState.needleBitmapB.getWidth() * handScale),
                        (int) (AppState.needleBitmapB.getHeight() * handScale),
                        false);
                AppState.needleBitmapC = Bitmap.createScaledBitmap(
                        AppState.needleBitmapC,
                        (int) (AppState.needleBitmapC.getWidth() * handScale),
                        (int) (AppState.needleBitmapC.getHeight() * handScale),
                        false);
                AppState.faceBitmapA = Bitmap.createScaledBitmap(
                        AppState.faceBitmapA,
                        (int) (AppState.faceBitmapA.getWidth() * handScale),
                        (int) (AppState.faceBitmapA.getHeight() * handScale),
                        false);
                AppState.minuteHandBitmap = Bitmap.createScaledBitmap(
                        AppState.minuteHandBitmap,
                        (int) (AppState.minuteHandBitmap.getWidth() * handScale),
                        (int) (AppState.minuteHandBitmap.getHeight() * handScale),
                        false);
                AppState.hourHandBitmap = Bitmap.createScaledBitmap(
                        AppState.hourHandBitmap,
                        (int) (AppState.hourHandBitmap.getWidth() * handScale),
                        (int) (AppState.hourHandBitmap.getHeight() * handScale),
                        false);
                AppState.secondHandBitmap = Bitmap.createScaledBitmap(
                        AppState.secondHandBitmap,
                        (int) (AppState.secondHandBitmap.getWidth() * handScale),
                        (int) (AppState.secondHandBitmap.getHeight() * handScale),
                        false);

                AppState.spindleBitmap = Bitmap.createScaledBitmap(
                        AppState.spindleBitmap,
                        (int) (AppState.spindleBitmap.getWidth() * handScale),
                        (int) (AppState.spindleBitmap.getHeight() * handScale),
                        false);

                AppState.backgroundA = Bitmap.createScaledBitmap(
                        AppState.backgroundA,
                        (int) (AppState.backgroundA.getWidth() * handScale),
                        (int) (AppState.backgroundA.getHeight() * handScale),
                        false);
                AppState.backgroundB = Bitmap.createScaledBitmap(
                        AppState.backgroundB,
                        (int) (AppState.backgroundB.getWidth() * handScale),
                        (int) (AppState.backgroundB.getHeight() * handScale),
                        false);

                AppState.handStyle = (int) ((AppState.screenWidth - AppState.faceBitmap
                        .getWidth()) / 2.0f);

                AppState.gestureIndex = AppState.screenWidth < AppState.screenHeight ? ClockLayout.largeSize
                        : ClockLayout.smallSize;

                // Layout points are offsets from the dial centre in layout units. They must be
                // recomputed whenever centerX, centerY or dotScale changes, which this reload
                // does.
                AppState.hourPointC = new Point(
                        (int) (AppState.centerX + (ClockLayout.secondNeedleTip.x * dotScale)),
                        (int) (AppState.centerY + (ClockLayout.secondNeedleTip.y * dotScale)));

                AppState.minutePointD = new Point(
                        (int) (AppState.centerX + (ClockLayout.hourNeedleBase.x * dotScale)),
                        (int) (AppState.centerY + (ClockLayout.hourNeedleBase.y * dotScale)));

                AppState.secondPointE = new Point(
                        (int) (AppState.centerX + (ClockLayout.minuteNeedleBase.x * dotScale)),
                        (int) (AppState.centerY + (ClockLayout.minuteNeedleBase.y * dotScale)));

                AppState.centerPointF = new Point(
                        (int) ((AppState.centerX) + (ClockLayout.secondNeedleBase.x * dotScale)),
                        (int) ((AppState.centerY) + (ClockLayout.secondNeedleBase.y * dotScale)));

                AppState.centerPointG = new Point(
                        (int) ((AppState.centerX) + (ClockLayout.hourNeedleAlt.x * dotScale)),
                        (int) ((AppState.centerY) + (ClockLayout.hourNeedleAlt.y * dotScale)));

                AppState.offsetPointH = new Point(
                        (int) ((AppState.centerX) + (ClockLayout.minuteNeedleAlt.x * dotScale)),
                        (int) ((AppState.centerY) + (ClockLayout.minuteNeedleAlt.y * dotScale)));

                AppState.offsetPointI = new Point(
                        (int) ((AppState.centerX) + (ClockLayout.secondNeedleAlt.x * dotScale)),
                        (int) ((AppState.centerY) + (ClockLayout.secondNeedleAlt.y * dotScale)));

                AppState.offsetPointJ = new Point(
                        (int) ((AppState.centerX) + (ClockLayout.hourNeedleAlt2.x * dotScale)),
                        (int) ((AppState.centerY) + (ClockLayout.hourNeedleAlt2.y * dotScale)));

                AppState.offsetPointK = new Point(
                        (int) ((AppState.centerX) + (ClockLayout.minuteNeedleAlt2.x * dotScale)),
                        (int) ((AppState.centerY) + (ClockLayout.minuteNeedleAlt2.y * dotScale)));

                // needleIndex 1 to 3 selects the hand distances that drawHands uses. Any other
                // value keeps the previous lengths.
                if (AppState.needleIndex == 1) {

                    AppState.minuteHandDistance = dotScale * ClockLayout.hourLength;
                    AppState.hourHandDistance = dotScale * ClockLayout.minuteLength;
                    AppState.secondHandDistance = dotScale
                            * ClockLayout.secondLength;

                } else if (AppState.needleIndex == 2) {

                    AppState.minuteHandDistance = dotScale
                            * ClockLayout.hourLengthB;
                    AppState.hourHandDistance = dotScale
                            * ClockLayout.minuteLengthB;
                    AppState.secondHandDistance = dotScale
                            * ClockLayout.secondLengthB;
                } else if (AppState.needleIndex == 3) {

                    AppState.minuteHandDistance = dotScale
                            * ClockLayout.hourLengthC;
                    AppState.hourHandDistance = dotScale
                            * ClockLayout.minuteLengthC;
                    AppState.secondHandDistance = dotScale
                            * ClockLayout.secondLengthC;
                }

                AppState.hourOffsetO = new Point(
                        (int) ((AppState.centerX) + (ClockLayout.dialTopOffset.x * dotScale)),
                        (int) ((AppState.centerY) + (ClockLayout.dialTopOffset.y * dotScale)));

                AppState.amPmPosition = new Point(
                        (int) ((AppState.centerX) + (ClockLayout.dialTopOffset2.x * dotScale)),
                        (int) ((AppState.centerY) + (ClockLayout.dialTopOffset2.y * dotScale)));

                AppState.timePosition = new Point(
                        (int) ((AppState.centerX) + (ClockLayout.dialLeftOffset.x * dotScale)),
                        (int) ((AppState.centerY) + (ClockLayout.dialLeftOffset.y * dotScale)));

                AppState.leftOffsetR = new Point(
                        (int) ((AppState.centerX) + (ClockLayout.dialLeftOffset2.x * dotScale)),
                        (int) ((AppState.centerY) + (ClockLayout.dialLeftOffset2.y * dotScale)));

                AppState.faceOffsetS = new Point(
                        (int) ((AppState.centerX) + (ClockLayout.dialLeftOffset3.x * dotScale)),
                        (int) ((AppState.centerY) + (ClockLayout.dialLeftOffset3.y * dotScale)));

                AppState.faceOffsetT = new Point(
                        (int) ((AppState.centerX) + (ClockLayout.dialRightOffset.x * dotScale)),
                        (int) ((AppState.centerY) + (ClockLayout.dialRightOffset.y * dotScale)));

                AppState.faceOffsetU = new Point(
                        (int) ((AppState.centerX) + (ClockLayout.dialRightOffset2.x * dotScale)),
                        (int) ((AppState.centerY) + (ClockLayout.dialRightOffset2.y * dotScale)));

                AppState.weekdayPosition = new Point(
                        (int) ((AppState.centerX) + (ClockLayout.dialLeftLow.x * dotScale)),
                        (int) ((AppState.centerY) + (ClockLayout.dialLeftLow.y * dotScale)));

                AppState.datePosition = new Point(
                        (int) ((AppState.centerX) + (ClockLayout.dialRightLow.x * dotScale)),
                        (int) ((AppState.centerY) + (ClockLayout.dialRightLow.y * dotScale)));

                // These three values are used as text sizes in drawDateText.
                AppState.timeTextSize = (int) (ClockLayout.timeTextSize * dotScale);
                AppState.amPmTextSize = (int) (ClockLayout.amPmTextSize * dotScale);
                AppState.dateTextSize = (int) (ClockLayout.dateTextSize * dotScale);

            } catch (Error exception) {

            }

            // An Error above stops the remaining assignments, but the leaves and bubbles below are
            // still rebuilt.
            this.pathPoints.clear();
            this.leafProgress.clear();
            this.leafMatrices.clear();
            this.leafRotations.clear();
            // leafQuantity 0, 1 and 2 give 10, 20 and 30 leaves; other values keep the current
            // count. All leaf state is rebuilt, so every leaf starts again at the top of a fresh
            // random path.
            if (AppState.leafQuantity == 0) {
                leafCount = 10;
            } else if (AppState.leafQuantity == 1) {
                leafCount = 20;
            } else if (AppState.leafQuantity == 2) {
                leafCount = 30;
            }

            for (int i = 0; i < leafCount; i++) {
                leafProgress.add(0);
                this.leafMatrices.add(new Matrix());
                leafRotations.add(0f);
                pathPoints.add(samplePath(createLeafPath()));

            }
            int tempId1 = R.drawable.lf1;
            // selectedLeaf 2..6 picks the matching first leaf image, and any other value keeps the
            // first one. selectedFlower does the same for the second image.
            switch (AppState.selectedLeaf) {

                case 2:
                    tempId1 = R.drawable.lf2;

                    break;
                case 3:
                    tempId1 = R.drawable.lf3;
                    break;
                case 4:
                    tempId1 = R.drawable.lf4;
                    break;
                case 5:
                    tempId1 = R.drawable.lf5;
                    break;
                case 6:
                    tempId1 = R.drawable.lf6;
                    break;
                default:
                    break;
            }

            int tempId2 = R.drawable.flw1;
            switch (AppState.selectedFlower) {

                case 2:
                    tempId2 = R.drawable.flw2;

                    break;
                case 3:
                    tempId2 = R.drawable.flw3;
                    break;
                case 4:
                    tempId2 = R.drawable.flw4;
                    break;
                case 5:
                    tempId2 = R.drawable.flw5;
                    break;
                case 6:
                    tempId2 = R.drawable.flw6;
                    break;
                default:
                    break;
            }

            leafBitmaps[0] = BitmapFactory.decodeResource(getResources(),
                    tempId1);
            // Both leaf bitmaps are forced to a leafSize square, so the pivot leafCenter used in
            // drawLeaves is their centre.
            leafBitmaps[0] = Bitmap.createScaledBitmap(leafBitmaps[0],
                    leafSize,
                    leafSize, false);
            leafBitmaps[1] = BitmapFactory.decodeResource(getResources(),
                    tempId2);
            leafBitmaps[1] = Bitmap.createScaledBitmap(leafBitmaps[1],
                    leafSize,
                    leafSize, false);

            // Bubbles and butterflies in flight are dropped on every reload.
            this.bubbles.clear();
            this.bubbleProgress.clear();
            this.bubbleSpeeds.clear();
            this.bubbleMatrices.clear();
            this.bubbleDirections.clear();

        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // The lists, random and leafBitmaps are set up here because loadBitmaps needs them.
            // loadBitmaps is called from onSurfaceChanged, which follows onCreate.
            this.holder = surfaceHolder;
            setTouchEventsEnabled(true);

            bubble = BitmapFactory.decodeResource(getResources(),

                    R.drawable.bubble);
            bubbleWidth = bubble.getWidth();
            bubbleHeight = bubble.getHeight();

            random = new Random();

            pathPoints = new ArrayList<OffsetPoint[]>();
            bubbles = new ArrayList<OffsetPoint>();
            bubbleMatrices = new ArrayList<Matrix>();
            leafMatrices = new ArrayList<Matrix>();
            bubbleDirections = new ArrayList<Boolean>();
            leafProgress = new ArrayList<Integer>();
            bubbleProgress = new ArrayList<Integer>();
            bubbleSpeeds = new ArrayList<Integer>();
            leafRotations = new ArrayList<Float>();
            paths = new ArrayList<Path>();

            // Eight slots hold four images in forward-then-back order for the % 8 cycle in
            // drawBubbles.
            butterflyFrames = new Bitmap[8];
            butterflyFrames[0] = BitmapFactory.decodeResource(getResources(),

                    R.drawable.butter_1);
            butterflyFrames[1] = BitmapFactory.decodeResource(getResources(),

                    R.drawable.butter_2);
            butterflyFrames[2] = BitmapFactory.decodeResource(getResources(),

                    R.drawable.butter_3);
            butterflyFrames[3] = BitmapFactory.decodeResource(getResources(),

                    R.drawable.butter_4);
            butterflyFrames[4] = BitmapFactory.decodeResource(getResources(),

                    R.drawable.butter_4);
            butterflyFrames[5] = BitmapFactory.decodeResource(getResources(),

                    R.drawable.butter_3);
            butterflyFrames[6] = BitmapFactory.decodeResource(getResources(),

                    R.drawable.butter_2);
            butterflyFrames[7] = BitmapFactory.decodeResource(getResources(),

                    R.drawable.butter_1);
            leafBitmaps = new Bitmap[2];

            Log.i("Kestrel", "Created");

            WallpaperSettings.loadSettings(WP_Clock.this);
            this.calendar = Calendar.getInstance();

            this.tempMatrix = new Matrix();
            // scaleTable[i] = 0.0175·i, giving 40 steps from 0 up to 0.6825. Bubble lifetimes are
            // drawn from the table's length.
            this.scaleTable = new float[40];

            for (int i = 0; i < this.scaleTable.length; i++) {
                this.scaleTable[i] = 0.0175f * i;

            }

            this.bubbleMatrices.add(new Matrix());

            scratchMatrix = new Matrix();

            // loadBitmaps sets leafCount again from leafQuantity, to 10, 20 or 30.
            if (AppState.leafQuantity == 0) {
                leafCount = 5;
            } else if (AppState.leafQuantity == 1) {
                leafCount = 15;
            } else if (AppState.leafQuantity == 2) {

                leafCount = 25;
            } else {

                return;

            }

        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Dropping the pending frame keeps the handler from drawing after the engine is gone.
            this.handler.removeCallbacks(this.drawRunnable);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            super.onSurfaceChanged(holder, format, width, height);

            // The size is stored globally so the layout and leaf paths use the new surface.
            // loadBitmaps rebuilds everything for it.
            AppState.screenWidth = width;
            AppState.screenHeight = height;

            // portrait is true where the width is below the height.
            AppState.portrait = AppState.screenWidth < AppState.screenHeight;

            loadBitmaps();
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            // Only DOWN, UP and CANCEL change touching. Other events just update lastTouch, so
            // spawns follow the finger. lastTouch is a copy, as the host recycles the event after
            // this call.
            lastTouch = MotionEvent.obtain(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touching = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    touching = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {

            this.visible = visible;

            // Clearing touching on any visibility change stops spawning if the release happened
            // while the wallpaper was hidden.
            touching = false;
            if (visible) {
                // Showing the wallpaper starts the draw loop. Hiding removes the pending frame so
                // nothing is drawn while hidden.
                this.handler.post(this.drawRunnable);
            } else {
                Log.i("WP_Clock", "background change");
                this.handler.removeCallbacks(this.drawRunnable);
            }
        }
    }

}
