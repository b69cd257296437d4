/*
 * Keeps two pieces of drawing state, the active flag and a clamped level. Each setter invalidates
 * the view, so onDraw repaints a translucent circle centred in the layout whose radius grows
 * linearly with the level.
 */
package com.obraria.musiciankit.vocal_range_chooser.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Root of the listening screen: while active it draws a circle behind its children whose radius
 * follows the microphone level (dB, 0 to 96) given through setDbLevel.
 */
public class SignalStrengthIndicatorConstraintLayout extends ConstraintLayout {
    private static final float MAX_DB = 96f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean active;
    private int dbLevel;

    public SignalStrengthIndicatorConstraintLayout(Context context) {
        this(context, null);
    }

    public SignalStrengthIndicatorConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(64, 33, 150, 243));
        // A ViewGroup skips onDraw by default; without this the circle would never be drawn.
        setWillNotDraw(false);
    }

    public void setActive(boolean active) {
        this.active = active;
        invalidate();
    }

    public boolean isActive() {
        return active;
    }

    public void setDbLevel(int dbLevel) {
        // Clamps into 0..96: 120 becomes 96 and -5 becomes 0.
        this.dbLevel = Math.max(0, Math.min((int) MAX_DB, dbLevel));
        invalidate();
    }

    public int getDbLevel() {
        return dbLevel;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inactive, or a level of 0, draws nothing.
        if (!active || dbLevel == 0) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        // The largest radius is half the shorter side. In a 400×300 view that is 150, so a level
        // of 48 gives a radius of 150 × 48 / 96 = 75.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * dbLevel / MAX_DB, paint);
    }
}
