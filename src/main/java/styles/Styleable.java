package styles;

/**
 * Holder of styleable attribute arrays by name.
 */
public abstract class Styleable {
    public static int[] RowSwitchTwoLines = com.obraria.musiciankit.R.styleable.RowSwitchTwoLines;
}
