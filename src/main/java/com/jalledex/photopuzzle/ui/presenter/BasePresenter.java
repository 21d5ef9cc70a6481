package com.jalledex.photopuzzle.ui.presenter;

import com.jalledex.photopuzzle.ui.scheduler.SchedulerProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A base implementation for a Presenter.
 *
 * It keeps the values passed to {@link #setValues(Object, Object)} until
 * {@link #clear()} is called.
 *
 * @param <V> The type of the first stored value.
 * @param <T> The type of the second stored value.
 */
public abstract class BasePresenter<V, T> implements Presenter<V, T> {

    /**
     * Both stay null until setValues and return to null after clear.
     */
    private V value;
    private T extra;

    private final SchedulerProvider scheduler;

    public BasePresenter(SchedulerProvider scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void clear() {
        value = null;
        // Later ifValuePresent and ifExtraPresent calls then do nothing.
        extra = null;
    }

    @Override
    public void setValues(V value, T extra) {
        this.value = value;
        this.extra = extra;
    }

    /**
     * Passes the stored value to the <code>consumer</code> if it is present.
     */
    protected final void ifValuePresent(Function1<? super V, Unit> consumer) {
        // Read once into a local so the null check and the call see the same value even if clear
        // runs between them.
        V value = this.value;
        if (value != null) {
            consumer.invoke(value);
        }
    }

    protected final SchedulerProvider getScheduler() {
        return scheduler;
    }

    protected final void ifExtraPresent(Function1<? super T, Unit> consumer) {
        T extra = this.extra;
        if (extra != null) {
            consumer.invoke(extra);
        }
    }
}
