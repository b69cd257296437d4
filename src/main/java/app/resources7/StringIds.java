package app.resources7;

/**
 * Non-final ints, so callers read them at runtime rather than inlining.
 */
public abstract class StringIds {
    public static int stringId01 = 2131689488;
    public static int stringId02 = 2131689490;
}
