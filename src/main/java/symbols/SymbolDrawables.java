/*
 * Each inflate method returns a new GlyphDrawable, which measures its glyph once at a 100 px text
 * size and then stretches that measured box to whatever bounds it is given. The outer object holds
 * only the paint colour. A drawable's size comes either from the glyph's measured size or from
 * setHeight.
 */
package symbols;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import icons.MusiSyncFont;

/**
 * The music symbols that the staves draw (clef, quarter note, accidentals), each a drawable of one
 * glyph of the music font (icons/MusiSyncFont) in the colour given here. setHeight scales a symbol
 * to a height and keeps its proportions.
 */
public final class SymbolDrawables {

    private final int color;

    public SymbolDrawables(int color) {
        this.color = color;
    }

    public Drawable inflateTrebleKey(Context context) {
        // A surrogate pair: the code point lies outside the Basic Multilingual Plane, so the
        // string has length 2 and getTextBounds measures both chars.
        return new GlyphDrawable(context, "\uD834\uDD1E", color);
    }

    public Drawable inflateQuarterNote(Context context) {
        return new GlyphDrawable(context, "\u2669", color);
    }

    public Drawable inflateSharp(Context context) {
        return new GlyphDrawable(context, "\u266F", color);
    }

    public Drawable inflateFlat(Context context) {
        return new GlyphDrawable(context, "\u266D", color);
    }

    public Drawable inflateNatural(Context context) {
        return new GlyphDrawable(context, "\u266E", color);
    }

    public Drawable inflateDoubleSharp(Context context) {
        return new GlyphDrawable(context, "\uD834\uDD2A", color);
    }

    public Drawable inflateDoubleFlat(Context context) {
        return new GlyphDrawable(context, "\uD834\uDD2B", color);
    }

    /** Sets the bounds to the given height at (0, 0), the width following the intrinsic proportions. */
    public static void setHeight(Drawable drawable, float height) {
        // Math.max guards against an intrinsic height of 0, or -1 for a drawable with no intrinsic
        // size. For example, intrinsic 40 x 100 at height 50 gives a width of round(40 * 50 / 100)
        // = 20.
        int intrinsicHeight = Math.max(1, drawable.getIntrinsicHeight());
        int width = Math.round(drawable.getIntrinsicWidth() * height / intrinsicHeight);
        drawable.setBounds(0, 0, width, Math.round(height));
    }

    /** One glyph of the music font, drawn to fill its bounds. */
    private static final class GlyphDrawable extends Drawable {
        /**
         * Sets only the measuring resolution, because draw scales the glyph to its bounds.
         */
        private static final float TEXT_SIZE = 100f;

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String glyph;
        /**
         * The tight pixel box of the glyph, relative to the baseline origin; top is negative for
         * ink above the baseline.
         */
        private final Rect glyphBounds = new Rect();

        GlyphDrawable(Context context, String glyph, int color) {
            this.glyph = glyph;
            paint.setTypeface(MusiSyncFont.getInstance(context).getTypeface());
            paint.setColor(color);
            paint.setTextSize(TEXT_SIZE);
            paint.getTextBounds(glyph, 0, glyph.length(), glyphBounds);
            // A typeface that lacks the glyph measures it as empty. The fallback is a 50 x 100 box
            // above the baseline, which keeps both sizes above zero for the division in draw.
            if (glyphBounds.isEmpty()) {
                glyphBounds.set(0, -(int) TEXT_SIZE, (int) (TEXT_SIZE / 2), 0);
            }
            // Starts at the intrinsic size, so a drawable that never gets setHeight still draws at
            // its measured size.
            setBounds(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            canvas.save();
            canvas.translate(bounds.left, bounds.top);
            // x and y scale independently, so bounds with other proportions distort the glyph;
            // setHeight keeps the proportions.
            canvas.scale(bounds.width() / (float) glyphBounds.width(), bounds.height() / (float) glyphBounds.height());
            // Drawing at (-left, -top) puts the glyph box's top-left corner at the origin. For
            // example, box (5, -80, 45, 10) is drawn at (-5, 80), and bounds of 20 x 45 then give
            // a scale of 0.5 on both axes.
            canvas.drawText(glyph, -glyphBounds.left, -glyphBounds.top, paint);
            canvas.restore();
        }

        @Override
        public int getIntrinsicWidth() {
            return glyphBounds.width();
        }

        @Override
        public int getIntrinsicHeight() {
            return glyphBounds.height();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent, because the anti-aliased edges and the space around the glyph are not
            // opaque.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
