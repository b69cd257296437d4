package app.layoutids;

import com.obraria.musiciankit.R;

/** Layout of the message overlay. */
public abstract class LayoutIds {

    public static int messageOverlay = R.layout.message_overlay;
}
