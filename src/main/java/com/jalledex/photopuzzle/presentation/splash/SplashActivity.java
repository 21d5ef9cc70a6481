/*
 * Shows a full-screen splash and then opens game mode selection, either 2 seconds after each
 * resume or at once on a tap anywhere in the window. Opening selection clears pending posts and
 * starts a cleared task, so the splash cannot be returned to with back.
 */
package com.jalledex.photopuzzle.presentation.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.jalledex.photoPuzzle.R;
import com.jalledex.photopuzzle.presentation.gamemodes.view.GameModeSelectionActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SplashActivity extends AppCompatActivity {
    /**
     * Wait before moving on automatically, in milliseconds.
     */
    private final long delayMillis = 2000L;
    /**
     * Built when the activity is created on the main thread, so the delayed runnables run on the
     * UI thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set before setContentView, so the splash layout is drawn without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        Window window = getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        // A tap proceeds at once; proceeding drops the delayed post, so it runs only once.
        window.getDecorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SplashActivity.proceed(SplashActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new delayed post is queued on every resume; the first to fire drops the others.
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                SplashActivity.proceed(SplashActivity.this);
            }
        }, this.delayMillis);
    }

    private final void openGameModeSelection() {
        Intent intent = new Intent(this, GameModeSelectionActivity.class);
        // CLEAR_TASK together with NEW_TASK removes the splash and anything under it from the
        // task, so back from selection leaves the app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // A null token removes every queued callback, so a pending delayed post cannot open
        // selection a second time.
        handler.removeCallbacksAndMessages(null);
        startActivity(intent);
    }

    /**
     * A static entry point the anonymous listener and runnable call to reach the private
     * openGameModeSelection.
     */
    public static final void proceed(SplashActivity splashActivity) {
        splashActivity.openGameModeSelection();
    }
}
