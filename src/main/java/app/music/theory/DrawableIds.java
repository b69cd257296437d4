/*
 * Exposes four mutable public static ints named as icon IDs.
 */
package app.music.theory;

public abstract class DrawableIds {

    public static int ICON_ID_A = 2131231231;

    public static int ICON_ID_B = 2131231232;

    public static int ICON_ID_C = 2131231233;

    public static int ICON_ID_D = 2131231234;
}
