/*
 * Checks the clock providers: the wall clock reads epoch milliseconds, and the uptime clock
 * follows SystemClock.elapsedRealtime. Each factory's create() returns one shared instance, while
 * its get() builds a new clock on every call. The test runs under a plain Application instead of
 * the app's own.
 */
package cn.evbetec.app.clock

import android.os.Looper
import android.os.SystemClock
import app.clock.ClockModule
import app.clock.UptimeClock
import app.clock.UptimeClockFactory
import app.clock.WallClock
import app.clock.WallClockFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import cn.evbetec.app.AppTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The wall and uptime clocks, their shared factories handing out fresh clocks, and ClockModule. */
@RunWith(AppTestRunner::class)
@Config(application = android.app.Application::class)
class ClockTest {

    @Test
    fun clocksTellEpochAndUptime() {
        val before = System.currentTimeMillis()
        val wall = ClockModule.provideWallClock()
        // The wall reading must fall between two System.currentTimeMillis reads taken around it.
        assertTrue(wall is WallClock && wall.now() in before..System.currentTimeMillis())

        val uptime = ClockModule.provideUptimeClock()
        assertTrue(uptime is UptimeClock)
        val start = uptime.now()
        assertEquals(SystemClock.elapsedRealtime(), start)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // Idling the main looper for 5 seconds advances Robolectric's elapsed realtime, so a start
        // of t reads t + 5000 afterwards.
        assertEquals(start + 5000, uptime.now())

        // Repeated create() calls give the same factory object.
        assertSame(WallClockFactory.create(), WallClockFactory.create())
        assertSame(UptimeClockFactory.create(), UptimeClockFactory.create())
        val wallFactory = WallClockFactory.create()
        // Two get() calls on one factory return distinct clock objects.
        assertTrue(wallFactory.get() is WallClock && wallFactory.get() !== wallFactory.get())
        val uptimeFactory = UptimeClockFactory.create()
        assertTrue(uptimeFactory.get() is UptimeClock)
        assertNotSame(uptimeFactory.get(), uptimeFactory.get())
    }
}
