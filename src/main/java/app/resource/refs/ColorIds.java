/*
 * Holds colour resource ids as fixed numeric literals in public static fields.
 */
package app.resource.refs;

/**
 * Color resource references for the application.
 */
public abstract class ColorIds {

    /**
     * Each value is a resource id, not an ARGB colour; resolve it through the app's resources
     * before using it to paint.
     */
    public static int colorPrimary = 2131099710;
    public static int colorPrimaryDark = 2131099711;

    /**
     * Fields are non-final, so a write anywhere changes the id that every later reader sees.
     */
    public static int colorSurfaceDark = 2131099714;
    public static int colorSurfaceMid = 2131099715;
    public static int colorSurfaceLight = 2131099721;
    public static int colorOverlay = 2131099725;

    public static int colorAccent = 2131099726;
    public static int colorAccentDark = 2131099727;

    public static int colorText = 2131099728;
    public static int colorTextSecondary = 2131099729;
    public static int colorTextHint = 2131099736;

    public static int colorBackground = 2131099737;
    public static int colorCard = 2131099738;
    public static int colorDivider = 2131099739;
    public static int colorBorder = 2131099740;

    public static int colorError = 2131099743;
    public static int colorSuccess = 2131099744;
    public static int colorWarning = 2131099745;
    public static int colorInfo = 2131099746;

    public static int colorIcon = 2131099747;
    public static int colorHighlight = 2131099748;

    public static int colorTab = 2131099749;
    public static int colorTabSelected = 2131099753;

    public static int colorToolbar = 2131099754;
    public static int colorStatusBar = 2131099755;
    public static int colorNavBar = 2131099756;

    public static int colorRipple = 2131099758;
    public static int colorShadow = 2131099759;
    public static int colorChip = 2131099760;
    /**
     * colorChipText and the two ids after it lie well above the rest, so the set is not one
     * contiguous range; do not derive one id from another by offset.
     */
    public static int colorChipText = 2131100437;

    public static int colorSwitch = 2131100517;
    public static int colorSlider = 2131100536;
}
