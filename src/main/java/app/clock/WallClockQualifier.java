package app.clock;

/**
 * Used to annotate a wall clock (ms since epoch) implementation.
 *
 */
@ed.d_2
public @interface WallClockQualifier {}
