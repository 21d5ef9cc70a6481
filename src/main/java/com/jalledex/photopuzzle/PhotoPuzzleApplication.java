/*
 * Keeps the app-wide injector in a static field that onCreate fills once. Screens read it through
 * Companion.getComponent, so they need no reference to the Application.
 */
package com.jalledex.photopuzzle;

import android.app.Application;

import com.jalledex.photopuzzle.di.ActivityInjector;
import com.jalledex.photopuzzle.di.AppComponent;
import com.jalledex.photopuzzle.di.AppModule;

/**
 * Builds the component that every screen injects from, once, when the process starts.
 */
public final class PhotoPuzzleApplication extends Application {

    public static final PhotoPuzzleApplicationCompanion Companion = new PhotoPuzzleApplicationCompanion();

    private static ActivityInjector component;

    public static final class PhotoPuzzleApplicationCompanion {
        private PhotoPuzzleApplicationCompanion() {
        }

        /**
         * Returns null until onCreate has run, so callers must not read it earlier, for example
         * from a static initializer.
         */
        public final ActivityInjector getComponent() {
            return PhotoPuzzleApplication.component;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The module gets the Application itself, so everything it provides is tied to the process
        // lifetime and not to a single activity.
        component = AppComponent.builder().setModule(new AppModule(this)).build();
    }
}
