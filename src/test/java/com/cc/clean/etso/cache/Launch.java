/*
 * Boots the app from its launcher intent under Robolectric and follows each activity it starts,
 * printing every screen's class and shown texts. It then renders the screen it ends on into a PNG
 * file.
 */
package com.cc.clean.etso.cache;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cc.clean.etso.cache.man.SoSrtActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does: sends the launcher intent to the splash, lets the main looper run,
 * follows each screen the app starts, prints each screen's class and visible texts, and writes a PNG of the
 * screen it rests on to target/launch.png. Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        // 4L << 30 is 4 GiB total and 1L << 30 is 1 GiB free. StartTest's expected score is built
        // on the same figures.
        deviceMemory(4L << 30, 1L << 30);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SoSrtActivity.class);
        Activity activity = null;
        // At most 10 screens are followed, so two activities that keep starting each other cannot
        // loop forever. The loop ends early when nothing new was started.
        for (int hops = 0; intent != null && hops < 10; hops++) {
            // The class is loaded from the intent's component name, so every followed intent must
            // name its component explicitly.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Three simulated seconds let posted delays, such as a splash timer, fire before the
            // next started activity is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            System.out.println("screen: " + screen.getName());
            printTexts(activity.getWindow().getDecorView());
            // Takes the next intent from the application's started-activity queue. Null ends the
            // loop.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // activity holds the last screen built. It is never null here, because the first iteration
        // always runs.
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so each side is clamped to at least 1
        // pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/launch.png");
        // mkdirs creates the target directory if it is missing. The relative path resolves against
        // the working directory.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("rests on " + activity.getClass().getName() + "; screen written to " + png.getAbsolutePath());
    }

    /** The host's part: a device reports its memory, Robolectric's reports none until told. */
    public static void deviceMemory(long total, long available) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = total;
        info.availMem = available;
        // The info is set on the application's ActivityManager shadow, so later memory queries by
        // the app's screens see these totals.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    /**
     * Walks the view tree depth first and prints non-empty TextView texts in child order. A view
     * that is not shown is skipped together with its whole subtree.
     */
    static void printTexts(View view) {
        if (!view.isShown()) return;
        // Buttons extend TextView, so their labels print too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
