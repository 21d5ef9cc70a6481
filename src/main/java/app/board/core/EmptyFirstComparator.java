/*
 * Orders pieces so the empty one comes first when the flag is set; otherwise all pieces compare
 * equal.
 */
package app.board.core;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class EmptyFirstComparator<T> implements Comparator<T> {
    final boolean emptyFirst;

    public EmptyFirstComparator(boolean emptyFirst) {
        this.emptyFirst = emptyFirst;
    }

    @Override
    public final int compare(T first, T second) {
        // Arguments are swapped: an empty first gives compareValues(false, true), negative, so it
        // leads.
        return ComparisonsKt.compareValues(this.emptyFirst && ((Piece<?>) second).isEmpty(), this.emptyFirst && ((Piece<?>) first).isEmpty());
    }
}
