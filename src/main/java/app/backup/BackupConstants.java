/*
 * Exposes one public, non-final static int field named as a resource id.
 */
package app.backup;

public abstract class BackupConstants {
    public static int messageResId = 2132018453;
}
