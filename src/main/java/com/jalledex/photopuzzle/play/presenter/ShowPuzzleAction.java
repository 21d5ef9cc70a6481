package com.jalledex.photopuzzle.play.presenter;

import com.jalledex.photopuzzle.result.ResultView;
import com.jalledex.photopuzzle.result.model.CompletedPuzzle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Action to show the completed game play image and result data.
 */
final class ShowPuzzleAction extends Lambda<Unit> implements Function1<ResultView, Unit> {

	/**
	 * Constructor for the action observer.
	 *
	 * @param completedPuzzle The completed game play.
     */
	ShowPuzzleAction(CompletedPuzzle completedPuzzle) {
		super(1);
		// The puzzle is fixed at construction, so the view shows the result loaded for this
		// action, even when invoked later.
		this.completedPuzzle = completedPuzzle;
	}

	@Override
	public Unit invoke(final ResultView resultView) {
		showPuzzle(resultView);

		return Unit.INSTANCE;
	}

	/**
	 * Shows the completed game play on the result view.
	 *
	 * @param resultView The result event view.
	 */
	public final void showPuzzle(final ResultView resultView) {
		// With a null view the loaded result is dropped.
		if (resultView != null) {
			resultView.showResult(completedPuzzle);
		}
	}

	/** The completed game play attached to the action. */
	private final CompletedPuzzle completedPuzzle;
}
