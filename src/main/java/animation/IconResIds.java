/*
 * Three non-final static ints set from literals, reassignable by any code.
 */
package animation;

/**
 * Drawable resource IDs.
 */
public abstract class IconResIds {
    public static int drawable7f0800fb = 2131230971;
    public static int drawable7f080180 = 2131231104;
    public static int drawable7f080182 = 2131231106;
}
