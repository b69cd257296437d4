/*
 * Holds three literal int values plus the chapterNumberFormat string reference copied from R.
 */
package app.chapters;

public abstract class StringIds {
    public static int stringRes1 = 2132017367;
    public static int stringRes2 = 2132017477;
    public static int stringRes3 = 2132017478;
    public static int chapterNumberFormat = com.obraria.musiciankit.R.string.chapterNumberFormat;
}
