/*
 * Holds drawable ids in non-final static ints: five fixed literals and one read from the generated
 * R.drawable class.
 */
package app.resources9;

public abstract class DrawableIds {

    public static int drawableOne = 2131231098;

    public static int drawableTwo = 2131231099;

    public static int drawableThree = 2131231100;

    public static int drawableFour = 2131231101;

    public static int drawableFive = 2131231105;

    public static int buttonIcon = com.obraria.musiciankit.R.drawable.button_icon;

}
