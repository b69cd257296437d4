/*
 * Holds layout ids in non-final static ints: fifteen fixed literals and eight read from the
 * generated R.layout class. The abstract class has nothing but these fields, so callers read the
 * ints directly and no instance is ever needed.
 */
package app.resources9;

import com.obraria.musiciankit.R;

public abstract class LayoutIds {

    /**
     * Unlike the fields read from R.layout below, these literals keep their values when the
     * resource table is rebuilt with different ids.
     */
    public static int layoutOne = 2131558444;

    public static int layoutTwo = 2131558498;

    public static int layoutThree = 2131558499;

    public static int layoutFour = 2131558500;

    public static int layoutFive = 2131558501;

    public static int layoutSix = 2131558502;

    public static int layoutSeven = 2131558548;

    public static int layoutEight = 2131558555;

    public static int layoutNine = 2131558556;

    public static int layoutTen = 2131558557;

    public static int layoutEleven = 2131558558;

    public static int layoutTwelve = 2131558572;

    public static int layoutThirteen = 2131558573;

    public static int layoutFourteen = 2131558755;

    public static int layoutFifteen = 2131558760;

    /**
     * Each of these copies its value from R.layout when the class is initialized.
     */
    public static int fragment_unit_type_statistics = R.layout.fragment_unit_type_statistics;
    public static int flat_home_layout = R.layout.flat_home_layout;
    public static int titleItem = R.layout.title_item;
    public static int subtitleItem = R.layout.subtitle_item;
    public static int buttonItem = R.layout.button_item;
    public static int easyModeHomeCard = R.layout.easy_mode_home_card;
    public static int easyModeItem = R.layout.easy_mode_item;
    public static int activity_flat_home = R.layout.activity_flat_home;
}
