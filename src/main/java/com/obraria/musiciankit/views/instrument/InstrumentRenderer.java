/*
 * Abstract base for instrument renderers that paint into an MKInstrumentView. The constructor
 * reads key color, key height, label font, the raised flag and the label margin from the theme's
 * instrumentStyle, or falls back to defaults. It then builds the paints, loads the accidental icon
 * sheet and finally calls the loadDrawables hook. Subclasses supply layout, draw, touch handling
 * and an activity mapper. updateActivity runs a query through that mapper and keeps the result,
 * which subclasses draw as note circles through drawLabel.
 */
package com.obraria.musiciankit.views.instrument;

import androidx.core.graphics.ColorUtils;
import app.format.DurationFormatterFactory;
import app.music.naming.NoteNameFormatter;
import app.fretboard2.FretSearcherBase;
import app.fretboard2.SearchResult;
import app.music.theory.Note;
import app.notation.ActivityQuery;
import app.resource.refs.AttrIds;
import app.resource.refs.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;

abstract class InstrumentRenderer {
    /**
     * The host view; invalidate posts redraws to it.
     */
    protected final MKInstrumentView view;
    protected final Context context;

    protected Paint labelPaint;
    protected Paint keyPaint;
    protected Paint circlePaint;

    /**
     * Gap in pixels between a label's baseline and the bottom of the label strip in subclasses. It
     * is 10 when instrumentStyle is not resolved and 0 when the style omits it.
     */
    protected int labelMargin;
    protected float circleRadius;
    protected float minTouchSize;
    /**
     * Scratch rectangle that drawLabel reuses for text measurement.
     */
    protected Rect textBounds = new Rect();

    protected boolean raised;

    protected int width;
    protected int height;

    /**
     * One label strip per octave, filled by subclasses in layout.
     */
    protected FretLabel[] keys;

    /**
     * Last result from updateActivity. It stays null until a non-null query is run, and it is kept
     * even when the result is invalid.
     */
    protected SearchResult activity = null;
    /**
     * Reusable source and destination rectangles for the icon cell, so drawLabel allocates nothing
     * per call.
     */
    private Rect clipRect = new Rect();
    private RectF bitmapBounds = new RectF();

    protected float scale = 1;
    protected boolean collapsed;
    /**
     * Themed key height; getKeyHeight reports 0 instead while collapsed.
     */
    private float keyHeight;
    protected NoteNameFormatter labeler;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Bitmap icon;
    /**
     * Width of one cell of the icon sprite sheet, which is a quarter of the bitmap width.
     */
    private float iconCellWidth;

    /**
     * SRC_IN keeps the icon's alpha but paints every visible pixel in one solid color, so the
     * accidental sign matches the text color.
     */
    private final ColorFilter darkFilter = new PorterDuffColorFilter(
            Color.BLACK, PorterDuff.Mode.SRC_IN);
    private final ColorFilter lightFilter = new PorterDuffColorFilter(
            0xFFFFFFFF, PorterDuff.Mode.SRC_IN);

    /**
     * Everything except the view, context and fallbacks comes from resources, so the resources
     * named here must exist.
     */
    public InstrumentRenderer(Context context, MKInstrumentView view) {
        this.context = context;
        this.view = view;
        int keyFontColor = Color.GRAY;
        int labelFontColor = Color.WHITE;
        int labelFontSize = 12;
        int keyHeight = 40;
        TypedValue value = new TypedValue();
        // When the attribute resolves, a missing keyHeight or labelTextSize yields 0 rather than
        // the local defaults of 40 and 12.
        if (context.getTheme().resolveAttribute(AttrIds.instrumentStyle, value, true)) {
            final TypedArray ta = context.obtainStyledAttributes(value.resourceId, StyleableIds.attrGroupFont);
            try {
                keyFontColor = ta.getColor(StyleableIds.keyColor, Color.GRAY);
                keyHeight = ta.getDimensionPixelSize(StyleableIds.keyHeight, 0);
                labelFontSize = ta.getDimensionPixelSize(StyleableIds.labelTextSize, 0);
                labelFontColor = ta.getColor(StyleableIds.labelColor, Color.WHITE);
                raised = ta.getBoolean(StyleableIds.raised, false);
                labelMargin = ta.getDimensionPixelSize(StyleableIds.labelMargin, 0);
            } finally {
                ta.recycle();
            }
        } else {
            // This fallback path is the only place labelMargin gets 10.
            raised = false;
            labelMargin = 10;
        }

        labelPaint = new Paint();
        labelPaint.setColor(labelFontColor);
        labelPaint.setTextSize(labelFontSize);
        labelPaint.setAntiAlias(true);

        keyPaint = new Paint();
        keyPaint.setColor(keyFontColor);

        circlePaint = new Paint();
        circlePaint.setColor(Color.BLACK);

        circlePaint.setTextSize(context.getResources().getDimensionPixelSize(DimensionIds.textSizeRes));
        circleRadius = context.getResources().getDimensionPixelSize(DimensionIds.circleRadiusRes);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Converts 48 dp to pixels, which is 96 px at a density of 2. Subclasses use it as the
        // upper bound for the circle radius.
        minTouchSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, dm);

        this.keyHeight = keyHeight;

        labeler = DurationFormatterFactory.create(context);

        icon = BitmapFactory.decodeResource(context.getResources(), DrawableIds.iconRes);
        // Integer division, so a 102 px wide sheet gives cells of 25 px and the rightmost 2 px are
        // never used.
        iconCellWidth = icon.getWidth() / 4;

        // Runs inside the base constructor, before subclass field initializers run, so overrides
        // may only assign fields that have no initializer.
        loadDrawables(context);
    }

    /**
     * postInvalidate only schedules a redraw of the host view, so this can be called from any
     * thread.
     */
    protected void invalidate() {
        view.postInvalidate();
    }

    /**
     * Hook for subclasses to load key drawables; it does nothing by default.
     */
    protected void loadDrawables(Context ctx) {
    }

    public abstract boolean releaseKey();

    public void setSelectedKey(int key, boolean selected) {
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public abstract int getKeyboardWidth();

    /**
     * A null query clears the activity and returns false. Otherwise the method returns whether the
     * mapper's result is valid.
     */
    public boolean updateActivity(ActivityQuery query) {
        if (query != null) {
            this.activity = getActivityMapper().search(query);
            return this.activity.isValid();
        } else {
            this.activity = null;
        }
        return false;
    }

    public abstract boolean pressAt(float x, float y);

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract void layout(float cardHeight, Context ctx);

    public abstract void draw(Canvas canvas);

    protected void drawNoteLabel(Canvas canvas, float x, float y, Note note) {
        drawLabel(canvas, x, y, note, false);
    }

    /**
     * Draws a filled circle at (x, y) with the note name centered inside it, or "?" for a
     * placeholder. The circle color must be set on circlePaint before each call, because this
     * method leaves circlePaint holding the text color.
     */
    protected void drawLabel(Canvas canvas, float x, float y, Note note, boolean placeholder) {
        // Nothing is drawn when the icon sheet failed to decode.
        if (icon == null) {
            return;
        }

        circlePaint.setAntiAlias(true);
        // A circle color of exactly black is drawn as gray. A leftover black text color from a
        // previous call therefore becomes a gray circle.
        if (circlePaint.getColor() == Color.BLACK) {
            circlePaint.setColor(Color.GRAY);
        }

        canvas.drawCircle(x, y, circleRadius, circlePaint);

        // labeler.format supplies the text, and accidentalIndex below picks the icon cell.
        String label = placeholder ? "?" : labeler.format(note);
        circlePaint.getTextBounds(label, 0, label.length(), textBounds);

        int textWidth = textBounds.right - textBounds.left;
        int textHeight = textBounds.bottom - textBounds.top;
        // Text and icon take the color that contrasts with the circle.
        if (ColorUtils.calculateLuminance(circlePaint.getColor()) > 0.5) {
            circlePaint.setColor(Color.BLACK);
            bitmapPaint.setColorFilter(darkFilter);
        } else {
            circlePaint.setColor(Color.WHITE);
            bitmapPaint.setColorFilter(lightFilter);
        }

        if (placeholder) {
            canvas.drawText(label,
                    x - textWidth / 2,
                    y + textHeight / 2,
                    circlePaint);
        } else {
            // An index of -1 means the label has no accidental sign.
            int index = labeler.accidentalIndex(note);
            if (index != -1) {
                // The accidental sign is drawn from a cell of the icon sprite sheet.
                canvas.drawText(label,
                        x - (textWidth + iconCellWidth) / 2,
                        y + textHeight / 2,
                        circlePaint);

                // Selects cell index of the sheet. With 25 px cells, index 2 takes source x 50 to
                // 75 at full icon height.
                clipRect.set((int) (index * iconCellWidth), 0, (int) (index * iconCellWidth + iconCellWidth), icon.getHeight());

                // Text and icon together are centered on x. With textWidth 20 and a cell of 25,
                // the text spans x-22.5 to x-2.5 and the icon spans x-2.5 to x+22.5.
                bitmapBounds.set(x - (iconCellWidth - textWidth) / 2,
                        y - icon.getHeight() / 2,
                        x - (iconCellWidth - textWidth) / 2 + iconCellWidth,
                        y + icon.getHeight() / 2);

                canvas.drawBitmap(icon, clipRect, bitmapBounds, bitmapPaint);
            } else {
                canvas.drawText(label,
                        x - textWidth / 2,
                        y + textHeight / 2,
                        circlePaint);
            }
        }

        // Antialiasing is switched off again, so it is only on for the duration of drawLabel.
        circlePaint.setAntiAlias(false);
    }

    /**
     * Subclasses lay out keys below this height, so collapsing removes the label strip from the
     * geometry on the next layout.
     */
    public float getKeyHeight() {
        if (collapsed) {
            return 0;
        } else {
            return keyHeight;
        }
    }

    protected abstract FretSearcherBase getActivityMapper();

    public float getScale() {
        return scale;
    }

    public abstract int getAverageKeyIndex();

    public abstract int getPressedKeyIndex();
}
