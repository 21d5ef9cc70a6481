/*
 * Orders pieces by current position, which Position.compareTo ranks by column, then row.
 */
package app.board.core;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class PositionComparator<T> implements Comparator<T> {

    public PositionComparator() {
    }

    @Override
    public final int compare(T first, T second) {
        // Both elements must be Piece instances or the cast fails.
        return ComparisonsKt.compareValues(((Piece<?>) first).getCurrentPosition(), ((Piece<?>) second).getCurrentPosition());
    }
}
