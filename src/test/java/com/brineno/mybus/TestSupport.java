/*
 * Gives the Robolectric tests three kinds of help: clearing state that outlives a test, driving
 * the main looper until background work has reported back, and reading what the window shows.
 * resetDatabase belongs before any activity is built, so the next BusDatabase.getInstance starts
 * over for the new application. idleUntil and settle only advance the main looper, which is where
 * posted results and animation frames run.
 */
package com.brineno.mybus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.brineno.mybus.model.db.BusDatabase;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Helpers shared by the tests. */
public final class TestSupport {

    private TestSupport() {
    }

    /** BusDatabase's instance outlives a test inside one sandbox; each test gets a fresh app. */
    public static void resetDatabase() throws Exception {
        // Reflection reaches the field whatever its access; a static field ignores the target
        // object, so null is passed to set.
        Field instance = BusDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The cached stops cursor is dropped as well, so no test reads a cursor left by the
        // previous one.
        AppCache.getInstance().stopsCursor = null;
    }

    /** Runs the main looper until the condition holds: background work posts back to it. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Ten seconds of wall time; each pass runs every task now due on the main looper before
        // checking, so a condition already true after the first pass returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /** Lets view animations run: Robolectric never calls computeScroll unless the views draw. */
    public static void settle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // createBitmap rejects a width or height of 0, so a decor not yet laid out draws onto a 1
        // by 1 bitmap.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth() > 0 ? decor.getWidth() : 1,
                decor.getHeight() > 0 ? decor.getHeight() : 1, Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms advance the looper clock by 960 ms, so animations shorter than that
        // finish.
        for (int i = 0; i < 60; i++) {
            decor.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** The text of the Snackbar that the activity shows, or null when it shows none. */
    public static String snackbarText(Activity activity) {
        android.widget.TextView text = (android.widget.TextView) activity.getWindow().getDecorView()
                .findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
