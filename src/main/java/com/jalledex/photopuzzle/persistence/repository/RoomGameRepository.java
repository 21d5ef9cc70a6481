/*
 * Answers puzzle-progress queries by pairing the catalog's puzzle definitions with best results
 * read through GameDao. Each lookup asks the DAO for a best row and converts it with
 * toPuzzleState. When no row exists, it falls back to a state with zero moves and zero duration.
 * findAllPuzzles filters the catalog by category and then runs one lookup per puzzle, and
 * findSolvedPuzzles narrows that list to states with a record. The definition list is taken from
 * the catalog once, in the constructor.
 */
package com.jalledex.photopuzzle.persistence.repository;

import com.jalledex.photopuzzle.catalog.PuzzleRepository;
import com.jalledex.photopuzzle.catalog.PuzzleState;
import com.jalledex.photopuzzle.catalog2.CategoryDefinition;
import com.jalledex.photopuzzle.catalog2.GameMode;
import com.jalledex.photopuzzle.catalog2.GridSize;
import com.jalledex.photopuzzle.catalog2.PuzzleCatalog;
import com.jalledex.photopuzzle.catalog2.PuzzleDefinition;
import com.jalledex.photopuzzle.persistence.game.GameDao;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class RoomGameRepository implements PuzzleRepository {
    private final GameDao gameDao;
    private final List<PuzzleDefinition> puzzleDefinitions;

    public RoomGameRepository(PuzzleCatalog puzzleCatalog, GameDao gameDao) {
        this.gameDao = gameDao;
        this.puzzleDefinitions = puzzleCatalog.getItems();
    }

    /**
     * Linear scan that returns the first definition whose id equals the argument, or null when
     * none matches.
     */
    private PuzzleDefinition findPuzzleDefinition(long id) {
        Object result;
        Iterator iterator = puzzleDefinitions.iterator();

        while (true) {
            if (iterator.hasNext()) {
                result = iterator.next();
                if (!(((PuzzleDefinition) result).getId() == id)) {
                    continue;
                }
            } else {
                result = null;
            }

            return (PuzzleDefinition) result;
        }
    }

    /**
     * Returns null for a null row so callers can substitute their own default. A null gameId
     * yields a null definition, and a mode name that findByName does not resolve falls back to
     * CAMERA.
     */
    private PuzzleState toPuzzleState(GameRow row) {
        Long gameId;
        if (row == null)
            return null;

        PuzzleDefinition result;
        gameId = row.getGameId();
        if (gameId != null)
            result = findPuzzleDefinition(gameId);
        else
            result = null;

        int movements = row.getMovements();
        int duration = row.getDuration();
        GameMode gameMode = GameMode.Companion.findByName(row.getGameMode());
        return new PuzzleState(result, movements, duration, gameMode != null ? gameMode : GameMode.CAMERA);
    }

    @Override
    public PuzzleState findPuzzleById(long id, GridSize level) {
        // Looks up the best COLLECTION result for this puzzle at the grid's row count. Without
        // one, the default state still carries the definition, or null if the id is not in the
        // catalog.
        PuzzleState result = toPuzzleState(gameDao.findBestResult(id, GameMode.COLLECTION.name(), level.getRows()));
        return result != null ? result : new PuzzleState(
                findPuzzleDefinition(id),
                0, 0,
                GameMode.COLLECTION);
    }

    @Override
    public List<PuzzleState> findSolvedPuzzles(CategoryDefinition categoryDefinition) {
        // Keeps only states whose hasRecord is true. For a category of three puzzles where one
        // state has a record, this returns one state, still after three DAO queries.
        Iterable source = findAllPuzzles(categoryDefinition);
        Collection destination = new ArrayList();
        Iterator iterator = source.iterator();

        while (true) {
            while (iterator.hasNext()) {
                Object element = iterator.next();
                PuzzleState it = (PuzzleState) element;
                if (it.hasRecord()) {
                    destination.add(element);
                }
            }

            return CollectionsKt.toList((Iterable) destination);
        }
    }

    @Override
    public PuzzleState findPuzzleByMode(GameMode gameModeDefinition, GridSize level) {
        // Passes null in place of a puzzle id. The fallback state carries no definition and keeps
        // the requested mode.
        PuzzleState result = toPuzzleState(gameDao.findBestResult(null, gameModeDefinition.name(), level.getRows()));
        return result != null ? result : new PuzzleState(
                null,
                0, 0,
                gameModeDefinition);
    }

    @Override
    public List<PuzzleState> findAllPuzzles(CategoryDefinition categoryDefinition) {
        Iterable source = puzzleDefinitions;
        ArrayList destination = new ArrayList();
        Iterator iterator = source.iterator();

        while (true) {
            while (iterator.hasNext()) {
                Object element = iterator.next();
                PuzzleDefinition it = (PuzzleDefinition) element;
                // Categories are compared by reference, so only the same CategoryDefinition object
                // matches.
                if (it.getCategory() == categoryDefinition)
                    destination.add(element);
            }

            source = (List) destination;
            destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(source, 10));
            iterator = source.iterator();

            while (iterator.hasNext()) {
                Object item = iterator.next();
                PuzzleDefinition it = (PuzzleDefinition) item;
                // Each puzzle is looked up at the category's grid size, which costs one DAO query
                // per puzzle in the category.
                destination.add(findPuzzleById(it.getId(), categoryDefinition.getGrid()));
            }

            return CollectionsKt.toList((Iterable) destination);
        }
    }
}
