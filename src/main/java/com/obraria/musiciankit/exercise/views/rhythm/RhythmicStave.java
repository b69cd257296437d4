/*
 * Renders rhythm bars on a custom View by walking beams, note layouts and note nodes with nested
 * canvas translations: onDraw calls drawBeams or drawCombinedBeams, which call drawBeam, then
 * drawNoteHighlight, drawNoteLayout and drawNoteNodes. The vertical position lives in scrollY, and
 * three things write it: the gesture listener, the OverScroller in computeScroll and, while a
 * timeline runs, TimelineScroller. getOffsetInsideOfBounds clamps scrollY before it is used for
 * drawing or scrollbars. The shared Paint objects and barColorFilter are changed for each bar and
 * put back afterwards, so the drawing steps depend on that save-and-reset order. onSizeChanged
 * passes the padded viewport width to both layouts.
 */
package com.obraria.musiciankit.exercise.views.rhythm;

import androidx.core.view.ViewCompat;

import drawables.TiledDrawable;

import kotlin.Unit;

import glyphs.NoteGlyphs;

import icons.MusiSyncFont;

import app.hash.Bar;
import app.hash.Beat;
import app.hash.Judgement;

import notation.drawable.BeatNumberDrawable;

import app.rhythm.BarTimingKt;
import music.NoteUtils;

import app.colorblind.ColorBlindPalette;

import app.allevik.Dimens;
import resources.Drawables;

import app.settings.AppPrefs;

import app.resource.refs.AttrIds;
import app.resource.refs.StyleableIds;

import androidx.core.graphics.drawable.DrawableCompat;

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

import androidx.annotation.DrawableRes;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Draws bars of rhythm as rows stacked top to bottom, each row lineHeight + margin below the last.
 * It shows one stave, or two merged with RhythmUtils.interleave. It scrolls vertically by drag
 * and fling with edge glows, and while a timeline runs it colors notes by play position and
 * scrolls by itself.
 */
public class RhythmicStave extends View {

  /**
   * Overscroll glows for the two ends; draw paints bottomEdge rotated 180 degrees, so one
   * EdgeEffect setup serves both top and bottom.
   */
  private final EdgeEffect topEdge;
  private final EdgeEffect bottomEdge;

  /**
   * Both stay null in edit mode; computeScroll checks scroller for null before using it.
   */
  private GestureDetector gestureDetector;
  private OverScroller scroller;

  /**
   * Content offset in pixels. During drags and flings it can go below 0 or past the bottom limit,
   * and getOffsetInsideOfBounds clamps it for drawing.
   */
  private int scrollY;
  /**
   * Holds +1 when the fling velocityY is positive (finger moving down) and -1 otherwise;
   * computeScroll uses it to decide which edge absorbs an overscroll.
   */
  private int flingDirection;

  /**
   * Set once a glow has been pulled or has absorbed velocity, so computeScroll absorbs into an
   * edge at most once until releaseEdgeEffects or finishEdgeEffects clears these flags.
   */
  private boolean topAbsorbed;
  private boolean bottomAbsorbed;

  /**
   * drawNoteNodes picks one of these for the underline from the bar status; drawCombinedBeams
   * tints closed beams with correctColor and all other beams with incompleteColor.
   */
  private int defaultBarColor;
  private int correctColor;
  private int incompleteColor;

  private PorterDuffColorFilter defaultColorFilter;
  /**
   * When true, drawNoteNodes skips glyphs, dots, beam groups, connectors and ties, but it still
   * advances the note positions and still draws markers and the underline.
   */
  private boolean hideNotes;

  private int primaryColor;
  private int highlightColor;
  private int dimmedColor;

  /**
   * Cache used by updateColorFilter. It starts at 0 with a null filter, so a request for color 0
   * before any other color leaves barColorFilter null.
   */
  private int currentColor;
  private PorterDuffColorFilter barColorFilter;

  // Helpers
  private Paint symbolPaint;
  /**
   * fillPaint draws bar lines, dots, beam rectangles and marker circles; strokePaint draws tie
   * arcs; numberPaint draws meter digits.
   */
  private Paint fillPaint;
  private Paint strokePaint;
  private Paint numberPaint;
  /**
   * margin is the left inset of the notes and, added to lineHeight, the vertical step between
   * rows.
   */
  private int margin;
  private int lineHeight;
  private float barLineWidth;
  /**
   * noteRadius sets the radius of dots and markers and the thickness of beam bars, which are
   * stacked 2 * noteRadius apart.
   */
  private float noteRadius;
  private float beamOffset;
  private float notesOffset;
  private Bitmap[] judgementIcons;

  private Typeface typeface;
  /**
   * These Rects are reused on every draw call instead of being allocated each time.
   */
  private final Rect textBounds = new Rect();
  private final Rect clipRect = new Rect();

  // Scrollable view
  private Rect viewport;

  /**
   * bottomLayout is drawn only when twoStaves is true; the single-stave setters clear it.
   */
  private RhythmLayout topLayout;
  private RhythmLayout bottomLayout;

  private RhythmBarsState timeline;
  private boolean timelineRunning;
  private boolean twoStaves;
  /**
   * Created by startTimeline only when topLayout has beams; onDraw uses it only while
   * timelineRunning is true and the content is scrollable.
   */
  private TimelineScroller timelineScroller;

  /**
   * Bounds of the rasterized crotchet. Its width and height are the reference for stem position,
   * dots, tie arcs, beam bars and beat numbers.
   */
  private final Rect quarterBounds;

  /**
   * Carries eighth and sixteenth notes across one pass of the drawNoteNodes loop. It is drawn and
   * set to null at the end of each note layout, so a group never spans two layouts.
   */
  private BeamGroup beamGroup;

  /**
   * Keyed by the string from node.getGlyph(). A key with no entry falls back to drawing the text
   * with symbolPaint in the music typeface.
   */
  private HashMap glyphDrawables = new HashMap<>();

  private BeatNumberDrawable beatNumberDrawable;
  private AppPrefs.RhythmPrefs.VisualType visualType;
  private boolean drawUnderline;
  private Drawable underlineDrawable;

  /**
   * Every update from the timeline re-runs syncTimeline.
   */
  private final Observer<Unit> timelineObserver = new Observer<Unit>() {
    @Override
    public void onChanged(Unit signal) {
      onTimelineChanged(signal);
    }
  };

  private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
    @Override
    public boolean onDown(MotionEvent e) {
      // A new touch stops any running fling and releases the glows. Returning true reports
      // ACTION_DOWN as handled, so the rest of the gesture reaches the detector.
      releaseEdgeEffects();
      scroller.forceFinished(true);
      return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      releaseEdgeEffects();
      // The velocity is negated because a downward swipe (positive velocityY) must lower scrollY.
      // The fling is bounded to [0, content height - measured height].
      scroller.fling(0, scrollY, 0, (int) -velocityY, 0, 0, 0, getStaveHeightInternal() - getMeasuredHeight());

      flingDirection = velocityY > 0 ? 1 : -1;

      // awakenScrollBars returns true when it has already invalidated the view; otherwise a redraw
      // is posted so the fling gets picked up in computeScroll.
      if (awakenScrollBars()) {
        // Do nothing
      } else {
        scheduleRedraw();
      }

      return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      // Dragging back while scrollY is above the top jumps scrollY straight to distanceY and stops
      // the glows. For example, scrollY -40 with distanceY 10 becomes 10.
      if (distanceY > 0 && scrollY < 0) {
        scrollY = (int) distanceY;
        finishEdgeEffects();
      } else if (distanceY < 0 && scrollY > getStaveHeightInternal() - getMeasuredHeight()) {
        // The same rule applies at the bottom. With content 2000 and measured 800 the limit is
        // 1200, so scrollY 1300 with distanceY -15 becomes 1185.
        scrollY = (int) (getStaveHeightInternal() - getMeasuredHeight() + distanceY);
        finishEdgeEffects();
      } else {
        scrollY += distanceY;
      }

      // If the move ends past a limit, the matching glow is pulled by distanceY as a fraction of
      // the view width, and its flag is set.
      if (scrollY > getStaveHeightInternal() - getMeasuredHeight()) {
        bottomEdge.onPull(distanceY / getMeasuredWidth());
        bottomAbsorbed = true;
      }

      if (scrollY < 0) {
        topEdge.onPull(distanceY / getMeasuredWidth());
        topAbsorbed = true;
      }

      if (awakenScrollBars()) {
        // Do nothing
      } else {
        scheduleRedraw();
      }
      return true;
    }
  };


  public RhythmicStave(Context context, AttributeSet attrs) {
    this(context, attrs, AttrIds.orientation);
  }

  public RhythmicStave(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // In edit mode (layout preview) the custom font, scroller, gesture detector and stored
    // preference are skipped.
    if (!isInEditMode()) {
      typeface = MusiSyncFont.getInstance(context).getTypeface();
    }

    topEdge = new EdgeEffect(getContext());
    bottomEdge = new EdgeEffect(getContext());

    if (!isInEditMode()) {
      scroller = new OverScroller(getContext());
      gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    // Each attribute falls back to a resource dimension or a palette color. The TypedArray is
    // recycled once all reads are done.
    TypedArray a = context.obtainStyledAttributes(
        attrs, StyleableIds.RhythmicStave, defStyleAttr, 0
    );
    primaryColor = a.getColor(StyleableIds.RhythmicStave_color_primary, Color.BLACK);
    highlightColor = a.getColor(StyleableIds.RhythmicStave_color_highlight, Color.GREEN);
    dimmedColor = a.getColor(StyleableIds.RhythmicStave_color_dimmed, Color.GRAY);
    defaultColorFilter = null;

    ColorBlindPalette colorBlindPalette = new ColorBlindPalette(context);
    correctColor = a.getColor(StyleableIds.RhythmicStave_color_success, colorBlindPalette.getLabelText());
    incompleteColor = a.getColor(StyleableIds.RhythmicStave_color_warning, colorBlindPalette.getDescText());
    defaultBarColor = a.getColor(StyleableIds.RhythmicStave_color_warning, colorBlindPalette.getTitleText());

    // The defaults are 14 sp for text, 40 sp for glyph height and 50 sp for meter digits,
    // converted to pixels by RhythmUtils.spToPx.
    float fontSize = a.getDimension(
        StyleableIds.RhythmicStave_android_textSize, RhythmUtils.spToPx(getContext(), 14)
    );
    float largeIcon = a.getDimension(
        StyleableIds.RhythmicStave_textSizeLarge, RhythmUtils.spToPx(getContext(), 40)
    );
    float largeFontSize = a.getDimension(
        StyleableIds.RhythmicStave_textSizeLarge, RhythmUtils.spToPx(getContext(), 50)
    );

    int unit = a.getDimensionPixelSize(
        StyleableIds.RhythmicStave_unitWidth, getResources().getDimensionPixelSize(Dimens.unitWidth)
    );

    margin = a.getDimensionPixelSize(
        StyleableIds.RhythmicStave_android_margin, getResources().getDimensionPixelSize(Dimens.margin)
    );

    lineHeight = a.getDimensionPixelSize(
        StyleableIds.RhythmicStave_lineHeight, getResources().getDimensionPixelSize(Dimens.lineHeight)
    );

    barLineWidth = a.getDimensionPixelSize(
        StyleableIds.RhythmicStave_barLineWidth, getResources().getDimensionPixelSize(Dimens.barLineWidth)
    );

    noteRadius = a.getDimensionPixelSize(
        StyleableIds.RhythmicStave_notesRadius, getResources().getDimensionPixelSize(Dimens.noteRadius)
    );

    beamOffset = a.getDimensionPixelSize(
        StyleableIds.RhythmicStave_beamOffset, getResources().getDimensionPixelSize(Dimens.beamOffset)
    );

    notesOffset = a.getDimensionPixelSize(
        StyleableIds.RhythmicStave_notesOffset, getResources().getDimensionPixelSize(Dimens.notesOffset)
    );
    a.recycle();

    viewport = new Rect();
    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    fillPaint.setColor(primaryColor);
    fillPaint.setTextSize(fontSize);
    fillPaint.setFakeBoldText(true);

    strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    strokePaint.setColor(primaryColor);
    // Tie arcs are stroked 2 dp wide.
    strokePaint.setStrokeWidth(TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()
    ));
    strokePaint.setTextSize(fontSize);
    strokePaint.setStyle(Paint.Style.STROKE);

    symbolPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    symbolPaint.setColor(primaryColor);
    symbolPaint.setTextSize(largeIcon);
    symbolPaint.setTypeface(typeface);
    symbolPaint.setColorFilter(defaultColorFilter);

    numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    numberPaint.setColor(primaryColor);
    numberPaint.setTextSize(largeFontSize);
    numberPaint.setTypeface(typeface);

    // Each glyph is rasterized once at largeIcon times its enlarge factor. For example, a
    // largeIcon of 120 px gives a 90 px tall crotchet and a 20 px tall semibreve (1/6). The
    // crotchet is kept in a local so its bounds can be copied below.
    Drawable crotchet = loadGlyph(NoteGlyphs.ic_crotchet, largeIcon, 0.75f, 1.0f);
    glyphDrawables.put("q", crotchet);
    glyphDrawables.put("h", loadGlyph(NoteGlyphs.ic_minim, largeIcon, 0.75f, 1.0f));
    glyphDrawables.put("w", loadGlyph(NoteGlyphs.ic_semibreve, largeIcon, 1 / 6f, 1.0f));
    glyphDrawables.put("e", loadGlyph(NoteGlyphs.ic_quaver, largeIcon, 0.75f, 1.0f));
    glyphDrawables.put("s", loadGlyph(NoteGlyphs.ic_semiquaver, largeIcon, 0.75f, 1.0f));
    glyphDrawables.put("n32", loadGlyph(NoteGlyphs.ic_demi_semiquaver, largeIcon, 0.75f, 1.05f));
    glyphDrawables.put("W", loadGlyph(NoteGlyphs.ic_crooked_semibreve, largeIcon, 0.2f, 1.0f));
    glyphDrawables.put("H", loadGlyph(NoteGlyphs.ic_crooked_minim, largeIcon, 0.2f, 1.0f));
    glyphDrawables.put("Q", loadGlyph(NoteGlyphs.ic_crooked_crotchet, largeIcon, 0.6f, 1.0f));
    glyphDrawables.put("E", loadGlyph(NoteGlyphs.ic_crooked_quaver, largeIcon, 0.5f, 1.0f));
    glyphDrawables.put("S", loadGlyph(NoteGlyphs.ic_crooked_semiquaver, largeIcon, 0.6f, 1.0f));
    glyphDrawables.put("r32", loadGlyph(NoteGlyphs.ic_crooked_demi_semiquaver, largeIcon, 0.6f, 1.0f));

    // copyBounds returns a new Rect, so quarterBounds keeps this size even if the crotchet's
    // bounds change later.
    quarterBounds = crotchet.copyBounds();

    topLayout = new RhythmLayout(unit, margin, lineHeight);
    bottomLayout = new RhythmLayout(unit, margin, lineHeight);

    beatNumberDrawable = new BeatNumberDrawable(context, primaryColor);
    underlineDrawable = new TiledDrawable(VectorDrawableCompat.create(getResources(), Drawables.underline, null));

    // Indexed by RhythmUtils.judgementCategory.
    judgementIcons = new Bitmap[5];
    judgementIcons[0] = BitmapFactory.decodeResource(getResources(), Drawables.ic_judgement_busted);
    judgementIcons[1] = BitmapFactory.decodeResource(getResources(), Drawables.ic_judgement_terrible);
    judgementIcons[2] = BitmapFactory.decodeResource(getResources(), Drawables.ic_judgement_bad);
    judgementIcons[3] = BitmapFactory.decodeResource(getResources(), Drawables.ic_judgement_good);
    judgementIcons[4] = BitmapFactory.decodeResource(getResources(), Drawables.ic_judgement_great);

    // The stored visual type decides how pickNoteColor colors bars while a timeline runs.
    if (!isInEditMode()) {
      visualType = AppPrefs.RhythmPrefs.getRhythmVisualType(context);
    } else {
      visualType = AppPrefs.RhythmPrefs.VisualType.NONE;
    }
  }

  /**
   * Called with the canvas at the row's vertical center. The numerator's baseline sits half its
   * text height above the center and the denominator's baseline 1.5 heights below, both centered
   * on x = margin. For example, digits 30 px tall give baselines at -15 and 45.
   */
  private void drawMeter(Canvas canvas, RhythmLayout.NoteLayout noteLayout) {
    int meterCode = noteLayout.getNote().getMeterCode();
    String top = String.valueOf(BarTimingKt.numerator(meterCode));
    String bottom = String.valueOf(BarTimingKt.denominator(meterCode));

    numberPaint.getTextBounds(top, 0, top.length(), textBounds);
    canvas.drawText(
        top,
        margin - textBounds.width() / 2,
        -textBounds.height() / 2,
        numberPaint
    );

    numberPaint.getTextBounds(bottom, 0, bottom.length(), textBounds);
    canvas.drawText(
        bottom,
        margin - textBounds.width() / 2,
        textBounds.height() / 2 + textBounds.height(),
        numberPaint
    );
  }

  /**
   * Rows from both staves come in one interleaved list. Each row's tint depends on whether its
   * beam is closed, and the filters are cleared after the row so the next one starts untinted.
   */
  private void drawCombinedBeams(Canvas canvas) {
    List<RhythmLayout.Beam> beams = RhythmUtils.interleave(topLayout, bottomLayout);
    for (RhythmLayout.Beam beam : beams) {
      int canvasSave = 0;
      updateColorFilter(beam.isClosed() ? correctColor : incompleteColor);
      fillPaint.setColorFilter(barColorFilter);
      symbolPaint.setColorFilter(barColorFilter);
      beatNumberDrawable.setColorFilter(barColorFilter);
      numberPaint.setColorFilter(barColorFilter);

      // An unclosed beam is drawn at 70% scale, shifted right by 15% of the viewport width, so a
      // viewport-wide row is centered with 0.15W of space on each side.
      if (!beam.isClosed()) {
        canvasSave = canvas.save();
        canvas.translate(viewport.width() * 0.15f, 0);
        canvas.scale(0.7f, 0.7f);
      }

      drawBeam(canvas, beam);

      if (!beam.isClosed()) {
        canvas.restoreToCount(canvasSave);
      }

      // The row advance happens outside the save/restore, so it adds up and moves each following
      // beam one row down.
      canvas.translate(0, lineHeight + margin);
      fillPaint.setColorFilter(null);
      symbolPaint.setColorFilter(defaultColorFilter);
      beatNumberDrawable.setColorFilter(null);
      numberPaint.setColorFilter(null);
    }
  }

  /**
   * Stops both glows at once; releaseEdgeEffects instead lets them fade out.
   */
  private void finishEdgeEffects() {
    bottomAbsorbed = false;
    topAbsorbed = false;
    topEdge.finish();
    bottomEdge.finish();
  }

  /**
   * Returns 0 to mean no override, which drawNoteLayout reads as keep the primary colors. NONE
   * always gives 0. The bar holding now gives highlight in BAR mode and dimmed otherwise, earlier
   * bars give dimmed, later bars give highlight, and anything else gives 0.
   */
  private int pickNoteColor(RhythmLayout.NoteLayout noteLayout, long now) {
    if (visualType == AppPrefs.RhythmPrefs.VisualType.NONE) {
      return 0;
    }

    if (noteLayout.contains(now)) {
      if (visualType == AppPrefs.RhythmPrefs.VisualType.BAR) {
        return highlightColor;
      } else {
        return dimmedColor;
      }
    } else if (noteLayout.isBefore(now)) {
      return dimmedColor;
    } else if (noteLayout.isAfter(now)) {
      return highlightColor;
    }

    return 0;
  }

  /**
   * Rasterizes a vector into an ARGB bitmap. The height is heightPx * enlargeFactor and the width
   * is the intrinsic aspect ratio * height * horizontalFactor, truncated. For example, a 24x48
   * vector with heightPx 120, enlarge 0.75 and horizontal 1.05 gives 90 px high and (int)47.25 =
   * 47 px wide. A size that truncates to 0 makes Bitmap.createBitmap throw.
   */
  private BitmapDrawable loadGlyph(
      @DrawableRes int res,
      float heightPx,
      float enlargeFactor,
      float horizontalFactor
  ) {
    VectorDrawableCompat vd = VectorDrawableCompat.create(getResources(), res, null);
    float aspectRatio = (float) vd.getIntrinsicWidth() / (float) vd.getIntrinsicHeight();
    heightPx *= enlargeFactor;
    int widthPx = (int) (aspectRatio * heightPx * horizontalFactor);

    vd.setBounds(0, 0, widthPx, (int) heightPx);
    Bitmap bitmap = Bitmap.createBitmap(widthPx, (int) heightPx, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    vd.draw(canvas);

    BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
    drawable.setBounds(0, 0, widthPx, (int) heightPx);
    return drawable;
  }

  /**
   * Compares the summed layout size with the padded viewport height. Touch scrolling, timeline
   * auto-scroll and offset clamping all depend on this check.
   */
  private boolean isScrollable() {
    return getStaveHeightInternal() > viewport.height();
  }

  private void onTimelineChanged(Unit signal) {
    syncTimeline();
  }

  private static void debugLog(String message, Object... args) {
  }

  /**
   * timeline must be non-null here. A paused timeline starts live drawing (startTimeline returns
   * early if already running), and the timeline is always passed to topLayout as its pattern.
   */
  private void syncTimeline() {
    if (timeline.getPaused()) {
      startTimeline();
    }

    topLayout.setPattern(timeline);
  }

  private void scheduleRedraw() {
    ViewCompat.postInvalidateOnAnimation(this);
  }

  private void releaseEdgeEffects() {
    bottomAbsorbed = false;
    topAbsorbed = false;
    topEdge.onRelease();
    bottomEdge.onRelease();
  }

  /**
   * Divides the total ticks by the beam count to get the time per row. For example, 8000 ticks
   * over 4 rows gives 2000 per row. TimelineScroller compares this value with wall-clock
   * milliseconds. With no beams, the previous scroller, or null, stays in place.
   */
  private void createTimelineScroller() {
    if (topLayout.getBeamCount() > 0) {
      long duration = topLayout.computeTotalTicks();
      long beatDuration = duration / topLayout.getBeamCount();

      timelineScroller = new TimelineScroller(beatDuration, 1, getStaveHeightInternal() - viewport.height());
    }
  }

  private void resetScroll() {
    scrollY = 0;
  }

  /**
   * A new SRC_IN filter is built only when the color changes, so the repeated per-row calls reuse
   * one object.
   */
  private void updateColorFilter(int color) {
    if (this.currentColor != color) {
      barColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
      this.currentColor = color;
    }
  }

  /**
   * Clamps scrollY to [0, content height - measured height], or returns 0 when the content fits.
   * For example, with content 2000 and measured 800, -30 gives 0 and 1500 gives 1200.
   */
  private int getOffsetInsideOfBounds() {
    if (!isScrollable()) {
      return 0;
    }

    int offsetY = scrollY >= 0 ? scrollY : 0;
    if (offsetY > getStaveHeightInternal() - getMeasuredHeight()) {
      offsetY = getStaveHeightInternal() - getMeasuredHeight();
    }
    return offsetY;
  }

  /**
   * Turns the time since construction into a scroll offset. The offset stays 0 until beatCount
   * rows' worth of time has passed, then grows by one row (lineHeight + margin) per beatMillis, up
   * to maxOffset. For example, with beatMillis 2000, beatCount 1 and a 150 px row, 5000 ms gives a
   * diff of 3000 and an offset of 225.
   */
  private class TimelineScroller {
    private int offset;
    private long beatMillis;
    private int beatCount;
    private int maxOffset;
    private long startMillis;

    TimelineScroller(long beatMillis, int beatCount, int maxOffset) {
      this.beatMillis = beatMillis;
      this.beatCount = beatCount;
      this.maxOffset = maxOffset;
      startMillis = System.currentTimeMillis();
    }

    public int getOffset() {
      return offset;
    }

    public void update() {
      long passedTimeMillis = System.currentTimeMillis() - startMillis;
      long diff = passedTimeMillis - beatCount * beatMillis;
      if (diff > 0) {
        offset = (int) ((double) diff / beatMillis * (lineHeight + margin));
      }
      if (offset > maxOffset) {
        offset = maxOffset;
      }
    }
  }

  /**
   * Collects consecutive beamed notes and draws one beatNumberDrawable showing beamSize across
   * them. The x values are relative to the start of the notes in the layout.
   */
  private class BeamGroup {
    private List notes = new ArrayList();
    private int beamSize;

    BeamGroup(int beamSize) {
      this.beamSize = beamSize;
    }

    void add(float x, float width, Beat note) {
      notes.add(new BeamNote(x, width, note));
    }

    /**
     * A single note gets the number over its own width with lines suppressed. Several notes get a
     * number that starts one quarter width right of the first note and spans the distance from the
     * first x to the last x. In both cases it sits one quarter height above the glyph top.
     */
    public void draw(Canvas canvas) {
      if (notes.isEmpty()) {
        return;
      }

      beatNumberDrawable.setSuppressLines(notes.size() == 1);
      beatNumberDrawable.setNumber(beamSize);

      if (notes.size() == 1) {
        beatNumberDrawable.drawAt(
            canvas,
            ((BeamNote) notes.get(0)).x,
            quarterBounds.top - quarterBounds.height(),
            (int) BeamNote.getWidth(((BeamNote) notes.get(0)))
        );
      } else {
        float width = ((BeamNote) notes.get(notes.size() - 1)).x -
            ((BeamNote) notes.get(0)).x;
        beatNumberDrawable.drawAt(
            canvas,
            ((BeamNote) notes.get(0)).x + quarterBounds.width(),
            quarterBounds.top - quarterBounds.height(),
            (int) width
        );
      }
    }

    /**
     * The incoming note's class gives a size of 3, 5 for sixteenths or 7 for thirty-seconds. The
     * group flushes when that size differs from its own or when it already holds beamSize notes,
     * so a fourth eighth after three eighths starts a new group.
     */
    boolean shouldFlush(byte value) {
      int beamSize = 3;
      if (NoteUtils.isSixteenth(value)) {
        beamSize = 5;
      }
      if (NoteUtils.isThirtySecond(value)) {
        beamSize = 7;
      }

      if (beamSize != this.beamSize) {
        return true;
      } else {
        return notes.size() == this.beamSize;
      }
    }
  }

  /**
   * Records the note's x from the start of the layout and its advance width for BeamGroup.draw.
   */
  private static class BeamNote {
    float x;
    private final float width;
    Beat note;

    BeamNote(float x, float width, Beat note) {
      this.x = x;
      this.width = width;
      this.note = note;
    }

    static float getWidth(BeamNote link) {
      return link.width;
    }
  }

  /**
   * The summed getWidth() of the layouts is used as the content height for scrolling, scrollbars
   * and centering.
   */
  private int getStaveHeightInternal() {
    int height = topLayout.getWidth();
    if (twoStaves) {
      height += bottomLayout.getWidth();
    }
    return height;
  }

  /**
   * The canvas origin is at the current note. Bars run from startX, the previous note's stem (its
   * x plus a quarter width), to width, the current stem. The number of stacked bars is codeIndex,
   * and bars are skipped when durations differ or either note is accented.
   */
  private void drawBeamConnector(Canvas canvas, RhythmLayout.NoteNode node, RhythmLayout.NoteNode prev, float prevWidth) {
    byte value = node.getNote().getValue();
    if (prev == null) {
      return;
    }

    byte previousValue = prev.getNote().getValue();
    if (node.getNote().getDuration() != prev.getNote().getDuration()) {
      return;
    }

    if (prev.getNote().isAccented() || node.getNote().isAccented()) {
      return;
    }

    int left = RhythmUtils.codeIndex(previousValue);
    int right = RhythmUtils.codeIndex(value);
    int width = quarterBounds.width();
    int lastNoteOffset = width / 2;
    float startX = -prevWidth + width;
    int i;
    // Equal or rising index: full bars for the previous note's count. With a rising index, the
    // current note also gets half-width stubs for its own count unless the next note continues
    // that index. For example, 1 to 2 with no next note draws one full bar plus two stubs.
    if (left <= right) {
      for (i = 0; i < left; i++) {
        float y = quarterBounds.top + (noteRadius * 2) * i - quarterBounds.height();
        canvas.drawRect(startX, y, width, y + noteRadius, fillPaint);
      }
    }
    if (left < right && (node.getNext() == null || RhythmUtils.codeIndex(node.getNext().getNote().getValue()) != right)) {
      for (i = 0; i < right; i++) {
        float y = quarterBounds.top + (noteRadius * 2) * i - quarterBounds.height();
        canvas.drawRect(width - lastNoteOffset, y, width, y + noteRadius, fillPaint);
      }
    }
    // Equal or falling index: full bars for the current count. With a falling index, if the
    // previous note opens the layout, it also gets half-width stubs for its larger count.
    if (left >= right) {
      for (i = 0; i < right; i++) {
        float y = quarterBounds.top + (noteRadius * 2) * i - quarterBounds.height();
        canvas.drawRect(startX, y, width, y + noteRadius, fillPaint);
      }
    }

    if (left > right && prev.getPrev() == null) {
      for (i = 0; i < left; i++) {
        float y = quarterBounds.top + (noteRadius * 2) * i - quarterBounds.height();
        canvas.drawRect(startX, y, startX + lastNoteOffset, y + noteRadius, fillPaint);
      }
    }
  }

  /**
   * With no timeline running, everything is drawn in the primary colors. Now is System.nanoTime,
   * the same clock the layouts and judgement offsets are compared against.
   */
  private void drawNoteHighlight(Canvas canvas, RhythmLayout.NoteLayout noteLayout, boolean first) {
    if (!timelineRunning) {
      drawNoteLayout(canvas, noteLayout, first, 0);
      return;
    }

    long now = System.nanoTime();

    // In LINE mode the playing bar is split at the play position plus margin, matching the notes'
    // left inset. For example, positionAt 120 with margin 16 splits at x = 136. The left clip uses
    // the highlight color and the right clip uses pickNoteColor. Both clips reach from -margin to
    // lineHeight + 2 * margin so markers and the underline are cut the same way.
    if (noteLayout.contains(now) && visualType == AppPrefs.RhythmPrefs.VisualType.LINE) {
      int x = (int) noteLayout.positionAt(now);
      x += margin;

      int canvasState;

      {
        clipRect.set(0, -margin, x, lineHeight + margin * 2);
        canvasState = canvas.save();
        canvas.clipRect(clipRect);
        drawNoteLayout(canvas, noteLayout, first, highlightColor);
        canvas.restoreToCount(canvasState);
      }
      {
        canvasState = canvas.save();
        clipRect.set(x, -margin, (int) noteLayout.getAllocatedWidth(), lineHeight + margin * 2);
        canvas.clipRect(clipRect);
        drawNoteLayout(canvas, noteLayout, first, pickNoteColor(noteLayout, now));
        canvas.restoreToCount(canvasState);
      }
    } else {
      drawNoteLayout(canvas, noteLayout, first, pickNoteColor(noteLayout, now));
    }
  }

  /**
   * Walks the nodes left to right, moving the canvas by each note's width (scaledWidth * beats;
   * for example 40 * 0.5 = 20 px). noteX tracks the same sum so beam groups get positions relative
   * to the start of the layout.
   */
  private void drawNoteNodes(Canvas canvas, RhythmLayout.NoteLayout noteLayout) {
    int translateNotes = canvas.save();

    canvas.translate(0, beamOffset);

    float prevWidth = 0;
    RhythmLayout.NoteNode prevNode = null;
    float noteX = 0;
    for (Object obj : noteLayout.getNodes()) {
      RhythmLayout.NoteNode node = (RhythmLayout.NoteNode) obj;

      Beat note = node.getNote();

      byte value = note.getValue();
      float width = (float) (node.getLayout().getScaledWidth() * note.getBeats());
      if (!hideNotes) {
        String text = node.getGlyph();
        Drawable glyphDrawable = (Drawable) glyphDrawables.get(text);
        if (glyphDrawable != null) {
          int noteSave = canvas.save();
          // Lifts the glyph by its height so its bottom sits on the note baseline.
          canvas.translate(0, -glyphDrawable.getBounds().height());
          glyphDrawable.setColorFilter(symbolPaint.getColorFilter());
          DrawableCompat.setTint(glyphDrawable, symbolPaint.getColor());
          glyphDrawable.draw(canvas);
          canvas.restoreToCount(noteSave);
        } else {
          canvas.drawText(text, 0, 0, symbolPaint);
        }

        if (NoteUtils.isDotted(value)) {
          // The dot sits one beamOffset right of the quarter width and two beamOffsets above the
          // baseline.
          canvas.drawCircle(quarterBounds.width() + beamOffset, -beamOffset * 2, noteRadius, fillPaint);
        }

        if (NoteUtils.isEighth(value) || NoteUtils.isSixteenth(value)) {
          int beamGroupSize = 3;
          if (NoteUtils.isSixteenth(value)) {
            beamGroupSize = 5;
          }

          if (beamGroup == null) {
            beamGroup = new BeamGroup(beamGroupSize);
          }

          // A full group is drawn in layout coordinates by stepping back by noteX, and the current
          // note then starts a new group.
          if (beamGroup.shouldFlush(value)) {
            canvas.translate(-noteX, 0);
            beamGroup.draw(canvas);
            canvas.translate(noteX, 0);
            beamGroup = new BeamGroup(beamGroupSize);
          }

          beamGroup.add(noteX, width, node.getNote());
        }

        drawBeamConnector(canvas, node, prevNode, prevWidth);
        // A tie from the previous note draws the lower half of an oval, margin / 2 tall, from the
        // middle of the previous glyph to the middle of the current one.
        if (prevNode != null && prevNode.getNote().isTied()) {
          RectF arcRect = new RectF(-prevWidth + quarterBounds.width() / 2, 0, quarterBounds.width() / 2, margin / 2);
          canvas.drawArc(arcRect, 0, 180, false, strokePaint);
        }
      }

      prevWidth = width;
      prevNode = node;

      canvas.translate(width, 0);
      noteX += width;
    }

    // Leftover beam notes are drawn after the loop with the same beamOffset shift, then discarded
    // so the next layout starts empty.
    canvas.restoreToCount(translateNotes);

    int drawBeamSaved = canvas.save();
    canvas.translate(0, beamOffset);
    if (beamGroup != null) {
      beamGroup.draw(canvas);
      beamGroup = null;
    }
    canvas.restoreToCount(drawBeamSaved);

    int markerCanvas = canvas.save();
    canvas.translate(quarterBounds.width() / 2f, notesOffset);
    for (Object o : noteLayout.getMarkers()) {
      Judgement judgement = (Judgement) o;

      if (timeline != null) {
        // During count-in, markers whose offset is still in the future are hidden.
        if (timeline.getCountIn() && judgement.getOffset() > System.nanoTime()) {
          continue;
        }
      }

      float x = noteLayout.positionAt(judgement.getOffset());
      // A marker that is not skipped gets a primary dot, a skipped and judged one gets the icon
      // for its judgement category, and a skipped unjudged one gets a red dot.
      if (!judgement.isSkipped()) {
        fillPaint.setColor(primaryColor);
        canvas.drawCircle(x, 0, noteRadius, fillPaint);
      } else if (judgement.isJudged()) {
        Bitmap bitmap = judgementIcons[RhythmUtils.judgementCategory(judgement)];
        canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, 0 - bitmap.getHeight() / 2f, null);
      } else {
        fillPaint.setColor(Color.RED);
        canvas.drawCircle(x, 0, noteRadius, fillPaint);
      }
    }
    // The marker loop changed fillPaint's color, so it is reset to primary for later rows.
    fillPaint.setColor(primaryColor);
    canvas.restoreToCount(markerCanvas);

    // Drawn only in single-stave mode. OVERFLOW keeps whichever barColorFilter was set last; every
    // other status sets its own color. The tiled drawable spans the layout's usable width.
    if (drawUnderline && !twoStaves) {
      Bar.BarStatus status = noteLayout.getNote().getStatus();
      int underlineCanvas = canvas.save();
      canvas.translate(0, notesOffset);

      switch (status) {
        case CORRECT:
          updateColorFilter(correctColor);
          break;
        case INCOMPLETE:
          updateColorFilter(incompleteColor);
          break;
        case OVERFLOW:
          break;
        default:
          updateColorFilter(defaultBarColor);
      }
      underlineDrawable.setColorFilter(barColorFilter);
      underlineDrawable.setBounds(0, 0, (int) noteLayout.getUsableWidth(), underlineDrawable.getIntrinsicHeight());
      underlineDrawable.draw(canvas);
      canvas.restoreToCount(underlineCanvas);
    }
  }

  /**
   * overrideColor 0 keeps the current paint colors. With the canvas at the row's vertical center,
   * this draws an optional left bar line, the horizontal staff line and the right bar line at the
   * allocated width, then the notes. The notes are inset 2 * margin after a meter and margin
   * otherwise.
   */
  private void drawNoteLayout(Canvas canvas, RhythmLayout.NoteLayout noteLayout, boolean drawLeftBar, int overrideColor) {
    if (overrideColor != 0) {
      fillPaint.setColor(overrideColor);
      symbolPaint.setColor(overrideColor);
      numberPaint.setColor(overrideColor);
      updateColorFilter(overrideColor);
      beatNumberDrawable.setColorFilter(barColorFilter);
    }

    int drawNoteLayout = canvas.save();
    canvas.translate(0, lineHeight / 2);

    if (drawLeftBar) {
      canvas.drawRect(0, -lineHeight / 2, barLineWidth, lineHeight / 2, fillPaint);
    }

    canvas.drawRect(0, -barLineWidth / 2, noteLayout.getAllocatedWidth(), barLineWidth / 2, fillPaint);
    canvas.drawRect(noteLayout.getAllocatedWidth() - barLineWidth, -lineHeight / 2, noteLayout.getAllocatedWidth(), lineHeight / 2, fillPaint);

    if (noteLayout.startsNewDuration()) {
      drawMeter(canvas, noteLayout);
      canvas.translate(margin * 2, 0);
    } else {
      canvas.translate(margin, 0);
    }

    drawNoteNodes(canvas, noteLayout);

    canvas.restoreToCount(drawNoteLayout);

    // The paints go back to primary after an override; symbolPaint's color filter is left as it
    // was.
    if (overrideColor != 0) {
      fillPaint.setColor(primaryColor);
      symbolPaint.setColor(primaryColor);
      numberPaint.setColor(primaryColor);
      beatNumberDrawable.setColorFilter(null);
    }
  }

  /**
   * Single-stave path: each beam is one row, and the uncancelled translate pushes every following
   * row lineHeight + margin lower.
   */
  private void drawBeams(Canvas canvas) {
    for (Object obj : topLayout.getBeams()) {
      drawBeam(canvas, (RhythmLayout.Beam) obj);
      canvas.translate(0, lineHeight + margin);
    }
  }

  /**
   * Note layouts sit side by side at their allocated widths; only the first one in a beam gets a
   * left bar line.
   */
  private void drawBeam(Canvas in, RhythmLayout.Beam beam) {
    int canvasSave = in.save();

    boolean first = true;
    for (Object obj : beam.getNoteLayouts()) {
      RhythmLayout.NoteLayout noteLayout = (RhythmLayout.NoteLayout) obj;
      drawNoteHighlight(in, noteLayout, first);
      in.translate(noteLayout.getAllocatedWidth(), 0);
      first = false;
    }
    in.restoreToCount(canvasSave);
  }

  /**
   * Loading new content stops live coloring and returns to the top. twoStaves makes onDraw
   * interleave both layouts.
   */
  public void setTwoStaffBars(Bar[] notes, Bar[] secondaryNotes) {
    topLayout.clear();
    bottomLayout.clear();
    timelineRunning = false;

    topLayout.setNotes(notes);
    bottomLayout.setNotes(secondaryNotes);
    twoStaves = true;
    resetScroll();
    scheduleRedraw();
  }

  /**
   * Does nothing if already running. The scroller is built from the layout at this moment.
   */
  public void startTimeline() {
    if (timelineRunning) {
      return;
    }

    timelineRunning = true;
    createTimelineScroller();
    scheduleRedraw();
  }

  public void stopTimeline() {
    timelineRunning = false;
    scheduleRedraw();
  }

  /**
   * Replaces only the content: twoStaves, scrollY and timelineRunning keep their values. An empty
   * call clears both layouts.
   */
  public void updateBars(Bar... notes) {
    if (notes.length > 0) {
      topLayout.setNotes(notes);
      bottomLayout.clear();
    } else {
      topLayout.clear();
      bottomLayout.clear();
    }
    scheduleRedraw();
  }

  /**
   * Pulls the fling position into scrollY. When the scroller overscrolls, it absorbs the current
   * velocity into the glow matching flingDirection, once per edge. Redraws keep being posted while
   * the fling runs or a glow was just triggered.
   */
  public void computeScroll() {
    super.computeScroll();

    boolean keepRedrawing = false;

    if (!isInEditMode() && scroller != null) {
      if (scroller.computeScrollOffset()) {
        scrollY = scroller.getCurrY();
        if (scroller.isOverScrolled()) {
          int currentY = scrollY;
          if (currentY <= 0 && flingDirection > 0 && !topAbsorbed) {
            topEdge.onAbsorb((int) scroller.getCurrVelocity());
            topAbsorbed = true;
            keepRedrawing = true;
          } else if (currentY >= getStaveHeightInternal() - getMeasuredHeight() && flingDirection < 0 && !bottomAbsorbed) {
            bottomEdge.onAbsorb((int) scroller.getCurrVelocity());
            bottomAbsorbed = true;
            keepRedrawing = true;
          }
        }
      }

      if (!scroller.isFinished()) {
        keepRedrawing = true;
      }

      if (keepRedrawing) {
        scheduleRedraw();
      }
    }
  }

  /**
   * The scrollbar uses the content height as the range, the viewport as the thumb extent and the
   * clamped offset as the position.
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

  /**
   * Glows are painted after the content. The bottom one is rotated 180 degrees about the
   * bottom-right corner so it appears at the bottom facing up. IF_CONTENT_SCROLLS is treated like
   * ALWAYS here. While either glow is still animating, another frame is posted.
   */
  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);

    boolean trigger = false;
    if (getOverScrollMode() == View.OVER_SCROLL_ALWAYS ||
        (getOverScrollMode() == View.OVER_SCROLL_IF_CONTENT_SCROLLS)) {

      if (!topEdge.isFinished()) {
        int saveTop = canvas.save();

        topEdge.setSize(getMeasuredWidth(), viewport.height());
        trigger |= topEdge.draw(canvas);

        canvas.restoreToCount(saveTop);
      }

      if (!bottomEdge.isFinished()) {
        int saveBottom = canvas.save();

        canvas.translate(getMeasuredWidth(), getHeight());
        canvas.rotate(180);

        bottomEdge.setSize(getMeasuredWidth(), viewport.height());
        trigger |= bottomEdge.draw(canvas);

        canvas.restoreToCount(saveBottom);
      }
    } else {
      topEdge.finish();
      bottomEdge.finish();
    }

    if (trigger) {
      ViewCompat.postInvalidateOnAnimation(this);
    }
  }

  /**
   * Content shorter than the viewport is centered. For example, a viewport of 800 and content of
   * 300 moves it down 250.
   */
  @Override
  protected void onDraw(Canvas canvas) {
    int staveSave = canvas.save();
    canvas.translate(viewport.left, viewport.top);

    int drawHeight = getStaveHeightInternal();

    if (drawHeight < viewport.height()) {
      canvas.translate(0, viewport.height() / 2 - drawHeight / 2);
    }

    // While the timeline runs, auto-scroll replaces scrollY on every frame, so drags are
    // overwritten. The redraw at the end keeps frames coming until stopTimeline.
    if (timelineRunning && timelineScroller != null && isScrollable()) {
      timelineScroller.update();
      scrollY = timelineScroller.getOffset();
    }

    canvas.translate(0, -getOffsetInsideOfBounds());
    if (twoStaves) {
      drawCombinedBeams(canvas);
    } else {
      drawBeams(canvas);
    }

    if (timelineRunning) {
      scheduleRedraw();
    }

    canvas.restoreToCount(staveSave);
  }

  /**
   * The viewport excludes padding, and its width sets the total width of both layouts.
   */
  @Override
  protected void onSizeChanged(int w, int h, int oldW, int oldH) {
    super.onSizeChanged(w, h, oldW, oldH);

    viewport.set(
        getPaddingLeft(),
        getPaddingTop(),
        w - getPaddingRight(),
        h - getPaddingBottom()
    );

    debugLog("onSizeChanged (%d, %d)", w, h);
    debugLog("Viewport:  %s", viewport);
    topLayout.setTotalWidth(viewport.width());
    bottomLayout.setTotalWidth(viewport.width());
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Content that fits gets only the default View handling, so no scrolling or glows.
    if (!isScrollable()) {
      return super.onTouchEvent(event);
    }

    int action = event.getAction();
    // On lift or cancel, scrollY snaps back inside the bounds and the glows fade out.
    if (action == MotionEvent.ACTION_CANCEL) {
      releaseEdgeEffects();
      scrollY = getOffsetInsideOfBounds();
      ViewCompat.postInvalidateOnAnimation(this);
    }

    if (action == MotionEvent.ACTION_UP) {
      scrollY = getOffsetInsideOfBounds();
      releaseEdgeEffects();
      ViewCompat.postInvalidateOnAnimation(this);
    }
    // The gesture detector sees the event only when super.onTouchEvent returns false.
    return super.onTouchEvent(event) || gestureDetector.onTouchEvent(event);
  }

  /**
   * Empty input runs resetBars and then still goes on to set those bars on topLayout. Either way
   * the timeline stops, single-stave mode is set and scrolling returns to the top.
   */
  public void setBars(Bar... bars) {
    if (RhythmUtils.isEmpty(bars)) {
      resetBars();
    }

    timelineRunning = false;
    twoStaves = false;

    topLayout.setNotes(bars);
    bottomLayout.clear();
    resetScroll();
    scheduleRedraw();
  }

  /**
   * The color setters and the flag setters below take effect only on the next redraw; they do not
   * invalidate the view.
   */
  public void setColorDimmed(int grayColor) {
    this.dimmedColor = grayColor;
  }

  public void setColorHighlight(int activeColor) {
    this.highlightColor = activeColor;
  }

  public void setDrawUnderline(boolean drawUnderline) {
    this.drawUnderline = drawUnderline;
  }

  public boolean getHideNotes() {
    return hideNotes;
  }

  public RhythmBarsState getTimeline() {
    return timeline;
  }

  public void setHideNotes(boolean hideNotes) {
    this.hideNotes = hideNotes;
  }

  /**
   * The observer moves from the old timeline to the new one, tied to the view-tree lifecycle
   * owner. If no owner is found (for example, not attached yet) nothing is observed. The timeline
   * must be non-null, since getUpdates and syncTimeline are called on it.
   */
  public void setTimeline(RhythmBarsState timeline) {
    if (this.timeline != null) {
      this.timeline.getUpdates().removeObserver(timelineObserver);
    }
    this.timeline = timeline;
    LifecycleOwner viewOwner = ViewTreeLifecycleOwner.get(this);
    if (viewOwner != null) {
      this.timeline.getUpdates().observe(viewOwner, timelineObserver);
    }

    syncTimeline();
  }

  /**
   * Clears both staves, stops live coloring and returns to single-stave mode at the top.
   */
  public void resetBars() {
    timelineRunning = false;

    topLayout.clear();
    bottomLayout.clear();
    twoStaves = false;
    resetScroll();
    scheduleRedraw();
  }
}
