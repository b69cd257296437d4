package themeres;

import com.obraria.musiciankit.R;

/**
 * Holder of resource ids by name.
 */
public abstract class ThemeResources {
    public static int popupTheme = R.style.popupTheme;
    public static int popupAnimationStyle = R.style.PopupAnimation;
}
