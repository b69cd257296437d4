/*
 * Draws a horizontal strip of repeating background tiles, one per semitone, labelled with note
 * names, that slides under the view's centre so the centre marks the sung pitch between the two
 * semitones around it. setPitchData brackets the pitch in Hz by two neighbouring MIDI notes,
 * stores the bracket frequencies, recomputes the indicator percentage and schedules a redraw.
 * onDraw reads that shared state to place the tiles, enlarge the nearest label and draw a coloured
 * bar from the centre toward the target note. The position of the enlarged label is kept for
 * getLastKnownTextX and getLastKnownTextY.
 */
package com.obraria.musiciankit.exercise.views;

import app.format.DurationFormatterFactory;
import app.music.naming.NoteNameFormatter;

import androidx.core.view.ViewCompat;

import res.Drawables;

import app.music.theory.Note;

import app.colorblind.ColorBlindPalette;

import app.util2.ThemeResources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.obraria.musiciankit.util.PitchUtils;

public class SingingScale extends View {
    private Bitmap backgroundImage;
    /**
     * Position of the most recently drawn enlarged label, in the view's own coordinates; onDraw
     * writes it even when dontDrawMiddle hides that label.
     */
    int lastKnownTextX;
    int lastKnownTextY;
    private Paint textPaint = new Paint();
    private Paint indicatorPaint = new Paint();
    private Rect textBounds = new Rect();
    private double targetFrequency;
    private int targetPitch;
    private double lowerFrequency;
    private double upperFrequency;
    private int lowerPitch;
    private int upperPitch;
    /**
     * Current pitch in whole Hz, not a MIDI number; it is 0 until set, which suppresses every
     * label in onDraw.
     */
    private int pitchData;
    private float textPadding;
    private float indicatorHeight;
    /**
     * Distance from the target in percent of a semitone, set by updateIndicatorOffset: 0 on the
     * target, and 100 when neither bracket note is the target.
     */
    private long indicatorOffset;
    private int indicatorEndColor;
    private int indicatorStartColor;
    private boolean showIndicator;
    private NoteNameFormatter noteNameFormatter;
    private float smallTextSize;
    private float largeTextSize;
    boolean dontDrawMiddle;

    /**
     * Blends red and green linearly by an offset given in percent; the result is opaque with blue
     * 0. Example: red 200 to 0 and green 0 to 200 at offset 50 gives r 100, g 100.
     */
    private int interpolateColor(double offset, int color1, int color2) {
        int r1 = Color.red(color1);
        int g1 = Color.green(color1);
        int rOffset = (int) (((Color.red(color2) - r1) * offset) / 100.0d);
        int gOffset = (int) (((Color.green(color2) - g1) * offset) / 100.0d);
        return Color.rgb(rOffset + r1, g1 + gOffset, 0);
    }

    // Percentage (0..100) describing how close the current pitch is to the target pitch
    private void updateIndicatorOffset(int nearestNote, double frequency) {
        // Only a bracket note equal to the target yields a graded value; otherwise the pitch is a
        // semitone or more away and the offset saturates.
        if (this.lowerPitch != this.targetPitch && this.upperPitch != this.targetPitch) {
            this.indicatorOffset = 100L;
            return;
        }
        this.indicatorOffset = 0L;
        // Below the nearest note this is the negative share of the step down to the note under it,
        // otherwise the share of the step up; both measure position inside the
        // lowerPitch..upperPitch bracket set by setPitchData.
        if (this.pitchData < frequency) {
            double noteBelowHz = PitchUtils.midiNoteToHertz(nearestNote - 1);
            this.indicatorOffset = -Math.round(((frequency - this.pitchData) * 100.0d) / (frequency - noteBelowHz));
        } else {
            double noteAboveHz = PitchUtils.midiNoteToHertz(nearestNote + 1);
            this.indicatorOffset = Math.round(((this.pitchData - frequency) * 100.0d) / (noteAboveHz - frequency));
        }
        // Converts to percent above the target: with the target as lowerPitch and the pitch 30%
        // under the nearest note, -30 becomes 70.
        if (this.indicatorOffset < 0 && this.lowerPitch == this.targetPitch) {
            this.indicatorOffset += 100;
        }
        // With the target as upperPitch the value becomes percent below it: -30 (30% under the
        // target) turns into 30, and 30 (30% above the note under the target) turns into 70.
        if (this.upperPitch == this.targetPitch) {
            if (this.indicatorOffset < 0) {
                this.indicatorOffset = -this.indicatorOffset;
            } else {
                this.indicatorOffset = 100 - this.indicatorOffset;
            }
        }
    }

    /**
     * Half the tight glyph width at the paint's current text size, so callers must set the size
     * first.
     */
    private int measureTextHalfWidth(String string) {
        this.textPaint.getTextBounds(string, 0, string.length(), this.textBounds);
        return (this.textBounds.right - this.textBounds.left) / 2;
    }

    public SingingScale(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Defaults the target to 440 Hz. The formatter is left null in the layout editor, and onDraw
     * skips labels there for that reason.
     */
    private void init(Context context) {
        this.targetFrequency = 440.0d;
        this.targetPitch = PitchUtils.hertzToMidiNote(440.0d);
        this.backgroundImage = BitmapFactory.decodeResource(getResources(), Drawables.singingScaleBackground);
        this.textPaint.setColor(ThemeResources.getThemeColor(context, android.R.attr.textColorPrimary, Color.BLACK));
        this.textPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        this.smallTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16.0f, getResources().getDisplayMetrics());
        this.largeTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28.0f, getResources().getDisplayMetrics());
        this.textPaint.setTextSize(this.smallTextSize);
        this.textPaint.setAntiAlias(true);
        this.textPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getResources().getDisplayMetrics());
        this.indicatorHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, getResources().getDisplayMetrics());
        ColorBlindPalette colorBlindPalette = new ColorBlindPalette(context);
        this.indicatorStartColor = colorBlindPalette.getLabelText();
        this.indicatorEndColor = colorBlindPalette.getDescText();
        if (!isInEditMode()) {
            this.noteNameFormatter = DurationFormatterFactory.create(getContext());
        } else {
            this.noteNameFormatter = null;
        }
    }

    public int getLastKnownTextX() {
        return this.lastKnownTextX;
    }

    public int getLastKnownTextY() {
        return this.lastKnownTextY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        float halfWidth = ((right - left) / 2) + left;
        // halfWidth is the x of the content centre. Tiles go on both sides of it, ceil(centre /
        // tileWidth) + 1 per side; for example centre 500 and tile width 120 gives 6, so i runs
        // from -5 to 5.
        int backgroundIterations = ((int) Math.ceil((double) halfWidth / this.backgroundImage.getWidth())) + 1;
        // Fraction 0..1 of the way from lowerFrequency to upperFrequency; shifting the canvas left
        // by that many tile widths puts the pitch under the centre.
        double offset = (this.pitchData - this.lowerFrequency) / (this.upperFrequency - this.lowerFrequency);
        canvas.save();
        float translateDesired = (float) ((-this.backgroundImage.getWidth()) * offset);
        canvas.translate(translateDesired, 0.0f);
        int i = (-backgroundIterations) + 1;
        while (i < backgroundIterations) {
            float backgroundPos = (this.backgroundImage.getWidth() * i) + halfWidth;
            canvas.drawBitmap(this.backgroundImage, backgroundPos, bottom - this.backgroundImage.getHeight(), null);
            // Tile 0 starts at the centre and belongs to lowerPitch, so tile i is labelled
            // lowerPitch + i.
            int currentPitch = this.lowerPitch + i;
            if (!isInEditMode() && this.pitchData > 0 && currentPitch > 0) {
                // The octave digit follows the MIDI convention of integer division by 12 minus 1,
                // e.g. 69 / 12 - 1 = 4.
                String noteName = this.noteNameFormatter.name(Note.fromMidi(currentPitch)) + ((currentPitch / 12) - 1);
                // The note closest to the current pitch is drawn larger
                boolean large = (i == 0 && offset < 0.5d) || (i == 1 && offset >= 0.5d);
                // The paint is shared between labels, so its size is set before each label is
                // measured.
                this.textPaint.setTextSize(large ? this.largeTextSize : this.smallTextSize);
                int halfTextWidth = measureTextHalfWidth(noteName);
                // dontDrawMiddle hides only the enlarged label; smaller labels always draw.
                if (!this.dontDrawMiddle || (!large && this.dontDrawMiddle)) {
                    canvas.drawText(noteName, backgroundPos - halfTextWidth, (bottom - this.backgroundImage.getHeight()) - this.textPadding, this.textPaint);
                }
                if (large) {
                    // Adding translateDesired back undoes the canvas shift, giving the label's x
                    // in untranslated view coordinates.
                    this.lastKnownTextX = (int) ((backgroundPos + translateDesired) - halfTextWidth);
                    this.lastKnownTextY = (int) ((bottom - this.backgroundImage.getHeight()) - this.textPadding);
                }
            }
            i++;
        }
        if (this.showIndicator && !isInEditMode()) {
            int indicatorColor = this.indicatorEndColor;
            // Offset 100 or more uses the end colour directly; smaller values blend from the start
            // colour.
            if (this.indicatorOffset < 100) {
                indicatorColor = interpolateColor(this.indicatorOffset, this.indicatorStartColor, this.indicatorEndColor);
            }
            this.indicatorPaint.setColor(indicatorColor);
            // The bar is drawn in translated coordinates, where halfWidth - translateDesired is
            // the screen centre. For a target above the pitch it ends at the target tile,
            // halfWidth + targetDiff * tileWidth, or at the right edge when the target lies beyond
            // the drawn tiles.
            if (this.targetFrequency > this.pitchData) {
                int targetDiff = this.targetPitch - this.lowerPitch;
                if (targetDiff < backgroundIterations) {
                    canvas.drawRect(halfWidth - translateDesired, bottom - this.indicatorHeight, (targetDiff * this.backgroundImage.getWidth()) + halfWidth, bottom, this.indicatorPaint);
                } else {
                    canvas.drawRect(halfWidth - translateDesired, bottom - this.indicatorHeight, right - translateDesired, bottom, this.indicatorPaint);
                }
            }
            // Mirror case for a target below: from the target tile, lowerPitch - targetPitch tiles
            // left of tile 0, or from the left edge, up to the centre. A pitch equal to
            // targetFrequency draws no bar.
            if (this.targetFrequency < this.pitchData) {
                int targetDiff = this.lowerPitch - this.targetPitch;
                if (targetDiff < backgroundIterations) {
                    canvas.drawRect(halfWidth - (targetDiff * this.backgroundImage.getWidth()), bottom - this.indicatorHeight, halfWidth - translateDesired, bottom, this.indicatorPaint);
                } else {
                    canvas.drawRect(left - translateDesired, bottom - this.indicatorHeight, halfWidth - translateDesired, bottom, this.indicatorPaint);
                }
            }
        }
        canvas.restore();
    }

    public void setDontDrawMiddle(boolean dontDrawMiddle) {
        this.dontDrawMiddle = dontDrawMiddle;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Picks two adjacent MIDI notes around the pitch: the nearest note becomes lowerPitch when its
     * frequency is at or under the pitch, otherwise upperPitch. The bracket must be stored before
     * updateIndicatorOffset, which compares those fields with targetPitch.
     */
    public void setPitchData(int pitchData) {
        this.pitchData = pitchData;
        int nearestNote = PitchUtils.hertzToMidiNote(pitchData);
        double frequency = PitchUtils.midiNoteToHertz(nearestNote);
        if (frequency <= pitchData) {
            this.lowerPitch = nearestNote;
            this.upperPitch = nearestNote + 1;
            this.lowerFrequency = frequency;
            this.upperFrequency = PitchUtils.midiNoteToHertz(this.upperPitch);
        } else {
            this.upperPitch = nearestNote;
            this.lowerPitch = nearestNote - 1;
            this.lowerFrequency = PitchUtils.midiNoteToHertz(this.lowerPitch);
            this.upperFrequency = frequency;
        }
        updateIndicatorOffset(nearestNote, frequency);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

    /**
     * Keeps both the Hz and the MIDI form of the target; onDraw compares the Hz form with
     * pitchData and the MIDI form with the tile range.
     */
    public void setTargetPitch(double frequency) {
        this.targetFrequency = frequency;
        this.targetPitch = PitchUtils.hertzToMidiNote(frequency);
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
