/*
 * Helpers shared by the lock tests. idle advances the main looper by a given time. window searches
 * the root views held by Robolectric's window-manager shadow. drag and tap feed a view a synthetic
 * touch sequence, and frames draws a root into a bitmap repeatedly to step its animations.
 */
package com.cc.clean.etso.cache.lock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadow.api.Shadow.extract;

/** The host's part for overlay windows: which window holds a view, a finger's drag, and the frames a display draws. */
class Overlays {

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The overlay window that holds a view with this id, or null. */
    static View window(int id) {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // Returns the first root, in the shadow's order, whose tree contains the id.
        for (View root : ((ShadowWindowManagerImpl) extract(wm)).getViews()) {
            if (root.findViewById(id) != null) return root;
        }
        return null;
    }

    /** A finger put down at fromX, moved to toX in ten steps and lifted. */
    static void drag(View view, int fromX, int toX) {
        long t = SystemClock.uptimeMillis();
        // Every event uses y 20 and metaState 0; only x and the event time change.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 20, 0));
        for (int i = 1; i <= 10; i++) {
            // Integer steps: from 20 to 300, step i is 20 + 280 * i / 10, giving 48, 76, … up to
            // 300 at i = 10, with events 10 ms apart.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, 20, 0));
        }
        // The lift comes 110 ms after the down, 10 ms after the last move.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, toX, 20, 0));
    }

    static void tap(View view) {
        // A tap is a drag of zero distance at x 10, so it runs through the same down, move and up
        // path.
        drag(view, 10, 10);
    }

    /** Draws the window for a second of frames, as a display does (scrollers advance while drawn). */
    static void frames(View root) {
        // The root must already be laid out with a nonzero width and height, because createBitmap
        // rejects a size of zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // 60 frames of 16 ms advance the looper by 960 ms, drawing once after each step.
        for (int i = 0; i < 60; i++) {
            idle(16);
            root.draw(new Canvas(bitmap));
        }
    }
}
