/*
 * Writes the navigator and the settings store straight into a BaseActivity's fields. AppComponent
 * calls both setters for every activity it injects.
 */
package com.jalledex.photopuzzle.ui;

import com.jalledex.photopuzzle.settings.GameSettingsStore;
import com.jalledex.photopuzzle.ui.navigation.Navigator;

public final class ActivityMembersInjector {

    public static <V, N> void setNavigator(BaseActivity<V, N> instance, Navigator navigator) {
        instance.navigator = navigator;
    }

    public static <V, N> void setUserPreferences(BaseActivity<V, N> instance, GameSettingsStore userPreferences) {
        instance.userPreferences = userPreferences;
    }
}
