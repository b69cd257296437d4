/*
 * Public static drawable ints: three integer literals, then values read from this package's
 * R.drawable when the class initializes. None is final, so any code may reassign them.
 */
package app.ui;

public abstract class DrawableIds {
    public static int id7f080103 = 2131230979;
    public static int id7f080203 = 2131231235;
    public static int id7f080213 = 2131231251;
    public static int piano = R.drawable.piano;
    public static int violin = R.drawable.violin;
    public static int guitar = R.drawable.guitar;
    public static int bassFiveString = R.drawable.bass_five_string;
    public static int bassFourString = R.drawable.bass_four_string;
    public static int drawableIdSecond = R.drawable.drawable_id_second;
    public static int drawableIdThird = R.drawable.drawable_id_third;
}
