package app.clock;

import com.google.android.datatransport.runtime.dagger.Module;
import com.google.android.datatransport.runtime.dagger.Provides;

/**
 * Provides the clocks.
 *
 */
@Module
public abstract class ClockModule {
  /**
   * Provides a wall clock.
   */
  @WallClockQualifier
  @Provides
  public static Clock provideWallClock() {
    // A fresh clock per call; WallClock holds no fields, so instances are interchangeable.
    return new WallClock();
  }

  /**
   * Provides an uptime clock.
   */
  @UptimeClockQualifier
  @Provides
  public static Clock provideUptimeClock() {
    return new UptimeClock();
  }
}
