package com.jalledex.photopuzzle.play.presenter;

import android.graphics.Bitmap;

import com.jalledex.photopuzzle.catalog.PuzzleRepository;
import com.jalledex.photopuzzle.catalog2.GameMode;
import com.jalledex.photopuzzle.catalog2.GridSize;
import com.jalledex.photopuzzle.progression.Progression;
import com.jalledex.photopuzzle.session.GameSession;
import com.jalledex.photopuzzle.session.SessionStore;
import com.jalledex.photopuzzle.result.ResultNavigator;
import com.jalledex.photopuzzle.result.ResultPresenter;
import com.jalledex.photopuzzle.result.ResultView;
import com.jalledex.photopuzzle.result.model.CompletedPuzzle;
import com.jalledex.photopuzzle.result.model.Score;
import com.jalledex.photopuzzle.settings.GameSettingsStore;
import com.jalledex.photopuzzle.image.BitmapLoader;
import com.jalledex.photopuzzle.ui.presenter.BasePresenter;
import com.jalledex.photopuzzle.ui.scheduler.SchedulerProvider;

import io.reactivex.rxjava3.core.Single;

import kotlin.Pair;

import java.util.Objects;

/**
 * The presenter of the completed puzzle screen.
 */
public final class PuzzlePlayPresenterImpl extends BasePresenter<ResultView, ResultNavigator> implements ResultPresenter {
	/**
	 * Constructor of the presenter.
	 *
	 * @param scheduler The scheduler with configured threads.
	 * @param gamePlayRepository The repository of game plays.
	 * @param puzzleCatalogRepository The repository of the puzzle catalog.
	 * @param bitmapReader The reader of the puzzle image.
	 * @param userPreferencesService The service storing the user's progression.
	 */
	public PuzzlePlayPresenterImpl(final SchedulerProvider scheduler,
	                               final SessionStore gamePlayRepository,
	                               final PuzzleRepository puzzleCatalogRepository, final BitmapLoader bitmapReader,
	                               final GameSettingsStore userPreferencesService) {
		super(scheduler);
		this.gamePlayRepository = gamePlayRepository;
		this.puzzleCatalogRepository = puzzleCatalogRepository;
		this.bitmapReader = bitmapReader;
		this.userPreferencesService = userPreferencesService;
	}

	/**
	 * Tag for logging.
	 */
	private static final String TAG = "a";

	/**
	 * The repository of game plays.
	 */
	private final SessionStore gamePlayRepository;

	/**
	 * The repository of the puzzle catalog.
	 */
	private final PuzzleRepository puzzleCatalogRepository;

	/**
	 * Reader of the puzzle image.
	 */
	private final BitmapLoader bitmapReader;

	/**
	 * The application preferences service.
	 */
	private final GameSettingsStore userPreferencesService;

	@Override
	public void loadResult(final String gamePlayId) {
		// The state lookup needs the loaded game play, so it is built from it inside the lambda,
		// while the image loads independently; nothing is shown unless both succeed, and any error
		// reaches PlayLoadErrorLogger.
		Single.zip(fetchGamePlay(gamePlayId)
				.flatMap(gamePlay ->
						loadPuzzleState(gamePlay)
								.map(new GamePlayPairMapper<>(gamePlay))
				), bitmapReader.getPuzzleImage(), (gamePlayRatingPair, bitmap) ->
				createCompletedPuzzle(((Pair<GameSession, Score>) gamePlayRatingPair).getFirst(), ((Pair<GameSession, Score>) gamePlayRatingPair).getSecond(), bitmap))
				.subscribeOn(getScheduler().io())
				.observeOn(getScheduler().mainThread())
				.subscribe(completedPuzzle -> ifValuePresent(new ShowPuzzleAction(completedPuzzle)),
						PlayLoadErrorLogger.INSTANCE);

		// This does not wait for the load result, so the progression advances even when loading
		// fails.
		updatePreferences();
	}

	@Override
	public void next(CompletedPuzzle completedPuzzle) {
		// The interstitial ad is shown first, then the navigator opens the next screen.
		ifValuePresent(ShowAdAction.INSTANCE);
		ifExtraPresent(new ShowCompletedAction(completedPuzzle));
	}

	@Override
	public void rateNow() {
		Progression progression = userPreferencesService.getRating();
		progression.extendBound();
		// The extended bound is saved before the navigator is asked to open the store page.
		userPreferencesService.saveRating(progression);
		ifExtraPresent(OpenStorePageAction.INSTANCE);
	}

	@Override
	public void rateLater() {
		// Unlike rateNow, this only updates the stored progression and never touches the view or
		// navigator.
		Progression progression = userPreferencesService.getRating();
		progression.incrementBound();
		userPreferencesService.saveRating(progression);
	}

	/**
	 * Advances the stored progression and shows the rating prompt when the progression allows it.
	 */
	private void updatePreferences() {
		Progression progression = userPreferencesService.getRating();
		progression.advanceIndex();
		userPreferencesService.saveRating(progression);

		// The progression is read again from the store rather than reused, so the check sees the
		// saved value.
		if (userPreferencesService.getRating().canAdvance()) {
			ifValuePresent(ShowRatingPromptAction.INSTANCE);
		}
	}

	/**
	 * Loads the stored state of the puzzle attached to the provided game play.
	 *
	 * @param gamePlay The game play for which the state has to be loaded.
	 * @return The best score stored for the puzzle.
	 */
	private Single<Score> loadPuzzleState(GameSession gamePlay) {
		return Single.fromCallable(() -> {
			// Collection games are looked up by the game play's puzzle id and the grid size;
			// every other mode by mode and grid size.
			if (gamePlay.getMode() ==  GameMode.COLLECTION) {
				// An unrecognized grid size throws NullPointerException here, which fails the
				// Single and ends in the error logger.
				return puzzleCatalogRepository.findPuzzleById(gamePlay.getPuzzleId(),
						Objects.requireNonNull(GridSize.Companion.findBySize(gamePlay.getGridSize())));
			} else {
				return puzzleCatalogRepository.findPuzzleByMode(gamePlay.getMode(),
						Objects.requireNonNull(GridSize.Companion.findBySize(gamePlay.getGridSize())));
			}
		})
				.map(PuzzleProgressMapper.INSTANCE);
	}

	/**
	 * Loads the game play with the given id.
	 *
	 * @param gamePlayId The id of the game play to find.
	 * @return The game play.
	 */
	private Single<GameSession> fetchGamePlay(final String gamePlayId) {
		// The lookup runs only on subscription; an exception or a null result fails the Single.
		return Single.fromCallable(() -> gamePlayRepository.findById(gamePlayId));
	}

	/**
	 * Builds a completed game play object.
	 *
	 * @param gamePlay The game play.
	 * @param progress The best score of the puzzle given this game play.
	 * @param bitmap The completed puzzle image.
	 * @return The completed puzzle.
	 */
	private CompletedPuzzle createCompletedPuzzle(GameSession gamePlay, Score progress, Bitmap bitmap) {
		// The current score is built from this game play's moves and elapsed seconds; the best
		// score is passed on unchanged.
		return new CompletedPuzzle(bitmap,
				gamePlay.getId(),
				gamePlay.getMode(),
				new Score(gamePlay.getMovements(), gamePlay.getElapsedSeconds()),
				progress);
	}

	/**
	 * The companion class.
	 */
	public static final class Companion {

		/**
		 * Private so that the static Companion field is the only instance.
		 */
		private Companion() {
		}

		/**
		 * Gets the tag for logging.
		 *
		 * @return The tag.
		 */
		public String getTag() {
			return TAG;
		}
	}

	/**
	 * The public companion of the class.
	 */
	public static final Companion Companion = new Companion();
}
