/*
 * Two integer literals and one id copied from R.menu, all non-final.
 */
package app.ui;

public abstract class MenuIds {
    public static int id7f0f000e = 2131689486;
    public static int id7f0f0014 = 2131689492;
    public static int exerciseMenu = com.obraria.musiciankit.R.menu.exercise_settings_menu;
}
