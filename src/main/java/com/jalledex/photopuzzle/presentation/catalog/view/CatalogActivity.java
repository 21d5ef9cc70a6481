package com.jalledex.photopuzzle.presentation.catalog.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalledex.photoPuzzle.R;
import com.jalledex.photopuzzle.PhotoPuzzleApplication;
import com.jalledex.photopuzzle.domain.catalog.CatalogListener;
import com.jalledex.photopuzzle.domain.catalog.CatalogView;
import com.jalledex.photopuzzle.domain.catalog.PuzzleListener;
import com.jalledex.photopuzzle.domain.catalog.model.Catalog;
import com.jalledex.photopuzzle.domain.catalog.model.Category;
import com.jalledex.photopuzzle.domain.catalog.model.Puzzle;
import com.jalledex.photopuzzle.level.model.Level;
import com.jalledex.photopuzzle.ui.BaseActivity;
import com.jalledex.photopuzzle.ui.Header;
import com.jalledex.photopuzzle.ui.navigation.Navigator;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * Lists puzzle categories for one grid level and starts the chosen puzzle. The scroll position
 * survives recreation, and taps are debounced.
 */
public final class CatalogActivity extends BaseActivity implements CatalogListener, PuzzleListener {
    public CatalogView presenter;

    private RecyclerView categoryList;
    private Level selectedLevel;

    private final String layoutStateKey = "categoryListRecyclerView";
    private Parcelable savedLayoutState;

    // Track last click time to implement debouncing
    private long lastClickTime = 0L;
    /**
     * A tap is accepted only if at least this many milliseconds have passed since the last
     * accepted tap.
     */
    private final int clickIntervalMs = 1000;

    // Track the currently selected puzzle for state management
    private int selectedCategoryPosition;
    /**
     * Position of the puzzle last marked as loading. It is used to clear that mark when the puzzle
     * is started; both values are 0 until a tap is accepted.
     */
    private int selectedPuzzlePosition;

    // Track the ID of the last selected puzzle for scroll position
    private Long selectedPuzzleId = null;

    protected PuzzleListener asPuzzleListener() {
        return this;
    }

    protected CatalogActivity asCatalogView() {
        return this;
    }

    @Override
    public void onPuzzleSelected(Puzzle puzzle) {
        Intrinsics.checkParameterIsNotNull(puzzle, "puzzle");

        RecyclerView view = this.categoryList;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("categoryList");
            throw null;
        }

        // Restore the state of the previously selected puzzle
        RecyclerView.Adapter adapter = view.getAdapter();
        if (adapter != null) {
            // Sends loading=false to the stored positions, undoing the mark that selectPuzzle set.
            adapter.notifyItemChanged(selectedCategoryPosition, new CategoryAdapter.CategoryPayload(selectedPuzzlePosition, false));
        }

        Navigator navigator = getNavigator();
        Level level = this.selectedLevel;
        if (level == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedLevel");
            throw null;
        }
        // The id recorded below makes a later showCatalog skip the jump to the first incomplete
        // category.
        navigator.startPuzzleFromLevel(this, level, puzzle);

        // Store the ID of the last selected puzzle
        selectedPuzzleId = puzzle.getPuzzleId();
    }

    @Override
    protected CatalogView createPresenter() {
        CatalogView currentPresenter = this.presenter;
        if (currentPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        } else {
            return currentPresenter;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before anything else so that presenter is assigned before any code reads
        // it.
        PhotoPuzzleApplication.Companion.getComponent().injectCatalog(this);

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.category_selection_layout);
        String title = this.getString(R.string.puzzle_selection);
        Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.puzzle_selection)");
        this.setupHeader(new Header(title, true));
        // selectedLevel must be set here, because onResume and onPuzzleSelected fail when it is
        // unset.
        this.readLevelFromIntent(this.getIntent());

        View view = this.findViewById(R.id.category_list);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.category_list)");
        this.categoryList = (RecyclerView) view;

        if (this.categoryList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("categoryList");
            throw null;
        }

        this.categoryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(savedInstanceState, "savedInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        // The state is also kept in a field because the adapter is attached later, in showCatalog,
        // which applies it again.
        this.savedLayoutState = savedInstanceState.getParcelable(this.layoutStateKey);

        if (this.categoryList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("categoryList");
            throw null;
        } else {
            RecyclerView.LayoutManager layoutManager = this.categoryList.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.onRestoreInstanceState(this.savedLayoutState);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The level is shown again on every resume, not only after creation.
        CatalogView currentPresenter = this.createPresenter();
        Level level = this.selectedLevel;

        if (level == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedLevel");
            throw null;
        } else {
            currentPresenter.showLevel(level);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkParameterIsNotNull(outState, "outState");
        super.onSaveInstanceState(outState);

        if (this.categoryList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("categoryList");
            throw null;
        } else {
            RecyclerView.LayoutManager layoutManager = this.categoryList.getLayoutManager();
            // The field is updated as well, so a later showCatalog in this instance restores the
            // same position.
            Parcelable layoutState = layoutManager != null ? layoutManager.onSaveInstanceState() : null;
            this.savedLayoutState = layoutState;
            outState.putParcelable(this.layoutStateKey, layoutState);
        }
    }

    @Override
    public void showCatalog(Catalog catalog) {
        Intrinsics.checkParameterIsNotNull(catalog, "catalog");

        // Function reference forwarding puzzle clicks to this activity
        final class PuzzleSelectedReference extends FunctionReference implements Function3 {
            PuzzleSelectedReference(CatalogActivity activity) {
                super(3, activity);
            }

            /**
             * Casts the untyped arguments to category position, puzzle position and puzzle before
             * forwarding them.
             */
            @Override
            public Object invoke(Object p1, Object p2, Object p3) {
                this.onPuzzleSelected(((Number) p1).intValue(), ((Number) p2).intValue(), (Puzzle) p3);
                return Unit.INSTANCE;
            }

            @Override
            public final String getName() {
                return "onPuzzleSelected";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(CatalogActivity.class);
            }

            @Override
            public final String getSignature() {
                return "onPuzzleSelected(IILcom/jalledex/photopuzzle/domain/catalog/model/Puzzle;)V";
            }

            public final void onPuzzleSelected(int categoryPosition, int puzzlePosition, Puzzle puzzle) {
                Intrinsics.checkParameterIsNotNull(puzzle, "p3");
                // The tap reaches selectPuzzle through this helper, and the debounce check happens
                // there.
                forwardPuzzleSelection((CatalogActivity) receiver, categoryPosition, puzzlePosition, puzzle);
            }
        }
        // Each call replaces the adapter with one built from the given catalog.
        CategoryAdapter adapter = new CategoryAdapter(catalog.getCategories(), new PuzzleSelectedReference(this));

        // Assign the adapter to the category list
        RecyclerView view = this.categoryList;

        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("categoryList");
            throw null;
        } else {
            // Scroll rule: saved state wins. Otherwise, if no puzzle was chosen in this instance,
            // scroll to the first incomplete category. If neither applies, the list keeps its
            // default position.
            view.setAdapter(adapter);

            // If there's a savedLayoutState, restore the scroll position
            // This takes priority over scrolling to the last selected puzzle
            if (this.savedLayoutState != null) {
                RecyclerView list = this.categoryList;
                if (list == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("categoryList");
                    throw null;
                }

                // Applied again after setAdapter, in case onRestoreInstanceState ran while the
                // list had no items yet.
                list.getLayoutManager().onRestoreInstanceState(this.savedLayoutState);

            } else if (this.selectedPuzzleId == null) {
                // If there's no savedLayoutState and no selectedPuzzleId, scroll to the first incomplete category
                this.scrollToCategory(adapter, catalog);
            }
        }
    }

    /**
     * Does nothing when every category is complete or when the found category is not in the
     * adapter's list.
     */
    private void scrollToCategory(CategoryAdapter categoryAdapter, Catalog catalog) {
        Category category = catalog.findFirstIncompleteCategory();
        int position = -1;
        if (category != null) {
            position = categoryAdapter.indexOfCategory(category);
        }

        // If the position is valid (greater than or equal to 0), scroll the RecyclerView so that
        // the category at that position is visible to the user.
        if (position >= 0) {
            RecyclerView view = this.categoryList;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("categoryList");
                throw null;
            }
            view.scrollToPosition(position);
        }
    }

    @Override
    public Object getArgs() {
        return this.asPuzzleListener();
    }

    @Override
    public Object getViewData() {
        return this.asCatalogView();
    }

    /**
     * Checks if a click should be processed based on the time since the last click.
     * Implements a simple debounce mechanism to prevent rapid consecutive clicks.
     *
     * @return true if the click should be processed, false otherwise
     */
    private boolean shouldHandleClick() {
        // Wall-clock time. The first tap always passes because lastClickTime starts at 0. Example:
        // after a tap accepted at 5000 ms, a tap at 5800 is dropped and one at 6000 passes. If the
        // clock moves backwards the difference is negative, and taps are dropped until the
        // interval has passed again.
        long now = System.currentTimeMillis();

        if (now - this.lastClickTime < this.clickIntervalMs) {
            return false;
        }
        // Only accepted taps move the window, so dropped taps do not extend it.
        this.lastClickTime = now;
        return true;
    }

    /**
     * Shows the selected puzzle if the debounce check passes.
     * Updates the UI to show loading state and notifies the presenter to create the puzzle.
     *
     * @param categoryPosition The position of the category containing the puzzle
     * @param puzzlePosition The position of the puzzle within its category
     * @param puzzle The puzzle to show
     */
    private void selectPuzzle(int categoryPosition, int puzzlePosition, Puzzle puzzle) {
        // A rejected tap changes nothing: no position is stored and the presenter is not called.
        if (this.shouldHandleClick()) {
            // Keep track of the selected position
            this.selectedCategoryPosition = categoryPosition;
            this.selectedPuzzlePosition = puzzlePosition;

            // Update the UI to show that this puzzle is loading
            RecyclerView view = this.categoryList;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("categoryList");
                throw null;
            }

            RecyclerView.Adapter adapter = view.getAdapter();
            // This is a payload update, so only the tapped puzzle's loading mark changes instead
            // of the whole category row being rebound.
            adapter.notifyItemChanged(categoryPosition, new CategoryAdapter.CategoryPayload(puzzlePosition, true));

            // Notify the presenter to create and launch the puzzle
            CatalogView currentPresenter = this.createPresenter();
            currentPresenter.showPuzzle(puzzle);
        }
    }

    /**
     * This method is called by the function reference given to the CategoryAdapter when a user selects a puzzle.
     *
     * @param categoryPosition The position of the category containing the selected puzzle
     * @param puzzlePosition The position of the puzzle within its category
     * @param puzzle The puzzle that was selected
     */
    public static final void forwardPuzzleSelection(CatalogActivity activity, int categoryPosition, int puzzlePosition, Puzzle puzzle) {
        activity.selectPuzzle(categoryPosition, puzzlePosition, puzzle);
    }

    /**
     * Reads the level from the intent
     */
    private void readLevelFromIntent(Intent intent) {
        // A missing intent or LEVEL extra defaults to 3. The label repeats the number, so 4 gives
        // "4x4".
        int level = intent != null ? intent.getIntExtra("LEVEL", 3) : 3;
        this.selectedLevel = new Level(level, level + "x" + level);
    }
}
