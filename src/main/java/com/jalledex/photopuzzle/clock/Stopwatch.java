/*
 * Measures elapsed milliseconds from an injected Clock. It adds up separate running spans, so it
 * can be stopped and restarted without losing earlier time. GameSession drives it through pause,
 * resume and finish.
 */
package com.jalledex.photopuzzle.clock;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Stopwatch {
    private long startedAt;
    private boolean running;
    private long accumulated;
    private final Clock clock;
    private final boolean startOnCreate;

    /**
     * Does nothing when already running, so a repeated start does not reset startedAt and drop the
     * span in progress.
     */
    public final void start() {
        if (!this.running) {
            this.startedAt = this.clock.currentTimeMillis();
            this.running = true;
        }

    }

    public final void stop() {
        if (this.running) {
            long now = this.clock.currentTimeMillis();
            this.accumulated += now - this.startedAt;
            this.running = false;
        }

    }

    /**
     * While running, the open span is added to the stored total: accumulated 500, started at 1000
     * and now 1300 give 800.
     */
    public final long getElapsed() {
        return this.running ? this.accumulated + (this.clock.currentTimeMillis() - this.startedAt) : this.accumulated;
    }

    public Stopwatch(Clock clock, boolean startOnCreate, long accumulatedMs) {
        Intrinsics.checkParameterIsNotNull(clock, "clock");
        this.clock = clock;
        this.startOnCreate = startOnCreate;
        this.startedAt = startOnCreate ? clock.currentTimeMillis() : 0L;
        this.running = startOnCreate;
        this.accumulated = accumulatedMs;
    }

    /**
     * Takes Kotlin default arguments. Mask bit 2 makes it start on creation and bit 4 starts the
     * total at zero; the clock is always required.
     */
    public Stopwatch(Clock clock, boolean startOnCreate, long accumulatedMs, int defaultsMask, DefaultConstructorMarker marker) {
        this(clock, (defaultsMask & 2) != 0 ? true : startOnCreate, (defaultsMask & 4) != 0 ? 0L : accumulatedMs);
    }
}
