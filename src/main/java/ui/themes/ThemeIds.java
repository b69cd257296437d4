/*
 * Holds seven fixed int literals as non-final static fields named as theme ids; none of them is
 * read from the R class.
 */
package ui.themes;

public abstract class ThemeIds {

    public static int themeOne = 2132018596;

    public static int themeTwo = 2132018597;

    public static int themeThree = 2132018598;

    public static int themeFour = 2132018600;

    public static int themeFive = 2132018601;

    public static int themeSix = 2132018602;

    public static int themeSeven = 2132018603;

}
