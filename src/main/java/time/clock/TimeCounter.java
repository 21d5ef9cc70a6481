/*
 * Accumulates time from a Clock into elapsed. An enabled counter starts running at construction;
 * stop adds the interval since startTime and stops, and reset zeroes elapsed and restarts only
 * when enabled.
 */
package time.clock;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TimeCounter {
  private final Clock clock;
  private final boolean enabled;
  private long startTime;
  private boolean running;
  private long elapsed;

  public TimeCounter(Clock clock, boolean enabled, long initialElapsed) {
    Intrinsics.checkParameterIsNotNull(clock, "clock");
    this.clock = clock;
    this.enabled = enabled;
    // A disabled counter never records a start time and stays stopped.
    startTime = enabled ? clock.now() : 0;
    running = enabled;
    elapsed = initialElapsed;
  }

  // Kotlin default-argument constructor: mask bits select enabled = true and initialElapsed = 0
  public TimeCounter(Clock clock, boolean enabled, long initialElapsed, int mask, DefaultConstructorMarker marker) {
    // For example, mask 6 gives enabled = true and initialElapsed = 0, whatever values were
    // passed.
    this(clock, (mask & 2) != 0 ? true : enabled, (mask & 4) != 0 ? 0L : initialElapsed);
  }

  public final void reset() {
    // The assignment sets running from enabled and then chooses startTime: now if enabled, 0 if
    // not.
    startTime = (running = enabled) ? clock.now() : 0;
    elapsed = 0;
  }

  public final void stop() {
    if (running) {
      // For example, a start at 1000 and a stop at 4500 add 3500 to elapsed; a later stop adds
      // nothing until reset runs.
      elapsed += (clock.now() - startTime);
      running = false;
    }
  }
}
