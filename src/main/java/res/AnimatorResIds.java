package res;

import com.obraria.musiciankit.R;

/**
 * Resource ids named by the trainer screens.
 */
public abstract class AnimatorResIds {
    public static int ITEM_NOTE_BONUS = R.animator.item_note_bonus;
    public static int ITEM_NOTE_MISS = R.animator.item_note_miss;
}
