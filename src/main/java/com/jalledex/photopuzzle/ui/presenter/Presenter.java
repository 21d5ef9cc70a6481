package com.jalledex.photopuzzle.ui.presenter;

/**
 * A presenter that receives its values through {@link #setValues(Object, Object)}
 * and releases them with {@link #clear()}.
 *
 * @param <V> The type of the first value.
 * @param <N> The type of the second value.
 */
public interface Presenter<V, N> {

    /**
     * After this, no stored value is passed on.
     */
    void clear();

    /**
     * Both values are replaced together; neither can be set alone.
     */
    void setValues(V value, N extra);
}
