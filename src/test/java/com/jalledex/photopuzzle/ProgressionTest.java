/*
 * Checks Progression on its own, with no screens, by building it straight from a completed-game
 * count and a bound and calling canAdvance at counts either side of each threshold. incrementBound
 * and extendBound are checked only through getBound. The canAdvance checks then use fresh objects
 * with the resulting bound.
 */
package com.jalledex.photopuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalledex.photopuzzle.progression.Progression;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rating prompt's rule: which completed-game counts let it show, and how the answers move the bound. */
@RunWith(RobolectricTestRunner.class)
public class ProgressionTest {

    @Test
    public void promptShowsAtEachThresholdAndTheAnswersMoveTheBound() {
        // Nothing answered yet: the first finished game asks.
        assertTrue(new Progression(1, 0).canAdvance());

        // "Later" moves the bound one step: the next ask is at 5 games (threshold n*(n+4)).
        Progression later = new Progression(1, 0);
        // From bound 0 one step gives 1, whose threshold is 1*(1+4) = 5.
        later.incrementBound();
        assertEquals(1, later.getBound());
        // 4 games at bound 1 is below 5, so no prompt; 5 reaches it.
        assertFalse(new Progression(4, 1).canAdvance());
        assertTrue(new Progression(5, 1).canAdvance());

        // "Rate now" moves it two steps: from bound 1 the next ask is at 21 games, not 12.
        Progression rated = new Progression(5, 1);
        // Two steps from bound 1 give 3: threshold 3*(3+4) = 21, where one step would have given
        // 2*(2+4) = 12.
        rated.extendBound();
        assertEquals(3, rated.getBound());
        assertFalse(new Progression(20, 3).canAdvance());
        assertTrue(new Progression(21, 3).canAdvance());

        // Past the last threshold it never asks again.
        assertFalse(new Progression(500, 19).canAdvance());
    }
}
