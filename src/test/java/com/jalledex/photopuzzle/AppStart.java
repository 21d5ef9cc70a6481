/*
 * Follows the app from its launcher intent through each activity it starts in turn, then captures
 * the last one's screen.
 */
package com.jalledex.photopuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command, not part of the test run: Robolectric plays the host. It starts the
 * manifest's Application and launcher activity with the launcher intent, lets the app's own code
 * run, starts each activity the app asks for, then writes a PNG of the screen in front to
 * target/start.png and prints that activity's name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Robolectric starts no manifest ContentProvider; the host does it for Picasso's.
        AppTestSupport.startProviders();
        // Requires the manifest to declare a launcher activity; without one the loop never runs
        // and front stays null at the capture below.
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity front = null;
        // Each pass creates and sets up the activity the intent names and idles the main looper
        // for up to three seconds, so that posted and background work can land. It then takes
        // whatever activity that code asked for next, and the chain ends when nothing new was
        // started.
        while (intent != null) {
            // The class comes from the intent's component name, so only explicit intents can be
            // followed; asSubclass throws ClassCastException if the class is not an Activity.
            front = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            intent = shadowOf(application).getNextStartedActivity();
        }
        View root = front.getWindow().getDecorView();
        // The decor view has its size from setup's layout; a zero width or height would make
        // createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The relative path resolves against the working directory, and FileOutputStream needs the
        // target directory to exist already.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Front activity: " + front.getClass().getName() + " (screen in " + png.getPath() + ")");
    }
}
