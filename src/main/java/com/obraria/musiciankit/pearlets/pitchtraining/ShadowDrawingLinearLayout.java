/*
 * Draws a faint black shadow that falls diagonally down and to the right from the bottom edge of a
 * child image with the id shadowImage. The child is looked up on the first draw and cached; if
 * none is found, nothing is drawn. onMeasure rebuilds the gradient shader whenever the measured
 * height changes. onDraw paints a rectangle rotated 45 degrees, clipped to the area right of and
 * below the image's top-left corner.
 */
package com.obraria.musiciankit.pearlets.pitchtraining;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ShadowDrawingLinearLayout extends LinearLayout {

    private static final double sin45Degrees = Math.sin(Math.PI * 0.25);

    private final Paint shadowPaint = new Paint();
    private ImageView targetImage;

    private LinearGradient shadowGradient;
    private int lastHeight;

    public ShadowDrawingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowPaint.setColor(Color.BLACK);
        // Alpha 20 out of 255 keeps the shadow faint; it also scales the gradient set in
        // onMeasure.
        shadowPaint.setAlpha(20);
        // ViewGroups skip onDraw by default, so without this no shadow would be drawn.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (targetImage == null) {
            // The lookup repeats on every draw until the image is found.
            targetImage = findViewById(PitchTrainingIds.shadowImage);
        }
        if (targetImage == null) {
            return;
        }
        float imageWidth = targetImage.getMeasuredWidth();
        float imageHeight = targetImage.getMeasuredHeight();
        int height = getMeasuredHeight();
        int shadowStart = targetImage.getBottom();
        final int save = canvas.save();
        int imageViewLeft = targetImage.getLeft();
        // Clipping keeps the rotated rectangle from showing to the left of the image or above its
        // top.
        canvas.clipRect(
                imageViewLeft,
                targetImage.getTop(),
                getMeasuredWidth(),
                getMeasuredHeight());
        // Shadow is drawn as a rectangle rotated by 45 degrees from the bottom-left corner of the image
        canvas.translate(imageViewLeft, shadowStart);
        // In the rotated space, the rectangle's y axis runs down and to the right, so the gradient
        // fades along that diagonal.
        canvas.rotate(-45);
        canvas.drawRect(0, 0, (int) ((imageWidth - imageHeight - (imageWidth - imageHeight / sin45Degrees) / sin45Degrees) * sin45Degrees + imageWidth), height, shadowPaint);
        canvas.restoreToCount(save);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The shader is built on the first measure and again only when the height changes.
        if (getMeasuredHeight() != lastHeight || shadowGradient == null) {
            // Shader coordinates are taken in the canvas space at draw time, so this vertical fade
            // runs along the rotated axis set up in onDraw.
            shadowGradient = new LinearGradient(0f, 0f, 0f, getMeasuredHeight() * 0.75f, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP);
            shadowPaint.setShader(shadowGradient);
            lastHeight = getMeasuredHeight();
        }
    }
}
