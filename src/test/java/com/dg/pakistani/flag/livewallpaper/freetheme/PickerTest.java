/*
 * Robolectric tests of the settings pickers for background, clock face, needle set and clock
 * position. Each picker is opened the way a user reaches it: by tapping its row in SettingActivity
 * and building the screen from the intent that tap started. The checks cover which entry is marked
 * current, what a tap stores under its preference key, the image WallpaperSettings then returns,
 * and that the picker asks for a redraw and finishes.
 */
package com.dg.pakistani.flag.livewallpaper.freetheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dg.mecca.clock.islamic.livewallpaper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    @Before
    public void setUp() {
        TestSupport.resetAppState();
        // Saving the reset state gives every key its default in storage, so each assertion sees
        // only what the tap wrote.
        WallpaperSettings.saveSettings(TestSupport.context());
    }

    /** Taps a settings row and starts the screen it opens, as the system would. */
    private <T extends Activity> T openFromSettings(int rowId, Class<T> screen) {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(rowId).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idled so the list has laid out its first rows before the test looks for them.
        TestSupport.idle();
        return activity;
    }

    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // RecyclerView only creates views for rows on screen; scrolling and idling 100 ms lays the
        // row out, else the view holder lookup returns null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void backgroundPickerSavesTheTappedBackground() {
        // Background 2 is row 1, so row 1 is checked and row 0 is not.
        AppState.backgroundIndex = 2;
        BackgroundActivity picker = openFromSettings(R.id.ll_background, BackgroundActivity.class);
        RecyclerView list = picker.findViewById(R.id.background_recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        CheckBox current = row(picker, R.id.background_recyclerView, 1).findViewById(R.id.checkbox);
        CheckBox other = row(picker, R.id.background_recyclerView, 0).findViewById(R.id.checkbox);
        assertTrue(current.isChecked());
        assertFalse(other.isChecked());

        // Row 6 is background 7, since indices are 1-based.
        row(picker, R.id.background_recyclerView, 6).findViewById(R.id.checkbox).performClick();
        assertEquals(7, TestSupport.stored().getInt("background", 0));
        assertEquals(R.drawable.background_7, WallpaperSettings.getBackgroundImage());
        assertTrue(AppState.needsRedraw);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void facePickerSavesTheTappedFace() {
        // Face 3 is row 2, so row 2 shows its border and row 0 does not.
        AppState.clockFace = 3;
        Face2Activity picker = openFromSettings(R.id.ll_face, Face2Activity.class);
        RecyclerView list = picker.findViewById(R.id.face2_recyclerView);
        assertEquals(26, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(picker, R.id.face2_recyclerView, 2)
                .findViewById(R.id.face2_recyclerview_row_boundryImageView).getVisibility());
        assertEquals(View.INVISIBLE, row(picker, R.id.face2_recyclerView, 0)
                .findViewById(R.id.face2_recyclerview_row_boundryImageView).getVisibility());

        // The row itself is tapped here; row 4 saves face 5.
        row(picker, R.id.face2_recyclerView, 4).performClick();
        assertEquals(5, TestSupport.stored().getInt("face", 0));
        assertEquals(R.drawable.clock_5, WallpaperSettings.getClockFaceImage());
        assertTrue(AppState.needsRedraw);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void needlePickerMarksTheCurrentSetAndSavesTheTappedOne() {
        NeedleActivity picker = openFromSettings(R.id.ll_needle, NeedleActivity.class);
        // Needle set 1 is the default, so its mark shows and set 3's is hidden.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.iv_needle_1).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.iv_needle_3).getVisibility());
        TextView banner = picker.findViewById(R.id.activity_needle_adView);
        assertEquals("Ad", banner.getText().toString());

        picker.findViewById(R.id.rl_needle_3).performClick();
        assertEquals(3, TestSupport.stored().getInt("needle", 0));
        assertEquals(R.drawable.n_3_1, WallpaperSettings.getNeedle1Image());
        assertTrue(AppState.needsRedraw);
        assertTrue(picker.isFinishing());
    }

    private static void touch(View view, int action, int x, int y) {
        // Down time and event time are both zero and meta state is 0; only the action and position
        // vary between calls.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void positionDragMovesTheClockOkSavesResetRecentresBackReloads() {
        PositionActivity position = openFromSettings(R.id.ll_postion, PositionActivity.class);
        View paint = position.findViewById(R.id._paint);
        touch(paint, MotionEvent.ACTION_DOWN, 500, 900);
        touch(paint, MotionEvent.ACTION_MOVE, 550, 960);
        touch(paint, MotionEvent.ACTION_UP, 560, 980);
        // From 540,960 the MOVE adds (550-500, 960-900) = (50, 60) and the UP adds (10, 20),
        // giving 600,1040; the drag alone stores nothing, so center_x stays 540.
        assertEquals(600, AppState.centerX);
        assertEquals(1040, AppState.centerY);
        assertEquals(540, TestSupport.stored().getInt("center_x", 0));

        // Back reloads the stored centre, dropping the unsaved drag.
        position.onBackPressed();
        assertEquals(540, AppState.centerX);
        assertEquals(960, AppState.centerY);

        touch(paint, MotionEvent.ACTION_DOWN, 500, 900);
        touch(paint, MotionEvent.ACTION_UP, 400, 800);
        // A drag of (-100, -100), applied on UP alone, is undone by reset, which stores and
        // restores the default centre.
        position.findViewById(R.id.iv_reset).performClick();
        assertEquals(540, TestSupport.stored().getInt("center_x", 0));
        assertEquals(960, AppState.centerY);

        touch(paint, MotionEvent.ACTION_DOWN, 500, 900);
        touch(paint, MotionEvent.ACTION_UP, 400, 800);
        position.findViewById(R.id.iv_ok).performClick();
        // OK stores the dragged centre: 540 - 100 = 440 and 960 - 100 = 860.
        assertEquals(440, TestSupport.stored().getInt("center_x", 0));
        assertEquals(860, TestSupport.stored().getInt("center_y", 0));
        assertTrue(AppState.needsRedraw);
        assertTrue(position.isFinishing());
    }

    @Test
    public void dragStopsTheClockPreviewAtEachScreenEdge() {
        PositionActivity position = openFromSettings(R.id.ll_postion, PositionActivity.class);
        View paint = position.findViewById(R.id._paint);
        // The 400 px preview is drawn at half size, so its centre stays 100 px inside each edge.
        int[][] dragAndCentre = {{-1000, 0, 100, 960}, {2000, 0, 980, 960},
                {0, -2000, 540, 100}, {0, 3000, 540, 1820}};
        // Each row is dx, dy, then the expected centre x, y; the centre is reset each time so the
        // drags do not add up. Example: 540 - 1000 = -460 stops at 100, and 540 + 2000 stops at
        // 980, which is 100 inside a 1080 px wide screen.
        for (int[] drag : dragAndCentre) {
            AppState.centerX = 540;
            AppState.centerY = 960;
            touch(paint, MotionEvent.ACTION_DOWN, 500, 900);
            touch(paint, MotionEvent.ACTION_MOVE, 500 + drag[0], 900 + drag[1]);
            assertEquals(drag[2], AppState.centerX);
            assertEquals(drag[3], AppState.centerY);
        }
    }
}
