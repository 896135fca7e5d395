/*
 * Holds a single integer constant, _all, whose value is zero.
 */
package app.build;

public class AllFlags {
    public static final int _all = 0;
}
