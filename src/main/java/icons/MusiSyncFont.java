/*
 * Loads the MusiSync.ttf typeface from app assets once and shares it through a lazily created
 * singleton.
 */
package icons;

import android.content.Context;
import android.graphics.Typeface;

public class MusiSyncFont {
    private static MusiSyncFont instance;
    private final Typeface typeface;

    private MusiSyncFont(Context context) {
        this.typeface = Typeface.createFromAsset(context.getResources().getAssets(), "MusiSync.ttf");
    }

    public static synchronized MusiSyncFont getInstance(Context context) {
        MusiSyncFont musiSyncFont;
        synchronized (MusiSyncFont.class) {
            // Only the first caller's context is used to load the font; later contexts are ignored
            // because the instance already exists.
            if (instance == null) {
                instance = new MusiSyncFont(context);
            }
            musiSyncFont = instance;
        }
        return musiSyncFont;
    }

    public Typeface getTypeface() {
        return this.typeface;
    }
}
