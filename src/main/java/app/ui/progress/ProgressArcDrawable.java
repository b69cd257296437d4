/*
 * Draws a circular progress ring that fills clockwise from the top. setProgress stores a
 * percentage and asks for a redraw. draw turns it into a fraction of 360 degrees, painting the
 * unfilled remainder with the track paint and the filled part with the themed progress paint, both
 * as 2dp strokes.
 */
package app.ui.progress;

import app.util2.ThemeResources;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import app.resource.refs.AttrIds;
import app.resource.refs.ColorIds;
import androidx.core.content.res.ResourcesCompat;

public class ProgressArcDrawable extends Drawable {

    /**
     * Percentage on a 0 to 100 scale; values outside it are not clamped, so they produce sweeps
     * above 360 or below 0.
     */
    private float progress = 0;
    private final RectF arcBounds = new RectF();

    private final Paint progressPaint;
    private final Paint trackPaint;

    public ProgressArcDrawable(final Context context) {
        super();

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(ThemeResources.getThemeColor(context, AttrIds.attrMargin, Color.MAGENTA));
        progressPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics()));
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(ResourcesCompat.getColor(context.getResources(), ColorIds.colorSurfaceLight, null));
        trackPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics()));
        trackPaint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Insetting by half the stroke width keeps the stroke, which is centered on the arc path,
        // inside the bounds instead of clipped at the edges.
        float inset = progressPaint.getStrokeWidth() / 2;
        float fraction = progress / 100;

        arcBounds.set(inset, inset, getBounds().width() - inset, getBounds().height() - inset);

        // An angle of -90 is 12 o'clock. For progress 25, fraction is 0.25, so the track starts at
        // 0 degrees and sweeps 270, and the progress arc starts at -90 and sweeps 90. The two arcs
        // meet without overlapping, and the progress arc is drawn second so its round caps lie
        // over the track.
        canvas.drawArc(arcBounds, fraction * 360 + -90f, (1-fraction) * 360, false, trackPaint);
        canvas.drawArc(arcBounds, -90f, fraction * 360, false, progressPaint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Applies the alpha to both paints so the track and the progress arc fade together.
     */
    @Override
    public void setAlpha(int alpha) {
        progressPaint.setAlpha(alpha);
        trackPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        progressPaint.setColorFilter(colorFilter);
        trackPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }
}
