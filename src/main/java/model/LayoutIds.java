/*
 * Static layout ids: one an integer literal, one taken from R.layout.
 */
package model;

import com.obraria.musiciankit.R;

public abstract class LayoutIds {
    public static int layoutId = 2131558437;
    public static int act_circle_of_fifths_pearlet = R.layout.act_circle_of_fifths_pearlet;
}
