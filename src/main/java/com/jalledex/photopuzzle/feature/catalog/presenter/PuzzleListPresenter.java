/*
 * Builds the catalog screen for a level and reacts when a puzzle is selected. showLevel loads the
 * level's categories off the main thread and looks up the puzzles of each category. It converts
 * both into Category and Puzzle models through toCategory and toPuzzleItem, then delivers one
 * Catalog through ResultDispatcher. showPuzzle loads a puzzle's image resource, saves it with the
 * BitmapWriter, and only then tells the listener that the puzzle was selected. Both chains
 * subscribe on the io scheduler and observe on the main thread, and a failure in either is logged
 * under the Companion tag and never reaches a view.
 */
package com.jalledex.photopuzzle.feature.catalog.presenter;

import android.util.Log;

import com.jalledex.photopuzzle.catalog.CategoryList;
import com.jalledex.photopuzzle.catalog.CategoryProvider;
import com.jalledex.photopuzzle.catalog.CategoryState;
import com.jalledex.photopuzzle.catalog.PuzzleRepository;
import com.jalledex.photopuzzle.catalog.PuzzleState;
import com.jalledex.photopuzzle.catalog2.PuzzleDefinition;
import com.jalledex.photopuzzle.domain.catalog.CatalogListener;
import com.jalledex.photopuzzle.domain.catalog.CatalogView;
import com.jalledex.photopuzzle.domain.catalog.PuzzleListener;
import com.jalledex.photopuzzle.domain.catalog.model.Catalog;
import com.jalledex.photopuzzle.domain.catalog.model.Category;
import com.jalledex.photopuzzle.domain.catalog.model.Puzzle;
import com.jalledex.photopuzzle.level.model.Level;
import com.jalledex.photopuzzle.image.BitmapLoader;
import com.jalledex.photopuzzle.image.BitmapWriter;
import com.jalledex.photopuzzle.ui.presenter.BasePresenter;
import com.jalledex.photopuzzle.ui.scheduler.SchedulerProvider;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

public final class PuzzleListPresenter extends BasePresenter<CatalogListener, PuzzleListener> implements CatalogView {

    private static final String TAG = "a";
    public static final Companion Companion = new Companion();

    private final CategoryProvider categoryService;
    private final PuzzleRepository puzzleCatalogRepository;
    private final BitmapLoader bitmapReader;
    private final BitmapWriter bitmapWriter;

    /**
     * The scheduler provider goes to BasePresenter and is read back through getScheduler() when
     * each chain picks its io and main threads.
     */
    public PuzzleListPresenter(SchedulerProvider threadScheduler,
                               CategoryProvider categoryService,
                               PuzzleRepository puzzleCatalogRepository,
                               BitmapLoader bitmapReader,
                               BitmapWriter bitmapWriter) {
        super(threadScheduler);
        this.categoryService = categoryService;
        this.puzzleCatalogRepository = puzzleCatalogRepository;
        this.bitmapReader = bitmapReader;
        this.bitmapWriter = bitmapWriter;
    }

    // Loads the level's categories together with their puzzles and passes the catalog to the view.
    @Override
    public void showLevel(Level level) {
        // The Single of CategoryList is flattened into one emission per CategoryState, and
        // findAllPuzzles runs inside map on the io thread. toList then gathers the results in
        // emission order. If any step throws, including the null-definition check in toPuzzleItem,
        // the whole list fails: the view gets no catalog and only the warning with the level id is
        // logged.
        categoryService.loadCategories(level.getId())
                .flatMapObservable(CategoryLoader.INSTANCE)
                .map(category -> toCategory(category, puzzleCatalogRepository.findAllPuzzles(category.getDefinition())))
                .toList()
                .map(CategoryResultMapper.INSTANCE)
                .subscribeOn(getScheduler().io())
                .observeOn(getScheduler().mainThread())
                .subscribe(new ResultDispatcher(),
                        error -> Log.w(Companion.getTag(), "Error loading level " + level.getId(), error));
    }

    // Stores the puzzle's image before notifying the listener about the selection.
    @Override
    public void showPuzzle(final Puzzle puzzle) {
        bitmapReader.getResourceImage(puzzle.getImageResourceId())
                .doOnSuccess(bitmap -> {
                    // A null bitmap is turned into an error here, so it skips the save and the
                    // listener and reaches LoadErrorLogger instead.
                    if (bitmap == null) {
                        throw new NullPointerException();
                    }
                    bitmapWriter.save(bitmap);
                })
                .subscribeOn(getScheduler().io())
                .observeOn(getScheduler().mainThread())
                .subscribe(bitmap -> ifExtraPresent(view -> {
                    if (view != null) {
                        view.onPuzzleSelected(puzzle);
                    }
                    return Unit.INSTANCE;
                }), new LoadErrorLogger(puzzle));
    }

    /**
     * Copies the category fields and converts its puzzles, in list order, into a list presized to
     * their count. An empty puzzle list gives a category with no items. For example, three
     * PuzzleState entries give three Puzzle items that all share this category's title and lock
     * flag.
     */
    private Category toCategory(CategoryState category, List<PuzzleState> puzzles) {
        int categoryId = category.getDefinition().getIndex();
        int nameId = category.getDefinition().getTitleRes();
        int bonus = category.getBonus();
        boolean locked = category.isLocked();
        ArrayList<Puzzle> items = new ArrayList<>(puzzles.size());
        for (PuzzleState puzzle : puzzles) {
            items.add(toPuzzleItem(category, puzzle));
        }
        return new Category(categoryId, nameId, bonus, locked, items);
    }

    private Puzzle toPuzzleItem(CategoryState category, PuzzleState puzzle) {
        PuzzleDefinition definition = puzzle.getDefinition();
        // A PuzzleState without a definition stops the conversion with a NullPointerException,
        // which fails the whole showLevel chain.
        if (definition == null) {
            throw new NullPointerException();
        }
        long puzzleId = definition.getId();
        // showPuzzle later passes the image resource id to getResourceImage.
        int imageResourceId = puzzle.getDefinition().getImageResourceId();
        int bestScore = puzzle.getBestScore();
        int bestTime = puzzle.getBestTime();
        // Name and locked state come from the category, so every puzzle in a locked category is
        // locked too.
        int nameId = category.getDefinition().getTitleRes();
        boolean locked = category.isLocked();
        return new Puzzle(puzzleId, imageResourceId, bestScore, bestTime, nameId, locked);
    }

    /**
     * Holds the selected puzzle so the warning can name its image resource id.
     */
    private static final class LoadErrorLogger implements Consumer<Throwable> {
        private final Puzzle puzzle;

        LoadErrorLogger(Puzzle puzzle) {
            this.puzzle = puzzle;
        }

        @Override
        public void accept(Throwable error) {
            Log.w(Companion.getTag(), "Error loading image resource " + puzzle.getImageResourceId(), error);
        }
    }

    /**
     * Stateless and shared; it emits the categories in the order getCategories iterates them. An
     * empty list completes with no emissions, so toList yields an empty list and the view receives
     * a catalog with no categories.
     */
    private static final class CategoryLoader implements Function<CategoryList, Observable<CategoryState>> {
        static final CategoryLoader INSTANCE = new CategoryLoader();

        @Override
        public Observable<CategoryState> apply(CategoryList categories) {
            return Observable.fromIterable(categories.getCategories());
        }
    }

    private static final class CategoryResultMapper implements Function<List<Category>, Catalog> {
        static final CategoryResultMapper INSTANCE = new CategoryResultMapper();

        @Override
        public Catalog apply(List<Category> categories) {
            return new Catalog(categories);
        }
    }

    /**
     * Non-static because it calls ifValuePresent on this presenter, whose lambda receives the
     * first view type, CatalogListener; the null check covers an absent view.
     */
    private final class ResultDispatcher implements Consumer<Catalog> {
        @Override
        public void accept(Catalog catalog) {
            ifValuePresent(view -> {
                if (view != null) {
                    view.showCatalog(catalog);
                }
                return Unit.INSTANCE;
            });
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Supplies the log tag shared by both warnings in this presenter.
         */
        public final String getTag() {
            return TAG;
        }
    }
}
