package screen;

import com.obraria.musiciankit.R;

/** Transition resources of the garrator page. */
public abstract class TransitionIds {

    public static int TransitionFadeFast = R.transition.transition_fade_fast;
}
