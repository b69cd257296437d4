/*
 * Keeps a context and a fixed pixel size so that callers can build a BeamedNotesDrawable of that
 * size from just a value array.
 */
package notation.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class BeamedNotesFactory {

    private final Context context;
    private int width;
    private int height;

    public BeamedNotesFactory(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public Drawable create(byte[] values) {
        return new BeamedNotesDrawable(context, width, height, values);
    }

}
