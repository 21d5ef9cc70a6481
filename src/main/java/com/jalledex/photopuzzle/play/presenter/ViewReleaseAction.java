package com.jalledex.photopuzzle.play.presenter;

import com.jalledex.photopuzzle.result.ResultNavigator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Action that asks the navigator to restart.
 */
final class ViewReleaseAction extends Lambda<Unit> implements Function1<ResultNavigator, Unit> {

	/**
	 * Constructor of {@link ViewReleaseAction}.
	 */
	ViewReleaseAction() {
		super(1);
	}

	@Override
	public Unit invoke(final ResultNavigator resultNavigator) {
		// A single shared instance is enough because the action keeps no state.
		closeView(resultNavigator);

		return Unit.INSTANCE;
	}

	/**
	 * Asks the navigator to restart.
	 *
	 * @param resultNavigator The result navigator.
	 */
	public final void closeView(ResultNavigator resultNavigator) {
		// With a null navigator no restart is requested.
		if (resultNavigator != null) {
			resultNavigator.onRestart2();
		}
	}

	/** Instance of the current action. */
	public static final ViewReleaseAction INSTANCE = new ViewReleaseAction();

}
