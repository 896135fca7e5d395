package app.clock;

/**
 * Used to annotate an uptime clock (elapsed ms since boot) implementation
 *
 */
@javax.inject.Qualifier
public @interface UptimeClockQualifier {}
