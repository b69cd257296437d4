package screen;

import com.obraria.musiciankit.R;

/** View ids of the garrator page. */
public abstract class ViewIds {

    public static int recyclerView = R.id.recyclerView;

    public static int toolbar = R.id.toolbar;

    public static int tooltipView = R.id.tooltipView;
}
