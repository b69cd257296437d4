/*
 * Copies two drawable and two animator resource IDs from R into public static, non-final int
 * fields.
 */
package app.allevik;

public abstract class DrawableIds {

    public static int icon_id_static_0 = R.drawable.ic_headphones_black_24dp;
    public static int icon_id_static_1 = R.drawable.ic_mic_black_24dp;
    public static int firstIcon = R.animator.calibration_button_bounce;
    public static int secondIcon = R.animator.beat_number;

}
