package app.clock;

/**
 * Provides the clocks.
 *
 */
@e6.h_2
public abstract class ClockModule {
  /**
   * Provides a wall clock.
   */
  @WallClockQualifier
  @e6.i_2
  public static Clock provideWallClock() {
    // A fresh clock per call; WallClock holds no fields, so instances are interchangeable.
    return new WallClock();
  }

  /**
   * Provides an uptime clock.
   */
  @UptimeClockQualifier
  @e6.i_2
  public static Clock provideUptimeClock() {
    return new UptimeClock();
  }
}
