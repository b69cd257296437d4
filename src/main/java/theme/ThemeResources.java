/*
 * Static id of the toast theme style.
 */
package theme;

import com.obraria.musiciankit.R;

public abstract class ThemeResources {
    public static int toastTheme = R.style.ToastTheme;
}
