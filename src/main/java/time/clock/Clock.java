/*
 * A source of the current time as a long, which TimeCounter reads.
 */
package time.clock;

public interface Clock {
  long now();
}
