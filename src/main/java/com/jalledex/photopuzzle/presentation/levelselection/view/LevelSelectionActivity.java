/*
 * Lists the puzzle levels and starts a game for the level the user taps. onCreate injects the
 * presenter, sets up a vertical RecyclerView and reads the game mode, then asks the presenter to
 * load levels. The presenter delivers them through showLevels, which installs a
 * LevelSelectionAdapter. The adapter's click handler calls presenter.startGame with the tapped
 * level and the stored mode. openPuzzle and openCollection are LevelNavigator callbacks that move
 * on to other screens through the navigator.
 */
package com.jalledex.photopuzzle.presentation.levelselection.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalledex.photoPuzzle.R;
import com.jalledex.photopuzzle.PhotoPuzzleApplication;
import com.jalledex.photopuzzle.level.LevelListView;
import com.jalledex.photopuzzle.level.LevelNavigator;
import com.jalledex.photopuzzle.level.LevelPresenter;
import com.jalledex.photopuzzle.level.model.Level;
import com.jalledex.photopuzzle.catalog2.GameMode;
import com.jalledex.photopuzzle.ui.BaseActivity;
import com.jalledex.photopuzzle.ui.Header;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class LevelSelectionActivity extends BaseActivity implements LevelListView, LevelNavigator {

    @Inject
    public LevelPresenter presenter;

    /**
     * Read on every tap and in openPuzzle; it is set in onCreate before any levels are loaded.
     */
    private GameMode selectedGameMode;

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so createPresenter can return the presenter
        // later in this method.
        PhotoPuzzleApplication.Companion.getComponent().injectLevelSelection(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.level_selection);

        String title = getString(R.string.choose_level);
        Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.choose_level)");
        Header header = new Header(title, true);
        setupHeader(header);

        View rawList = findViewById(R.id.category_list);
        Intrinsics.checkExpressionValueIsNotNull(rawList, "findViewById(R.id.category_list)");
        recyclerView = (RecyclerView) rawList;

        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The mode is read before loadLevels, so selectedGameMode is already set by the time a
        // level button can be tapped.
        this.readGameMode(this.getIntent());
        LevelPresenter presenter = this.createPresenter();
        presenter.loadLevels();
    }

    /**
     * Same lookup as the image editor, but the fallback here is COLLECTION: a missing intent, a
     * missing extra, or a name findByName does not resolve all give COLLECTION.
     */
    private final void readGameMode(@Nullable Intent intent) {
        String gameModeName;
        GameMode.GameModeFinder finder = GameMode.Companion;
        if (intent == null || (gameModeName = intent.getStringExtra("GAME_MODE")) == null) {
            gameModeName = GameMode.COLLECTION.name();
        }
        GameMode mode = finder.findByName(gameModeName);
        this.selectedGameMode = mode == null ? GameMode.COLLECTION : mode;
    }

    @Override
    public void showLevels(@NonNull List<Level> levels) {
        Intrinsics.checkParameterIsNotNull(levels, "levels");
        LevelClickHandler onLevelSelected = new LevelClickHandler();
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setAdapter(new LevelSelectionAdapter(levels, onLevelSelected));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
    }

    @NonNull
    @Override
    public Object getViewData() {
        return this.asView();
    }

    @Override
    public void openPuzzle(@NonNull Level level) {
        Intrinsics.checkParameterIsNotNull(level, "level");
        GameMode selectedGameMode = this.selectedGameMode;
        if (selectedGameMode == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedGameMode");
            throw null;
        }
        this.getNavigator().openPuzzle(this, level.getId(), selectedGameMode);
    }

    @Override
    public void openCollection(@NonNull Level level) {
        Intrinsics.checkParameterIsNotNull(level, "level");
        this.getNavigator().openCatalog(this, level.getId());
    }

    @NonNull
    @Override
    protected LevelPresenter createPresenter() {
        LevelPresenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        return presenter;
    }

    @NonNull
    protected LevelListView asView() {
        return this;
    }

    @Nullable
    @Override
    public Object getArgs() {
        // Returns this activity as a LevelNavigator.
        return this.asNavigator();
    }

    @NonNull
    protected LevelNavigator asNavigator() {
        return this;
    }

    // Starts the game for the level the user tapped in the list.
    private final class LevelClickHandler extends Lambda<Unit> implements Function1<Level, Unit> {
        /**
         * Arity 1 tells the Kotlin Lambda base class that this function takes one argument.
         */
        LevelClickHandler() {
            super(1);
        }

        @Override
        public Unit invoke(Level level) {
            selectLevel(level);
            // Function1 needs a return value, so invoke returns the Unit singleton after handling
            // the tap.
            return Unit.INSTANCE;
        }

        public final void selectLevel(Level level) {
            Intrinsics.checkParameterIsNotNull(level, "level");
            GameMode selectedGameMode = LevelSelectionActivity.this.selectedGameMode;
            if (selectedGameMode == null) {
                Intrinsics.throwUninitializedPropertyAccessException("selectedGameMode");
                throw null;
            }
            // The presenter decides what happens next, which can lead back to openPuzzle or
            // openCollection.
            LevelSelectionActivity.this.createPresenter().startGame(level, selectedGameMode);
        }
    }
}
