package com.jalledex.photopuzzle.presentation.puzzlecomplete.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalledex.photoPuzzle.R;
import com.jalledex.photopuzzle.PhotoPuzzleApplication;
import com.jalledex.photopuzzle.result.ResultNavigator;
import com.jalledex.photopuzzle.result.ResultPresenter;
import com.jalledex.photopuzzle.result.ResultView;
import com.jalledex.photopuzzle.result.model.CompletedPuzzle;
import com.jalledex.photopuzzle.catalog2.GameMode;
import com.jalledex.photopuzzle.ui.BaseActivity;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.k;

import g.v.d.j;

public final class CompletedPuzzleActivity extends BaseActivity implements ResultView, ResultNavigator {
    private k interstitialAd;
    private CompletedPuzzle game;

    public ResultPresenter presenter;

    /**
     * INVISIBLE rather than GONE keeps the badge's space in the layout, so showing or hiding a
     * record marker does not move the other views.
     */
    private final int visibilityOf(boolean bool) {
        return bool ? View.VISIBLE : View.INVISIBLE;
    }

    @Override
    public void onRestart2() {
        startActivity(new Intent(
                "android.intent.action.VIEW",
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
        // Injection comes before super.onCreate so the presenter field is already set while the
        // base class initialises.
        PhotoPuzzleApplication.Companion.getComponent().injectCompletedPuzzle(this);
        super.onCreate(bundle);

        setContentView(R.layout.complete);

        interstitialAd = new k(this);
        interstitialAd.f(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.c(new e_2.a_2().d());
        interstitialAd.d(new com.google.android.gms.ads.c_2() {
            @Override
            public void A() {
                getInterstitialAd().c(new e_2.a_2().d());
            }
        });

        // getGame() throws until showResult has stored a game, so a tap before the result arrives
        // ends in an exception.
        findViewById(R.id.next).setOnClickListener((v) -> {
            final ResultPresenter presenter = createPresenter();
            presenter.saveResult(getGame());
        });

        final String gameId = getIntent().getStringExtra("gameplayid");
        // The "gameplayid" extra is required: without it onCreate ends in an exception and no
        // title is requested.
        if (gameId == null) {
            j.f();
            throw null;
        }
        j.b(gameId, "intent.getStringExtra(Constants.GAME_PLAY_ID)!!");
        createPresenter().showTitle(gameId);
    }

    @Override
    protected ResultPresenter createPresenter() {
        ResultPresenter resultPresenter = presenter;
        if (resultPresenter != null) {
            return resultPresenter;
        } else {
            j.i("presenter");
            throw null;
        }
    }

    public final CompletedPuzzle getGame() {
        CompletedPuzzle completedPuzzle = game;
        if (completedPuzzle != null) {
            return completedPuzzle;
        } else {
            j.i("mGame");
            throw null;
        }
    }

    public final k getInterstitialAd() {
        k kVar = interstitialAd;
        if (kVar != null) {
            return kVar;
        } else {
            j.i("mInterstitialAd");
            throw null;
        }
    }

    protected ResultNavigator getCallback() {
        return this;
    }

    protected ResultView getScreen() {
        return this;
    }

    @Override
    public void openResult(CompletedPuzzle completedPuzzle) {
        j.c(completedPuzzle, "completedPuzzle");
        if (completedPuzzle.getGameMode() != GameMode.COLLECTION) {
            getNavigator().openNextPuzzle(this);
        }

        finish();
    }

    @Override
    public void showLoading() {
        if (getInterstitialAd().b()) {
            getInterstitialAd().i();
        }
    }

    @Override
    public void hideLoading() {
        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(this);
        builder.p(R.string.rate_title);
        builder.f(R.string.rate_request);
        builder.l(R.string.rate_now, (dialog, which) -> CompletedPuzzleActivity.this.createPresenter().retry());
        builder.i(R.string.rate_later, (dialog, which) -> {
            j.c(dialog, "dialog");
            CompletedPuzzleActivity.this.createPresenter().exit();
            dialog.dismiss();
        });
        j.b(builder, "AlertDialog.Builder(this\u2026smiss()\n                }");
        builder.s();
    }

    @Override
    public void showResult(CompletedPuzzle completedPuzzle) {
        j.c(completedPuzzle, "completedPuzzle");
        game = completedPuzzle;

        TextView movementsValue = findViewById(R.id.movements_value);
        j.b(movementsValue, "findViewById<TextView>(R.id.movements_value)");
        movementsValue.setText(String.valueOf(completedPuzzle.getLastScore().getMovements()));
        View movementsRecord = findViewById(R.id.movements_record);
        j.b(movementsRecord, "findViewById<View>(R.id.movements_record)");
        movementsRecord.setVisibility(visibilityOf(completedPuzzle.isMovementsRecord()));

        TextView timeValue = findViewById(R.id.time_value);
        j.b(timeValue, "findViewById<TextView>(R.id.time_value)");
        timeValue.setText(completedPuzzle.getLastScore().getTime() + " s");
        View timeRecord = findViewById(R.id.time_record);
        j.b(timeRecord, "findViewById<View>(R.id.time_record)");
        timeRecord.setVisibility(visibilityOf(completedPuzzle.isTimeRecord()));

        ImageView image = (ImageView) findViewById(R.id.image);
        j.b(image, "image");
        // FIT_CENTER scales the whole image into the view without cropping or distorting it.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(completedPuzzle.getImage());
        image.setVisibility(View.VISIBLE);
    }
}
