/*
 * Factory for WallClock. get, newWallClockInstance and createWallClock each return a new WallClock
 * on every call. create always returns the single factory instance kept in the nested holder.
 */
package app.clock;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

/**
 * A wall clock factory
 *
 */
public final class WallClockFactory implements Factory {

  @Override
  public Object get() {
    return newWallClockInstance();
  }

  public static WallClockFactory create() {
    return WallClockFactoryHolder.INSTANCE;
  }

  public static Clock newWallClockInstance() {
    return new WallClock();
  }

  public Clock createWallClock() {
    return new WallClock();
  }

  public static final class WallClockFactoryHolder {
    public static final WallClockFactory INSTANCE = new WallClockFactory();

    public static WallClockFactory instance() {
      return INSTANCE;
    }
  }
}
