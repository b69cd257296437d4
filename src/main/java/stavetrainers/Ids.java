package stavetrainers;

import com.obraria.musiciankit.R;

/**
 * Resource ids named by the trainer screens.
 */
public abstract class Ids {
    public static int fragment_container = R.id.fragment_container;
}
