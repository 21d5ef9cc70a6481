/*
 * Wraps the navigator's store-page call as a Kotlin Function1 over ResultNavigator. invoke
 * forwards to openStorePage and returns Unit, so INSTANCE can be passed wherever the presenter
 * expects a one-argument action on the navigator.
 */
package com.jalledex.photopuzzle.play.presenter;

import com.jalledex.photopuzzle.result.ResultNavigator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Action that asks the navigator to open the store page.
 */
final class OpenStorePageAction extends Lambda<Unit> implements Function1<ResultNavigator, Unit> {

	/**
	 * Constructor of {@link OpenStorePageAction}.
	 */
	OpenStorePageAction() {
		// The 1 is the lambda's arity, matching the single ResultNavigator parameter of Function1.
		super(1);
	}

	@Override
	public Unit invoke(final ResultNavigator resultNavigator) {
		// A single shared instance is enough because the action keeps no state.
		openStorePage(resultNavigator);

		// Kotlin callers of a Function1 returning Unit expect the Unit singleton and not null.
		return Unit.INSTANCE;
	}

	/**
	 * Asks the navigator to open the store page.
	 *
	 * @param resultNavigator The result navigator.
	 */
	public final void openStorePage(ResultNavigator resultNavigator) {
		// With a null navigator no store page opens.
		if (resultNavigator != null) {
			resultNavigator.openStorePage();
		}
	}

	/** Instance of the current action. */
	public static final OpenStorePageAction INSTANCE = new OpenStorePageAction();

}
