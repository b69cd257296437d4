/*
 * One integer literal kept in a public, non-final static field.
 */
package app.ui;

public abstract class DimenIdsExtra {
    public static int id7f0b004d = 2131427405;
}
