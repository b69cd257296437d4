/*
 * Holds four string resource ids. The static fields are not final, so they are not compile-time
 * constants and callers read them at run time.
 */
package commonids;

import com.obraria.musiciankit.R;

/**
 * Tab titles shared by the theory screens.
 */
public abstract class SharedStringIds {
    public static int theoryTabTitle = R.string.theoryTabTitle;
    public static int referenceTabTitle = R.string.referenceTabTitle;
    public static int scalesMainTabTitle = R.string.scalesMainTabTitle;
    public static int scalesExtraTabTitle = R.string.scalesExtraTabTitle;
}
