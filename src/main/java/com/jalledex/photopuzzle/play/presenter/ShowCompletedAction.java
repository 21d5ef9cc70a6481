package com.jalledex.photopuzzle.play.presenter;

import com.jalledex.photopuzzle.result.ResultNavigator;
import com.jalledex.photopuzzle.result.model.CompletedPuzzle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Action to open the completed game play.
 */
final class ShowCompletedAction extends Lambda<Unit> implements Function1<ResultNavigator, Unit> {
	/**
	 * Constructor of this custom rx function.
	 *
	 * @param completedPuzzle The game completed game play with all the required data to navigate
	 *                      to the next view.
     */
	ShowCompletedAction(final CompletedPuzzle completedPuzzle) {
		super(1);
		// The puzzle is fixed at construction, so navigation uses the one passed to saveResult
		// even when invoked later.
		this.completedPuzzle = completedPuzzle;
	}

	@Override
	public Unit invoke(final ResultNavigator resultNavigator) {
		openNextScreen(resultNavigator);
		return Unit.INSTANCE;
	}

	/**
	 * Navigates to the next view given the selected game play result.
	 *
	 * @param resultNavigator The next screen navigator.
	 */
	public final void openNextScreen(ResultNavigator resultNavigator) {
		// With a null navigator the puzzle is dropped and no screen opens.
		if (resultNavigator != null) {
			resultNavigator.openNextScreen(completedPuzzle);
		}
	}

	/** The completed puzzle with all the required data to navigate to the next view. */
	private final CompletedPuzzle completedPuzzle;
}
