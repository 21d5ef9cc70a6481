/*
 * Clock that reports wall-clock time from System.currentTimeMillis.
 */
package com.jalledex.photopuzzle.ui.clock;

import com.jalledex.photopuzzle.clock.Clock;

public final class SystemClock implements Clock {
  @Override public long currentTimeMillis() {
    return System.currentTimeMillis();
  }
}
