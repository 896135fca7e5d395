/*
 * Factory for UptimeClock. get, newUptimeClockInstance and createUptimeClock each build a new
 * UptimeClock on every call. create always returns the one shared factory held by the nested
 * holder class.
 */
package app.clock;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

/**
 * An uptime clock factory
 *
 */
public final class UptimeClockFactory implements Factory {

  @Override
  public Object get() {
    return newUptimeClockInstance();
  }

  public static UptimeClockFactory create() {
    return UptimeClockFactoryHolder.INSTANCE;
  }

  public static Clock newUptimeClockInstance() {
    return new UptimeClock();
  }

  public Clock createUptimeClock() {
    return new UptimeClock();
  }

  public static final class UptimeClockFactoryHolder {
    public static final UptimeClockFactory INSTANCE = new UptimeClockFactory();

    public static UptimeClockFactory instance() {
      return INSTANCE;
    }
  }
}
