/*
 * Collects layout resource identifiers as static int fields. The first group holds literal
 * integers, and the second takes its values from the generated R.layout class. The R-based fields
 * follow the build's resource table, while the literals keep whatever value is written here.
 */
package app.permission;

import com.obraria.musiciankit.R;

public abstract class LayoutResIds {
    /**
     * Literal identifiers are fixed in the source, so if resources are renumbered these fields
     * keep their old values. None of the fields is final, so any code in the program can reassign
     * them, and every reader will see the change.
     */
    public static int LAYOUT_A = 2131558487;
    public static int LAYOUT_B = 2131558488;
    public static int LAYOUT_C = 2131558489;
    public static int LAYOUT_D = 2131558490;
    public static int LAYOUT_E = 2131558491;
    public static int LAYOUT_F = 2131558508;
    public static int LAYOUT_G = 2131558545;
    public static int LAYOUT_H = 2131558577;
    public static int LAYOUT_I = 2131558578;
    public static int LAYOUT_J = 2131558583;
    public static int LAYOUT_K = 2131558584;
    public static int LAYOUT_L = 2131558585;
    public static int LAYOUT_M = 2131558586;
    public static int LAYOUT_N = 2131558592;
    public static int LAYOUT_O = 2131558611;
    public static int LAYOUT_P = 2131558625;
    public static int LAYOUT_Q = 2131558694;
    public static int LAYOUT_R = 2131558695;
    public static int LAYOUT_S = 2131558712;
    public static int LAYOUT_T = 2131558713;
    public static int LAYOUT_U = 2131558714;
    /**
     * Each field from here on takes its value from the R.layout entry of the same or a matching
     * name.
     */
    public static int activityRalmeRen = R.layout.activity_ralme_ren;
    public static int app_bar_recycler = R.layout.app_bar_recycler;
    public static int detailCard = R.layout.detail_card;
    public static int double_label = R.layout.double_label;
    public static int imageRadio = R.layout.image_radio;
    public static int instrument_practice = R.layout.instrument_practice;
    public static int label = R.layout.label;
    public static int label_switch = R.layout.label_switch;
    public static int listeningScreen = R.layout.listening_screen;
    public static int pitchTraining = R.layout.pitch_training;
    public static int pitchTrainingCard = R.layout.pitch_training_card;
    public static int pitch_trainer = R.layout.pitch_trainer;
    public static int recyclerScreen = R.layout.recycler_screen;
    public static int statisticsScreen = R.layout.statistics_screen;
    public static int switchLayout = R.layout.switch_layout;
    public static int textOnlyAlt = R.layout.text_only_alt;
    public static int textOnly = R.layout.text_only;
    public static int value_label = R.layout.value_label;
    public static int value_switch = R.layout.value_switch;
}
