package app.common;

/** Drawable resource references shared by several screens. */
public abstract class CommonDrawables {

    public static int lock = com.obraria.musiciankit.R.drawable.lock;
}
