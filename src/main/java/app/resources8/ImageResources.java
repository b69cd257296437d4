/*
 * Holds two image ids as static ints, set to fixed integers in the static block.
 */
package app.resources8;

public abstract class ImageResources
{
    public static int iconImage;
    public static int backgroundImage;
    
    static {
        ImageResources.iconImage = 2131165356;
        ImageResources.backgroundImage = 2131166024;
    }
}
