/*
 * Hosts the settings screen. onCreate injects dependencies, inflates the settings layout and sets
 * a header titled with the settings string. Leaving through the home button, or any other call to
 * finish, plays a slide-out animation. The activity serves as its own view and callback objects,
 * returned by getViewData and getArgs.
 */
package com.jalledex.photopuzzle.presentation.settings.view;

import android.os.Bundle;
import android.view.MenuItem;

import com.jalledex.photoPuzzle.R;
import com.jalledex.photopuzzle.PhotoPuzzleApplication;
import com.jalledex.photopuzzle.tags.PuzzleFlag;
import com.jalledex.photopuzzle.tags.PuzzleTag;
import com.jalledex.photopuzzle.ui.BaseActivity;
import com.jalledex.photopuzzle.ui.Header;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsActivity extends BaseActivity implements PuzzleFlag, PuzzleTag {

    @Override public void finish() {
        super.finish();
        // This must come right after super.finish so the exit uses these slide animations instead
        // of the default transition.
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    @Override public Object getArgs() {
        return getCallback();
    }

    @Override public Object getViewData() {
        return getScreen();
    }

    protected PuzzleTag getCallback() {
        return this;
    }

    protected PuzzleFlag getScreen() {
        return this;
    }

    @Override public void onCreate(Bundle bundle) {
        // Injection runs before super.onCreate, the same order the other injected screens use.
        PhotoPuzzleApplication.Companion.getComponent().injectSettings(this);
        super.onCreate(bundle);

        setContentView(R.layout.settings);
        String string = getString(R.string.settings);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.settings)");
        setupHeader(new Header(string, true));
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        super.onOptionsItemSelected(item);

        // The home (up) button closes the screen. The method returns false whatever item was
        // chosen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return false;
    }
}
