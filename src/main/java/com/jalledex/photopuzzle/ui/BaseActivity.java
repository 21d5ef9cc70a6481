/*
 * Base for the app's screens. On creation it logs a screen_view analytics event, switches the
 * window to full screen and hands the subclass's view data and arguments to an optional presenter.
 * Subclasses supply getViewData, getArgs and, if they use one, createPresenter, while the injector
 * fills navigator and userPreferences from outside. The presenter is bound again on restart and
 * cleared on destroy and in the persistable-bundle save callback. Every close, whether called
 * directly or from the header's back control, plays a slide transition.
 */
package com.jalledex.photopuzzle.ui;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalledex.photoPuzzle.R;
import com.jalledex.photopuzzle.settings.GameSettingsStore;
import com.jalledex.photopuzzle.ui.navigation.Navigator;
import com.jalledex.photopuzzle.ui.presenter.Presenter;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public abstract class BaseActivity<V, N> extends AppCompatActivity {
    private FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Both fields are set by ActivityMembersInjector; reading them through their getters before
     * that throws.
     */
    public GameSettingsStore userPreferences;
    protected Navigator navigator;

    /**
     * A null presenter, which is the default, makes binding a no-op.
     */
    private final void bindPresenter(V viewData, N args) {

        Presenter<V, N> presenter = createPresenter();
        if (presenter != null) {
            presenter.setValues(viewData, args);
        }
    }

    /**
     * Clears whatever createPresenter returns at the moment of the call; with the default null
     * nothing happens.
     */
    private final void unbindPresenter() {
        Presenter<V, N> presenter = this.createPresenter();
        if (presenter != null) {
           presenter.clear();
        }
    }


    protected abstract V getViewData();

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so every close, including the header's back button, uses the
        // slide_in_left and slide_out_right animations.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    protected abstract N getArgs();

    /**
     * Throws UninitializedPropertyAccessException if injection has not run. The following throw
     * null is never reached, because the call before it always throws.
     */
    protected final Navigator getNavigator() {
        Navigator navigator = this.navigator;
        if (navigator != null) {
            return navigator;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("navigator");
            throw null;
        }

    }

    public final GameSettingsStore getUserPreferences() {
        GameSettingsStore userPreferences = this.userPreferences;
        if (userPreferences != null) {
            return userPreferences;
        }

        Intrinsics.throwUninitializedPropertyAccessException("userPreferences");
        throw null;
    }
    /**
     * Needs a layout already set that contains TextViews with the ids title and back. If either
     * view is missing, the not-null check throws.
     */
    protected final void setupHeader(final Header header) {
        Intrinsics.checkParameterIsNotNull(header, "header");
        final TextView titleView = this.findViewById(R.id.title);
        TextView back = findViewById(R.id.back);
        Intrinsics.checkExpressionValueIsNotNull(titleView, "this");
        titleView.setText(header.getTitle());
        boolean showBack = header.getShowBack();
        Intrinsics.checkExpressionValueIsNotNull(back, "this");
        if (showBack) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    BaseActivity.this.finish();
                }
            });
        } else {
            // GONE rather than INVISIBLE, so a hidden back control also takes no layout space.
            back.setVisibility(View.GONE);
        }
    }

    protected Presenter<V, N> createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        Intrinsics.checkExpressionValueIsNotNull(analytics, "FirebaseAnalytics.getInstance(this)");
        this.mFirebaseAnalytics = analytics;
        Bundle params = new Bundle();
        // Both parameters carry the runtime subclass's simple name, so each screen is reported
        // under its own activity class.
        params.putString("screen_class", Reflection.getOrCreateKotlinClass(getClass()).getSimpleName());
        params.putString("screen_name", Reflection.getOrCreateKotlinClass(getClass()).getSimpleName());
        FirebaseAnalytics firebaseAnalytics = this.mFirebaseAnalytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("screen_view", params);
            // getViewData and getArgs are called here, inside onCreate. Anything a subclass sets
            // up after its own call to super.onCreate is therefore not yet available to them.
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.bindPresenter(this.getViewData(), this.getArgs());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
            throw null;
        }
    }

    @Override
    protected void onDestroy() {
        this.unbindPresenter();
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebinds with freshly read view data and arguments when the activity comes back from
        // being stopped.
        this.bindPresenter(this.getViewData(), this.getArgs());
    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        Intrinsics.checkParameterIsNotNull(outState, "outState");
        Intrinsics.checkParameterIsNotNull(outPersistentState, "outPersistentState");
        // Clears the presenter before the superclass saves state.
        this.unbindPresenter();
        super.onSaveInstanceState(outState, outPersistentState);
    }

}
