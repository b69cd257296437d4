/*
 * A LinearLayout that paints a long, fading, diagonal shadow behind one child. The child is chosen
 * by a resource id from XML attributes. The constructor reads that id and the shadow length, and
 * sets up a faint black paint. onMeasure creates the gradient shader when the height changes or no
 * shader exists yet. onDraw finds the child, rotates the canvas to match the child's rotation, and
 * fills a four-sided shape running out from the child's diagonal. onDraw uses the gradient that
 * onMeasure creates, so a measure pass must come before the first draw.
 */
package com.obraria.musiciankit.pearlets.stavetrainers.reading;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import app.resource.refs.StyleableIds;

import androidx.cardview.widget.CardView;

public class MaterialShadowDrawingLinearLayout extends LinearLayout {

    private View targetView;
    private int shadowLength;
    private final Paint shadowPaint;
    private LinearGradient shadowGradient;
    private Matrix shadowMatrix = new Matrix();
    private Path shadowPath = new Path();
    private int lastHeight;
    private int targetViewId;

    public MaterialShadowDrawingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The default length is 500dp converted to pixels for this display. A dimension set in XML
        // on the next lines replaces it.
        shadowLength = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 500,
                getResources().getDisplayMetrics());

        TypedArray attributes = context.obtainStyledAttributes(attrs,
                StyleableIds.attrGroupIconI);
        // -1 means no target was set, and onDraw then draws nothing.
        targetViewId = attributes.getResourceId(StyleableIds.enumLevelOne, -1);
        shadowLength = attributes.getDimensionPixelSize(StyleableIds.arrayIndexJ0, shadowLength);
        attributes.recycle();
        shadowPaint = new Paint();
        shadowPaint.setColor(Color.BLACK);
        shadowPaint.setAlpha(15);
        // A ViewGroup does not call onDraw by default. Clearing this flag makes the shadow get
        // painted.
        setWillNotDraw(false);
    }

    /**
     * The shadow direction is 45 degrees minus the child's rotation, turned into radians. At
     * rotation 0, cos and sin are both about 0.707, so a 1000 px shadow moves each far corner
     * about 707 px right and 707 px down.
     */
    private float shadowCos(float rotation) {
        return (float) Math.cos((45 - rotation) * Math.PI / 180);
    }

    private float shadowSin(float rotation) {
        return (float) Math.sin((45 - rotation) * Math.PI / 180);
    }

    /**
     * These getters return the child's edges in this layout's coordinates, which are the
     * coordinates the canvas uses in onDraw.
     */
    private int getTargetViewBottom() {
        return targetView instanceof CardView ? targetView.getBottom() : targetView.getBottom();
    }

    private int getTargetViewLeft() {
        return targetView instanceof CardView ? targetView.getLeft() : targetView.getLeft();
    }

    private int getTargetViewRight() {
        return targetView instanceof CardView ? targetView.getRight() : targetView.getRight();

    }

    private int getTargetViewTop() {
        return targetView instanceof CardView ? targetView.getTop() : targetView.getTop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (targetViewId != -1) {
            if (targetView == null) {
                // The lookup happens once, and the result is cached. If the id is not found, it is
                // tried again on the next draw.
                targetView = findViewById(targetViewId);
            }

            if (targetView != null) {
                float mEdgeRotation = targetView.getRotation();
                // The save count is restored at the end, so the rotation does not affect later
                // drawing on this canvas.
                int wrapPos = canvas.save();
                // The canvas rotates about the child's centre, so the shadow tilts together with a
                // rotated child.
                canvas.rotate(mEdgeRotation,
                        targetView.getLeft() + (targetView.getWidth() / 2f),
                        targetView.getTop() + (targetView.getHeight() / 2f));

                // The gradient's origin is moved to the child's top-left corner and then rotated
                // by the negative of the child's rotation, which sets where the fade starts.
                shadowMatrix.reset();
                shadowMatrix.postTranslate(getTargetViewLeft(), getTargetViewTop());
                shadowMatrix.postRotate(-mEdgeRotation);

                shadowGradient.setLocalMatrix(shadowMatrix);

                shadowPath.reset();
                float ss = shadowLength;
                // The path runs from the bottom-left corner to the top-right corner. It then moves
                // both ends shadowLength pixels along the shadow direction and closes, which gives
                // a parallelogram.
                shadowPath.moveTo(getTargetViewLeft(), getTargetViewBottom());
                shadowPath.lineTo(getTargetViewRight(), getTargetViewTop());
                shadowPath.lineTo(
                        getTargetViewRight() + shadowCos(mEdgeRotation) * ss,
                        getTargetViewTop() + shadowSin(mEdgeRotation) * ss);
                shadowPath.lineTo(
                        getTargetViewLeft() + shadowCos(mEdgeRotation) * ss,
                        getTargetViewBottom() + shadowSin(mEdgeRotation) * ss);
                shadowPath.close();
                canvas.drawPath(shadowPath, shadowPaint);
                canvas.restoreToCount(wrapPos);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The shader is built on the first measure and again on each change of height.
        if (getMeasuredHeight() != lastHeight || shadowGradient == null) {
            // The gradient is vertical, from black at y=0 to transparent at y=shadowLength. CLAMP
            // keeps everything past that point transparent.
            shadowGradient = new LinearGradient(0, 0, 0, shadowLength, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP);
            shadowPaint.setShader(shadowGradient);
            lastHeight = getMeasuredHeight();
        }
    }
}
