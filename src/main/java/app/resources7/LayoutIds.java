package app.resources7;

/**
 * One mutable static holding a layout resource id as a literal.
 */
public abstract class LayoutIds {
    public static int defaultLayoutId = 2131099703;
}
