package com.jalledex.photopuzzle.play.presenter;

import com.jalledex.photopuzzle.catalog.PuzzleState;
import com.jalledex.photopuzzle.result.model.Score;

import io.reactivex.rxjava3.functions.Function;

/**
 * Maps a puzzle state to its best score.
 */
final class PuzzleProgressMapper<T, R> implements Function {

	/** Instance of custom rx mapper. */
	public static final PuzzleProgressMapper INSTANCE = new PuzzleProgressMapper();


	@Override
	public Object apply(Object o) {

		// The raw Function type forces a cast; any input that is not a PuzzleState throws
		// ClassCastException.
		return toProgress((PuzzleState) o);
	}


	/**
	 * Extracts the best score of the specified puzzle state.
	 *
	 * @param puzzleState The puzzle state.
	 * @return The best score of the puzzle.
	 */
	public final Score toProgress(PuzzleState puzzleState) {
		// Same argument order as the current score: best score first, then best time.
		return new Score(puzzleState.getBestScore(), puzzleState.getBestTime());
	}
}
