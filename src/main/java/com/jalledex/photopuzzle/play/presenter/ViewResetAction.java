package com.jalledex.photopuzzle.play.presenter;

import com.jalledex.photopuzzle.result.ResultView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Action to hide the loading state of the result view.
 */
final class ViewResetAction extends Lambda<Unit> implements Function1<ResultView, Unit> {

	/**
	 * Constructor of the function.
	 */
	ViewResetAction() {
		super(1);
	}

	@Override
	public Unit invoke(final ResultView resultView) {
		// Despite the class name, the effect is to hide the loading state that ViewHideAction
		// shows.
		resetView(resultView);
		return Unit.INSTANCE;
	}

	/**
	 * Hides the loading state of the result view.
	 *
	 * @param resultView The result event view.
	 */
	public final void resetView(final ResultView resultView) {
		// With a null view nothing happens.
		if (resultView != null) {
			resultView.hideLoading();
		}
	}

	/** Instance of the current observer. */
	public static final ViewResetAction INSTANCE = new ViewResetAction();
}
