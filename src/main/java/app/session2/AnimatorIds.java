package app.session2;

import com.obraria.musiciankit.R;

/**
 * Resource ids named by the trainer screens.
 */
public abstract class AnimatorIds {
    public static int hide_trainer_tutorial_no_divider = R.animator.hide_trainer_tutorial_no_divider;
    public static int hide_trainer_tutorial_out = R.animator.hide_trainer_tutorial_out;
}
