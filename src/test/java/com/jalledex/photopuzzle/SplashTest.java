/*
 * Starts the app from its launcher intent and checks that SplashActivity shows the app name and
 * opens GameModeSelectionActivity after two seconds of main-looper time, not before. The menu is
 * then built from that intent, and its buttons are checked once AppTestSupport.waitFor sees the
 * challenge button disabled. A second splash, opened with a tap on its window, must start the menu
 * at once, and its timer must not start it again.
 */
package com.jalledex.photopuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalledex.photoPuzzle.R;
import com.jalledex.photopuzzle.presentation.gamemodes.view.GameModeSelectionActivity;
import com.jalledex.photopuzzle.presentation.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashOpensMenuAfterTwoSecondsOrAtATap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash layout's root is the first child of the content frame, and the test expects
        // that root's first child to be the text that shows the app name.
        ViewGroup splashRoot = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(splash.getString(R.string.app_name), ((TextView) splashRoot.getChildAt(0)).getText().toString());
        // The looper clock moves only when told to: at 1900 ms the delay has not run out, and the
        // next 100 ms reaches exactly 2000 ms, when the menu intent appears.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GameModeSelectionActivity.class.getName(), next.getComponent().getClassName());

        Activity menu = Robolectric.buildActivity(GameModeSelectionActivity.class, next).setup().get();
        View challenge = menu.findViewById(R.id.challenge_btn);
        // The button asserts below run only after waitFor reports the challenge button disabled.
        AppTestSupport.waitFor(() -> !challenge.isEnabled());
        assertTrue(menu.findViewById(R.id.camera_btn).isShown());
        assertTrue(menu.findViewById(R.id.collections_btn).isEnabled());

        Activity tapped = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        tapped.getWindow().getDecorView().performClick();
        assertEquals(GameModeSelectionActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Idling past the delay would let a still-posted timer fire, so the null result shows that
        // the tap path leaves only one menu start.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity()); // the menu opens once
    }
}
