/*
 * Drives the photo source screen through two views: GameModeView receives the available game
 * modes, and PhotoPickerView is told about picked images and about closing. loadGameModes builds a
 * mode set on the io thread and delivers it on the main thread. loadImage reads the bitmap behind
 * a Uri and saves it through the BitmapWriter. Only after the save completes does it pass the
 * original Uri to the picker view. close calls straight through to the picker view without any
 * scheduler.
 */
package com.jalledex.photopuzzle.feature.photosource.presenter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.jalledex.photopuzzle.feature.photosource.GameModeView;
import com.jalledex.photopuzzle.feature.photosource.PhotoPickerView;
import com.jalledex.photopuzzle.feature.photosource.PhotoSourcePresenter;
import com.jalledex.photopuzzle.feature.photosource.model.GameMode;
import com.jalledex.photopuzzle.feature.photosource.model.GameModes;
import com.jalledex.photopuzzle.image.BitmapLoader;
import com.jalledex.photopuzzle.image.BitmapWriter;
import com.jalledex.photopuzzle.ui.presenter.BasePresenter;
import com.jalledex.photopuzzle.ui.scheduler.SchedulerProvider;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Supplier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.concurrent.Callable;

public final class GameModeSourcePresenter extends BasePresenter<GameModeView, PhotoPickerView> implements PhotoSourcePresenter {

    private static final String TAG = "a";
    public static final Companion Companion = new Companion();

    private final BitmapLoader bitmapReader;
    private final BitmapWriter bitmapWriter;

    /**
     * The scheduler provider goes to BasePresenter and is read back through getScheduler() for
     * every chain.
     */
    public GameModeSourcePresenter(SchedulerProvider scheduler,
                                   BitmapLoader bitmapReader,
                                   BitmapWriter bitmapWriter) {
        super(scheduler);
        this.bitmapReader = bitmapReader;
        this.bitmapWriter = bitmapWriter;
    }

    @Override
    public void loadGameModes() {
        // fromCallable defers building the set until subscription, so GameModesFactory runs on the
        // io thread and each call produces a new set. The result is handed to ifValuePresent,
        // which works with the GameModeView side.
        loadGameModesSingle()
                .subscribeOn(getScheduler().io())
                .observeOn(getScheduler().mainThread())
                .subscribe(gameModes -> ifValuePresent(new GameModeViewUpdater(gameModes)));
    }

    // Saves the picked image before handing its Uri to the picker view.
    @Override
    public void loadImage(final Uri uri) {
        // subscribeOn sits before flatMap, so both reading the Uri and starting the save run off
        // the main thread. toSingle turns the completed save back into the same bitmap, so the
        // chain continues only when saving succeeded. A read or save failure goes to
        // BitmapErrorLogger, and the view is not told.
        bitmapReader.getUriImage(uri)
                .subscribeOn(getScheduler().io())
                .flatMap(bitmap -> bitmapWriter.saveAsync(bitmap)
                        .toSingle(new BitmapSupplier(bitmap)))
                .observeOn(getScheduler().mainThread())
                .subscribe(bitmap -> ifExtraPresent(view -> {
                    if (view != null) {
                        view.showImage(uri);
                    }
                    return Unit.INSTANCE;
                }), BitmapErrorLogger.INSTANCE);
    }

    @Override
    public void close() {
        // Runs at once on the caller's thread; ViewCloseAction ignores an absent view.
        ifExtraPresent(ViewCloseAction.INSTANCE);
    }

    private static final class ViewCloseAction implements Function1<PhotoPickerView, Unit> {
        static final ViewCloseAction INSTANCE = new ViewCloseAction();

        @Override
        public Unit invoke(PhotoPickerView view) {
            if (view != null) {
                view.onClose();
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Carries the finished mode set from the Single into the view callback.
     */
    private static final class GameModeViewUpdater implements Function1<GameModeView, Unit> {
        private final GameModes gameModes;

        GameModeViewUpdater(GameModes gameModes) {
            this.gameModes = gameModes;
        }

        @Override
        public Unit invoke(GameModeView view) {
            if (view != null) {
                view.showGameModes(gameModes);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Builds a fresh set on each call, named after catalog2.GameMode constants, with only CHALLENGE
     * disabled. This differs from GameModes' default set.
     */
    private static final class GameModesFactory implements Callable<GameModes> {
        /**
         * Stateless, so one shared instance serves every call.
         */
        static final GameModesFactory INSTANCE = new GameModesFactory();

        @Override
        public GameModes call() {
            return new GameModes(
                    new GameMode(com.jalledex.photopuzzle.catalog2.GameMode.CAMERA.name(), false),
                    new GameMode(com.jalledex.photopuzzle.catalog2.GameMode.GALLERY.name(), false),
                    new GameMode(com.jalledex.photopuzzle.catalog2.GameMode.COLLECTION.name(), false),
                    new GameMode(com.jalledex.photopuzzle.catalog2.GameMode.CHALLENGE.name(), true)
            );
        }
    }

    /**
     * Logs both read and save failures from loadImage, since both end in this one consumer.
     */
    private static final class BitmapErrorLogger implements Consumer<Throwable> {
        static final BitmapErrorLogger INSTANCE = new BitmapErrorLogger();

        @Override
        public void accept(Throwable item) {
            Log.w(Companion.getTag(), "Error reading local bitmap", item);
        }
    }

    /**
     * Carries the bitmap from the read step past the save, so the value emitted after saving is
     * the bitmap that was saved.
     */
    private static final class BitmapSupplier implements Supplier<Bitmap> {
        private final Bitmap bitmap;

        BitmapSupplier(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public Bitmap get() {
            return bitmap;
        }
    }

    /**
     * Wraps the factory in a cold Single; nothing runs until loadGameModes subscribes.
     */
    private Single<GameModes> loadGameModesSingle() {
        return Single.fromCallable(GameModesFactory.INSTANCE);
    }

    public static final class Companion {
        private Companion() {
        }

        public final String getTag() {
            return TAG;
        }
    }
}
