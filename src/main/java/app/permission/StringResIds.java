/*
 * Collects string resource identifiers as static int fields, for use with calls such as
 * Resources.getString. The first block holds literal integers, and the second takes its values
 * from the generated R.string class.
 */
package app.permission;

import com.obraria.musiciankit.R;

public abstract class StringResIds {
    /**
     * Literal values stay fixed if resources are renumbered, while the R.string fields below
     * always match the build. None of the fields is final, so an assignment anywhere changes what
     * every reader sees.
     */
    public static int STRING_FIRST = 2132017186;
    public static int STRING_A_UPPER = 2132018413;
    public static int STRING_B = 2132017287;
    public static int STRING_B_UPPER = 2132018443;
    public static int STRING_C = 2132017289;
    public static int STRING_C_UPPER = 2132018528;
    public static int STRING_D = 2132017308;
    public static int STRING_D_UPPER = 2132018560;
    public static int STRING_E = 2132017309;
    public static int STRING_E_UPPER = 2132018624;
    public static int STRING_F = 2132017310;
    public static int STRING_G = 2132017360;
    public static int STRING_H = 2132017375;
    public static int STRING_I = 2132017519;
    public static int STRING_J = 2132017520;
    public static int STRING_K = 2132017526;
    public static int STRING_L = 2132017530;
    public static int STRING_M = 2132017535;
    public static int STRING_N = 2132017558;
    public static int STRING_O = 2132017561;
    public static int STRING_P = 2132017562;
    public static int STRING_Q = 2132017585;
    public static int STRING_R = 2132017759;
    public static int STRING_S = 2132017763;
    public static int STRING_T = 2132017766;
    public static int STRING_U = 2132017817;
    public static int STRING_V = 2132017978;
    public static int STRING_W = 2132018130;
    public static int STRING_X = 2132018135;
    public static int STRING_Y = 2132018136;
    public static int STRING_Z = 2132018408;
    /**
     * Each field from here on has the same name as the R.string entry it copies.
     */
    public static int ATTEMPTS_AND_ACCURACY_FORMAT = R.string.ATTEMPTS_AND_ACCURACY_FORMAT;
    public static int SINGING_TITLE = R.string.SINGING_TITLE;
    public static int STRING_ATTEMPTS_LEFT = R.string.STRING_ATTEMPTS_LEFT;
    public static int STRING_LAST_ATTEMPT = R.string.STRING_LAST_ATTEMPT;
    public static int STRING_NO_ATTEMPTS = R.string.STRING_NO_ATTEMPTS;
    public static int STRING_QUESTION_NUMBER = R.string.STRING_QUESTION_NUMBER;
    public static int STRING_QUESTION_OF_TOTAL = R.string.STRING_QUESTION_OF_TOTAL;
    public static int pitchResultLabel = R.string.pitchResultLabel;
    public static int singingResultLabel = R.string.singingResultLabel;
    public static int singingScoreFormat = R.string.singingScoreFormat;
    public static int timed_mode = R.string.timed_mode;
}
