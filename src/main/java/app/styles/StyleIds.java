/*
 * Holds four style identifiers as public static ints that other code may reassign.
 */
package app.styles;

public abstract class StyleIds {
    public static int bodyTextStyle = 2132017664;
    public static int labelTextStyle = 2132017786;


    public static int captionTextStyle = 2132018335;

    public static int titleTextStyle = 2132018407;
}
