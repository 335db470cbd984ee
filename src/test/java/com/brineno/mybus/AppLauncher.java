/*
 * Boots the home activity under Robolectric with native graphics, lays its window out at a fixed
 * 480 by 800 pixels and writes a PNG of that frame. The database is reset first, so the screen
 * starts from the packaged data. Pending main-thread work then gets a chance to run before the
 * view is measured.
 */
package com.brineno.mybus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app in its host here, Robolectric, and saves what the screen shows to
 * target/mybus-start.png. Not part of the test run (its name matches no test pattern); the README
 * gives the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        TestSupport.resetDatabase();
        MyBusHome home = Robolectric.buildActivity(MyBusHome.class).setup().get();
        TestSupport.idleUntil(() -> true);
        View screen = home.getWindow().getDecorView();
        // Measuring and laying out with EXACTLY specs fixes the frame at 480 by 800 whatever size
        // the window had, so the bitmap created below matches it pixel for pixel.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // when this runs; the quality of 100 has no effect on lossless PNG output.
        try (OutputStream out = new FileOutputStream("target/mybus-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
