/*
 * Tracks a counter, index, against a bound. Each bound n has a threshold of n*(n+4): 0, 5, 12, 21,
 * and so on up to 480 at the cap of 20. canAdvance checks whether the counter has reached the
 * current bound's threshold. If it has, canAdvance moves the bound to the first value whose
 * threshold is still above the counter. The other mutators step index or bound by fixed amounts
 * without checking the cap.
 */
package com.jalledex.photopuzzle.progression;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntRange;

public final class Progression {

    private int index;

    private int bound;

    public Progression(int index, int bound) {
        this.index = index;
        this.bound = bound;
    }

    /**
     * Returns the smallest i whose threshold exceeds index, stopping at 20. For index 12 the loop
     * passes thresholds 0, 5 and 12, then stops at i=3 because 12 < 21.
     */
    private final int findNextBound() {
        int i;
        for (i = 0; index >= Formula.compute(formula, i); i++) {
            if (i >= LEVELS_MAX) {
                break;
            }
        }
        return i;
    }

    public final void advanceIndex() {
        index++;
    }

    public final int getIndex() {
        return index;
    }

    public final int getBound() {
        return bound;
    }

    public final void extendBound() {
        bound += 2;
    }

    /**
     * Mutates before answering. When the threshold is met it rewrites bound, then returns false
     * once that bound reaches 20, so bound can change even when the result is false. Below the
     * threshold, bound is left as it is.
     */
    public final boolean canAdvance() {
        if (index >= Formula.compute(formula, bound)) {
            bound = findNextBound();
            return bound < LEVELS_MAX;
        }
        return false;
    }

    public final void incrementBound() {
        bound++;
    }

    public static final class Formula {

        private Formula() {
        }

        public Formula(DefaultConstructorMarker marker) {
            this();
        }

        public static final int compute(Formula formula, int n) {
            return formula.term(n);
        }

        /**
         * Threshold for bound n: n=2 gives 2*6=12.
         */
        private final int term(int n) {
            return n * (n + 4);
        }
    }

    /**
     * Shared instance used to compute the bound thresholds
     */
    public static final Formula formula = new Formula(null);

    /**
     * Upper end of the bound range
     */
    private static final int LEVELS_MAX = 20;

    // Computes the thresholds for every bound; the resulting list is not kept
    static {
        // IntRange is inclusive, so the loop covers 21 values, 0 through 20.
        Iterable<Integer> iterable = new IntRange(0, LEVELS_MAX);
        Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator<Integer> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            collection.add(Formula.compute(formula, ((IntIterator) iterator).nextInt()));
        }
    }
}
