/*
 * Draws a note glyph with an optional accidental glyph to its left, or the accidental alone when
 * standalone. The constructor inflates every glyph once in black and sizes it from the given
 * scale. Callers pick a glyph with getAccidental, pass it to setCurrent, and set the offset,
 * standalone and flip flags before draw. Both draw and getIntrinsicWidth read accidentalBounds and
 * glyphBounds, so they lay out the same state. Color filters and alpha go to every glyph, so a
 * tint holds whichever accidental is current.
 */
package com.obraria.musiciankit.views.stave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import symbols.SymbolDrawables;

final class AccidentalDrawable extends Drawable {

    /**
     * Pairs an accidental glyph with the fraction of its own height that draw lifts it by: 0.75
     * for flats, 0.5 for the others.
     */
    static class ScaledGlyph {
        private float scale;
        private Drawable glyph;

        private ScaledGlyph(Drawable glyph, float scale) {
            this.glyph = glyph;
            this.scale = scale;
        }
    }

    private final Rect glyphBounds = new Rect();
    /**
     * Starts as the double flat's bounds, so getAccidentalWidth has a value before any setCurrent;
     * a null current keeps the last bounds.
     */
    private final Rect accidentalBounds = new Rect();
    private Drawable baseGlyph;
    private ScaledGlyph sharp;
    private ScaledGlyph flat;
    private ScaledGlyph natural;
    private ScaledGlyph doubleSharp;
    private ScaledGlyph doubleFlat;
    private boolean standalone = false;
    /**
     * Count of extra accidental widths that shift the accidental further left; it is only used
     * when not standalone.
     */
    private int offset = 0;
    private ScaledGlyph current;
    private boolean flippedVertically;
    private boolean flippedHorizontally;

    AccidentalDrawable(Context context, float scale) {
        SymbolDrawables drawables = new SymbolDrawables(Color.BLACK);
        baseGlyph = drawables.inflateQuarterNote(context);
        sharp = new ScaledGlyph(drawables.inflateSharp(context), 0.5f);
        flat = new ScaledGlyph(drawables.inflateFlat(context), 0.75f);
        doubleSharp = new ScaledGlyph(drawables.inflateDoubleSharp(context), 0.5f);
        doubleFlat = new ScaledGlyph(drawables.inflateDoubleFlat(context), 0.75f);
        natural = new ScaledGlyph(drawables.inflateNatural(context), 0.5f);
        // For scale 10, the note gets height about 43.5, the sharp, flat and natural 20, and the
        // double glyphs 16.
        SymbolDrawables.setHeight(baseGlyph, scale / 0.23f);
        SymbolDrawables.setHeight(sharp.glyph, 2.0f * scale);
        SymbolDrawables.setHeight(flat.glyph, 2.0f * scale);
        SymbolDrawables.setHeight(doubleSharp.glyph, scale * 1.6f);
        SymbolDrawables.setHeight(doubleFlat.glyph, scale * 1.6f);
        SymbolDrawables.setHeight(natural.glyph, 2.0f * scale);
        // Bounds are copied after sizing so that they hold the sized glyphs.
        glyphBounds.set(baseGlyph.getBounds());
        accidentalBounds.set(doubleFlat.glyph.getBounds());
    }

    int getAccidentalWidth() {
        return accidentalBounds.width();
    }

    /**
     * 1 gives a sharp, 2 a double sharp, -1 a flat and -2 a double flat. Any other value, 0
     * included, gives the natural only when enableNaturals is set, else null, meaning no
     * accidental.
     */
    ScaledGlyph getAccidental(int accidental, boolean enableNaturals) {
        switch (accidental) {
            case 1:
                return sharp;
            case 2:
                return doubleSharp;
            case -1:
                return flat;
            case -2:
                return doubleFlat;
            default:
                if (enableNaturals) {
                    return natural;
                }
                return null;
        }
    }

    /**
     * Null clears the accidental but leaves accidentalBounds as it was; draw and getIntrinsicWidth
     * test current, not the bounds.
     */
    void setCurrent(ScaledGlyph current) {
        this.current = current;
        if (current != null) {
            accidentalBounds.set(current.glyph.getBounds());
        }
    }

    void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * SRC_IN keeps each glyph's alpha shape and replaces its color with the tint.
     */
    public void setTintColor(int tint) {
        setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN));
    }

    void setStandalone(boolean standalone) {
        this.standalone = standalone;
    }

    void setFlippedVertically(boolean flippedVertically) {
        this.flippedVertically = flippedVertically;
    }

    void setFlippedHorizontally(boolean flippedHorizontally) {
        this.flippedHorizontally = flippedHorizontally;
    }

    @Override
    public void draw(Canvas canvas) {
        boolean centered = current != null && !standalone;
        int save = canvas.save();
        // With an accidental next to a note, the whole drawing moves left by half the accidental
        // width.
        if (centered) {
            canvas.translate(-accidentalBounds.width() * 0.5f, 0);
        }
        float imageHalfWidth = 0.0f;
        if (current != null) {
            imageHalfWidth = accidentalBounds.width() * 0.5f;
            int save2 = canvas.save();
            // Negative, so the glyph rises: a flat 20 high is lifted 15.
            float imageHeight = -accidentalBounds.height() * current.scale;
            if (!standalone) {
                // With accidental width 10, note width 12 and offset 1, the accidental moves by
                // -11 - 10 = -21.
                canvas.translate(-((accidentalBounds.width() + glyphBounds.width()) * 0.5f) -
                    (accidentalBounds.width() * offset), imageHeight);
            } else {
                canvas.translate(-(accidentalBounds.width() * 0.5f), imageHeight);
            }
            current.glyph.draw(canvas);
            canvas.restoreToCount(save2);
        }
        if (!standalone) {
            // With no accidental, imageHalfWidth stays 0 and the margin is half the note width.
            float imageMargin = imageHalfWidth + (glyphBounds.width() * 0.5f);

            if (flippedVertically) {
                // Mirrors y about the origin, so the yOffset translation below lands below the
                // origin instead of above.
                canvas.scale(1.0f, -1f, 0, 0);
            }

            // Lifts the note by its height less width/2.2: height 43 and width 12 give about
            // -37.5.
            float yOffset = -glyphBounds.height() + (glyphBounds.width() / 2.2f);

            if (current != null) {
                if (flippedVertically) {
                    // Accidental width 10 and note width 12 give margin 5 + 6 = 11, so x = -1.
                    float x = accidentalBounds.width() - imageMargin;
                    canvas.translate(x, yOffset);
                    if (flippedHorizontally) {
                        canvas.translate(glyphBounds.width() * 0.952f, 0);
                    }
                    float centerX = glyphBounds.width() * 0.5f;
                    // Together with the vertical flip, this mirror about the note center turns the
                    // glyph half a circle.
                    canvas.scale(-1.0f, 1.0f, centerX, 0);
                } else {
                    canvas.translate(accidentalBounds.width() - imageMargin, yOffset);
                }

                if (flippedHorizontally) {
                    // The horizontal flip mirrors about 0.952 of the note width, not its center.
                    float circleX = glyphBounds.width() * 0.952f;
                    canvas.scale(-1.0f, 1.0f, circleX, 0);
                }

                baseGlyph.draw(canvas);
            } else {
                // Centers the note on the origin, since the margin is then half its width.
                canvas.translate(-imageMargin, yOffset);

                if (flippedVertically) {
                    float centerX = glyphBounds.width() * 0.5f;
                    canvas.scale(-1.0f, 1.0f, centerX, 0);
                }

                if (flippedHorizontally) {
                    float circleX = glyphBounds.width() * 0.952f;
                    canvas.scale(-1.0f, 1.0f, circleX, 0);
                }

                baseGlyph.draw(canvas);
            }
        }
        canvas.restoreToCount(save);
    }

    @Override
    public int getOpacity() {
        // Glyphs are drawn on a transparent background.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // Width is the accidental alone when standalone, accidental plus note when one is set,
        // else the note.
        if (current != null && standalone) {
            return accidentalBounds.width();
        } else if (current != null) {
            return glyphBounds.width() + accidentalBounds.width();
        } else {
            return glyphBounds.width();
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return glyphBounds.height();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // The filter goes to all six glyphs, so it still holds after setCurrent swaps the
        // accidental.
        baseGlyph.setColorFilter(cf);
        sharp.glyph.setColorFilter(cf);
        flat.glyph.setColorFilter(cf);
        doubleSharp.glyph.setColorFilter(cf);
        doubleFlat.glyph.setColorFilter(cf);
        natural.glyph.setColorFilter(cf);
    }

    @Override
    public void setAlpha(int alpha) {
        baseGlyph.setAlpha(alpha);
        sharp.glyph.setAlpha(alpha);
        flat.glyph.setAlpha(alpha);
        doubleSharp.glyph.setAlpha(alpha);
        doubleFlat.glyph.setAlpha(alpha);
        natural.glyph.setAlpha(alpha);
    }
}
