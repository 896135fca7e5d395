package app.clock;

/**
 * A wall clock (that records ms since epoch)
 *
 */
public class WallClock implements Clock {

  @Override
  public long now() {
    // Can jump when the device time changes, so it is not for durations.
    return System.currentTimeMillis();
  }
}
