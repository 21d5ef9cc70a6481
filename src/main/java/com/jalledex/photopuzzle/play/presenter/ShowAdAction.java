/*
 * Wraps the result view's interstitial-ad call as a Kotlin Function1 over ResultView. invoke
 * forwards to showInterstitialAd and returns Unit, and the single stateless INSTANCE serves every
 * caller.
 */
package com.jalledex.photopuzzle.play.presenter;

import com.jalledex.photopuzzle.result.ResultView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Action to show the interstitial ad of the result view.
 */
final class ShowAdAction extends Lambda<Unit> implements Function1<ResultView, Unit> {

	/**
	 * Constructor for the current function.
	 */
	ShowAdAction() {
		// The 1 is the arity Lambda records for the one ResultView argument.
		super(1);
	}

	@Override
	public Unit invoke(final ResultView resultView) {
		showInterstitialAd(resultView);
		return Unit.INSTANCE;
	}

	/**
	 * Shows the interstitial ad of the result view.
	 *
	 * @param resultView The result event view.
	 */
	public final void showInterstitialAd(final ResultView resultView) {
		// With a null view nothing happens.
		if (resultView != null) {
			resultView.showInterstitialAd();
		}
	}

	/** Instance of the current observer. */
	public static final ShowAdAction INSTANCE = new ShowAdAction();
}
