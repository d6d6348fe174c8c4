/*
 * Shows where the clock will sit and lets the user move it. The constructor decodes the position
 * bitmap and scales it by 0.5 × AppState.scaleFactor. onDraw centers it on AppState.centerX and
 * AppState.centerY. onTouchEvent moves that shared center by each single-finger step, clamping
 * each axis so the bitmap stays inside AppState.screenWidth and screenHeight, and redraws. The
 * view writes the center directly into AppState, so PositionActivity only has to save or reload
 * the settings.
 */
package com.dg.pakistani.flag.livewallpaper.freetheme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dg.mecca.clock.islamic.livewallpaper.R;

public class PaintView extends View {

    /**
     * Set on ACTION_DOWN and updated after each MOVE and UP, so a MOVE without a prior DOWN would
     * find it null.
     */
    private Point lastTouch;
    private Bitmap clockBitmap;

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);

        clockBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.clock_position);

        // With a 400 px bitmap and scaleFactor 1, the scale is 0.5 and the preview is 200 px wide;
        // false turns off filtering.
        float scale = 0.5f * AppState.scaleFactor;
        clockBitmap = Bitmap.createScaledBitmap(clockBitmap, (int)(clockBitmap.getWidth() * scale), (int)(clockBitmap.getHeight() * scale), false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // clock preview centered on the stored position
        Rect clockSource = new Rect(0, 0, clockBitmap.getWidth(), clockBitmap.getHeight());
        // Half sizes use integer division: a 201 px bitmap gets a 200 px target, so drawBitmap
        // shrinks it by one pixel.
        Rect clockTarget = new Rect(AppState.centerX - clockBitmap.getWidth() / 2, AppState.centerY - clockBitmap.getHeight() / 2, AppState.centerX + clockBitmap.getWidth() / 2, AppState.centerY + clockBitmap.getHeight() / 2);
        canvas.drawBitmap(clockBitmap, clockSource, clockTarget, new Paint());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Events with more than one finger are consumed without moving anything, so a second
        // finger can't make the center jump.
        if (event.getPointerCount() > 1) return true;


        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            lastTouch = new Point((int)event.getX(), (int)event.getY());

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            Point point = new Point((int)event.getX(), (int)event.getY());
            // Deltas are measured from the previous event, not from the DOWN point; moving 500 →
            // 510 → 525 adds +10 and then +15.
            float x = point.x - lastTouch.x;
            float y = point.y - lastTouch.y;

            // Each axis is clamped on its own. When a bound is hit, that axis snaps to the edge and
            // the other still moves by its delta. With a 200 px bitmap on a 1080 px screen, centerX
            // stays within 100..980.
            if (AppState.centerX + x < clockBitmap.getWidth() / 2) {
                AppState.centerX = clockBitmap.getWidth() / 2;
            } else if (AppState.centerX + x > AppState.screenWidth - clockBitmap.getWidth() / 2) {
                AppState.centerX = AppState.screenWidth - clockBitmap.getWidth() / 2;
            } else {
                // centerX is an int, so += casts the float back; the deltas come from int points
                // and so are whole numbers.
                AppState.centerX += x;
            }
            if (AppState.centerY + y < clockBitmap.getHeight() / 2) {
                AppState.centerY = clockBitmap.getHeight() / 2;
            } else if (AppState.centerY + y > AppState.screenHeight - clockBitmap.getHeight() / 2) {
                AppState.centerY = AppState.screenHeight - clockBitmap.getHeight() / 2;
            } else {
                AppState.centerY += y;
            }
            lastTouch = point;

        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            // UP applies the last step since the final MOVE with the same clamping, then the
            // gesture ends.
            Point point = new Point((int)event.getX(), (int)event.getY());
            float x = point.x - lastTouch.x;
            float y = point.y - lastTouch.y;

            if (AppState.centerX + x < clockBitmap.getWidth() / 2) {
                AppState.centerX = clockBitmap.getWidth() / 2;
            } else if (AppState.centerX + x > AppState.screenWidth - clockBitmap.getWidth() / 2) {
                AppState.centerX = AppState.screenWidth - clockBitmap.getWidth() / 2;
            } else {
                AppState.centerX += x;
            }
            if (AppState.centerY + y < clockBitmap.getHeight() / 2) {
                AppState.centerY = clockBitmap.getHeight() / 2;
            } else if (AppState.centerY + y > AppState.screenHeight - clockBitmap.getHeight() / 2) {
                AppState.centerY = AppState.screenHeight - clockBitmap.getHeight() / 2;
            } else {
                AppState.centerY += y;
            }
            lastTouch = point;
        }

        // Every event, including ignored multi-finger ones, schedules a redraw.
        invalidate();

        // Returning true consumes ACTION_DOWN, which Android requires before it delivers the later
        // MOVE and UP events to this view.
        return true;
    }
}
