package app.permission;

import com.obraria.musiciankit.R;

/**
 * Navigation graph ids of the pitch trainers.
 */
public abstract class NavigationResIds {
    public static int ralmeRenGraph = R.navigation.ralme_ren_graph;
}
