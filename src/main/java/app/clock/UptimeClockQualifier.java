package app.clock;

/**
 * Used to annotate an uptime clock (elapsed ms since boot) implementation
 *
 */
@ed.d_2
public @interface UptimeClockQualifier {}
