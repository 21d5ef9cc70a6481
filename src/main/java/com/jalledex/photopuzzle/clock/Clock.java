/*
 * Supplies the current time in milliseconds to Stopwatch and GameSession.
 */
package com.jalledex.photopuzzle.clock;

public interface Clock {
    public long currentTimeMillis();
}
