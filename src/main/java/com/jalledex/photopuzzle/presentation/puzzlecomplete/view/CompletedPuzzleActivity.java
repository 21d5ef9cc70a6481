/*
 * Shows the result of a finished puzzle and sends the player on from there. onCreate injects the
 * presenter, starts loading an interstitial ad, wires the Next button and asks the presenter to
 * load the result for the id in the launching intent. The presenter answers through showResult,
 * which stores the puzzle that Next later hands back to presenter.next. The activity serves as
 * both the view and the navigator, returned by getViewData and getArgs, so the presenter's calls
 * to show ads, prompt for a rating, open the store page or leave all land on this class.
 */
package com.jalledex.photopuzzle.presentation.puzzlecomplete.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalledex.photoPuzzle.R;
import com.jalledex.photopuzzle.PhotoPuzzleApplication;
import com.jalledex.photopuzzle.result.ResultNavigator;
import com.jalledex.photopuzzle.result.ResultPresenter;
import com.jalledex.photopuzzle.result.ResultView;
import com.jalledex.photopuzzle.result.model.CompletedPuzzle;
import com.jalledex.photopuzzle.catalog2.GameMode;
import com.jalledex.photopuzzle.ui.BaseActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import kotlin.jvm.internal.Intrinsics;

public final class CompletedPuzzleActivity extends BaseActivity implements ResultView, ResultNavigator {
    private InterstitialAd interstitialAd;
    /**
     * Stays null until showResult runs, and getGame throws while it is null.
     */
    private CompletedPuzzle game;

    /**
     * Public so that CompletedPuzzleInjector can assign it; createPresenter throws if it is still
     * unset.
     */
    public ResultPresenter presenter;

    /**
     * INVISIBLE rather than GONE, so a hidden record marker keeps its layout space and the values
     * beside it do not shift.
     */
    private final int visibilityOf(boolean visible) {
        return visible ? View.VISIBLE : View.INVISIBLE;
    }

    @Override
    public void openStorePage() {
        // Opens the store listing in whatever app handles ACTION_VIEW for the link.
        startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.picturegame")));
    }

    @Override
    public Object getArgs() {
        return getCallback();
    }

    @Override
    public Object getViewData() {
        return getScreen();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Injection runs before anything else, so presenter is already set when later steps call
        // createPresenter.
        PhotoPuzzleApplication.Companion.getComponent().injectCompletedPuzzle(this);
        super.onCreate(bundle);

        setContentView(R.layout.complete);

        // Loading starts at creation so an ad may be ready by the time the presenter asks for one.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A shown interstitial cannot be shown again, so closing it loads a fresh one for
                // the next request.
                getInterstitialAd().loadAd(new AdRequest.Builder().build());
            }
        });

        findViewById(R.id.next).setOnClickListener((v) -> {
            // A tap before showResult has run makes getGame throw, because game is still null.
            createPresenter().next(getGame());
        });

        final String gameId = getIntent().getStringExtra("gameplayid");
        // A launch without the game id extra fails here with a NullPointerException instead of
        // loading an empty result.
        if (gameId == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(gameId, "intent.getStringExtra(Constants.GAME_PLAY_ID)!!");
        createPresenter().loadResult(gameId);
    }

    @Override
    protected ResultPresenter createPresenter() {
        ResultPresenter resultPresenter = presenter;
        if (resultPresenter != null) {
            return resultPresenter;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
    }

    public final CompletedPuzzle getGame() {
        CompletedPuzzle completedPuzzle = game;
        if (completedPuzzle != null) {
            return completedPuzzle;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mGame");
            throw null;
        }
    }

    public final InterstitialAd getInterstitialAd() {
        InterstitialAd ad = interstitialAd;
        if (ad != null) {
            return ad;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
            throw null;
        }
    }

    /**
     * The activity itself is both the navigator and the view handed to the presenter.
     */
    protected ResultNavigator getCallback() {
        return this;
    }

    protected ResultView getScreen() {
        return this;
    }

    @Override
    public void openNextScreen(CompletedPuzzle completedPuzzle) {
        Intrinsics.checkParameterIsNotNull(completedPuzzle, "completedPuzzle");
        // Collection mode only finishes, returning to the screen below. Every other mode opens
        // game mode selection first and then finishes.
        if (completedPuzzle.getGameMode() != GameMode.COLLECTION) {
            getNavigator().openGameModeSelection(this);
        }

        finish();
    }

    @Override
    public void showInterstitialAd() {
        // If no ad has finished loading, nothing is shown and the player goes on without one.
        if (getInterstitialAd().isLoaded()) {
            getInterstitialAd().show();
        }
    }

    @Override
    public void showRatingPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.rate_title);
        builder.setMessage(R.string.rate_request);
        // Both buttons report the choice to the presenter; only the later button dismisses the
        // dialog explicitly.
        builder.setPositiveButton(R.string.rate_now, (dialog, which) -> CompletedPuzzleActivity.this.createPresenter().rateNow());
        builder.setNegativeButton(R.string.rate_later, (dialog, which) -> {
            Intrinsics.checkParameterIsNotNull(dialog, "dialog");
            CompletedPuzzleActivity.this.createPresenter().rateLater();
            dialog.dismiss();
        });
        Intrinsics.checkExpressionValueIsNotNull(builder, "AlertDialog.Builder(this\u2026smiss()\n                }");
        builder.show();
    }

    @Override
    public void showResult(CompletedPuzzle completedPuzzle) {
        Intrinsics.checkParameterIsNotNull(completedPuzzle, "completedPuzzle");
        // Stored first, so the Next button has a puzzle to pass even if a later view lookup fails.
        game = completedPuzzle;

        TextView movementsValue = findViewById(R.id.movements_value);
        Intrinsics.checkExpressionValueIsNotNull(movementsValue, "findViewById<TextView>(R.id.movements_value)");
        movementsValue.setText(String.valueOf(completedPuzzle.getLastScore().getMovements()));
        View movementsRecord = findViewById(R.id.movements_record);
        Intrinsics.checkExpressionValueIsNotNull(movementsRecord, "findViewById<View>(R.id.movements_record)");
        movementsRecord.setVisibility(visibilityOf(completedPuzzle.isMovementsBest()));

        TextView timeValue = findViewById(R.id.time_value);
        Intrinsics.checkExpressionValueIsNotNull(timeValue, "findViewById<TextView>(R.id.time_value)");
        // The duration is shown as whole seconds with a suffix, for example 42 becomes "42 s".
        timeValue.setText(completedPuzzle.getLastScore().getDurationInSeconds() + " s");
        View timeRecord = findViewById(R.id.time_record);
        Intrinsics.checkExpressionValueIsNotNull(timeRecord, "findViewById<View>(R.id.time_record)");
        timeRecord.setVisibility(visibilityOf(completedPuzzle.isDurationBest()));

        ImageView image = findViewById(R.id.image);
        Intrinsics.checkExpressionValueIsNotNull(image, "image");
        // FIT_CENTER scales the whole finished image into the view without cropping and keeps its
        // aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(completedPuzzle.getPuzzleImage());
        image.setVisibility(View.VISIBLE);
    }
}
