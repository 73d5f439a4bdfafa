/*
 * Drives the app under Robolectric by launching SplashActivity and then, each round, idling the
 * main looper and launching whatever activity the current one started, until a MainActivity is
 * reached. On that screen it walks the decor view tree to print visible non-empty texts, then
 * renders the decor view into a bitmap and writes it as a PNG. The loop depends on each screen
 * starting the next one during setup or from work it posts to the main looper. A screen that
 * starts nothing fails the run with an exception naming it.
 */
package com.veltatec.pzj.zte;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: Robolectric is the app's host here. It launches the manifest's launcher activity,
 * follows the activities that the app starts until MainActivity shows, prints the texts on the
 * screen and saves a PNG of it as target/main-screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (!(activity instanceof MainActivity)) {
            // Idling first runs any work the activity posted to the main looper, so starts
            // triggered from posted callbacks are recorded before the check below.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity takes the recorded intent off Robolectric's queue, so each
            // started activity is followed only once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null)
                throw new IllegalStateException(activity.getClass().getSimpleName() + " started no activity");
            // The next activity is built with the recorded intent, so it sees the same extras;
            // setup takes it through create, start, resume and visible.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // Idles again so work the main screen posted during setup is done before its views are
        // read and drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(root);
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream does not create the
        // target folder, so that folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/main-screen.png");
    }

    /**
     * Depth-first walk printing each visible TextView, subclasses included, that has text; a view
     * that is not VISIBLE is skipped with its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
