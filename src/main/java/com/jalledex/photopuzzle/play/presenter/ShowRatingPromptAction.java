/*
 * Wraps the result view's rating-prompt call as a Kotlin Function1 over ResultView. invoke
 * forwards to showRatingPrompt and returns Unit, and one stateless INSTANCE is shared by every
 * caller.
 */
package com.jalledex.photopuzzle.play.presenter;

import com.jalledex.photopuzzle.result.ResultView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Action to show the rating prompt of the result view.
 */
final class ShowRatingPromptAction extends Lambda<Unit> implements Function1<ResultView, Unit> {

	/**
	 * Constructor of the function.
	 */
	ShowRatingPromptAction() {
		// The 1 is the arity Lambda records for the one ResultView argument.
		super(1);
	}

	@Override
	public Unit invoke(final ResultView resultView) {
		showRatingPrompt(resultView);
		return Unit.INSTANCE;
	}

	/**
	 * Shows the rating prompt of the result view.
	 *
	 * @param resultView The result event view.
	 */
	public final void showRatingPrompt(final ResultView resultView) {
		// With a null view nothing happens.
		if (resultView != null) {
			resultView.showRatingPrompt();
		}
	}

	/** Instance of the current observer. */
	public static final ShowRatingPromptAction INSTANCE = new ShowRatingPromptAction();
}
