/*
 * Returns wall-clock milliseconds since the Unix epoch.
 */
package time.clock;

public final class SystemClock implements Clock {
  @Override
  public long now() {
    return System.currentTimeMillis();
  }
}
