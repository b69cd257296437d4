/*
 * String ints in public static fields: twenty-one literals, then fields copied from the imported
 * R.string when the class initializes. None is final, so an assignment anywhere changes the value
 * every later reader sees.
 */
package app.ui;

import com.obraria.musiciankit.R;

public abstract class StringIds {
    /**
     * Each literal is written out in source, so it is not tied to the R class and stays the same
     * if resources are renumbered.
     */
    public static int id7f14008f = 2132017295;
    public static int id7f1400ab = 2132017323;
    public static int id7f140173 = 2132017523;
    public static int id7f140174 = 2132017524;
    public static int id7f14019c = 2132017564;
    public static int id7f14019d = 2132017565;
    public static int id7f140267 = 2132017767;
    public static int id7f140268 = 2132017768;
    public static int id7f1403d3 = 2132018131;
    public static int id7f1403d4 = 2132018132;
    public static int id7f1404a7 = 2132018343;
    public static int id7f1404a8 = 2132018344;
    public static int id7f1404aa = 2132018346;
    public static int id7f1404ab = 2132018347;
    public static int id7f1404ec = 2132018412;
    public static int id7f140518 = 2132018456;
    public static int id7f140519 = 2132018457;
    public static int id7f140536 = 2132018486;
    public static int id7f14057a = 2132018554;
    public static int id7f14057b = 2132018555;
    public static int id7f14057c = 2132018556;
    /**
     * These fields follow R.string. Deleting a string resource removes its entry and makes the
     * matching line fail to compile.
     */
    public static int builtInInstrumentsHeader = R.string.builtInInstrumentsHeader;
    public static int customInstrumentsHeader = R.string.customInstrumentsHeader;
    public static int selectInstrumentTitle = R.string.selectInstrumentTitle;
    public static int spatteredInstrument = R.string.spatteredInstrument;
    public static int stringIdEighteenth = R.string.stringIdEighteenth;
    public static int stringIdTwentieth = R.string.stringIdTwentieth;
    public static int stringIdTwentyFirst = R.string.stringIdTwentyFirst;
    public static int stringIdNinth = R.string.stringIdNinth;
    public static int stringIdSecond = R.string.stringIdSecond;
}
