/*
 * Keeps the circle-of-fifths menu resource id in one static field.
 */
package model;

import com.obraria.musiciankit.R;

/**
 * Menu resource ids.
 */
public abstract class MenuIds {
    public static int act_circle_of_fifths_menu = R.menu.act_circle_of_fifths_menu;
}
