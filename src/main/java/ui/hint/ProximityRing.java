/*
 * A hint background circle. update works out the final centre, stored in target, and the final
 * radius. animate then moves the drawn centre from the target frame's centre toward that final
 * centre, scaling the radius and alpha. draw and contains both use the current center and radius.
 * update must run before animate, and setColor before animate, so that maxRadius and the base
 * alpha are set.
 */
package ui.hint;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import ring.HitTest;
import ring.RingBase;
import ring.RingBounds;
import ring.RingContext;

/**
 * Circular background that grows out of the target's centre.
 *
 * There are two cases:
 *     1. The target's centre lies horizontally or vertically inside the inset view frame - the
 *     final circle passes through a point at the spacing distance from the target and two points
 *     on a horizontal edge of the hint frame.
 *     2. Otherwise - the circle is centred on the target, with a radius derived from the hint
 *     frame's size.
 */
public class ProximityRing extends RingBase {

    Paint paint;
    /**
     * center is the animated centre that is drawn; target is the final centre worked out by
     * update.
     */
    PointF center;
    PointF target;

    /**
     * maxRadius is the radius at full progress; radius is the current animated value.
     */
    float maxRadius;
    float radius;
    /**
     * The alpha of the colour last passed to setColor, used as the base that animate scales.
     */
    int alpha;


    public ProximityRing() {
        paint = new Paint();
        paint.setAntiAlias(true);
        center = new PointF();
        target = new PointF();
    }

    @Override
    public boolean contains(float x, float y) {
        return HitTest.isInside(x, y, center, radius);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawCircle(center.x, center.y, radius, paint);
    }

    @Override
    public void update(RingContext ctx, boolean isRtlLayout, Rect viewFrame) {
        final RingBounds controller  = ctx.getRingBounds();
        final RectF targetFrame = ctx.getTarget().getFrame();
        final float spacing = ctx.getSpacing();
        final RectF layoutFrame = controller.getLayoutFrame();
        final float x = targetFrame.centerX();
        final float y = targetFrame.centerY();
        final float margin = ctx.getMargin();
        RectF allowedFrame = new RectF(viewFrame);
        // The inset is 88dp turned into pixels. At density 2 it is 176px on each side.
        float allowance = 88 * ctx.getHost().getResources().getDisplayMetrics().density;
        allowedFrame.inset(allowance, allowance);

        // Case 1 holds when the target centre lies strictly inside the inset frame's horizontal
        // span or vertical span.
        if ((x > allowedFrame.left && x < allowedFrame.right) || (y > allowedFrame.top && y < allowedFrame.bottom)) {

            final float widthRatio = 100.f / layoutFrame.width();
            // lengthRatio is 100 × (x − left + width/2) / width, and angle is lengthRatio × 0.9.
            // For left 0, width 400 and x = 0, that gives 50 and 45°; for x = 200 it gives 100 and
            // 90°.
            final float lengthRatio = widthRatio * (x - layoutFrame.left + layoutFrame.width() / 2.f);
            float angle = (lengthRatio / 100.f) * 90;
            float heading;
            // The heading's side depends on whether the hint frame's top lies above the target's
            // top.
            if (layoutFrame.top < targetFrame.top) heading = 180 - angle;
            else heading = 180 + angle;
            PointF controlPoint = ctx.getTarget()
                    .pointAt(heading, spacing);
            float x_ = controlPoint.x;
            float y_ = controlPoint.y;

            final float xb = layoutFrame.left - margin;
            // Points b and c share one horizontal line. It is the hint frame's top when that frame
            // starts above the target, and its bottom otherwise.
            final float yb = (layoutFrame.top < targetFrame.top) ? layoutFrame.top : layoutFrame.bottom;
            // When the target sticks out past the frame's right margin, c moves to spacing beyond
            // the target's right edge.
            final float xc = (targetFrame.right > layoutFrame.right + margin) ? targetFrame.right + spacing : layoutFrame.right + margin;
            final float yc = yb;

            // centre of the circle through (x_, y_), (xb, yb) and (xc, yc)
            final double dxa = Math.pow(x_, 2) + Math.pow(y_, 2);
            final double dxb = Math.pow(xb, 2) + Math.pow(yb, 2);
            final double dx = (dxa - dxb) / 2;
            final double dy = (dxb - Math.pow(xc, 2) - Math.pow(yc, 2)) / 2;
            // The denominator is zero when the three points are collinear; since yb equals yc,
            // that happens when y_ equals yb. det then becomes infinite and no finite centre
            // results.
            final double det = 1.0 / ((x_ - xb) * (yb - yc) - (xb - xc) * (y_ - yb));

            target.set(
                    (float)(det * (dx * (yb - yc) - dy * (y_ - yb))),
                    (float)(det * (dy * (x_ - xb) - dx * (xb - xc))));
            // The radius is the distance from the centre to point b, which is by construction also
            // the distance to the other two points.
            maxRadius = (float)Math.sqrt(Math.pow(xb - target.x, 2) + Math.pow(yb - target.y, 2));

        } else {
            target.set(x, y);
            // Case 2: xd is the larger horizontal distance from the target centre to a frame edge,
            // plus the margin. yd is half the target's height, plus the spacing, plus the frame's
            // height. For xd 300 and yd 400, maxRadius is 500.
            float xd = Math.max(Math.abs(layoutFrame.right - x), Math.abs(layoutFrame.left - x)) + margin;
            float yd = targetFrame.height() / 2.0f + spacing + layoutFrame.height();
            maxRadius = (float)Math.sqrt(Math.pow(xd, 2) + Math.pow(yd, 2));
        }

        // Until animate runs, the circle sits at its final centre.
        center.set(target);
    }


    @Override
    public void setColor(int color) {
        paint.setColor(color);
        // The colour's own alpha is kept so that animate scales from it, not from the last
        // animated alpha.
        alpha = Color.alpha(color);
        paint.setAlpha(alpha);
    }

    @Override
    public void animate(RingContext ctx, float r, float a) {
        final RectF frame = ctx.getTarget().getFrame();
        final float x = frame.centerX();
        final float y = frame.centerY();

        // At r = 0 the circle has zero radius at the target frame's centre. At r = 1 it reaches
        // maxRadius at target. At r = 0.5 it has half the radius, halfway between the two.
        radius = r * maxRadius;
        paint.setAlpha((int)(a * alpha));
        center.set(x + r * (target.x - x), y + r * (target.y - y));
    }

}
