package com.jalledex.photopuzzle.play.presenter;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Logs errors raised while loading the completed puzzle.
 */
final class PlayLoadErrorLogger<T> implements Consumer<Throwable> {

	@Override
	public final void accept(Throwable throwable) {
		// The tag comes from the presenter's companion, so both share one log tag.
		String tag = PuzzlePlayPresenterImpl.Companion.getTag();
		// The error is only logged as a warning; the view is not told.
		android.util.Log.w(tag, "Error reading local bitmap", throwable);
	}

	/** Error observer. */
	public static final PlayLoadErrorLogger INSTANCE =  new PlayLoadErrorLogger();
}
