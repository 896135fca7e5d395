package app.clock;

/**
 * Used to annotate a wall clock (ms since epoch) implementation.
 *
 */
@javax.inject.Qualifier
public @interface WallClockQualifier {}
