/*
 * Holds one fixed int and one value copied from the generated R style class.
 */
package app.resources3;

import com.obraria.musiciankit.R;

public abstract class StyleIds {
    public static int styleId = 2132083199;
    public static int Widget_App_StaffView = R.style.Widget_App_StaffView;
}
