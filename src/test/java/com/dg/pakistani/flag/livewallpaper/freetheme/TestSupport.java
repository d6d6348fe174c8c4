/*
 * Resets the process-wide AppState to a portrait 1080 x 1920 screen with default settings, then
 * starts a WP_Clock engine the way a host does: it creates the service and engine, reports the
 * surface size, makes the engine visible and drains the main looper so the first frame draws.
 * Frames go to CanvasHolder, which hands out a new bitmap-backed canvas on each lock and counts
 * locks and posts. frame and count then read only the latest frame's recorded draw calls.
 */
package com.dg.pakistani.flag.livewallpaper.freetheme;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared test setup: AppState is process-wide static state, so every test starts from the
 * defaults on a 1080 x 1920 screen, as MainActivity leaves them.
 */
final class TestSupport {

    static void resetAppState() {
        AppState.screenWidth = 1080;
        AppState.screenHeight = 1920;
        AppState.portrait = true;
        // Cleared so that no frame takes the settings-changed path until a test sets it; the tests
        // set it to make a running engine pick up their changes.
        AppState.needsRedraw = false;
        WallpaperSettings.resetSettings();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences stored() {
        return context().getSharedPreferences(WallpaperSettings.getPreferencesName(), Context.MODE_PRIVATE);
    }

    /** Records a purchase where the app keeps it, then starts the app again. */
    static void recordPurchaseAndRestart() {
        // commit writes before it returns, unlike apply, so onCreate on the same App instance sees
        // the purchase.
        App.sharedPreferences.edit().putBoolean(App.inAppPurchasedKey, true).commit();
        ((App) context()).onCreate();
    }

    static void idle() {
        // Runs only the tasks already due; frames the engine posts for later stay queued until the
        // clock moves.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The surface the host hands the engine: each lockCanvas draws into a new canvas. */
    static class CanvasHolder implements SurfaceHolder {
        Canvas canvas;
        /**
         * Counts every lockCanvas call, failed ones too, while posted counts canvases handed back,
         * so frames minus posted is the number of locks never returned.
         */
        int frames;
        int posted;
        boolean surfaceReady = true;

        public Canvas lockCanvas() {
            frames++;
            if (!surfaceReady) {
                return null;
            }
            // A new canvas on each lock means a frame's description holds only that frame's calls.
            canvas = new Canvas(Bitmap.createBitmap(AppState.screenWidth, AppState.screenHeight,
                    Bitmap.Config.ARGB_8888));
            return canvas;
        }

        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        public void unlockCanvasAndPost(Canvas canvas) {
            posted++;
        }

        public void addCallback(Callback callback) {
        }

        public void removeCallback(Callback callback) {
        }

        public boolean isCreating() {
            return false;
        }

        public void setType(int type) {
        }

        public void setFixedSize(int width, int height) {
        }

        public void setSizeFromLayout() {
        }

        public void setFormat(int format) {
        }

        public void setKeepScreenOn(boolean screenOn) {
        }

        public Rect getSurfaceFrame() {
            return new Rect(0, 0, AppState.screenWidth, AppState.screenHeight);
        }

        public Surface getSurface() {
            return null;
        }
    }

    /** Starts the wallpaper as the host does and lets it draw its first frame. */
    static WP_Clock.ClockEngine startWallpaper(CanvasHolder holder, int width, int height) {
        WP_Clock service = Robolectric.setupService(WP_Clock.class);
        WP_Clock.ClockEngine engine = (WP_Clock.ClockEngine) service.onCreateEngine();
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, 0, width, height);
        engine.onVisibilityChanged(true);
        idle();
        return engine;
    }

    /** What the last frame drew, one line a call, as Robolectric records it. */
    static String frame(CanvasHolder holder) {
        return shadowOf(holder.canvas).getDescription();
    }

    static int count(String text, String part) {
        int n = 0;
        // Searching again from i + 1 also counts overlapping matches: count("ababa", "aba") is 2,
        // at indexes 0 and 2.
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) {
            n++;
        }
        return n;
    }

    private TestSupport() {
    }
}
