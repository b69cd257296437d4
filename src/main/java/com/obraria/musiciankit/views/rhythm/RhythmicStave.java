/*
 * Draws rhythm-only staves as rows of single-line bars, with note and rest glyphs, dots, ties,
 * beams, tuplet brackets, markers for evaluated taps and an optional feedback underline. It can
 * also overlay a second, smaller stave. Bars live in two StaveModel instances: setBars,
 * setBarsForTwoStaves, appendBars and clearBars fill or empty them, while updateNote, setPosition,
 * addSymbol and clear touch only the primary one. Drawing descends from onDraw through
 * drawSingleStave or drawPrimaryAndSecondary to drawBeatGroup, drawMeasure, drawMeasureContent and
 * drawNotes, recolouring shared paints per measure and restoring them afterwards. Vertical
 * scrolling comes from touch (a GestureDetector driving an OverScroller and two EdgeEffect glows)
 * or, while playing, from a CursorScroll; the raw scrollY is clamped only when it is read for
 * drawing.
 */
package com.obraria.musiciankit.views.rhythm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EdgeEffect;
import android.widget.OverScroller;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.obraria.musiciankit.R;

import settings.Highlighting;
import theme.ColorTheme;
import model.BarData;
import model.NoteInfo;
import model.NoteSymbol;
import fonts.FontProvider;
import notation.NoteFlags;
import notation.TimeSignatureText;
import rendering.BeamRenderer;
import styles.StyleAttrs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Rect fields such as textBounds and clipBounds are scratch objects that each draw pass overwrites
 * in place.
 */
public class RhythmicStave extends View {
    private final Rect textBounds = new Rect();
    /**
     * A copy of the quarter-note drawable's bounds, taken in the constructor; it serves as the
     * reference note size for dots, beams, ties, tick markers and tuplet brackets.
     */
    private final Rect noteBounds;
    private final EdgeEffect topEdge;
    private final EdgeEffect bottomEdge;
    private final int barPadding;
    private final int lineHeight;
    private final float lineThickness;
    private final float beamThickness;
    private final float noteOffset;
    /**
     * Vertical distance from the line to the row of tap markers and the underline.
     */
    private final float tickOffset;
    /**
     * Five bitmaps for correctly evaluated taps; drawNotes picks one with StaveUtils.bitmapIndex.
     */
    private final Bitmap[] symbolBitmaps;
    private final Rect clipBounds = new Rect();
    private OverScroller scroller;
    private GestureDetector gestureDetector;
    private Paint linePaint;
    private Paint strokePaint;
    private Paint notePaint;
    private Paint timeSignaturePaint;
    private Typeface typeface;
    private StaveModel primaryModel;
    private StaveModel secondaryModel;
    /**
     * Null until startPlayback runs against a primary model that has at least one line.
     */
    private CursorScroll cursorAnimator;
    private boolean hasSecondStave;
    private boolean isPlaying;
    private boolean hideNotes;
    private boolean drawUnderline;
    /**
     * Tuplet run being collected while drawNotes walks a measure; it is drawn and set to null at
     * the end of each measure, so a run never spans two bars.
     */
    private BeamRun beamRun;
    private int colorNote;
    private int colorHighlight;
    private int colorDimmed;
    private int colorCorrect;
    private int colorOverflow;
    private int colorIncomplete;
    /**
     * Raw vertical scroll in pixels. It can leave the range 0 to stave height minus view height
     * while the stave is being pulled, so drawing reads it through getOffsetInsideOfBounds.
     */
    private int scrollY;
    /**
     * Set by onFling: 1 when the fling velocity is downward (positive), -1 otherwise;
     * computeScroll uses it to decide which edge absorbs the fling.
     */
    private int scrollDirection;
    private Rect viewport;
    /**
     * Maps glyph keys to pre-rendered bitmaps: lowercase keys and "n32" hold notes, uppercase keys
     * and "r32" hold rests. Keys missing here are drawn as text instead.
     */
    private HashMap<String, BitmapDrawable> noteDrawables = new HashMap<>();
    /**
     * Set to null in the constructor and never reassigned, so restoring notePaint to it removes
     * any filter.
     */
    private PorterDuffColorFilter defaultFilter;
    /**
     * Cached SRC_IN filter for currentFilterColor; setFilterColor rebuilds it only when the
     * requested colour differs.
     */
    private PorterDuffColorFilter colorFilter;
    private Highlighting.HighlightOptions.HighlightType highlightType;
    private BeamRenderer beamRenderer;
    /**
     * Starts at 0, so a first request for colour 0 leaves colorFilter unchanged.
     */
    private int currentFilterColor;
    /**
     * These two flags make each edge absorb a fling only once; both release and reset clear them.
     */
    private boolean topGlowShown;
    private boolean bottomGlowShown;
    private Drawable underline;
    /**
     * Turns touch gestures into changes of scrollY and fling animations on scroller.
     */
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            // A touch stops any running fling so the stave freezes under the finger; returning
            // true lets the detector keep receiving the gesture.
            releaseEdgeEffects();
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            releaseEdgeEffects();

            // Velocity is negated because a downward finger motion must decrease scrollY; the Y
            // range runs from 0 to stave height minus view height.
            scroller.fling(0, scrollY,
                    0, (int) -velocityY,
                    0, 0,
                    0, getStaveHeightInternal() - getMeasuredHeight());
            if (velocityY > 0) {
                scrollDirection = 1;
            } else {
                scrollDirection = -1;
            }

            // awakenScrollBars already invalidates when it returns true, so an explicit redraw is
            // needed only when it returns false.
            if (!awakenScrollBars()) {
                invalidateView();
            }

            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceY is the previous minus the current position, positive when dragging up. If
            // the stave is pulled past the top and the finger reverses, the offset jumps to
            // distanceY and the glows are cleared; for example, scrollY -40 with distanceY 5
            // becomes 5.
            if (distanceY > 0 && scrollY < 0) {
                scrollY = (int) distanceY;
                resetEdgeEffects();
            } else if (distanceY < 0 &&
                    scrollY > getStaveHeightInternal() - getMeasuredHeight()) {
                scrollY =
                        (int) ((getStaveHeightInternal() - getMeasuredHeight()) + distanceY);
                resetEdgeEffects();
            } else {
                scrollY += distanceY;
            }

            // Past either end the drag is fed to the matching glow as a fraction of the view
            // width, and the shown flag is set so computeScroll does not also absorb there.
            if (scrollY > getStaveHeightInternal() - getMeasuredHeight()) {
                bottomEdge.onPull(distanceY / getMeasuredWidth());
                bottomGlowShown = true;
            }

            if (scrollY < 0) {
                topEdge.onPull(distanceY / getMeasuredWidth());
                topGlowShown = true;
            }

            if (!awakenScrollBars()) {
                invalidateView();
            }

            return true;
        }
    };

    /**
     * Delegates with the default style attribute from the theme.
     */
    public RhythmicStave(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.peRhythmicStaveViewDefault);
    }

    @SuppressWarnings("WeakerAccess")
    public RhythmicStave(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Edit mode skips the custom font, scroller, gesture detector and stored highlight
        // setting; computeScroll checks for a null scroller for this reason.
        if (!isInEditMode()) {
            typeface = FontProvider.get(context).getTypeface();
        }

        topEdge = new EdgeEffect(getContext());
        bottomEdge = new EdgeEffect(getContext());

        if (!isInEditMode()) {
            scroller = new OverScroller(getContext());
            gestureDetector = new GestureDetector(getContext(), gestureListener);
        }

        // Attributes are read by index into the StyleAttrs.RhythmicStave array. Each number is a
        // position in that array, and the second argument of each read is the fallback.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrs.RhythmicStave, defStyle, 0);

        colorNote = a.getColor(12, Color.BLACK);
        colorHighlight = a.getColor(11, Color.GREEN);
        colorDimmed = a.getColor(10, Color.GRAY);
        defaultFilter = null;

        // Theme colours are used only when the style leaves the feedback colours unset.
        ColorTheme theme = new ColorTheme(context);
        colorCorrect = a.getColor(2, theme.getCorrectColor());
        colorOverflow = a.getColor(3, theme.getOverflowColor());
        colorIncomplete = a.getColor(3, theme.getIncompleteColor());

        float lineTextSize =
                a.getDimension(6, StaveUtils.dpToPx(getContext(), 14));
        float noteTextSize =
                a.getDimension(9, StaveUtils.dpToPx(getContext(), 40));
        float timeSignatureTextSize =
                a.getDimension(9, StaveUtils.dpToPx(getContext(), 50));
        int measureQuarterWidth = a.getDimensionPixelSize(
                7,
                getResources().getDimensionPixelSize(
                        R.dimen.default_quarter_width));

        barPadding = a.getDimensionPixelSize(
                0,
                getResources().getDimensionPixelSize(
                        R.dimen.default_bar_padding));

        lineHeight = a.getDimensionPixelSize(
                4,
                getResources().getDimensionPixelSize(
                        R.dimen.default_line_height));

        lineThickness = a.getDimensionPixelSize(
                5,
                getResources().getDimensionPixelSize(R.dimen.default_line_thickness));

        beamThickness = a.getDimensionPixelSize(1,
                getResources().getDimensionPixelSize(R.dimen.default_beam_thickness));

        noteOffset = a.getDimensionPixelSize(
                8,
                getResources().getDimensionPixelSize(
                        R.dimen.default_note_offset));

        tickOffset = a.getDimensionPixelSize(
                14,
                getResources().getDimensionPixelSize(
                        R.dimen.default_tick_offset));

        // The TypedArray goes back to the framework here, so every attribute read must come before
        // this line.
        a.recycle();

        viewport = new Rect();

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(colorNote);
        linePaint.setTextSize(lineTextSize);
        linePaint.setFakeBoldText(true);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(colorNote);
        // A 2dp stroke, used for the tie arcs in drawNotes.
        strokePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f,
                getResources().getDisplayMetrics()));
        strokePaint.setTextSize(lineTextSize);
        strokePaint.setStyle(Paint.Style.STROKE);

        notePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        notePaint.setColor(colorNote);
        notePaint.setTextSize(noteTextSize);
        notePaint.setTypeface(typeface);
        notePaint.setColorFilter(defaultFilter);

        timeSignaturePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timeSignaturePaint.setColor(colorNote);
        timeSignaturePaint.setTextSize(timeSignatureTextSize);
        timeSignaturePaint.setTypeface(typeface);

        // Holds the quarter-note drawable so that its bounds can become noteBounds below.
        BitmapDrawable drawable;
        drawable =
                createNoteDrawable(R.drawable.vec_note_4, noteTextSize, 0.75f, 1.0f);
        noteDrawables.put("q", drawable);
        noteDrawables.put("h",
                createNoteDrawable(R.drawable.vec_note_2, noteTextSize, 0.75f, 1.0f));
        // The whole note uses a sixth of the text size for its height instead of three quarters.
        // With noteTextSize 120 px it is 20 px tall, while a quarter note is 90 px.
        noteDrawables.put("w",
                createNoteDrawable(R.drawable.vec_note_1, noteTextSize, 1.0f / 6.0f, 1.0f));
        noteDrawables.put("e",
                createNoteDrawable(R.drawable.vec_note_8, noteTextSize, 0.75f, 1.0f));
        noteDrawables.put("s",
                createNoteDrawable(R.drawable.vec_note_16, noteTextSize, 0.75f, 1.0f));
        noteDrawables.put("n32",
                createNoteDrawable(R.drawable.vec_note_32_old, noteTextSize, 0.75f, 1.05f));
        noteDrawables.put("W",
                createNoteDrawable(R.drawable.vec_rest_1, noteTextSize, 0.2f, 1.0f));
        noteDrawables.put("H",
                createNoteDrawable(R.drawable.vec_rest_2, noteTextSize, 0.2f, 1.0f));
        noteDrawables.put("Q",
                createNoteDrawable(R.drawable.vec_rest_4, noteTextSize, 0.6f, 1.0f));
        noteDrawables.put("E",
                createNoteDrawable(R.drawable.vec_rest_8, noteTextSize, 0.5f, 1.0f));
        noteDrawables.put("S",
                createNoteDrawable(R.drawable.vec_rest_16, noteTextSize, 0.6f, 1.0f));
        noteDrawables.put("r32",
                createNoteDrawable(R.drawable.vec_rest_32, noteTextSize, 0.6f, 1.0f));

        // copyBounds returns a new Rect, so later setBounds calls on the drawable do not move
        // noteBounds.
        noteBounds = drawable.copyBounds();

        // Both models share quarter width, padding and line height; their width is set later in
        // onSizeChanged.
        primaryModel = new StaveModel(measureQuarterWidth, barPadding, lineHeight);
        secondaryModel = new StaveModel(measureQuarterWidth, barPadding, lineHeight);
        beamRenderer = new BeamRenderer(context, colorNote);
        underline = getResources().getDrawable(R.drawable.underline);
        symbolBitmaps = new Bitmap[5];
        symbolBitmaps[0] = BitmapFactory.decodeResource(getResources(), 2131231142);
        symbolBitmaps[1] = BitmapFactory.decodeResource(getResources(), 2131231141);
        symbolBitmaps[2] = BitmapFactory.decodeResource(getResources(), 2131231144);
        symbolBitmaps[3] = BitmapFactory.decodeResource(getResources(), 2131231143);
        symbolBitmaps[4] = BitmapFactory.decodeResource(getResources(), 2131231146);

        // The highlight mode is read once, so a later change to the setting only takes effect in a
        // new view.
        if (!isInEditMode()) {
            highlightType = Highlighting.HighlightOptions.getHighlightType(context);
        } else {
            highlightType = Highlighting.HighlightOptions.HighlightType.NONE;
        }
    }

    private static void log(String message, Object... params) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The viewport is the area inside the padding. Every draw starts at its top-left corner,
        // and both models receive its width.
        super.onSizeChanged(w, h, oldw, oldh);

        viewport.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(),
                h - getPaddingBottom());

        log("onSizeChanged (%d, %d)", w, h);
        log("Viewport:  %s", viewport);

        primaryModel.setWidth(viewport.width());
        secondaryModel.setWidth(viewport.width());
    }

    public void setColorDimmed(int colorDimmed) {
        this.colorDimmed = colorDimmed;
    }

    public void setColorHighlight(int colorHighlight) {
        this.colorHighlight = colorHighlight;
    }

    public void setDrawUnderline(boolean drawUnderline) {
        this.drawUnderline = drawUnderline;
    }

    public void setHideNotes(boolean hideNotes) {
        this.hideNotes = hideNotes;
    }

    /**
     * Extent, offset and range are all in pixels, so the system scroll bar shows the visible
     * height against the whole stave height at the clamped offset.
     */
    @Override
    protected int computeVerticalScrollExtent() {
        return viewport.height();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return getOffsetInsideOfBounds();
    }

    @Override
    protected int computeVerticalScrollRange() {
        return getStaveHeightInternal();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // A stave that fits the viewport leaves touches to the default View handling and never
        // starts scrolling.
        if (!isScrollable()) {
            return super.onTouchEvent(event);
        }

        final int action = event.getAction();
        // On cancel or lift, any overscroll snaps back into range and the glows fade out; for
        // example, scrollY -30 becomes 0.
        if (action == MotionEvent.ACTION_CANCEL) {
            releaseEdgeEffects();
            scrollY = getOffsetInsideOfBounds();
            invalidateView();
        }

        if (action == MotionEvent.ACTION_UP) {
            scrollY = getOffsetInsideOfBounds();
            releaseEdgeEffects();
            invalidateView();
        }

        // The gesture detector is consulted only when super.onTouchEvent returns false, because of
        // the short-circuiting ||.
        return super.onTouchEvent(event) || gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Everything below happens in viewport coordinates and is undone by the final
        // restoreToCount.
        int save = canvas.save();
        canvas.translate(viewport.left, viewport.top);

        final int height = getStaveHeightInternal();
        // A stave shorter than the viewport is centred vertically. With a viewport of 800 and a
        // stave of 300, the shift is 250.
        if (height < viewport.height()) {
            canvas.translate(0, viewport.height() / 2 - height / 2);
        }

        // During playback the cursor drives scrollY and overrides any touch scroll.
        if (isPlaying && cursorAnimator != null && isScrollable()) {
            cursorAnimator.update();
            scrollY = cursorAnimator.getOffset();
        }

        canvas.translate(0, -getOffsetInsideOfBounds());

        if (hasSecondStave) {
            drawPrimaryAndSecondary(canvas);
        } else {
            drawSingleStave(canvas);
        }

        // While playing, each frame requests the next one so the time-based highlighting keeps
        // moving.
        if (isPlaying) {
            invalidateView();
        }

        canvas.restoreToCount(save);
    }

    /**
     * Glows are drawn in draw() after the whole view, padding included. The bottom glow is rotated
     * 180 degrees about the bottom-right corner so the same top-edge drawing points upward from
     * the bottom.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        boolean needsInvalidate = false;

        final int overscrollMode = getOverScrollMode();
        if (overscrollMode == OVER_SCROLL_ALWAYS ||
                overscrollMode == OVER_SCROLL_IF_CONTENT_SCROLLS) {
            if (!topEdge.isFinished()) {
                final int restoreCount = canvas.save();
                topEdge.setSize(getMeasuredWidth(), viewport.height());
                needsInvalidate |= topEdge.draw(canvas);
                canvas.restoreToCount(restoreCount);
            }

            if (!bottomEdge.isFinished()) {
                final int restoreCount = canvas.save();
                canvas.translate(getMeasuredWidth(), getHeight());
                canvas.rotate(180);
                bottomEdge.setSize(getMeasuredWidth(), viewport.height());
                needsInvalidate |= bottomEdge.draw(canvas);
                canvas.restoreToCount(restoreCount);
            }
        } else {
            // When overscroll is disabled, any active glow is stopped at once.
            topEdge.finish();
            bottomEdge.finish();
        }

        if (needsInvalidate) {
            invalidateView();
        }
    }

    @Override
    public void computeScroll() {
        // The framework calls this during drawing; it advances a running fling and copies its
        // position into scrollY.
        super.computeScroll();

        if (isInEditMode() || scroller == null) {
            return;
        }

        boolean needsInvalidate = false;
        if (scroller.computeScrollOffset()) {
            scrollY = scroller.getCurrY();
            if (scroller.isOverScrolled()) {
                // scrollDirection > 0 means the fling moves toward the top, so only the top edge
                // absorbs it there, and only once per fling.
                if (scrollY <= 0 && scrollDirection > 0 && !topGlowShown) {
                    topEdge.onAbsorb((int) scroller.getCurrVelocity());
                    topGlowShown = true;
                    needsInvalidate = true;
                } else if (scrollY >= getStaveHeightInternal() - getMeasuredHeight() &&
                        scrollDirection < 0 && !bottomGlowShown) {
                    bottomEdge.onAbsorb((int) scroller.getCurrVelocity());
                    bottomGlowShown = true;
                    needsInvalidate = true;
                }
            }
        }

        // Redraws continue until the fling has finished.
        if (!scroller.isFinished()) {
            needsInvalidate = true;
        }

        if (needsInvalidate) {
            invalidateView();
        }
    }

    /**
     * Replaces both models and switches to two-stave mode. It also marks playback stopped and
     * returns to the top.
     */
    public void setBarsForTwoStaves(BarData[] primary, BarData[] secondary) {
        primaryModel.clear();
        secondaryModel.clear();
        isPlaying = false;
        primaryModel.addBars(primary);
        secondaryModel.addBars(secondary);
        hasSecondStave = true;
        resetScroll();
        invalidateView();
    }

    /**
     * Changes only the primary stave; the secondary one cannot be edited through this view.
     */
    public void updateNote(long startTime, int symbol, int voice) {
        primaryModel.updateNote(startTime, symbol, voice);
        invalidateView();
    }

    public void clear() {
        primaryModel.clearSymbols();
        invalidateView();
    }

    public void setPosition(long startTime) {
        primaryModel.setPosition(startTime);
        invalidateView();
    }

    /**
     * Repeated calls do nothing while playing. The cursor's timing comes from the current layout,
     * so bars should be set before this call.
     */
    public void startPlayback() {
        if (isPlaying) {
            return;
        }

        isPlaying = true;
        createCursorAnimator();
        invalidateView();
    }

    /**
     * The cursor animator is kept, but the next startPlayback replaces it.
     */
    public void stopPlayback() {
        isPlaying = false;
        invalidateView();
    }

    /**
     * Cancels both glows at once. releaseEdgeEffects instead lets them fade.
     */
    private void resetEdgeEffects() {
        bottomGlowShown = false;
        topGlowShown = false;
        topEdge.finish();
        bottomEdge.finish();
    }

    /**
     * When not playing, the measure is drawn with the default colours.
     */
    private void drawMeasure(Canvas canvas, StaveModel.Measure bar, boolean drawLeft) {
        if (!isPlaying) {
            drawMeasureContent(canvas, bar, drawLeft, 0);
        } else {
            final long now = System.nanoTime();

            // In LINE mode the current measure is split at the playhead. The part up to offset
            // plus barPadding is clipped and drawn in the highlight colour, the rest in
            // getNoteColor. For example, an offset of 100 with barPadding 20 splits at x = 120.
            // The clip reaches barPadding above and below the line so glyphs are not cut off.
            if (bar.isCurrentAt(now) &&
                    highlightType == Highlighting.HighlightOptions.HighlightType.LINE) {
                final int width = (int) bar.getOffsetAt(now);

                // part of the bar up to the current position is highlighted, the rest is drawn normally
                clipBounds.set(0, -barPadding, width + barPadding, lineHeight + barPadding * 2);
                int saveClip = canvas.save();
                canvas.clipRect(clipBounds);
                drawMeasureContent(canvas, bar, drawLeft, colorHighlight);
                canvas.restoreToCount(saveClip);

                saveClip = canvas.save();
                clipBounds.set(width + barPadding, -barPadding, (int) bar.getWidth(),
                        lineHeight + barPadding * 2);
                canvas.clipRect(clipBounds);
                drawMeasureContent(canvas, bar, drawLeft, getNoteColor(bar, now));
                canvas.restoreToCount(saveClip);
            } else {
                int noteColor = getNoteColor(bar, now);
                drawMeasureContent(canvas, bar, drawLeft, noteColor);
            }
        }
    }

    /**
     * A colour of 0 keeps the current paint colours. Any other colour is applied to the paints and
     * beam renderer for this measure, then reset to colorNote at the end.
     */
    private void drawMeasureContent(Canvas canvas, StaveModel.Measure bar, boolean drawLeft,
            int color) {
        if (color != 0) {
            linePaint.setColor(color);
            notePaint.setColor(color);
            timeSignaturePaint.setColor(color);
            setFilterColor(color);
            beamRenderer.setColorFilter(colorFilter);
        }

        int save = canvas.save();

        // The horizontal line runs at mid-height. Each measure draws its right barline, and only
        // the first measure of a row draws a left one, so neighbouring measures share a single
        // barline.
        int halfLine = lineHeight / 2;

        canvas.translate(0, halfLine);
        if (drawLeft) {
            canvas.drawRect(0, -halfLine, lineThickness, halfLine, linePaint);
        }

        // horizontal line
        canvas.drawRect(0, -lineThickness / 2f, bar.getWidth(), lineThickness / 2f, linePaint);
        // right
        canvas.drawRect(bar.getWidth() - lineThickness, -halfLine, bar.getWidth(), halfLine, linePaint);

        // A time signature takes one extra barPadding, so the notes then start at 2 × barPadding.
        if (bar.showsTimeSignature()) {
            drawTimeSignature(canvas, bar);
            canvas.translate(barPadding * 2, 0);
        } else {
            canvas.translate(barPadding, 0);
        }

        drawNotes(canvas, bar);

        canvas.restoreToCount(save);

        if (color != 0) {
            linePaint.setColor(colorNote);
            notePaint.setColor(colorNote);
            timeSignaturePaint.setColor(colorNote);
            beamRenderer.setColorFilter(null);
        }
    }

    /**
     * Priority: NONE gives 0; in BAR mode the current measure is highlighted; otherwise the
     * current or dimmed measure is dimmed, a highlighted one is highlighted, and any other measure
     * gives 0 (default colours). In LINE mode this dims the part of the current bar not yet
     * played.
     */
    private int getNoteColor(StaveModel.Measure bar, long now) {
        if (highlightType == Highlighting.HighlightOptions.HighlightType.NONE) {
            return 0;
        }

        if (bar.isCurrentAt(now) &&
                highlightType == Highlighting.HighlightOptions.HighlightType.BAR) {
            return colorHighlight;
        } else if (bar.isCurrentAt(now) || bar.isDimmedAt(now)) {
            return colorDimmed;
        } else if (bar.isHighlightedAt(now)) {
            return colorHighlight;
        } else {
            return 0;
        }
    }

    /**
     * Walks the notes left to right, advancing the canvas by each note's length, unit width ×
     * duration. accumulative holds the x of the current note from the first one; for example, unit
     * width 60 with durations 1 and 0.5 places the third note at 90.
     */
    private void drawNotes(Canvas canvas, StaveModel.Measure measure) {
        float accumulative = 0;
        float lastNoteLength = 0;
        StaveModel.NoteEvent lastNote = null;

        int save = canvas.save();
        // Notes sit on a baseline noteOffset below the line, and each glyph is lifted by its own
        // height to stand on it.
        canvas.translate(0, noteOffset);
        for (StaveModel.NoteEvent note : measure.getNotes()) {
            NoteInfo info = note.getInfo();
            byte mask = info.getFlags();
            float noteLength = (float) (note.getLayout().getUnitWidth() * info.getDuration());
            // Hidden notes skip glyphs, dots, tuplets, beams and ties, but the canvas still
            // advances by each note's length.
            if (!hideNotes) {
                String key = note.getGlyph();
                Drawable note2 = noteDrawables.get(key);

                // Pre-rendered glyphs take notePaint's filter and colour; a key with no drawable
                // is drawn as text in the note font.
                if (note2 != null) {
                    int saveNote = canvas.save();
                    canvas.translate(0, -note2.getBounds().height());
                    note2.setColorFilter(notePaint.getColorFilter());

                    // tint the note drawable
                    DrawableCompat.setTint(note2, notePaint.getColor());
                    note2.draw(canvas);
                    canvas.restoreToCount(saveNote);
                } else {
                    canvas.drawText(key, 0, 0, notePaint);
                }

                // The dot sits right of the glyph at noteBounds width plus noteOffset, is raised
                // by 2 × noteOffset and uses beamThickness as its radius.
                if (NoteFlags.isDotted(mask)) {
                    canvas.drawCircle(noteBounds.width() + noteOffset,
                            -noteOffset * 2,
                            beamThickness,
                            linePaint);
                }

                // Triplet and quintuplet notes are collected into a BeamRun sized 3 or 5.
                if (NoteFlags.isTriplet(mask) || NoteFlags.isQuintuplet(mask)) {
                    int currentBeamCount = 3;
                    if (NoteFlags.isQuintuplet(mask)) {
                        currentBeamCount = 5;
                    }

                    if (beamRun == null) {
                        beamRun = new BeamRun(currentBeamCount);
                    }

                    // A run is drawn when the tuplet kind changes or it already holds `level`
                    // notes. The canvas goes back to the measure origin because BeamRun stores x
                    // values from there. For example, a fourth triplet note flushes the first
                    // three.
                    if (beamRun.shouldFlush(mask)) {
                        canvas.translate(-accumulative, 0);
                        beamRun.draw(canvas);
                        canvas.translate(accumulative, 0);
                        beamRun = new BeamRun(currentBeamCount);
                    }

                    beamRun.add(accumulative, noteLength, note.getInfo());
                }

                // Draws the beams linking this note to the previous one.
                drawBeamConnections(canvas, note, lastNote, lastNoteLength);

                // A tie from the previous note: the arc spans from the middle of that note to the
                // middle of this one, barPadding / 2 tall. Sweeping from 0 to 180 degrees draws
                // the lower half.
                if (lastNote != null && lastNote.getInfo().isTied()) {
                    canvas.drawArc(
                            new RectF(-lastNoteLength + noteBounds.width() / 2, 0,
                                    noteBounds.width() / 2,
                                    barPadding / 2),
                            0,
                            180,
                            false,
                            strokePaint);
                }
            }

            canvas.translate(noteLength, 0);
            accumulative += noteLength;
            lastNoteLength = noteLength;
            lastNote = note;
        }
        canvas.restoreToCount(save);

        save = canvas.save();
        canvas.translate(0, noteOffset);
        // A run still open at the end of the measure is drawn here and cleared, so the next
        // measure starts a fresh run.
        if (beamRun != null) {
            beamRun.draw(canvas);
            beamRun = null;
        }
        canvas.restoreToCount(save);

        save = canvas.save();
        // Tap markers are placed by time through measure.getOffsetAt and shifted half a note width
        // to sit under the note heads. The local tickOffset shadows the field inside the loop.
        canvas.translate(noteBounds.width() / 2f, tickOffset);
        for (NoteSymbol tick : measure.getSymbols()) {
            float tickOffset = measure.getOffsetAt(tick.getTime());
            // Unevaluated taps are dots in the note colour, correct ones use a centred bitmap, and
            // wrong ones are red dots. linePaint is reset afterwards because the red changes it.
            if (!tick.isEvaluated()) {
                linePaint.setColor(colorNote);
                canvas.drawCircle(tickOffset, 0, beamThickness, linePaint);
            } else if (tick.isCorrect()) {
                Bitmap bitmap = symbolBitmaps[StaveUtils.bitmapIndex(tick)];
                canvas.drawBitmap(bitmap,
                        tickOffset - bitmap.getWidth() / 2f,
                        0 - bitmap.getHeight() / 2f,
                        null);
            } else {
                linePaint.setColor(Color.RED);
                canvas.drawCircle(tickOffset, 0, beamThickness, linePaint);
            }
        }

        linePaint.setColor(colorNote);
        canvas.restoreToCount(save);

        // The feedback underline appears only in single-stave mode. For a feedback value other
        // than the three listed, the filter from the last setFilterColor call is used.
        if (drawUnderline && !hasSecondStave) {
            BarData.Feedback feedback = measure.getBar().getFeedback();

            int saveLine = canvas.save();
            canvas.translate(0, tickOffset);

            switch (feedback) {
                case CORRECT:
                    setFilterColor(colorCorrect);
                    break;
                case INCOMPLETE:
                    setFilterColor(colorIncomplete);
                    break;
                case OVERFLOW:
                    setFilterColor(colorOverflow);
                    break;
            }

            underline.setColorFilter(colorFilter);
            underline.setBounds(0, 0, (int) measure.getUnderlineWidth(), underline.getIntrinsicHeight());
            underline.draw(canvas);
            canvas.restoreToCount(saveLine);
        }
    }

    /**
     * Draws beams only between consecutive non-rest notes on the same beat.
     * StaveUtils.linePosition gives each note's count of beam levels, and level i is drawn 2 ×
     * beamThickness × i below the glyph top. With noteBounds top 0, height 90 and beamThickness 6,
     * levels start at -90 and -78. Full beams run from the previous stem (left) to this stem
     * (right).
     */
    private void drawBeamConnections(Canvas canvas, StaveModel.NoteEvent note,
            StaveModel.NoteEvent lastNote, float lastNoteLength) {
        if (lastNote == null || note.getInfo().getBeat() != lastNote.getInfo().getBeat() ||
                lastNote.getInfo().isRest() || note.getInfo().isRest()) {
            return;
        }

        final int lastNoteLine = StaveUtils.linePosition(lastNote.getInfo().getFlags());
        final int currentNoteLine = StaveUtils.linePosition(note.getInfo().getFlags());

        final int noteWidth = noteBounds.width();
        final int halfNote = noteWidth / 2;
        float left = 0 - lastNoteLength + noteWidth;
        float right = noteWidth;

        if (lastNoteLine <= currentNoteLine) {
            for (int i = 0; i < lastNoteLine; i++) {
                float top = noteBounds.top + beamThickness * 2 * i;
                top -= noteBounds.height();
                canvas.drawRect(left, top, right, top + beamThickness, linePaint);
            }
        }

        // Extra levels of this note become a half-width stub ending at its stem when no next note
        // continues them. For example, an eighth followed by a final sixteenth gives one full beam
        // and a short second beam.
        if (lastNoteLine < currentNoteLine && (
                note.getNext() == null
                        || StaveUtils.linePosition(note.getNext().getInfo().getFlags()) != currentNoteLine)) {
            for (int i = 0; i < currentNoteLine; i++) {
                float top = noteBounds.top + beamThickness * 2 * i;
                top -= noteBounds.height();
                canvas.drawRect(noteWidth - halfNote, top, right, top + beamThickness, linePaint);
            }
        }

        if (lastNoteLine >= currentNoteLine) {
            for (int i = 0; i < currentNoteLine; i++) {
                float top = noteBounds.top + beamThickness * 2 * i;
                top -= noteBounds.height();
                canvas.drawRect(left, top, right, top + beamThickness, linePaint);
            }
        }

        // Extra levels of a previous note that has no predecessor become a half-width stub
        // starting at its stem.
        if (lastNoteLine > currentNoteLine && lastNote.getPrevious() == null) {
            for (int i = 0; i < lastNoteLine; i++) {
                float top = noteBounds.top + beamThickness * 2 * i;
                top -= noteBounds.height();
                canvas.drawRect(left, top, left + halfNote, top + beamThickness, linePaint);
            }
        }
    }

    /**
     * Rebuilding the filter only on a colour change avoids a new allocation each time a measure is
     * drawn in the same colour.
     */
    private void setFilterColor(int color) {
        if (currentFilterColor != color) {
            colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
            currentFilterColor = color;
        }
    }

    /**
     * The numerator and denominator are each centred on x = barPadding. The numerator's baseline
     * is half its height above the line; the denominator's is 1.5 × its height below.
     */
    private void drawTimeSignature(Canvas canvas, StaveModel.Measure measure) {
        int timeSignature = measure.getBar().getTimeSignature();
        String above = String.valueOf(TimeSignatureText.getNumerator(timeSignature));
        String bellow = String.valueOf(TimeSignatureText.getDenominator(timeSignature));

        timeSignaturePaint.getTextBounds(above, 0, above.length(), textBounds);
        int x = barPadding - textBounds.width() / 2;
        canvas.drawText(above, x, -textBounds.height() / 2, timeSignaturePaint);

        timeSignaturePaint.getTextBounds(bellow, 0, bellow.length(), textBounds);
        x = barPadding - textBounds.width() / 2;
        canvas.drawText(bellow, x, textBounds.height() / 2 + textBounds.height(),
                timeSignaturePaint);
    }

    /**
     * Rows from both models, grouped by StaveUtils.beatGroups, are stacked in order. Primary rows
     * are tinted with the correct colour; secondary rows use the overflow colour, are drawn at 70%
     * size and shifted right by 15% of the width (150 px for a width of 1000). Filters are cleared
     * after each row so single-stave drawing is unaffected.
     */
    private void drawPrimaryAndSecondary(Canvas canvas) {
        List<StaveModel.BeatGroup> groups =
                StaveUtils.beatGroups(primaryModel, secondaryModel);
        for (StaveModel.BeatGroup pair : groups) {
            setFilterColor(pair.isPrimary() ? colorCorrect : colorOverflow);
            linePaint.setColorFilter(colorFilter);
            notePaint.setColorFilter(colorFilter);
            beamRenderer.setColorFilter(colorFilter);
            timeSignaturePaint.setColorFilter(colorFilter);

            int save = 0;
            // secondary rows are drawn smaller and shifted right
            if (!pair.isPrimary()) {
                save = canvas.save();
                canvas.translate(viewport.width() * 0.15F, 0);
                canvas.scale(0.7F, 0.7F);
            }
            drawBeatGroup(canvas, pair);
            if (!pair.isPrimary()) {
                canvas.restoreToCount(save);
            }

            // Every row, scaled or not, advances by the full row height.
            canvas.translate(0, lineHeight + barPadding);

            linePaint.setColorFilter(null);
            notePaint.setColorFilter(defaultFilter);
            beamRenderer.setColorFilter(null);
            timeSignaturePaint.setColorFilter(null);
        }
    }

    /**
     * Draws one row of measures left to right; only the first gets a left barline. The horizontal
     * moves are undone, so the caller only handles the vertical step.
     */
    private void drawBeatGroup(Canvas canvas, StaveModel.BeatGroup pair) {
        int save = canvas.save();

        boolean isFirst = true;
        for (StaveModel.Measure measure : pair.getMeasures()) {
            drawMeasure(canvas, measure, isFirst);
            canvas.translate(measure.getWidth(), 0);
            isFirst = false;
        }

        canvas.restoreToCount(save);
    }

    private void drawSingleStave(Canvas canvas) {
        for (StaveModel.BeatGroup pair : primaryModel.getGroups()) {
            drawBeatGroup(canvas, pair);
            canvas.translate(0, lineHeight + barPadding);
        }
    }

    /**
     * Renders a vector once into a bitmap. Height is textSize × height and width is that × aspect
     * × widthMod; for example, textSize 120, height 0.75 and aspect 0.5 give 90 × 45. Each
     * returned drawable is shared by every note using that key, so its tint and filter are set
     * again before each draw.
     */
    private BitmapDrawable createNoteDrawable(int resource, float textSize, float height,
            float widthMod) {
        VectorDrawableCompat drawable =
                VectorDrawableCompat.create(getResources(), resource, null);

        float aspect = drawable.getIntrinsicWidth();
        aspect = aspect / drawable.getIntrinsicHeight();

        int wid = (int) (textSize * height * aspect * widthMod);
        int heig = (int) (textSize * height);

        drawable.setBounds(0, 0, wid, heig);

        Bitmap bitmap = Bitmap.createBitmap(wid, heig, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        drawable.draw(c);

        Drawable drawable2 =
                new BitmapDrawable(getResources(), bitmap);
        drawable2.setBounds(0, 0, wid, heig);

        return (BitmapDrawable) drawable2;
    }

    /**
     * Lets both glows fade out instead of cutting them off.
     */
    private void releaseEdgeEffects() {
        bottomGlowShown = false;
        topGlowShown = false;
        topEdge.onRelease();
        bottomEdge.onRelease();
    }

    /**
     * The interval is the total duration divided by the number of lines. The limit keeps the
     * cursor from scrolling past the last viewport. For example, 8000 over 4 lines gives 2000 per
     * line. With no lines, the previous animator, if any, is kept.
     */
    private void createCursorAnimator() {
        if (primaryModel.getLineCount() > 0) {
            long measured = primaryModel.getDuration();
            long step = measured / primaryModel.getLineCount();

            cursorAnimator =
                    new CursorScroll(step, 1, getStaveHeightInternal() - viewport.height());
        }
    }

    private boolean isScrollable() {
        return getStaveHeightInternal() > viewport.height();
    }

    /**
     * Clamps scrollY to 0 through stave height minus measured height. For example, 1200 − 800
     * turns 500 into 400. Short staves always report 0.
     */
    private int getOffsetInsideOfBounds() {
        if (!isScrollable()) {
            return 0;
        }

        int offset = scrollY;
        if (offset < 0) {
            offset = 0;
        }

        if (offset > getStaveHeightInternal() - getMeasuredHeight()) {
            offset = getStaveHeightInternal() - getMeasuredHeight();
        }

        return offset;
    }

    /**
     * Existing bars are cleared only when StaveUtils.needsClear says so; otherwise the new bars
     * are added after them. It always switches to one stave, stops playback and scrolls to the
     * top.
     */
    public void setBars(BarData... bars) {
        if (StaveUtils.needsClear(bars)) {
            clearBars();
        }

        isPlaying = false;
        hasSecondStave = false;
        primaryModel.addBars(bars);
        secondaryModel.clear();
        resetScroll();
        invalidateView();
    }

    public void addSymbol(NoteSymbol tickPoint) {
        primaryModel.addSymbol(tickPoint);
        invalidateView();
    }

    public void clearBars() {
        isPlaying = false;
        primaryModel.clear();
        secondaryModel.clear();
        hasSecondStave = false;
        resetScroll();
        invalidateView();
    }

    /**
     * An empty array clears both models. Unlike setBars, it leaves scroll and playback untouched.
     */
    public void appendBars(BarData... bars) {
        if (bars.length > 0) {
            primaryModel.addBars(bars);
            secondaryModel.clear();
        } else {
            primaryModel.clear();
            secondaryModel.clear();
        }
        invalidateView();
    }

    private int getStaveHeightInternal() {
        return hasSecondStave ? primaryModel.getHeight() + secondaryModel.getHeight() :
                primaryModel.getHeight();
    }

    private void invalidateView() {
        // Posts the redraw for the next animation frame instead of invalidating at once.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private void resetScroll() {
        scrollY = 0;
    }

    // scrolls the stave one line per interval while playing
    private class CursorScroll {

        /**
         * Each of these fields is in the units that update compares against
         * System.currentTimeMillis, so interval is read as milliseconds.
         */
        private long interval;
        private long step;
        private int offset;
        private long startTime;
        private int limit;

        CursorScroll(long interval, int step, int limit) {
            this.interval = interval;
            this.step = step;
            this.limit = limit;

            this.startTime = System.currentTimeMillis();
        }

        /**
         * Scrolling starts after step × interval and then moves linearly, one row height
         * (lineHeight + barPadding) per interval, up to limit. For example, interval 2000, step 1,
         * row height 100 and elapsed 3000 give a lapse of 1000 and an offset of 50. Before that,
         * the offset stays 0.
         */
        public void update() {
            final long elapsed = System.currentTimeMillis() - startTime;
            final long lapse = elapsed - step * interval;

            if (lapse > 0) {
                offset = (int) ((lapse / (double) interval) * (lineHeight + barPadding));
            }
            if (offset > limit) {
                offset = limit;
            }
        }

        public int getOffset() {
            return offset;
        }
    }

    /**
     * x is the note's start measured from the first note of the measure; y holds the note's length
     * as passed by BeamRun.add.
     */
    private static class BeamNote {

        float x;
        private final float y;
        NoteInfo info;

        BeamNote(float x, float y, NoteInfo info) {
            this.x = x;
            this.y = y;
            this.info = info;
        }
    }

    /**
     * Collects consecutive notes of one tuplet kind; level is both the tuplet size passed to the
     * renderer and the number of notes that fill the run.
     */
    private class BeamRun {

        private List<BeamNote> notes = new ArrayList<>();
        private int level;

        BeamRun(int level) {
            this.level = level;
        }

        @SuppressWarnings("SuspiciousNameCombination")
        public void draw(Canvas canvas) {
            // An empty run draws nothing. One note is drawn at its start with its own length as
            // width; several run from the first note's stem across the gap between the first and
            // last starts. Notes at 0, 40 and 80 give a width of 80, ending at the last stem.
            if (notes.isEmpty()) {
                return;
            }

            beamRenderer.setSingle(notes.size() == 1);
            beamRenderer.setTupletSize(level);
            if (notes.size() == 1) {
                beamRenderer.draw(canvas, notes.get(0).x,
                        noteBounds.top - noteBounds.height(),
                        (int) notes.get(0).y);
            } else {
                float width = notes.get(notes.size() - 1).x - notes.get(0).x;
                beamRenderer.draw(canvas, notes.get(0).x + noteBounds.width(),
                        noteBounds.top - noteBounds.height(),
                        (int) width);
            }
        }

        // true when the note starts another tuplet kind or this run is full
        boolean shouldFlush(byte mask) {
            // A septuplet flag overrides quintuplet, and anything else counts as a triplet. For
            // example, a level-3 run holding 3 notes flushes.
            int newLevel = NoteFlags.isQuintuplet(mask) ? 5 : 3;
            newLevel = NoteFlags.isSeptuplet(mask) ? 7 : newLevel;

            return newLevel != level || notes.size() == level;
        }

        /**
         * Stores the note's x and length for the later draw.
         */
        void add(float left, float width, NoteInfo info) {
            BeamNote beamNote = new BeamNote(left, width, info);
            notes.add(beamNote);
        }
    }
}
