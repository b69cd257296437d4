package app.resources3;

/**
 * As a non-final field, this id is read at run time and never inlined as a constant.
 */
public abstract class StyleIds {
    public static int styleId = 2132083199;
}
