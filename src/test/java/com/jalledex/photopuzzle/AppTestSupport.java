package com.jalledex.photopuzzle;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Shared by the screen tests: Robolectric starts no manifest ContentProvider, so Picasso's is started
 * here; the app's background work (RxJava's io scheduler) reaches the main thread through the paused
 * main looper, which waitFor idles until the condition holds.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static void startProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        ShadowLooper.idleMainLooper();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
