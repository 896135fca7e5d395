package app.clock;

import android.os.SystemClock;

/**
 * An uptime clock (that records ms since boot)
 *
 */
public class UptimeClock implements Clock {

  @Override
  public long now() {
    // Monotonic and includes deep sleep, so it suits measuring intervals.
    return SystemClock.elapsedRealtime();
  }
}
