package com.jalledex.photopuzzle.play.presenter;

import com.jalledex.photopuzzle.result.ResultView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Action to show the loading state of the result view.
 */
final class ViewHideAction extends Lambda<Unit> implements Function1<ResultView, Unit> {

	/**
	 * Constructor for the current function.
	 */
	ViewHideAction() {
		super(1);
	}

	@Override
	public Unit invoke(final ResultView resultView) {
		// Despite the class name, this shows the loading state; ViewResetAction hides it again.
		hideView(resultView);
		return Unit.INSTANCE;
	}

	/**
	 * Shows the loading state of the result view.
	 *
	 * @param resultView The result event view.
	 */
	public final void hideView(final ResultView resultView) {
		// With a null view nothing happens.
		if (resultView != null) {
			resultView.showLoading();
		}
	}

	/** Instance of the current observer. */
	public static final ViewHideAction INSTANCE = new ViewHideAction();
}
