/*
 * One integer literal held in a public, non-final static field.
 */
package app.ui;

public abstract class MipmapIds {
    public static int id7f110002 = 2131820546;
}
