/*
 * Starts the WP_Clock engine through TestSupport and checks each frame from what Robolectric
 * recorded on the holder's canvas: the positions and sizes of drawables, the texts in draw order,
 * and the counts of locked and posted canvases. Settings are saved before the wallpaper starts
 * because the engine reads them from storage at that point. After that, tests change AppState
 * directly, sometimes with needsRedraw, and step the main looper to get a new frame.
 */
package com.dg.pakistani.flag.livewallpaper.freetheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTypeface;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The wallpaper as the host runs it. The app's package is instrumented so that the clock it reads
 * is Robolectric's: time starts at 1970-01-01 00:00:00 UTC, a Thursday.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dg.pakistani.flag.livewallpaper.freetheme")
public class WallpaperTest {
    /**
     * Robolectric writes this prefix before a drawable's resource name; the checks add a trailing
     * space where a name is the start of others, as background_1 is of background_10.
     */
    private static final String DRAWABLE = "livewallpaper:drawable/";

    private final TestSupport.CanvasHolder holder = new TestSupport.CanvasHolder();

    @Before
    public void setUp() {
        // With UTC as the default zone, epoch midnight reads as 12 : 00 : 00 AM on THURSDAY
        // 01-JAN-1970.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        TestSupport.resetAppState();
        AppState.leafEffectEnabled = false;
        AppState.touchEffectEnabled = false;
        // Saved because the engine loads its settings from storage when it starts; with leaves and
        // touch effects off, frames hold only the background and the clock unless a test turns
        // these on.
        WallpaperSettings.saveSettings(TestSupport.context());
    }

    private static void nextFrame() {
        // Advances the clock 10 ms and runs what falls due; the tests rely on that being enough
        // for the engine's next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private static void drawAt(int hours, int minutes, int seconds) {
        // Milliseconds since the epoch for that time of day: 1:15:50 gives (75 × 60 + 50) × 1000 =
        // 4,550,000.
        long target = ((hours * 60L + minutes) * 60 + seconds) * 1000;
        ShadowSystemClock.advanceBy(Duration.ofMillis(target - ShadowSystem.currentTimeMillis()));
        TestSupport.idle();
    }

    private List<String> texts() {
        ShadowCanvas canvas = shadowOf(holder.canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            texts.add(canvas.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    /** The centre of where the last frame drew this drawable. */
    private int[] centreOf(String drawable) {
        for (String line : TestSupport.frame(holder).split("\n")) {
            if (line.contains(DRAWABLE + drawable + " ")) {
                // The centre is x + width / 2 and y + height / 2 with integer halves; for example,
                // x 214 and width 653 give 540.
                Matcher m = Pattern.compile("at \\((-?\\d+),(-?\\d+)\\) with height=(\\d+) and width=(\\d+)")
                        .matcher(line.substring(line.lastIndexOf(" at (")));
                assertTrue(line, m.find());
                return new int[] {Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(4)) / 2,
                        Integer.parseInt(m.group(2)) + Integer.parseInt(m.group(3)) / 2};
            }
        }
        throw new AssertionError(drawable + " not drawn");
    }

    @Test
    public void serviceStartPutsAStoredZeroCentreInTheMiddleAndSavesIt() {
        // A saved centre of (0, 0) comes back from the start as half the surface, 1080 / 2 = 540
        // and 1920 / 2 = 960, and is written back to storage.
        AppState.centerX = 0;
        AppState.centerY = 0;
        WallpaperSettings.saveSettings(TestSupport.context());

        TestSupport.startWallpaper(holder, 1080, 1920);
        assertEquals(540, TestSupport.stored().getInt("center_x", 0));
        assertEquals(960, TestSupport.stored().getInt("center_y", 0));
    }

    @Test
    public void frameDrawsTheStoredBackgroundDialTextHandsAndSpindle() {
        AppState.backgroundIndex = 3;
        AppState.clockFace = 5;
        AppState.needleIndex = 2;
        WallpaperSettings.saveSettings(TestSupport.context());
        // Reset after saving, so everything the frame shows must come from the engine loading
        // storage at start.
        TestSupport.resetAppState();

        TestSupport.startWallpaper(holder, 1080, 1920);
        String frame = TestSupport.frame(holder);
        assertTrue(frame, frame.contains(DRAWABLE + "background_3 at (0,0) with height=1920 and width=1080"));
        // The dial is square and centred on (540, 960): 214 + 653 / 2 = 540 and 634 + 653 / 2 =
        // 960.
        assertTrue(frame, frame.contains(DRAWABLE + "clock_5 scaled to 653 x 653 at (214,634)"));
        for (String part : new String[] {"n_2_1", "n_2_2", "n_2_3", "nutt_2"}) {
            assertTrue(part, frame.contains(DRAWABLE + part + " "));
        }
        assertFalse(frame.contains("water_drop"));
        // The default format draws the AM/PM marker first and shows midnight as 12 with a leading
        // space; format 2, in the next test, shows 00 and no marker.
        assertEquals(List.of("AM", " 12 : 00 : 00", "THURSDAY", "01-JAN-1970"), texts());
        ShadowTypeface font = Shadow.extract(shadowOf(holder.canvas).getDrawnTextEvent(1).paint.getTypeface());
        assertEquals("ds_digi.ttf", font.getFontDescription().getFamilyName());
    }

    @Test
    public void frameFollowsOrientationDropLayerSizeAndFormat() {
        AppState.dropEffectEnabled = true;
        AppState.scaleFactor = 0.5f;
        AppState.clockFormat = 2;
        WallpaperSettings.saveSettings(TestSupport.context());

        // The state was reset to a portrait 1080 x 1920 screen, so a landscape background drawn at
        // 1920 x 1080 shows that onSurfaceChanged updates the orientation and size.
        TestSupport.startWallpaper(holder, 1920, 1080);
        String frame = TestSupport.frame(holder);
        assertTrue(frame, frame.contains(DRAWABLE + "landscape_1 at (0,0) with height=1080 and width=1920"));
        // The drop layer overhangs by 50 px on each side, 1920 + 2 × 50 = 2020 wide, and is drawn
        // from a 216 x 384 part of its image.
        assertTrue(frame, frame.contains(DRAWABLE + "water_drop at (-50,0) with height=1080 and width=2020"
                + " taken from Rect(0, 0 - 216, 384)"));
        assertTrue(frame, frame.contains(DRAWABLE + "clock_1 scaled to 326 x 326"));
        assertEquals(List.of("00 : 00 : 00", "THURSDAY", "01-JAN-1970"), texts());
    }

    @Test
    public void clockOffLeavesOnlyTheBackground() {
        AppState.clockEnabled = false;
        WallpaperSettings.saveSettings(TestSupport.context());

        TestSupport.startWallpaper(holder, 1080, 1920);
        String frame = TestSupport.frame(holder);
        assertTrue(frame.contains("background_1"));
        assertFalse(frame.contains("clock_1"));
        assertFalse(frame.contains("n_1_"));
        assertEquals(0, shadowOf(holder.canvas).getTextHistoryCount());
    }

    @Test
    public void handsStandAtTheirAnglesOnAndBetweenTheQuarterMarks() {
        TestSupport.startWallpaper(holder, 1080, 1920);
        int[][] times = {{0, 0, 0}, {0, 30, 0}, {1, 15, 50}, {3, 0, 15}, {4, 7, 30}, {6, 0, 0},
                {6, 30, 30}, {9, 0, 0}, {9, 45, 45}, {10, 45, 0}};
        for (int[] time : times) {
            drawAt(time[0], time[1], time[2]);
            // Angles are measured from 12 o'clock: the minute hand moves 6° a minute plus 0.1° a
            // second, the hour hand 30° an hour (mod 12) plus 0.5° a minute, and the second hand
            // 6° a second; 1:15:50 gives 95°, 37.5° and 300°.
            double minute = time[1] * 6 + time[2] * 0.1;
            double hour = time[0] % 12 * 30 + time[1] * 0.5;
            assertHand(time, "n_1_1", minute, 128);
            assertHand(time, "n_1_2", hour, 125);
            assertHand(time, "n_1_3", time[2] * 6, 100);
        }
    }

    private void assertHand(int[] time, String needle, double degrees, int length) {
        int[] centre = centreOf(needle);
        String at = needle + " at " + time[0] + ":" + time[1] + ":" + time[2];
        // A hand image's centre sits length px from (540, 960) along its angle, with x found by
        // sine and y by minus cosine since screen y grows downward, within 2 px.
        assertEquals(at, 540 + length * Math.sin(Math.toRadians(degrees)), centre[0], 2);
        assertEquals(at, 960 - length * Math.cos(Math.toRadians(degrees)), centre[1], 2);
    }

    @Test
    public void secondHandTicksOrSweepsByClockType() {
        TestSupport.startWallpaper(holder, 1080, 1920);
        drawAt(0, 0, 15);
        // Half a second past 15 s, the default type still shows exactly 15 s, 90°, where cosine is
        // 0, so the centre stays at y 960.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        TestSupport.idle();
        assertEquals(960, centreOf("n_1_3")[1], 1);

        AppState.clockType = 2;
        nextFrame();
        // Type 2 sweeps: one more 10 ms step brings the time up to 15.51 s, and 15.51 × 6 =
        // 93.06°; the change applies without a save or needsRedraw.
        assertEquals(960 - 100 * Math.cos(Math.toRadians(93.06)), centreOf("n_1_3")[1], 1);
    }

    @Test
    public void leavesFallWithTheChosenLeafAndFlowerWhenOn() {
        AppState.leafEffectEnabled = true;
        AppState.selectedLeaf = 3;
        AppState.selectedFlower = 4;
        AppState.leafQuantity = 2;
        WallpaperSettings.saveSettings(TestSupport.context());

        TestSupport.startWallpaper(holder, 1080, 1920);
        String frame = TestSupport.frame(holder);
        // Quantity 2 gives 30 paths, as the next test shows, split evenly into 15 leaves and 15
        // flowers, each drawn 140 px square.
        assertEquals(15, TestSupport.count(frame, DRAWABLE + "lf3 scaled to 140 x 140"));
        assertEquals(15, TestSupport.count(frame, DRAWABLE + "flw4 scaled to 140 x 140"));

        AppState.leafEffectEnabled = false;
        nextFrame();
        assertFalse(TestSupport.frame(holder).contains("lf3"));
    }

    @Test
    public void leafCountFollowsQuantityAndPathLengthFollowsSpeed() {
        WP_Clock.ClockEngine engine = TestSupport.startWallpaper(holder, 1080, 1920);
        // Quantity maps to path count as 0 → 10, 1 → 20 and 2 → 30, and 7, out of range, also
        // gives 30; going from 7 down to 1 checks that the list shrinks too.
        int[][] quantityAndCount = {{0, 10}, {2, 30}, {7, 30}, {1, 20}};
        for (int[] pair : quantityAndCount) {
            AppState.leafQuantity = pair[0];
            AppState.needsRedraw = true;
            nextFrame();
            assertEquals("quantity " + pair[0], pair[1], engine.pathPoints.size());
        }

        // Speed 0 gives paths of 550 to 1399 points and speed 1 paths of 450 to 799, both bounds
        // inclusive.
        int[][] speedAndRange = {{0, 550, 1399}, {1, 450, 799}};
        for (int[] speed : speedAndRange) {
            AppState.leafSpeed = speed[0];
            AppState.needsRedraw = true;
            nextFrame();
            for (OffsetPoint[] path : engine.pathPoints) {
                assertTrue("speed " + speed[0], path.length >= speed[1] && path.length <= speed[2]);
            }
        }
    }

    @Test
    public void aHeldTouchRaisesBubblesOrButterflies() {
        AppState.touchEffectEnabled = true;
        WallpaperSettings.saveSettings(TestSupport.context());
        WP_Clock.ClockEngine engine = TestSupport.startWallpaper(holder, 1080, 1920);
        // Seeded after the start so the touch effect makes the same random choices on every run.
        engine.random = new Random(7);

        // A down with no up keeps the touch held; bubbles are drawn through a matrix translated to
        // the touch point.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 1500, 0));
        nextFrame();
        nextFrame();
        String frame = TestSupport.frame(holder);
        assertTrue(frame, frame.contains(DRAWABLE + "bubble transformed by"));
        assertTrue(frame, frame.contains("translate 300.0 1500.0"));
        assertFalse(frame.contains("butter_"));

        AppState.effectType = 2;
        for (int i = 0; i < 30; i++) {
            nextFrame();
        }
        assertTrue(TestSupport.frame(holder).contains(DRAWABLE + "butter_"));

        // Release, then switch back to bubbles with a redraw: two frames later none are drawn, so
        // releasing ends the effect.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 1500, 0));
        AppState.effectType = 1;
        AppState.needsRedraw = true;
        nextFrame();
        nextFrame();
        assertFalse(TestSupport.frame(holder).contains("bubble"));
    }

    @Test
    public void noTouchEffectWhenItIsOff() {
        WP_Clock.ClockEngine engine = TestSupport.startWallpaper(holder, 1080, 1920);
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 1500, 0));
        nextFrame();
        nextFrame();
        assertFalse(TestSupport.frame(holder).contains("bubble"));
    }

    @Test
    public void aFailedFrameHandsBackItsCanvasAndTheLoopGoesOn() {
        TestSupport.startWallpaper(holder, 1080, 1920);
        // A null canvas counts as a frame but is never posted; the next frame then has no
        // background bitmap.
        holder.surfaceReady = false;
        nextFrame();
        holder.surfaceReady = true;
        AppState.backgroundBitmap = null;
        int frames = holder.frames;
        nextFrame();
        // One more lock, and every lock except the null one was posted, so the frame without a
        // bitmap still handed its canvas back.
        assertEquals(frames + 1, holder.frames);
        assertEquals(holder.frames - 1, holder.posted);

        AppState.needsRedraw = true;
        nextFrame();
        assertEquals(frames + 2, holder.frames);
        assertTrue(TestSupport.frame(holder).contains(DRAWABLE + "background_1 "));
    }

    @Test
    public void aSavedChangeIsReloadedOnceAndVisibilityStartsAndStopsFrames() {
        WP_Clock.ClockEngine engine = TestSupport.startWallpaper(holder, 1080, 1920);
        AppState.clockFace = 7;
        AppState.needsRedraw = true;
        nextFrame();
        assertTrue(TestSupport.frame(holder).contains(DRAWABLE + "clock_7 "));
        // One frame applies the change and clears the flag.
        assertFalse(AppState.needsRedraw);

        engine.onVisibilityChanged(false);
        int frames = holder.frames;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(frames, holder.frames);

        engine.onVisibilityChanged(true);
        nextFrame();
        assertTrue(holder.frames > frames);
    }
}
