/*
 * Holds one mutable static resource id, read and writable by every caller.
 */
package app.resources2;

public abstract class ResourceIds {
    public static int resourceId = 2131363079;
}
