/*
 * Repeats a wrapped drawable side by side at its intrinsic size to fill this drawable's width,
 * clipped to the bounds; size, alpha, colour filter and opacity are forwarded to the wrapped
 * drawable.
 */
package drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class TiledDrawable extends Drawable {
    private final Drawable innerDrawable;

    public TiledDrawable(Drawable innerDrawable) {
        this.innerDrawable = innerDrawable;
        // Inner bounds stay fixed at the origin, so draw places each copy purely by translating
        // the canvas.
        innerDrawable.setBounds(new Rect(0, 0, innerDrawable.getIntrinsicWidth(), innerDrawable.getIntrinsicHeight()));
    }

    @Override
    public int getIntrinsicWidth() {
        return innerDrawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return innerDrawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        // Rounded up so a partial last tile is drawn and then clipped: width 250 with tile width
        // 100 gives 3 tiles.
        int numTiles = (int) Math.ceil((double) getBounds().width() / innerDrawable.getIntrinsicWidth());
        canvas.save();
        canvas.clipRect(getBounds());

        for (int i = 0; i < numTiles; i++) {
            int translateX = i * innerDrawable.getIntrinsicWidth();
            canvas.save();
            canvas.translate(getBounds().left + translateX, getBounds().top);
            innerDrawable.draw(canvas);
            canvas.restore();
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        innerDrawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        innerDrawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return innerDrawable.getOpacity();
    }
}
