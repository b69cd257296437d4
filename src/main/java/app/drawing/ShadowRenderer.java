/*
 * Paints soft shadows on a Canvas under the caller's Matrix. drawCorner fills a pie slice with a
 * four-stop radial gradient, and drawEdge fills a rectangle with a three-stop vertical linear
 * gradient. setShadowColor keeps one RGB and derives the alpha levels 68, 20 and 0, which both
 * methods use as stops. The static color and position arrays are shared by all instances and are
 * refilled on every call just before its shader is built. Each draw method changes the RectF it is
 * given.
 */
package app.drawing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public class ShadowRenderer {
    private static final int[] cornerShadowColors = new int[3];
    private static final float[] cornerShadowPositions = {0.0f, 0.5f, 1.0f};
    private static final int[] edgeShadowColors = new int[4];
    private static final float[] edgeShadowPositions = {0.0f, 0.0f, 0.5f, 1.0f};
    private final Paint cornerPaint;
    private int startShadowAlpha;
    private int endShadowAlpha;
    private int middleShadowAlpha;
    private final Path cornerPath = new Path();
    private final Paint edgeRemovePaint = new Paint();
    private final Paint edgePaint = new Paint(Paint.DITHER_FLAG);
    private final Paint edgeFillPaint;

    public ShadowRenderer() {
        this(Color.BLACK);
    }

    public ShadowRenderer(int color) {
        this.cornerPaint = new Paint();
        setShadowColor(color);
        this.edgeRemovePaint.setColor(Color.TRANSPARENT);
        this.edgePaint.setStyle(Paint.Style.FILL);
        this.edgeFillPaint = new Paint(this.edgePaint);
    }

    public void drawCorner(Canvas canvas, Matrix matrix, RectF rectF, int shadowSize, float startAngle, float sweepAngle) {
        boolean negativeSweep = sweepAngle < 0.0f;
        Path path = this.cornerPath;
        // With a negative sweep no wedge path is built and rectF is not grown. The stops become 0,
        // 0, 20 and 68 alpha, so the shade darkens toward the rim.
        if (negativeSweep) {
            int[] colors = edgeShadowColors;
            colors[0] = 0;
            colors[1] = this.middleShadowAlpha;
            colors[2] = this.endShadowAlpha;
            colors[3] = this.startShadowAlpha;
        } else {
            path.rewind();
            path.moveTo(rectF.centerX(), rectF.centerY());
            path.arcTo(rectF, startAngle, sweepAngle);
            path.close();
            // Grows rectF by shadowSize on every side so the gradient's radius reaches past the
            // corner, and the caller keeps the grown rect.
            rectF.inset(-shadowSize, -shadowSize);
            int[] colors = edgeShadowColors;
            colors[0] = 0;
            colors[1] = this.startShadowAlpha;
            colors[2] = this.endShadowAlpha;
            colors[3] = this.middleShadowAlpha;
        }
        float width = rectF.width() / 2.0f;
        // A width of zero would divide by zero below, and RadialGradient rejects a radius that is
        // not positive.
        if (width <= 0.0f) {
            return;
        }
        // Fraction of the radius at which the shadow gradient starts
        float startRatio = 1.0f - (shadowSize / width);
        float[] positions = edgeShadowPositions;
        positions[1] = startRatio;
        // Sets the stop midway between startRatio and the rim. Width 20 and shadowSize 8 give
        // startRatio 0.6 and 0.8 here, so the fill is clear up to 0.6, 68 alpha at 0.6, 20 at 0.8
        // and 0 at the edge.
        positions[2] = ((1.0f - startRatio) / 2.0f) + startRatio;
        this.edgePaint.setShader(new RadialGradient(rectF.centerX(), rectF.centerY(), width, edgeShadowColors, edgeShadowPositions, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        // Scales y by height over width so the round gradient fits an oval corner; a 40 by 20 rect
        // gives 0.5.
        canvas.scale(1.0f, rectF.height() / rectF.width());
        if (!negativeSweep) {
            // Excluding the inner wedge leaves only the ring outside the original rect for drawArc
            // to shade.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, this.edgeRemovePaint);
        }
        canvas.drawArc(rectF, startAngle, sweepAngle, true, this.edgePaint);
        canvas.restore();
    }

    public void drawEdge(Canvas canvas, Matrix matrix, RectF rectF, int shadowSize) {
        // These two steps extend the rect upward by shadowSize: top 100, bottom 110 and size 8
        // become top 92, bottom 110. The gradient then runs from 0 alpha at the top through 20
        // midway to 68 at the bottom.
        rectF.bottom += shadowSize;
        rectF.offset(0.0f, -shadowSize);
        int[] colors = cornerShadowColors;
        colors[0] = this.middleShadowAlpha;
        colors[1] = this.endShadowAlpha;
        colors[2] = this.startShadowAlpha;
        float left = rectF.left;
        this.edgeFillPaint.setShader(new LinearGradient(left, rectF.top, left, rectF.bottom, colors, cornerShadowPositions, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(rectF, this.edgeFillPaint);
        canvas.restore();
    }

    public Paint getCornerPaint() {
        return this.cornerPaint;
    }

    public void setShadowColor(int color) {
        this.startShadowAlpha = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 68);
        this.endShadowAlpha = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 20);
        this.middleShadowAlpha = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 0);
        this.cornerPaint.setColor(this.startShadowAlpha);
    }
}
