/*
 * Exposes the app module's style resource ids as static int fields on one holder, read by field
 * name.
 */
package app.resource.refs;

import com.obraria.musiciankit.R;

/**
 * Style resource references (the colour-blind palettes are applied from here).
 */
public abstract class StyleIds {

    /**
     * These three fields hold R.style ids, not R.string ids, so they go where a style resource is
     * expected.
     */
    public static int stringCancel = R.style.stringCancel;
    public static int stringSave = R.style.stringSave;
    public static int stringDelete = R.style.stringDelete;

    /**
     * The fields are not final, so callers read each value at run time instead of having it
     * inlined as a constant.
     */
    public static int AchievementPopupStyle = R.style.AchievementPopupStyle;
    public static int PopupAnimation = R.style.PopupAnimation;
    public static int chooserTheme = R.style.chooserTheme;
    public static int Ear_Training_Theme_Dark = R.style.Ear_Training_Theme_Dark;
    public static int Ear_Training_Theme_Light = R.style.Ear_Training_Theme_Light;
}
