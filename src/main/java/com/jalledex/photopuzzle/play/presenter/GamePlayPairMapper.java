package com.jalledex.photopuzzle.play.presenter;

import com.jalledex.photopuzzle.session.GameSession;
import com.jalledex.photopuzzle.result.model.Score;

import io.reactivex.rxjava3.functions.Function;

import kotlin.Pair;
import kotlin.TuplesKt;

/**
 * Pairs the game play with the best score of its puzzle.
 */
final class GamePlayPairMapper<T, R> implements Function {
	/**
	 * Constructor of the converter.
	 *
	 * @param gamePlay The game play attached to the puzzle state.
     */
	GamePlayPairMapper(final GameSession gamePlay) {
		// One mapper is created per game play, since the game play is fixed here and only the
		// score comes in.
		this.gamePlay = gamePlay;
	}

	@Override
	public Object apply(Object o) {

		// The raw Function type forces a cast; any input that is not a Score throws
		// ClassCastException.
		return pairWithGamePlay((Score) o);
	}

    /**
     * Creates a pair of the game play and the best score of the puzzle.
     *
     * @param score The best score of the puzzle.
     * @return The game play and score pair.
     */
	public final Pair<GameSession, Score> pairWithGamePlay(Score score) {
		// The game play is always first and the score second.
		return TuplesKt.to(gamePlay, score);
	}

	/** The game play attached to the puzzle state. */
	private final GameSession gamePlay;
}
