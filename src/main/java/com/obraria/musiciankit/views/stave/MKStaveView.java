/*
 * Draws one or two music staves with clefs, a key signature, notes, chords, bar lines, octave
 * marks, assessment icons and a trace of sung pitch, and handles horizontal scrolling, note taps
 * and vertical drags. setState stores an ActivityQuery, and onDraw draws staff lines, clefs and
 * the key signature before drawNotes walks the query's steps through drawNoteEvent into drawNote
 * or drawChord. Those methods map pitches to y positions through ClefStaff line tables, which
 * onMeasure fills through layoutStaves, so drawing depends on a measure pass having run.
 * Accidentals shown are decided against a per-bar cache plus the key signature. The first draw
 * after setState or reset records NoteSpans, which findNoteAt uses for hit testing during touch
 * handling.
 */
package com.obraria.musiciankit.views.stave;

import app.instrument.ClefType;

import androidx.core.view.ViewCompat;

import app.music.theory.Clef;
import app.music.theory.IntervalUtils;
import app.music.theory.Key;
import app.music.theory.Note;

import app.resource.refs.AttrIds;
import app.resource.refs.StyleableIds;

import app.resourceids2.ResourceIds;

import app.settings.AppPrefs;

import app.colorblind.ColorBlindPalette;

import app.notation.ActivityQuery;
import app.notation.QueryStep;

import assessment.AssessmentLayer;
import stavekit.DimenIds;
import stavekit.DrawableIds;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.obraria.musiciankit.instruments.AudioInstrument;
import com.obraria.musiciankit.util.PitchUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import androidx.core.content.res.ResourcesCompat;

public class MKStaveView extends View {
    /**
     * Initial capacity of accidentalsByPosition; a SparseIntArray grows past it when more
     * positions are stored.
     */
    private static final int ACCIDENTAL_CACHE_CAPACITY = 35;

    /**
     * Reused by drawOctaveMark to measure the octave text without allocating during drawing.
     */
    private final Rect textBounds = new Rect();
    /**
     * Accidental in force per pitch index for the current bar, keyed by the shifted natural MIDI
     * value; -66 is the absent marker and 3 marks an explicit natural. Cleared at each bar line,
     * at the start of every draw and in setState.
     */
    private final SparseIntArray accidentalsByPosition = new SparseIntArray(ACCIDENTAL_CACHE_CAPACITY);
    /**
     * Holds the key signature's line offsets, parallel alteration values, the alteration per
     * letter and the Key for the label; setTonality refreshes it.
     */
    private final AccidentalLayout keySignature = new AccidentalLayout();
    /**
     * Set only by drawTrebleClef to the last treble clef size; updateContentWidth adds its width
     * to the estimated content width.
     */
    private final Rect symbolBounds = new Rect();
    /**
     * Fills the circle behind a selected or pending note; its alpha is set on each use.
     */
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Line colour at alpha 128 of 255, about half opacity, used for the sung-pitch dots.
     */
    final Paint pitchPaint = new Paint();

    private AudioInstrument instrument;

    /**
     * When true, notes are shifted by the remaining playback fraction, the scroll range methods
     * report zero and fling and scroll gestures are ignored.
     */
    private boolean horizontalAutoScroll = false;

    /**
     * Set during onDraw to the room between the start of the notes and the right padding edge;
     * advanceScrollTime divides by it, so that method relies on at least one earlier
     * auto-scrolling draw.
     */
    private float autoScrollOffset;
    /**
     * Upper staff, and the only one when secondaryStaff is null.
     */
    private ClefStaff primaryStaff;
    /**
     * Lower staff of a two-staff layout, or null for a single staff; hasSecondStaff tests this.
     */
    private ClefStaff secondaryStaff;
    /**
     * One drawable shared by every note, chord note and key signature glyph; its glyph, tint,
     * flips, offset and standalone flag are changed before each draw, so callers reset what they
     * change.
     */
    private AccidentalDrawable noteDrawable;
    private OverScroller scroller;
    private GestureDetector gestureDetector;
    /**
     * When true, drawNotes does not pass octaveShift to the score state.
     */
    private boolean noOctaveChanges;
    private NoteDragListener touchNoteModifyListener;
    /**
     * Set on ACTION_DOWN in selection mode and cleared once horizontal scrolling passes the touch
     * slop, which stops vertical drag handling for that gesture.
     */
    private boolean tracking;
    /**
     * Becomes true once vertical movement from touchStartY passes touchSlop; reset on ACTION_UP or
     * ACTION_CANCEL.
     */
    private boolean dragging;
    private float touchStartY;
    /**
     * Y of the last drag notification; the next one fires after moving dragThreshold away from it.
     */
    private float lastTouchY;
    /**
     * Octaves added to every clef note when a ClefStaff is built; it also picks the treble clef
     * glyph and the two-staff split pitch in staffFor.
     */
    private int octaveShift;
    private long totalDuration;
    /**
     * Playback time still to go; onDraw divides it by totalDuration to shift notes during
     * auto-scroll.
     */
    private long timeLeft;
    private boolean noteSelectionEnabled;
    private OnNoteSelectedListener selectedNoteListener;
    /**
     * Compared by reference in drawNote, so only the exact Note instance is enlarged.
     */
    private Note selectedNote;
    /**
     * Note under the finger during a press in selection mode, drawn with a lighter highlight until
     * release or a drag starts.
     */
    private Note pendingNote;
    /**
     * Sum of horizontal scroll distances since ACTION_DOWN; only positive distances can pass the
     * touch slop test.
     */
    private float accumulatedScroll;
    /**
     * Horizontal scroll in pixels kept by this view, clamped in onScroll to zero up to
     * contentWidth minus the measured width.
     */
    private int scrollX = 0;
    /**
     * Estimated by updateContentWidth, replaced with the real end of the notes by drawNotes and
     * reset to the viewport width in onMeasure; never below viewportWidth.
     */
    private int contentWidth;
    private com.obraria.musiciankit.views.stave.EventTimeline singingGraphLayer;
    private AssessmentLayer assessmentLayer;
    private ActivityQuery scoreState;
    /**
     * Hit areas in content coordinates, recorded while notesLaidOut is false and cleared by
     * resetLayoutState.
     */
    private final List noteSpans = new ArrayList<>();
    private boolean notesLaidOut = false;
    /**
     * End of the last drawn note minus noteRadius; the right end of the sung-pitch trace.
     */
    private float notesEndX;
    /**
     * Touch result remembered from ACTION_DOWN so later events of the same gesture report the same
     * consumption.
     */
    private boolean touchHandled;

    // Resources
    private final Paint linePaint;
    private final Paint barLinePaint;
    private final Paint textPaint;
    /**
     * Distance between adjacent staff lines; a line and the next space are half of it apart.
     */
    private final float staffLineGap;
    private final float noteRadius;
    private final float noteDiameter;
    /**
     * 20dp of room added to the non-compact height in onMeasure.
     */
    private final float topPadding;
    private final int noteColor;
    private final int touchSlop;
    /**
     * 8dp of vertical movement between successive drag notifications once a drag has started.
     */
    private final float dragThreshold;
    /**
     * 1dp radius of each sung-pitch dot; dots closer than two radii to the previous dot are
     * skipped.
     */
    final float dotRadius;
    /**
     * From the compact attribute; a single staff then gets a shorter view and is centred
     * vertically.
     */
    private final boolean compactLayout;
    private final VectorDrawableCompat altoClef;
    private final VectorDrawableCompat trebleClef;
    private final VectorDrawableCompat treble8Clef;
    private final VectorDrawableCompat bassClef;
    /**
     * Thin bar drawn after octave mark text, recoloured to the line colour.
     */
    private final Drawable ottavaBracket;
    /**
     * Assessment icons are tinted from ColorBlindPalette; the other-state icon uses the label
     * colour and the rest the description colour.
     */
    private final VectorDrawableCompat assessmentIconOther;
    private final VectorDrawableCompat assessmentIconFlat;
    private final VectorDrawableCompat assessmentIconSharp;
    private final VectorDrawableCompat assessmentIconOk;

    /**
     * Width given by the last width measure spec.
     */
    private int viewportWidth;
    /**
     * Width of the most recently drawn clef; with two staves the second clef drawn sets it, and
     * onDraw places the key signature after it.
     */
    private int clefWidth = 0;
    /**
     * From the fixedOctave attribute; when true a Treble8 instrument keeps octaveShift at 0.
     */
    private boolean octaveTransposeEnabled;

    public MKStaveView(Context context, AttributeSet attrs) {
        // Uses the theme's staveViewStyle attribute as the default style.
        this(context, attrs, AttrIds.staveViewStyle);
    }

    /**
     * Reads styled attributes, resolves sizes, then builds paints, clef and icon drawables and,
     * outside edit mode, the scroller, gesture detector and note drawable.
     */
    public MKStaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);

        final TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.staveView, defStyleAttr, 0);

        // Rendering properties
        final int gap;
        final int radius;
        final float textSize;
        // Layout preview skips the dimension resources and uses fixed fallback sizes.
        if (!isInEditMode()) {
            gap = getResources().getDimensionPixelSize(DimenIds.staffLineGap);
            radius = getContext().getResources().getDimensionPixelSize(DimenIds.noteRadius);
            textSize = getContext().getResources().getDimension(DimenIds.textSize);
        } else {
            gap = 12;
            radius = 48;
            textSize = 12.0f;
        }
        // An attribute value in the layout overrides the resource default resolved above.
        final int gap1 = attributes.getDimensionPixelSize(StyleableIds.lineGap, gap);
        compactLayout = attributes.getBoolean(StyleableIds.compact, false);
        final int radius1 = attributes.getDimensionPixelSize(StyleableIds.noteRadius, radius);
        final float textSize1 = attributes.getDimension(StyleableIds.textSize, textSize);
        octaveTransposeEnabled = attributes.getBoolean(StyleableIds.fixedOctave, false);
        noteColor = attributes.getColor(StyleableIds.noteColor, Color.BLACK);
        final int lineColor = attributes.getColor(StyleableIds.lineColor, Color.BLACK);
        final int lineColorHighContrast = attributes.getColor(StyleableIds.highContrastLineColor, Color.BLACK);
        final int highlightColor = attributes.getColor(StyleableIds.highlightColor, Color.parseColor("#cccccc"));

        pitchPaint.setColor(lineColor);
        pitchPaint.setAlpha(128);

        // Fixed size
        dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, getResources().getDisplayMetrics());
        // Every attribute has been read by now; the TypedArray must not be used after recycling.
        attributes.recycle();

        // Forces software rendering for the whole view.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // octaveShift and octaveTransposeEnabled must be set before setAudioInstrument, because
        // ClefStaff construction transposes by octaveShift and the Treble8 case reads the flag.
        octaveShift = 0;
        setAudioInstrument(AudioInstrument.defaultPiano);

        // Static resources
        altoClef = VectorDrawableCompat.create(context.getResources(), ResourceIds.altoClef, null);
        trebleClef = VectorDrawableCompat.create(context.getResources(), ResourceIds.trebleClef, null);
        treble8Clef = VectorDrawableCompat.create(context.getResources(), ResourceIds.treble8Clef, null);
        bassClef = VectorDrawableCompat.create(context.getResources(), ResourceIds.bassClef, null);

        final ColorBlindPalette colorBlindPalette = new ColorBlindPalette(context);

        assessmentIconOther = VectorDrawableCompat.create(context.getResources(), DrawableIds.other, null);
        assessmentIconOther.setTint(colorBlindPalette.getLabelText());

        assessmentIconFlat = VectorDrawableCompat.create(context.getResources(), DrawableIds.flat, null);
        assessmentIconFlat.setTint(colorBlindPalette.getDescText());

        assessmentIconSharp = VectorDrawableCompat.create(context.getResources(), DrawableIds.sharp, null);
        assessmentIconSharp.setTint(colorBlindPalette.getDescText());

        assessmentIconOk = VectorDrawableCompat.create(context.getResources(), DrawableIds.ok, null);
        assessmentIconOk.setTint(colorBlindPalette.getDescText());

        final DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        staffLineGap = new StaveSpacing(gap1).getSpacing();

        // In edit mode scroller, gestureDetector and noteDrawable stay null; onDraw returns before
        // touching them.
        if (!isInEditMode()) {
            scroller = new OverScroller(getContext());
            gestureDetector = new GestureDetector(getContext(), gestureListener);
            // With long press off, a held finger gets no long-press callback and the detector
            // keeps reporting scrolls.
            gestureDetector.setIsLongpressEnabled(false);

            noteDrawable = new AccidentalDrawable(getContext(), staffLineGap);
        }

        noteRadius = radius1;
        noteDiameter = noteRadius * 2.0f;
        topPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, displayMetrics);

        // Utility
        linePaint = new Paint();
        if (AppPrefs.GeneralPrefs.isHighContrastStaff(context)) {
            // Use stronger line when this setting is enabled by user.
            linePaint.setColor(lineColorHighContrast);
            // Only the high-contrast line gets a 1dp width; the normal paint keeps the default
            // width of zero, a hairline.
            linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, displayMetrics));
        } else {
            linePaint.setColor(lineColor);
        }
        barLinePaint = new Paint();
        barLinePaint.setColor(noteColor);
        textPaint = new Paint();
        textPaint.setColor(noteColor);
        textPaint.setTextSize(textSize1);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.ITALIC));

        altoClef.setTint(noteColor);
        trebleClef.setTint(noteColor);
        treble8Clef.setTint(noteColor);
        bassClef.setTint(noteColor);

        ottavaBracket = ResourcesCompat.getDrawable(getResources(), DrawableIds.ottava, null);
        // SRC_IN keeps the drawable's shape and alpha but paints it in the line colour.
        ottavaBracket.setColorFilter(new PorterDuffColorFilter(lineColor, PorterDuff.Mode.SRC_IN));
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        dragThreshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, displayMetrics);

        highlightPaint.setColor(highlightColor);
    }

    private void resetScrollX() {
        scrollX = 0;
    }

    /**
     * Scales the bass clef to 86% of the staff height keeping its aspect ratio and records its
     * width. Example: staff height 100 gives a glyph 86 tall whose top sits 86 × 0.29 ≈ 24.9 px
     * above the center line.
     */
    private void drawBassClef(Canvas canvas, float lineStart, ClefStaff clefStaff) {
        final StaveElementInfo centerLine = clefStaff.getCenterLine();
        final int staffHeight = (int) (clefStaff.getStaffHeight() * 0.86f);
        final float aspectHelper = (float) bassClef.getIntrinsicWidth() / bassClef.getIntrinsicHeight();
        final int clefWidth = (int) (aspectHelper * staffHeight);
        bassClef.setBounds(0, 0, clefWidth, staffHeight);
        this.clefWidth = clefWidth;

        // Saving and restoring to the count drops the translation, so later drawing is not offset.
        int save = canvas.save();
        canvas.translate(lineStart, centerLine.scale - staffHeight * 0.29f);
        bassClef.draw(canvas);
        canvas.restoreToCount(save);
    }

    /**
     * Draws the alto glyph at full staff height, vertically centred on the center line; drawClef
     * also uses it for the tenor clef.
     */
    private void drawAltoClef(Canvas canvas, float lineStart, ClefStaff clefStaff) {
        final StaveElementInfo centerLine = clefStaff.getCenterLine();
        final int staffHeight = clefStaff.getStaffHeight();
        final float aspectHelper = (float) altoClef.getIntrinsicWidth() / altoClef.getIntrinsicHeight();
        final int clefWidth = (int) (aspectHelper * staffHeight);
        altoClef.setBounds(0, 0, clefWidth, staffHeight);
        this.clefWidth = clefWidth;

        int save = canvas.save();
        canvas.translate(lineStart, centerLine.scale - staffHeight / 2.0f);
        altoClef.draw(canvas);
        canvas.restoreToCount(save);
    }

    /**
     * Dispatches on the staff's clef; a clef other than these four throws
     * IllegalArgumentException.
     */
    private void drawClef(Canvas canvas, float lineStart, ClefStaff clefStaff) {
        switch (clefStaff.clef) {
            case TREBLE:
                drawTrebleClef(canvas, lineStart, clefStaff);
                break;
            case BASS:
                drawBassClef(canvas, lineStart, clefStaff);
                break;
            case ALTO:
            case TENOR:
                drawAltoClef(canvas, lineStart, clefStaff);
                break;
            default:
                throw new IllegalArgumentException("Unknown clef: " + clefStaff.clef);
        }
    }

    /**
     * Walks the steps left to right, advancing x. mdf carries the octave of the most recent notes
     * step, so at each bar or at the end one octave mark covers lineStart to x with that value.
     * Example: notes at octave 1, notes at octave 1, bar draws one mark over both groups, then x
     * moves on by noteRadius and lineStart restarts there. Afterwards it marks spans as laid out
     * and stores the real content width and notesEndX.
     */
    private void drawNotes(float lineStart, Canvas canvas) {
        if (!noOctaveChanges) {
            // Applied on every draw unless noOctaveChanges is set.
            scoreState.applyOctaveShift(octaveShift);
        }
        float x = lineStart;
        int mdf = 0;
        for (QueryStep step : scoreState.getSteps()) {
            switch (step.getType()) {
                case QueryStep.TYPE_BAR:
                    // Bar line
                    if (mdf != 0) {
                        drawOctaveMark(canvas, lineStart, x, mdf);
                    }
                    // Accidentals shown in one bar are forgotten at the bar line, so the next bar
                    // decides them again from the key signature.
                    clearAccidentalCache();
                    drawBarLine(canvas, x);
                    mdf = 0;
                    x += noteRadius;
                    lineStart = x;
                    break;
                case QueryStep.TYPE_NOTES:
                    // Notes
                    mdf = step.getOctave();
                    x = drawNoteEvent(canvas, step, x, mdf);
                    break;
            }
        }
        if (mdf != 0) {
            drawOctaveMark(canvas, lineStart, x, mdf);
        }
        notesLaidOut = true;
        contentWidth = Math.max((int) x, viewportWidth);
        notesEndX = x - noteRadius;
    }

    /**
     * Draws one notes step and returns the x after it. A step colour of Color.BLACK means the
     * view's note colour; per-note colours override it. Single notes go straight to drawNote and
     * record no span; direction 1 draws the list in order, direction 2 in reverse, and any other
     * value draws a chord. Hit spans are added only during the first layout pass and only for
     * selectable steps. The tint is reset to noteColor at the end so the next step starts clean.
     */
    private float drawNoteEvent(Canvas canvas, QueryStep step, float x, int mdf) {
        ArrayList notes = step.getNotes();

        final int explicitColor = step.getColor();
        final int color = explicitColor == Color.BLACK ? noteColor : explicitColor;
        noteDrawable.setTintColor(color);

        final short direction = step.getDirection();
        if (step.isSingleNote()) {
            return drawNote(canvas, step.getSingleNote(), null, null, x, mdf, 0);
        } else if (direction == 1) {
            for (int i = 0; i < notes.size(); i++) {
                Note note = (Note) notes.get(i);

                ArrayList noteColors = step.getColors();
                noteDrawable.setTintColor(noteColors != null ? (int) noteColors.get(i) : color);
                if (!notesLaidOut && step.isSelectable()) {
                    // A melodic note's hit area is one radius on either side of x.
                    noteSpans.add(new NoteSpan(x - noteRadius, noteRadius + x, note));
                }

                Note prevNote = i > 0 ? (Note) notes.get(i - 1) : null;
                Note nextNote = i < notes.size() - 1 ? (Note) notes.get(i + 1) : null;

                x = drawNote(canvas, note, prevNote, nextNote, x, mdf, i);
            }
        } else if (direction == 2) {
            for (int i = notes.size() - 1; i >= 0; i--) {
                ArrayList noteColors = step.getColors();
                noteDrawable.setTintColor(noteColors != null ? (int) noteColors.get(i) : color);
                if (!notesLaidOut && step.isSelectable()) {
                    noteSpans.add(new NoteSpan(x - noteRadius, noteRadius + x, (Note) notes.get(i)));
                }

                Note prevNote = i > 0 ? (Note) notes.get(i - 1) : null;
                Note nextNote = i < notes.size() - 1 ? (Note) notes.get(i + 1) : null;

                // Neighbours are passed in swapped order compared with direction 1, so the third
                // argument is always the note drawn just before and the fourth the note drawn just
                // after.
                x = drawNote(canvas, (Note) notes.get(i), nextNote, prevNote, x, mdf, i);
            }
        } else {
            float chordEnd = drawChord(canvas, notes, x, mdf);
            if (!notesLaidOut && step.isSelectable()) {
                // A chord's hit area runs from its start to its end, and findNoteAt returns the
                // first note of its list.
                noteSpans.add(new NoteSpan(x, chordEnd, notes));
            }
            x = chordEnd;
        }
        noteDrawable.setTintColor(noteColor);
        return x;
    }

    /**
     * Draws one note at x and returns the next x: two radii plus the accidental width when one is
     * shown. Example: radius 24 and accidental width 16 advance x by 64. A pitch outside the staff
     * range is not drawn but still advances by two radii. The line is found with toNaturalMidi,
     * while staff choice and range checks use toMidi; a missing line throws LineNotFoundException.
     */
    private float drawNote(Canvas canvas, Note note, Note nextNote, Note prevNote, float x, int mdf, int noteIndex) {
        // staffFor takes a pitch index, so the octave shift mdf is applied first.
        ClefStaff clefStaff = staffFor(toPitchIndex(note.toMidi(), mdf));

        if (toPitchIndex(note.toMidi(), mdf) < clefStaff.bottomPosition) {
            return x + noteRadius * 2.0f;
        }
        if (toPitchIndex(note.toMidi(), mdf) > clefStaff.topPosition) {
            return x + noteRadius * 2.0f;
        }

        // Both ledger methods return the same reused buffer, so each list is drawn before the next
        // call clears it.
        ArrayList _ledgerLines = clefStaff.getLedgerLinesAbove(note, mdf);
        for (int i = 0; i < _ledgerLines.size(); i++) {
            StaveElementInfo ledgerLine = (StaveElementInfo) _ledgerLines.get(i);
            // Ledger lines reach 0.45 of the note diameter on each side of the note centre.
            canvas.drawLine(x - noteDiameter * 0.45f, ledgerLine.scale, x + noteDiameter * 0.45f, ledgerLine.scale, linePaint);
        }

        ArrayList _ledgerLines1 = clefStaff.getLedgerLinesBelow(note, mdf);
        for (int i = 0; i < _ledgerLines1.size(); i++) {
            StaveElementInfo ledgerLine = (StaveElementInfo) _ledgerLines1.get(i);
            canvas.drawLine(x - noteDiameter * 0.45f, ledgerLine.scale, x + noteDiameter * 0.45f, ledgerLine.scale, linePaint);
        }

        StaveElementInfo line = clefStaff.getLineAt(toPitchIndex(note.toNaturalMidi(), mdf));
        if (line == null) {
            throw new LineNotFoundException("Could not find line for note " + (int) note.getLetter() + ":" + (int) note.getAccidental() + ":"
                    + (int) note.getOctave() + "; mdf= " + mdf + " in clef: " + clefStaff.clef.name() + "; Instrument: "
                    + getInstrumentName());
        }

        // This call also records the shown accidental in the bar cache, so later notes at the same
        // position see it.
        AccidentalDrawable.ScaledGlyph accidentalChange = resolveAccidental(note, mdf);
        noteDrawable.setCurrent(accidentalChange);
        float accidentalOffsetX = accidentalChange != null ? noteDrawable.getAccidentalWidth() : 0;

        boolean stemUp = isStemUp(prevNote, nextNote, mdf, clefStaff, line);
        int save = canvas.save();
        // The notehead moves right by the accidental width so the accidental glyph fits to its
        // left.
        canvas.translate(x + accidentalOffsetX, line.scale);

        final boolean highlight = note == selectedNote;
        final boolean selection = note == pendingNote;

        if (selection || highlight) {
            // When the selected note is also pending, the pending alpha 127 wins over 170.
            highlightPaint.setAlpha(selection ? 127 : 170);
            canvas.drawCircle(0.0f, 0.0f, noteRadius, highlightPaint);
        }

        if (highlight) {
            noteDrawable.setTintColor(noteColor);
            // Selected notes are drawn 1.4 times larger, in the view's note colour.
            canvas.scale(1.4f, 1.4f);
        }
        noteDrawable.setFlippedVertically(stemUp);
        noteDrawable.draw(canvas);

        if (highlight) {
            noteDrawable.setTintColor(noteColor);
        }

        canvas.restoreToCount(save);

        // Draw assessment icons
        int save1 = canvas.save();
        canvas.translate(x + accidentalOffsetX, line.scale);

        VectorDrawableCompat assessmentIcon = null;

        if (assessmentLayer != null) {
            final List states = assessmentLayer.getStates();
            // States are indexed by the note's position inside its step; an index outside the list
            // shows no icon.
            if (noteIndex >= 0 && noteIndex < states.size()) {
                final int layerState = (int) states.get(noteIndex);
                switch (layerState) {
                    case 0:
                        assessmentIcon = assessmentIconOk;
                        break;
                    case 1:
                        assessmentIcon = assessmentIconSharp;
                        break;
                    case 2:
                        assessmentIcon = assessmentIconFlat;
                        break;
                    case 3:
                        assessmentIcon = assessmentIconOther;
                        break;
                    default:
                        // do not draw anything
                        break;
                }
                if (assessmentIcon != null) {
                    assessmentIcon.setBounds(0, 0, assessmentIcon.getIntrinsicWidth(), assessmentIcon.getIntrinsicHeight());
                    if (stemUp) {
                        // The icon is centred horizontally and moved one icon height above or
                        // below the notehead. Example: a 20×20 icon with stemUp true is translated
                        // by (-10, -30) and spans y -30 to -10.
                        canvas.translate(-assessmentIcon.getIntrinsicWidth() / 2.0f, -assessmentIcon.getIntrinsicHeight() / 2.0f - assessmentIcon.getIntrinsicHeight());
                    } else {
                        canvas.translate(-assessmentIcon.getIntrinsicWidth() / 2.0f, -assessmentIcon.getIntrinsicHeight() / 2.0f + assessmentIcon.getIntrinsicHeight());
                    }
                    assessmentIcon.draw(canvas);
                }
            }
        }

        canvas.restoreToCount(save1);

        return x + noteRadius * 2.0f + accidentalOffsetX;
    }

    /**
     * Lays out and draws a chord in one column and returns the x after it. A first pass from the
     * last note down assigns accidental levels without touching the bar cache; a second pass draws
     * every note, updating the cache. The column moves right by the widest level stack plus half
     * an accidental width.
     */
    private float drawChord(Canvas canvas, List notes, float x, int mdf) {
        // The idea here is to find all accidentals that would overlap
        // each other and give them separate horizontal offset levels.
        int[] offsets = new int[notes.size()];
        Arrays.fill(offsets, -1);
        boolean changeExists = false;

        for (int i = notes.size() - 1; i >= 0; i--) {
            Note note = (Note) notes.get(i);
            AccidentalDrawable.ScaledGlyph change = getAccidentalChange(note, mdf);
            if (change == null)
                continue;

            // Raise the level while the first accidental already placed on it
            // belongs to a nearby note on the same staff
            int level = 0;
            searchInLevel:
            while (true) {
                // Only the first note already placed on the current level is compared; a close
                // note on the same staff bumps the level and restarts the scan, anything else
                // accepts the level. Example: if degree is 3 between notes 2 and 1 and 5 between
                // notes 2 and 0, offsets end as {0, 1, 0}.
                for (int j = i + 1; j < notes.size(); j++) {
                    if (offsets[j] == level) {
                        Note aux = (Note) notes.get(j);
                        // If there is an accidental at the same level and notes are close to each other...
                        ClefStaff clef1 = staffFor(toPitchIndex(note.toMidi(), mdf));
                        ClefStaff clef2 = staffFor(toPitchIndex(aux.toMidi(), mdf));

                        byte interval = IntervalUtils.intervalBetween(aux, note);
                        if (IntervalUtils.degree(interval) < 5 && clef1 == clef2) {
                            level++;
                            continue searchInLevel;
                        }
                        break;
                    }
                }
                offsets[i] = level;
                changeExists = true;
                break searchInLevel;
            }
        }
        int maxLevel = 0;
        for (int i = 0; i < offsets.length; i++) {
            if (offsets[i] > maxLevel) maxLevel = offsets[i];
        }

        // Example: accidental width 16 with maxLevel 1 gives shift 16 + 8 = 24; with no
        // accidentals every offset stays -1 and shift is 0.
        float shift = (maxLevel * noteDrawable.getAccidentalWidth()) + (changeExists ? noteDrawable.getAccidentalWidth() * 0.5f : 0.0f);

        HashMap strands = computeAccidentalOffsets(notes, mdf);

        // Now draw all notes in the chord
        boolean flip = false;
        Note prevNote = null;
        ClefStaff prevClefStaff = null;
        for (int i = 0; i < notes.size(); i++) {
            Note note = (Note) notes.get(i);
            ClefStaff clefStaff = staffFor(toPitchIndex(note.toMidi(), mdf));

            if (toPitchIndex(note.toMidi(), mdf) < clefStaff.bottomPosition) {
                // Unlike drawNote, one out-of-range note ends drawing of the rest of the chord.
                break;
            }
            if (toPitchIndex(note.toMidi(), mdf) > clefStaff.topPosition) {
                break;
            }

            ArrayList upLedgerLines = clefStaff.getLedgerLinesAbove(note, mdf);
            for (int j = 0; j < upLedgerLines.size(); j++) {
                StaveElementInfo ledgerLine = (StaveElementInfo) upLedgerLines.get(j);
                canvas.drawLine(x - noteDiameter * 0.45f + shift, ledgerLine.scale, x + noteDiameter * 0.45f + shift, ledgerLine.scale, linePaint);
            }

            ArrayList downLedgerLines = clefStaff.getLedgerLinesBelow(note, mdf);
            for (int j = 0; j < downLedgerLines.size(); j++) {
                StaveElementInfo ledgerLine = (StaveElementInfo) downLedgerLines.get(j);
                canvas.drawLine(x - noteDiameter * 0.45f + shift, ledgerLine.scale, x + noteDiameter * 0.45f + shift, ledgerLine.scale, linePaint);
            }

            StaveElementInfo line = clefStaff.getLineAt(toPitchIndex(note.toNaturalMidi(), mdf));

            // Flip a note a second away from the previous one on the same staff,
            // unless the previous one was flipped already
            boolean noteFlip = false;
            if (prevNote != null) {
                byte interval = IntervalUtils.intervalBetween(note, prevNote);
                // Notes a second or unison apart on the same staff alternate sides: in three
                // stacked seconds the middle note flips and the next does not, because the
                // previous one flipped.
                noteFlip = (IntervalUtils.degree(interval) == 2 || IntervalUtils.degree(interval) == 1) && prevClefStaff == clefStaff;
                if (noteFlip && flip) noteFlip = false;
            }
            // Flip if the note farthest from the middle line of this staff lies above it
            final Float offset = (Float) strands.get(clefStaff);
            // The map has an entry for every staff any note of this chord lands on, so unboxing
            // here always finds a value.
            boolean strandFlip = offset > 0.0f;

            noteDrawable.setFlippedHorizontally(noteFlip);
            noteDrawable.setFlippedVertically(strandFlip);

            AccidentalDrawable.ScaledGlyph accidental = resolveAccidental(note, mdf);
            noteDrawable.setCurrent(accidental);

            // Notes without an accidental were left at -1 and draw at level 0.
            noteDrawable.setOffset(offsets[i] == -1 ? 0 : offsets[i]);
            int save = canvas.save();
            canvas.translate(x, line.scale);
            canvas.translate(shift, 0.0f);
            noteDrawable.draw(canvas);
            canvas.restoreToCount(save);
            // Offset and horizontal flip are reset so later single notes are unaffected; vertical
            // flip is set again before every note draw.
            noteDrawable.setOffset(0);
            noteDrawable.setFlippedHorizontally(false);

            flip = noteFlip;
            prevNote = note;
            prevClefStaff = clefStaff;
        }
        // Example: radius 24 and shift 24 give chordEnd = x + 60 + 24 = x + 84.
        return x + 2.5f * noteRadius + shift;
    }

    /**
     * Picks the text and side from mdf: -2 is 15ma above, 1 is 8 below, and -1 or any other value
     * is 8 above. The text is drawn at start, a 1px bracket runs from just after the text to end,
     * and a short vertical hook is drawn at end.
     */
    private void drawOctaveMark(Canvas canvas, float start, float end, int mdf) {
        String text;
        boolean up;
        if (mdf == -2) {
            text = "15ma";
            up = true;
        } else if (mdf == -1) {
            text = "8";
            up = true;
        } else if (mdf == 1) {
            text = "8";
            up = false;
        } else {
            text = "8";
            up = true;
        }
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        if (up) {
            // The text is centred on y equal to the note radius near the top; the lower variant
            // mirrors it from the measured height.
            canvas.drawText(text, start, noteDiameter / 2.0f + (textBounds.height()) / 2.0f, textPaint);
            ottavaBracket.setBounds((int) (start + textBounds.width() + noteRadius / 2.0f), (int) (noteDiameter / 2.0f), (int) end, (int) (noteDiameter / 2.0f) + 1);
            ottavaBracket.draw(canvas);
            canvas.drawLine(end, noteDiameter / 2.0f, end, noteDiameter * 0.75f, textPaint);
        } else {
            canvas.drawText(text, start, getMeasuredHeight() - noteDiameter / 2.0f, textPaint);
            ottavaBracket.setBounds((int) (start + textBounds.width() + noteRadius / 2.0f), (int) (getMeasuredHeight() - noteDiameter / 2.0f) - 1, (int) end, (int) (getMeasuredHeight() - noteDiameter / 2.0f));
            ottavaBracket.draw(canvas);
            canvas.drawLine(end, getMeasuredHeight() - noteDiameter * 0.75f, end, getMeasuredHeight() - noteDiameter / 2.0f - 1, textPaint);
        }
    }

    /**
     * With two staves one line joins the primary top line to the secondary bottom line.
     */
    private void drawBarLine(Canvas canvas, float x) {
        if (hasSecondStaff()) {
            canvas.drawLine(x, primaryStaff.getTopLineY(), x, secondaryStaff.getBottomLineY(), barLinePaint);
        } else {
            canvas.drawLine(x, primaryStaff.getTopLineY(), x, primaryStaff.getBottomLineY(), barLinePaint);
        }
    }

    /**
     * Draws the key signature's accidentals on the primary staff only, each 0.8 glyph widths after
     * the last, adds one note radius after them and draws the key name above the staff. Returns
     * the x where notes begin; when offsets is null x is returned unchanged.
     */
    private float drawKeySignature(Canvas canvas, float xOffset) {
        int[] list = keySignature.offsets;
        int[] accidentals = keySignature.alterations;
        if (list != null) {
            int j = 0;
            for (int key : list) {
                final StaveElementInfo line = primaryStaff.getLineAt(key);

                // Standalone mode is on only for key signature glyphs and switched off after each
                // one.
                noteDrawable.setStandalone(true);
                AccidentalDrawable.ScaledGlyph current = noteDrawable.getAccidental(accidentals[j++], false);
                noteDrawable.setCurrent(current);

                int save = canvas.save();
                if (line != null) {
                    canvas.translate(xOffset, line.scale);
                }
                noteDrawable.draw(canvas);
                canvas.restoreToCount(save);

                xOffset += noteDrawable.getIntrinsicWidth() * 0.8f;
                noteDrawable.setStandalone(false);
            }
            xOffset += noteRadius;
        }
        final Key key = keySignature.keySignature;
        if (key != null) {
            canvas.drawText(key.getDisplayName(getContext()), noteRadius, primaryStaff.getTopLineY() - noteRadius * 1.5f, textPaint);
        }
        return xOffset;
    }

    /**
     * Picks the treble-8 glyph when octaveShift is -1, and records its size in symbolBounds and
     * clefWidth. Example: staff height 100 gives a plain treble clef 167 tall with its top 167 ×
     * 0.62 ≈ 103.5 px above the center line.
     */
    private void drawTrebleClef(Canvas canvas, float clefStart, ClefStaff primaryClefStaff) {
        StaveElementInfo centerLine = primaryClefStaff.getCenterLine();

        if (octaveShift == -1) {
            int height = (int) (primaryClefStaff.getStaffHeight() * 1.942f);
            float aspectHelper = (float) treble8Clef.getIntrinsicWidth() / treble8Clef.getIntrinsicHeight();
            int clefWidth = (int) (aspectHelper * height);
            treble8Clef.setBounds(0, 0, clefWidth, height);
            symbolBounds.set(0, 0, clefWidth, height);
            this.clefWidth = clefWidth;

            int save = canvas.save();
            canvas.translate(clefStart, centerLine.scale - height * 0.533f);
            treble8Clef.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            int height = (int) (primaryClefStaff.getStaffHeight() * 1.670f);
            float aspectHelper = (float) trebleClef.getIntrinsicWidth() / trebleClef.getIntrinsicHeight();
            int clefWidth = (int) (aspectHelper * height);
            trebleClef.setBounds(0, 0, clefWidth, height);
            symbolBounds.set(0, 0, clefWidth, height);
            this.clefWidth = clefWidth;

            int save = canvas.save();
            canvas.translate(clefStart, centerLine.scale - height * 0.62f);
            trebleClef.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    private String getInstrumentName() {
        return instrument == null ? "unknown" : instrument.toString();
    }

    /**
     * Estimates width before any draw: two diameters per bar and one per note, chord notes
     * included, plus scrollX, left padding and the last treble clef width. Example: diameter 48,
     * two bars and five notes add 192 + 240 = 432. drawNotes replaces the estimate with the real
     * end.
     */
    private void updateContentWidth(ActivityQuery scoreState) {
        if (scoreState == null) return;
        float width = scrollX + getPaddingLeft() + symbolBounds.width();
        for (QueryStep step : scoreState.getSteps()) {
            switch (step.getType()) {
                case QueryStep.TYPE_BAR:
                    width += noteDiameter * 2.0f;
                    break;
                case QueryStep.TYPE_NOTES:
                    width += noteDiameter * step.getNotes().size();
                    break;
            }
        }
        contentWidth = Math.max((int) width, viewportWidth);
    }

    /**
     * Converts a view x to content coordinates with scrollX and returns the first note of the
     * first span containing it, or null.
     */
    private Note findNoteAt(float x) {
        final float val = x + scrollX;
        for (NoteSpan span : (List<NoteSpan>) noteSpans) {
            if (val >= span.startX && val <= span.endX) {
                return (Note) span.notes.get(0);
            }
        }
        return null;
    }

    /**
     * Screen y grows downward, so a larger y reports down; an unchanged y reports up. The listener
     * must be set before dragging in selection mode.
     */
    private void notifyDragDirection(float newY) {
        if (newY > lastTouchY) {
            touchNoteModifyListener.onDragDown();
        } else {
            touchNoteModifyListener.onDragUp();
        }
        lastTouchY = newY;
    }

    /**
     * Decides which accidental glyph a note shows and records it. The bar cache by position comes
     * first, then the key signature by letter, which is cached on first use. With nothing in force
     * only a non-zero accidental is shown; with something in force a plain note shows a natural
     * and stores 3, unless a natural is already in force, and a different accidental is shown and
     * stored. Example: key alters F; a plain F shows a natural, a second plain F in the bar shows
     * nothing. Returns null when nothing is shown.
     */
    private AccidentalDrawable.ScaledGlyph resolveAccidental(Note note, int mdf) {
        int index = accidentalsByPosition.get(toPitchIndex(note.toNaturalMidi(), mdf), -66);
        if (index == -66) {
            int keyIndex = this.keySignature.alterationByPosition.get(note.getLetter(), -66);
            if (keyIndex != -66) {
                accidentalsByPosition.put(toPitchIndex(note.toNaturalMidi(), mdf), keyIndex);
                index = keyIndex;
            }
        }

        if (index == -66) {
            if (note.getAccidental() != 0) {
                accidentalsByPosition.put(toPitchIndex(note.toNaturalMidi(), mdf), note.getAccidental());
                return noteDrawable.getAccidental(note.getAccidental(), false);
            }
        } else {
            if (note.getAccidental() == 0 && index != 3) {
                accidentalsByPosition.put(toPitchIndex(note.toNaturalMidi(), mdf), 3);
                return noteDrawable.getAccidental(note.getAccidental(), true);
            } else if (note.getAccidental() != 0 && note.getAccidental() != index) {
                accidentalsByPosition.put(toPitchIndex(note.toNaturalMidi(), mdf), note.getAccidental());
                return noteDrawable.getAccidental(note.getAccidental(), false);
            }
        }

        return null;
    }

    /**
     * Same decision as resolveAccidental but never writes the cache, so drawChord can plan
     * accidental levels before drawing.
     */
    private AccidentalDrawable.ScaledGlyph getAccidentalChange(Note note, int mdf) {
        int index = accidentalsByPosition.get(toPitchIndex(note.toNaturalMidi(), mdf), -66);

        if (index == -66) {
            int keyIndex = this.keySignature.alterationByPosition.get(note.getLetter(), -66);
            if (keyIndex != -66) {
                index = keyIndex;
            }
        }
        if (index == -66) {
            if (note.getAccidental() != 0) {
                return noteDrawable.getAccidental(note.getAccidental(), false);
            }
        } else {
            if (note.getAccidental() == 0 && index != 3) {
                return noteDrawable.getAccidental(note.getAccidental(), true);
            } else if (note.getAccidental() != 0 && note.getAccidental() != index) {
                return noteDrawable.getAccidental(note.getAccidental(), false);
            }
        }

        return null;
    }

    /**
     * Returns whether the note's line is above the middle line (smaller y). A note exactly on the
     * middle line follows its neighbours on the same staff: with both present they must agree,
     * otherwise the result stays false; with one present it follows that one. Example: a
     * middle-line note between two notes above the middle returns true.
     */
    private boolean isStemUp(Note prevNote, Note nextNote, int mdf, ClefStaff clefStaff, StaveElementInfo line) {
        boolean stemUp = line.scale < clefStaff.getMiddleLineY();

        if (line.scale == clefStaff.getMiddleLineY() && nextNote != null && prevNote != null) {
            final ClefStaff nextNoteClen = staffFor(toPitchIndex(prevNote.toMidi(), mdf));

            if (nextNoteClen == staffFor(toPitchIndex(nextNote.toMidi(), mdf)) && nextNoteClen == clefStaff) {
                StaveElementInfo aux = clefStaff.getLineAt(toPitchIndex(prevNote.toNaturalMidi(), mdf));
                StaveElementInfo aux1 = clefStaff.getLineAt(toPitchIndex(nextNote.toNaturalMidi(), mdf));

                final boolean prevNoteUp = aux != null && aux.scale < clefStaff.getMiddleLineY();
                final boolean nextNoteUp = aux1 != null && aux1.scale < clefStaff.getMiddleLineY();

                if (prevNoteUp == nextNoteUp) {
                    stemUp = prevNoteUp;
                }
            }
        } else if (line.scale == clefStaff.getMiddleLineY() && prevNote != null) {
            if (staffFor(toPitchIndex(prevNote.toMidi(), mdf)) == clefStaff) {
                StaveElementInfo aux = clefStaff.getLineAt(toPitchIndex(prevNote.toNaturalMidi(), mdf));
                if (aux != null) {
                    stemUp = aux.scale < clefStaff.getMiddleLineY();
                }
            }
        } else if (line.scale == clefStaff.getMiddleLineY() && nextNote != null) {
            if (staffFor(toPitchIndex(nextNote.toMidi(), mdf)) == clefStaff) {
                StaveElementInfo aux = clefStaff.getLineAt(toPitchIndex(nextNote.toNaturalMidi(), mdf));
                if (aux != null) {
                    stemUp = aux.scale < clefStaff.getMiddleLineY();
                }
            }
        }
        return stemUp;
    }

    /**
     * Returns true if the rendered partition holds more content
     * than the widget's viewport.
     */
    private boolean hasContent() {
        return contentWidth > viewportWidth;
    }

    private boolean hasSecondStaff() {
        return secondaryStaff != null;
    }

    private void layoutStaves() {
        if (hasSecondStaff()) {
            // Two staves: the primary's top line sits six gaps above centre and the secondary's
            // two gaps below, leaving four gaps between them. Example: height 400, gap 20 gives
            // lines at 80–160 and 240–320.
            primaryStaff.layoutLines(getMeasuredHeight() / 2.0f - staffLineGap * 4 - staffLineGap * 2, staffLineGap);
            secondaryStaff.layoutLines(getMeasuredHeight() / 2.0f + staffLineGap * 2, staffLineGap);
        } else {
            // A normal single staff sits just above the vertical centre; a compact one is centred
            // on it.
            if (!compactLayout)
                primaryStaff.layoutLines(getMeasuredHeight() / 2.0f - staffLineGap * 4, staffLineGap);
            else
                primaryStaff.layoutLines(getMeasuredHeight() / 2.0f - staffLineGap * 2, staffLineGap);
        }
    }

    private void invalidateView() {
        // Schedules a redraw for the next animation frame instead of redrawing at once.
        ViewCompat.postInvalidateOnAnimation(MKStaveView.this);
    }

    private void clearPendingNote() {
        if (pendingNote != null) {
            pendingNote = null;
            invalidateView();
        }
    }

    /**
     * The argument is a pitch index. With two staves, indices at or above the C built for octave
     * octaveShift + 5 go to the primary staff and lower ones to the secondary.
     */
    private ClefStaff staffFor(int mdf) {
        if (hasSecondStaff()) {
            if (mdf >= Note.C_NOTE_BUILDER.build(octaveShift + 5).toMidi()) {
                return primaryStaff;
            } else {
                return secondaryStaff;
            }
        }
        return primaryStaff;
    }

    /**
     * Adds twelve semitones per octave step. Example: 60 with mdf -1 gives 48.
     */
    private static int toPitchIndex(int midi, int mdf) {
        return midi + mdf * 12;
    }

    /**
     * Maps each staff in the chord to the signed distance from its middle line to the note
     * farthest from it, positive when above. A note with no line counts as lying at y 0; on equal
     * distances the first note found wins.
     */
    private HashMap computeAccidentalOffsets(List notes, int mdf) {
        final HashMap map = new HashMap<>();
        for (int i = 0; i < notes.size(); i++) {
            Note note = (Note) notes.get(i);
            final ClefStaff clef = staffFor(toPitchIndex(note.toMidi(), mdf));
            final StaveElementInfo line = clef.getLineAt(toPitchIndex(note.toNaturalMidi(), mdf));

            if (!map.containsKey(clef)) {
                map.put(clef, 0.0f);
            }
            float scale = line != null ? line.scale : 0.0f;
            final float offset = clef.getMiddleLineY() - scale;
            if (Math.abs(offset) > Math.abs((Float) map.get(clef))) {
                map.put(clef, offset);
            }
        }
        return map;
    }

    private void clearAccidentalCache() {
        accidentalsByPosition.clear();
    }

    /**
     * The next drawNotes pass records hit spans again.
     */
    private void resetLayoutState() {
        notesLaidOut = false;
        noteSpans.clear();
    }

    /**
     * Drops the score, selection and key signature; scroll position and staves stay as they are.
     */
    public void reset() {
        scoreState = null;
        selectedNote = null;
        pendingNote = null;
        keySignature.clear();

        resetLayoutState();
        invalidateView();
    }

    /**
     * No relayout is requested here; the new staves get line positions only when layoutStaves next
     * runs.
     */
    public void setStaffClefs(Clef primary, Clef secondary) {
        primaryStaff = new ClefStaff(primary);
        if (secondary != null) {
            secondaryStaff = new ClefStaff(secondary);
        } else {
            secondaryStaff = null;
        }
    }

    public void setPlaybackTime(long total, long timeLeft) {
        this.totalDuration = total;
        this.timeLeft = timeLeft;
    }

    /**
     * Counts playback down, stopping at zero.
     */
    public void advanceTime(long diff) {
        timeLeft -= diff;
        if (timeLeft < 0) {
            timeLeft = 0;
        }
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        // Scroll extent, offset and range are zero during auto-scroll, so no scroll bar reflects
        // it.
        if (horizontalAutoScroll) {
            return 0;
        }
        return viewportWidth;
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        if (horizontalAutoScroll) {
            return 0;
        }
        return scrollX;
    }

    @Override
    protected int computeHorizontalScrollRange() {
        if (horizontalAutoScroll) {
            return 0;
        }
        return contentWidth;
    }

    public Note getSelectedNote() {
        return selectedNote;
    }

    public long getTimeLeft() {
        return timeLeft;
    }

    /**
     * Order matters: advance any fling, translate by -scrollX, draw staff lines and the opening
     * bar line, clear the accidental cache, draw clefs and key signature, then the notes. The
     * sung-pitch trace is drawn afterwards with its own translation, and the view keeps
     * invalidating while a fling runs.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            canvas.drawColor(Color.GRAY);
            return;
        }

        // computeScrollOffset advances the fling and returns false once it has ended.
        if (scroller.computeScrollOffset()) {
            scrollX = scroller.getCurrX();
        }

        int save = canvas.save();
        canvas.translate(-scrollX, 0);

        primaryStaff.drawLedgerLines(canvas);
        if (hasSecondStaff()) {
            secondaryStaff.drawLedgerLines(canvas);
        }
        drawBarLine(canvas, getPaddingLeft());

        float x = 0.0f;

        if (!isInEditMode()) {
            // Cleared every frame so accidentals drawn in the last frame do not suppress glyphs in
            // this one.
            clearAccidentalCache();

            float clefStart = getPaddingLeft() + noteRadius;
            drawClef(canvas, clefStart, primaryStaff);
            if (hasSecondStaff()) {
                drawClef(canvas, clefStart, secondaryStaff);
            }
            x = drawKeySignature(canvas, clefStart + (clefWidth + noteRadius));
            x += noteRadius * 0.5f;
            if (scoreState != null) {
                if (horizontalAutoScroll) {
                    // Notes start shifted by the room to the right edge, scaled by the remaining
                    // time. Example: width 1000, right padding 16 and x 184 give an offset of 800;
                    // with a quarter of the time left the notes shift by 200.
                    autoScrollOffset = getMeasuredWidth() - getPaddingRight() - x;
                    float totalTimeFactor = (float) timeLeft / (float) totalDuration;
                    int save1 = canvas.save();
                    canvas.translate(autoScrollOffset * totalTimeFactor, 0.0f);
                    drawNotes(x, canvas);
                    canvas.restoreToCount(save1);
                } else {
                    drawNotes(x, canvas);
                }
            }
        }

        canvas.restoreToCount(save);

        // The sung trace maps onto the span from the start of the notes to notesEndX and does not
        // follow the auto-scroll shift.
        float drawWidth = notesEndX - x;
        // draw singing progress
        if (singingGraphLayer != null) {
            int save1 = canvas.save();
            canvas.translate(-scrollX, 0);
            final List timePositions = singingGraphLayer.values;
            float lastDrawXPos = 0f; // limit number of points drawn according to distance on screen

            for (int i = 0; i < timePositions.size(); i++) {
                Long atTime = (Long) timePositions.get(i);
                int pitch = (int) singingGraphLayer.keys.get(i);

                // Progress is the time since getStartTime divided by getEndTime. Example: start 0,
                // end 8000 and time 2000 put the dot a quarter of the way along drawWidth.
                final double percentTimeProgress = (double) (atTime - singingGraphLayer.getStartTime()) / singingGraphLayer.getEndTime();
                final float xPos = (float) (drawWidth * percentTimeProgress + x);

                // draw dot only if at least one dot diameter away from the previous one
                if (xPos - lastDrawXPos < dotRadius * 2) {
                    continue;
                }

                // The stored int is passed to hertzToMidiNote as a frequency.
                final double freq = pitch;
                final int note = PitchUtils.hertzToMidiNote(freq);

                // Distance from the closest note in semitones, scaled by the line gap
                final float steps = (float) (Math.log(freq / PitchUtils.midiNoteToHertz(note)) / Math.log(2.0) * 1200.0 * 0.01 * staffLineGap);

                // Find position of closest note on staff
                final ClefStaff clefStaff = staffFor(note);
                final StaveElementInfo line = clefStaff.getLineAt(toPitchIndex(Note.pitchClassOf(note), 0));
                // Position singing point relative to closest note line.
                if (line != null) {
                    canvas.drawCircle(xPos, line.scale - steps, dotRadius, pitchPaint);
                }
                lastDrawXPos = xPos;
            }

            // While enabled the trace redraws every frame.
            if (singingGraphLayer.enabled) {
                invalidateView();
            }

            canvas.restoreToCount(save1);
        }

        if (!scroller.isFinished()) {
            invalidateView();
        }
    }

    /**
     * Width comes from the spec. Height is topPadding plus sixteen line gaps plus padding, or
     * eight gaps plus padding for a compact single staff. Example: gap 20 and topPadding 50 give
     * 370 plus padding. With EXACTLY or AT_MOST the result is never smaller than that computed
     * height, even when the spec is smaller.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewportWidth = MeasureSpec.getSize(widthMeasureSpec);
        contentWidth = viewportWidth;

        if (isInEditMode()) {
            setMeasuredDimension(View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getContext().getResources().getDisplayMetrics()));
            return;
        }

        float height = topPadding + staffLineGap * 4 + staffLineGap * 4 * 2 + staffLineGap * 4;

        if (compactLayout) {
            if (!hasSecondStaff()) {
                height = staffLineGap * 4 + staffLineGap * 4;
            }
            height = height + getPaddingBottom() + getPaddingTop();
        } else {
            height = height + getPaddingBottom() + getPaddingTop();
        }

        int measuredHeight = (int) height;

        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            measuredHeight = Math.max(measuredHeight, specSize);
        } else if (specMode == MeasureSpec.AT_MOST) {
            measuredHeight = Math.max(measuredHeight, specSize);
        }

        setMeasuredDimension(View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), measuredHeight);

        // Staff lines are placed from the measured height, so this must follow
        // setMeasuredDimension.
        layoutStaves();
    }

    /**
     * Outside selection mode the gesture detector scrolls and flings, and the result of
     * ACTION_DOWN keeps the gesture consumed. In selection mode vertical movement past touchSlop
     * starts a drag reported to NoteDragListener. Example: slop 16 and start y 100 begin dragging
     * once y passes 116 or falls below 84. Any move before that makes the pending note the
     * selected one.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!noteSelectionEnabled) {
            boolean handledByGestures = gestureDetector.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchHandled = handledByGestures;
            }
            final boolean handled = touchHandled || super.onTouchEvent(event) || handledByGestures;
            return handled;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getY();
                accumulatedScroll = 0.0f;
                lastTouchY = event.getY();
                tracking = true;
                touchHandled = true;
                break;

            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    final float movY = event.getY();
                    if (!dragging) {
                        if (pendingNote != null) {
                            selectedNote = pendingNote;
                        }
                        pendingNote = null;
                        if (Math.abs(movY - touchStartY) > touchSlop) {
                            dragging = true;
                            notifyDragDirection(movY);
                        }
                    } else if (Math.abs(movY - lastTouchY) > dragThreshold) {
                        notifyDragDirection(movY);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                clearPendingNote();
                break;
        }

        // Short-circuit order means the gesture detector does not see events while dragging or
        // when View's own handling consumed them.
        final boolean consumed = dragging || super.onTouchEvent(event) || gestureDetector.onTouchEvent(event) || touchHandled;
        return consumed;
    }

    public void setAudioInstrument(AudioInstrument audioInstrument) {
        this.instrument = audioInstrument;
        // Default builds a treble-over-bass pair; Bass, Treble and Treble8 build one staff. Staves
        // are built after octaveShift is set, since ClefStaff reads it.
        final ClefType preferredClef = audioInstrument.getPreferredClef();
        switch (preferredClef) {
            case Default:
                primaryStaff = new ClefStaff(Clef.TREBLE);
                secondaryStaff = new ClefStaff(Clef.BASS);
                break;
            case Bass:
                primaryStaff = new ClefStaff(Clef.BASS);
                secondaryStaff = null;
                break;
            case Treble:
                primaryStaff = new ClefStaff(Clef.TREBLE);
                secondaryStaff = null;
                break;
            case Treble8:
                // one octave down
                octaveShift = octaveTransposeEnabled ? 0 : -1;
                primaryStaff = new ClefStaff(Clef.TREBLE);
                secondaryStaff = null;
                break;
        }

        // Before the first layout, onMeasure will place the staves instead.
        if (isLaidOut()) {
            layoutStaves();
        }
        invalidate();
    }

    public void setHorizontalAutoScroll(boolean horizontalAutoScroll) {
        this.horizontalAutoScroll = horizontalAutoScroll;
        // Scroll bars are hidden while notes move on their own.
        setHorizontalScrollBarEnabled(!horizontalAutoScroll);
    }

    public void setNoOctaveChanges(boolean noOctaveChanges) {
        this.noOctaveChanges = noOctaveChanges;
    }

    public void setNoteSelectionEnabled(boolean enabled) {
        this.noteSelectionEnabled = enabled;

        // Disabling selection also drops the current and pending selection.
        if (!enabled) {
            selectedNote = null;
            pendingNote = null;
            invalidateView();
        }
    }

    public void setSelectedNote(Note selectedNote) {
        // No redraw is requested here; onSingleTapUp requests one itself after calling this.
        this.selectedNote = selectedNote;
    }

    public void setSelectedNoteChangedListener(OnNoteSelectedListener selectedNoteListener) {
        this.selectedNoteListener = selectedNoteListener;
    }

    public void setSingingGraphLayer(com.obraria.musiciankit.views.stave.EventTimeline graphLayer) {
        this.singingGraphLayer = graphLayer;
        invalidateView();
    }

    /**
     * Replaces the score: hit spans and bar accidentals are cleared, scroll returns to zero for a
     * null or restarting state, and the width is estimated again. A state without a key leaves the
     * previous key signature; reset clears it.
     */
    public void setState(ActivityQuery scoreState) {
        this.scoreState = scoreState;

        resetLayoutState();
        clearAccidentalCache();
        if (scoreState == null || scoreState.isRestart()) {
            resetScrollX();
        }

        updateContentWidth(scoreState);
        if (scoreState != null && scoreState.getKey() != null) setTonality(scoreState.getKey());
        invalidateView();
    }

    public void setStaveViewSingingAssessmentLayer(AssessmentLayer layer) {
        this.assessmentLayer = layer;
        invalidateView();
    }

    public void setTonality(Key key) {
        // The key signature is placed for the primary staff's clef and the current octaveShift.
        keySignature.update(key, octaveShift, primaryStaff.clef);
    }

    public void setTouchNoteModifyListener(NoteDragListener touchNoteModifyListener) {
        this.touchNoteModifyListener = touchNoteModifyListener;
    }

    /**
     * Handles taps, scrolls and flings; in selection mode it also sets the pending and selected
     * notes.
     */
    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Any new touch stops a running fling.
            scroller.forceFinished(true);
            if (noteSelectionEnabled) {
                final Note note = findNoteAt(e.getX());
                if (note != null) {
                    pendingNote = note;
                    invalidateView();
                    return true;
                }
            }
            // The return value becomes touchHandled, so outside a note hit the gesture is claimed
            // only when content is wider than the viewport.
            return hasContent();
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (horizontalAutoScroll) {
                return false;
            }
            // Velocity is negated because a leftward fling scrolls content right; scrollX may go
            // from 0 to contentWidth minus the measured width.
            scroller.fling(scrollX, 0, (int) -velocityX, 0, 0, contentWidth - getMeasuredWidth(), 0, 0);
            // awakenScrollBars returns true when it already invalidated the view.
            if (!awakenScrollBars()) {
                invalidateView();
                invalidate();
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
            if (horizontalAutoScroll) {
                return false;
            }
            // Distances are positive when the finger moves left.
            scrollX += dx;
            accumulatedScroll += dx;

            // Enough leftward scrolling turns a press into a scroll, ending drag tracking and the
            // pending highlight.
            if (noteSelectionEnabled && accumulatedScroll > touchSlop) {
                tracking = false;
                clearPendingNote();
            }

            // The upper clamp runs first, so content narrower than the view ends at zero.
            if (scrollX > contentWidth - getMeasuredWidth()) {
                scrollX = contentWidth - getMeasuredWidth();
            }

            if (scrollX < 0) {
                scrollX = 0;
            }

            if (!awakenScrollBars()) {
                invalidateView();
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            final float x = e.getX();
            if (noteSelectionEnabled) {
                pendingNote = null;

                final Note note = findNoteAt(x);
                if (note != null) {
                    if (selectedNoteListener != null) {
                        selectedNoteListener.onNoteSelected(note);
                    }
                    setSelectedNote(note);
                    invalidateView();
                    return true;
                }
            }
            return super.onSingleTapUp(e);
        }
    };

    /**
     * Adds one note slot, plus an accidental width when asked, as a share of totalDuration, moving
     * the notes right by that much. Example: diameter 48, offset 800 and total 10000 add 600 to
     * timeLeft. Nothing caps the result at totalDuration.
     */
    public void advanceScrollTime(boolean accidentalToggle) {
        final float penalty = accidentalToggle ? noteDrawable.getAccidentalWidth() : 0.0f;
        timeLeft += totalDuration * ((noteRadius * 2.0f + penalty) / autoScrollOffset);
    }

    /**
     * Receives one call per vertical drag step: up when the finger rises, down when it falls.
     */
    public interface NoteDragListener {
        void onDragUp();

        void onDragDown();
    }

    /**
     * Called on a tap that hits a note while selection is enabled, before the note becomes
     * selected.
     */
    public interface OnNoteSelectedListener {
        void onNoteSelected(Note note);
    }

    /**
     * Maps pitches to y positions for one clef. lines is indexed by MIDI value minus
     * bottomPosition and stays empty until layoutLines runs; linePositions holds the five staff
     * lines from top down. Positions are fixed with octaveShift at construction, so staves must be
     * rebuilt for a new shift.
     */
    private class ClefStaff {
        /**
         * Shared result buffer for both ledger line queries; each call clears it.
         */
        private final ArrayList ledgerLineBuffer = new ArrayList<>(30);
        private final int centerPosition;
        private final int topPosition;
        private final int bottomPosition;
        private final Note topNote;
        private final int[] linePositions;
        private final Clef clef;
        private final Note bottomNote;
        private final StaveElementInfo[] lines;

        private ClefStaff(Clef clef) {
            this.clef = clef;

            topPosition = transposeForOctave(clef.getHighestNote()).toMidi();
            bottomPosition = transposeForOctave(clef.getLowestNote()).toMidi();

            Note line = transposeForOctave(clef.getCenterNote());
            topNote = line;
            bottomNote = transposeForOctave(clef.getLedgerNote());

            centerPosition = transposeForOctave(clef.getStartNote()).toMidi();

            // One slot per MIDI value in range; layoutLines fills only the slots its letter walk
            // reaches.
            lines = new StaveElementInfo[topPosition - bottomPosition + 1];

            linePositions = new int[5];
            for (int i = 0; i < linePositions.length; i++) {
                linePositions[i] = line.toMidi();
                // Two letters down skips a space and lands on the next line.
                line = line.previousLetter().previousLetter();
            }
        }

        private Note transposeForOctave(Note clefPosition) {
            return clefPosition.withOctave((byte) (clefPosition.getOctave() + octaveShift));
        }

        void drawLedgerLines(Canvas canvas) {
            for (int line : linePositions) {
                StaveElementInfo staveElementInfo = lines[line - bottomPosition];
                if (staveElementInfo != null) {
                    canvas.drawLine(getPaddingLeft(), staveElementInfo.scale, contentWidth - getPaddingRight(), staveElementInfo.scale, linePaint);
                }
            }
        }

        StaveElementInfo getCenterLine() {
            return getLineAt(centerPosition);
        }

        int getStaffHeight() {
            // Distance from the topNote line down to the bottomNote line.
            return (int) (getLineAt(bottomNote.toMidi()).scale - getLineAt(topNote.toMidi()).scale);
        }

        float getTopLineY() {
            return lines[linePositions[0] - bottomPosition].scale;
        }

        /**
         * Returns null for positions outside the staff range or slots layoutLines never filled.
         */
        StaveElementInfo getLineAt(int position) {
            int index = position - bottomPosition;
            return index >= 0 && index < lines.length ? lines[index] : null;
        }

        float getBottomLineY() {
            return lines[linePositions[linePositions.length - 1] - bottomPosition].scale;
        }

        /**
         * Collects visible lines from the note up to just below bottomNote; notes at or above it
         * get an empty list.
         */
        ArrayList getLedgerLinesBelow(Note note, int mdf) {
            ledgerLineBuffer.clear();

            int aux = toPitchIndex(note.toNaturalMidi(), mdf);

            if (aux < bottomNote.toNaturalMidi()) {
                for (; aux < bottomNote.toNaturalMidi(); aux++) {
                    StaveElementInfo line = getLineAt(aux);
                    if (line != null && line.visible) {
                        ledgerLineBuffer.add(line);
                    }
                }
            }

            return ledgerLineBuffer;
        }

        float getMiddleLineY() {
            return lines[linePositions[2] - bottomPosition].scale;
        }

        /**
         * Collects visible lines from just above topNote up to the note; notes at or below topNote
         * get an empty list.
         */
        ArrayList getLedgerLinesAbove(Note note, int octaveTranspose) {
            ledgerLineBuffer.clear();

            int position = toPitchIndex(note.toNaturalMidi(), octaveTranspose);

            if (position > topNote.toNaturalMidi()) {
                int aux = topNote.toNaturalMidi();
                while (++aux <= position) {
                    StaveElementInfo line = getLineAt(aux);
                    if (line != null && line.visible) {
                        ledgerLineBuffer.add(line);
                    }
                }
            }
            return ledgerLineBuffer;
        }

        /**
         * Walks letter by letter down from topNote, then up from the letter above it, half a gap
         * per letter, alternating visibility so lines show and spaces do not. Example: gap 20 and
         * yStart 100 put topNote at 100 visible, the letter below at 110 hidden and the one at 120
         * visible; the letter above sits at 90 hidden. Loops stop by toNaturalMidi but store by
         * toMidi.
         */
        void layoutLines(float yStart, float gap) {
            Note note = topNote;
            float y = yStart;
            float yGap = gap / 2.0f;
            boolean visible = true;

            while (note.toNaturalMidi() >= bottomPosition) {
                StaveElementInfo line = new StaveElementInfo();
                line.visible = visible;
                visible = !visible;
                line.position = note.toMidi();
                note = note.previousLetter();
                line.scale = y;
                y += yGap;
                lines[line.position - bottomPosition] = line;
            }

            note = topNote;
            y = yStart - yGap;

            visible = false;
            note = note.nextLetter();
            while (note.toNaturalMidi() <= topPosition) {
                StaveElementInfo line = new StaveElementInfo();
                line.visible = visible;
                visible = !visible;
                line.position = note.toMidi();
                note = note.nextLetter();
                line.scale = y;
                y -= yGap;
                lines[line.position - bottomPosition] = line;
            }
        }
    }

    /**
     * Thrown when a note's line cannot be found; the message lists letter, accidental, octave,
     * mdf, clef and instrument.
     */
    private static class LineNotFoundException extends RuntimeException {
        public LineNotFoundException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Hit area in content coordinates; startX and endX are inclusive in findNoteAt.
     */
    private static class NoteSpan {
        private final List notes;
        float startX;
        float endX;

        private NoteSpan(float startX, float endX, List notes) {
            this.startX = startX;
            this.endX = endX;
            this.notes = notes;
        }

        /**
         * Wraps one note in a single-element list so lookups always read notes.get(0).
         */
        private NoteSpan(float startX, float endX, Note note) {
            this.startX = startX;
            this.endX = endX;
            this.notes = Collections.singletonList(note);
        }
    }
}
