/*
 * Holds the drawable resource ids for the key backgrounds, the highlight and the accidental icon
 * sheet.
 */
package com.obraria.musiciankit.views.instrument;

public abstract class DrawableIds {
    public static int highlightRes = 2131231029;
    public static int iconRes = 2131230843;
    public static int blackKeyRes = 2131230869;
    public static int whiteKeyRes = 2131231336;
}
