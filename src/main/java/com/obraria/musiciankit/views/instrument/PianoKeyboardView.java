/*
 * Renders a piano keyboard of octaveCount octaves whose first key is the MIDI note of C in octave
 * 2 (BASE_NOTE). layout must run first. It derives key widths from the card height and view width
 * and builds keyShapes (12 per octave, where index 0 is BASE_NOTE) and one label strip per octave.
 * draw paints each key's state drawable, the octave strips, the optional highlights and then the
 * activity circles on top. pressAt/releaseKey and setSelectedKey only flip flags on keyShapes
 * entries, which draw reads on the next frame. activityMap decides which keys draw as enabled.
 */
package com.obraria.musiciankit.views.instrument;

import app.fretboard2.ActivityNote;
import app.fretboard2.DefaultActivityMapper;
import app.fretboard2.FretEntry;
import app.fretboard2.FretSearcherBase;
import app.fretboard2.SearchOptions;
import app.fretboard2.SearchResult;
import app.music.theory.Note;
import app.resource.refs.ColorIds;
import app.resourceids.LayoutIds;
import app.util2.ThemeResources;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

class PianoKeyboardView extends InstrumentRenderer implements PianoInstrument {

    /**
     * Semitone offsets of the white keys (C D E F G A B) within an octave.
     */
    private static final int[] WHITE_OFFSETS = { 0, 2, 4, 5, 7, 9, 11 };
    /**
     * Semitone offsets of the black keys within an octave.
     */
    private static final int[] BLACK_OFFSETS = { 1, 3, 6, 8, 10 };
    static final int BASE_NOTE = Note.C_NOTE_BUILDER.build(2).toMidi();

    /**
     * Searcher returned from getActivityMapper, which turns activity queries into the SearchResult
     * that draw renders.
     */
    private final DefaultActivityMapper mapper = new DefaultActivityMapper();
    /**
     * Created once for the whole range. setActivityMap writes into this same instance, so the
     * reference handed out by getActivityMap stays the one in use.
     */
    private final PianoActivityMap activityMap;

    private final Paint raisedPaint;
    private final Paint highlightPaint;
    private final int octaveCount;
    private final int raisedColor = Color.parseColor("#bdbdbd");
    private final boolean[] octaveEnabled;
    private final String[] noteNames;
    private final int highlightHeight;
    /**
     * Six theme colors, one per octave strip highlight.
     */
    private final int[] highlightColors;

    private int blackKeyHeight;
    private int whiteKeyWidth;
    private int octaveWidth;

    /**
     * White key height divided by white key width, used by layout to size the keys.
     */
    private float keyWidthRatio = 3.2f;

    /**
     * Null until layout runs. Methods that index it directly, such as pressAt, draw and
     * releaseKey, need layout to have run first.
     */
    private Key[] keyShapes;

    private Drawable whiteKeyDrawable;
    private Drawable blackKeyDrawable;

    /**
     * Index into keyShapes of the key currently pressed, or -1 when none is pressed.
     */
    private int pressedIndex = -1;
    /**
     * Selected key as an index relative to BASE_NOTE, or -1. It is kept even before layout so that
     * layout can reapply it.
     */
    private int selectedKey = -1;

    private boolean showHighlights;

    // Cached drawable state sets, indexed by the inverted pressed, enabled and selected flags.
    private final int[][][][] drawableStates = new int[2][2][2][];

    /**
     * Defaults to six octaves, which matches the six entries of highlightColors.
     */
    PianoKeyboardView(Context context, MKInstrumentView view) {
        this(context, view, 6);
    }

    PianoKeyboardView(Context context, MKInstrumentView view, int octaveCount) {
        // The super constructor has already called loadDrawables by this point, so both key
        // drawables are set.
        super(context, view);
        this.octaveCount = octaveCount;
        raisedPaint = new Paint();

        highlightPaint = new Paint();

        octaveEnabled = new boolean[octaveCount];
        Arrays.fill(octaveEnabled, true);

        // Octave strip labels are read from this array by octave index, so it needs at least
        // octaveCount entries.
        noteNames = context.getResources().getStringArray(LayoutIds.octaveNames);

        activityMap = PianoActivityMap.full(octaveCount, BASE_NOTE);

        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Thickness of the highlight bar in pixels, 2 dp (4 px at a density of 2).
        highlightHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm);

        highlightColors = new int[] {
                ThemeResources.getColor2(context, ColorIds.colorTabSelected, null),
                ThemeResources.getColor2(context, ColorIds.colorToolbar, null),
                ThemeResources.getColor2(context, ColorIds.colorStatusBar, null),
                ThemeResources.getColor2(context, ColorIds.colorNavBar, null),
                ThemeResources.getColor2(context, ColorIds.colorRipple, null),
                ThemeResources.getColor2(context, ColorIds.colorShadow, null),
        };
    }

    /**
     * Bounds-checks the index, so callers may pass computed indices that fall outside the
     * keyboard.
     */
    private boolean isKeyHit(float x, float y, int key) {
        return key >= 0 && key < keyShapes.length && keyShapes[key].containsPoint(x, y);
    }

    /**
     * Paints the octave's label strip, which spans the octave width from y 0 to the strip height,
     * and draws the octave name on it.
     */
    private void drawWhiteKey(Canvas canvas, int octave) {
        final FretLabel key = keys[octave];
        // When raised, the fill stops 2 px short so that the band below can fill that gap.
        canvas.drawRect(key.x, 0.0f, key.x + key.width,
                key.y - (raised ? 2 : 0), keyPaint);
        // A raised strip centers the text vertically. A flat strip puts the baseline labelMargin
        // above the strip's bottom edge.
        if (raised) {
            raisedPaint.setColor(raisedColor);
            canvas.drawRect(key.x, key.y - 2.0f,
                    key.x + key.width, key.y, raisedPaint);
            canvas.drawText(key.text,
                    key.x + key.width / 2.0f - key.halfTextWidth,
                    (key.y) / 2.0f + key.halfTextHeight,
                    labelPaint);
        } else {
            final float x = key.x + key.width / 2.0f - key.halfTextWidth;
            final float y = key.y - labelMargin;
            canvas.drawText(key.text, x, y, labelPaint);
        }
    }

    /**
     * Draws a bar highlightHeight tall directly under the octave's strip, colored by octave index.
     */
    private void drawKeyHighlight(Canvas canvas, int octave) {
        final FretLabel key = keys[octave];
        highlightPaint.setColor(highlightColors[octave]);
        canvas.drawRect(key.x,
                key.y, key.x + key.width, key.y + highlightHeight, highlightPaint);
    }

    /**
     * Draws one option's notes with the same vertical offset. A key index is drawn once per row
     * even when several notes map to it, and only when it lies in the visible MIDI range.
     */
    private void drawActivityRow(Canvas canvas, float row, SearchOptions activity, int firstNote, int lastNote) {
        Set<Integer> shown = new HashSet<Integer>();

        for (FretEntry entry : (List<FretEntry>) activity.getNotes()) {
            ActivityNote pos = (ActivityNote)entry;
            final int index = pos.getKeyIndex();
            if (!shown.contains(index)) {
                if (index >= firstNote && index <= lastNote) {
                    drawActivityNote(canvas, row, activity, pos);
                    shown.add(index);
                }
            }
        }
    }

    /**
     * Key indices from the activity are MIDI-based, so BASE_NOTE is subtracted to reach keyShapes.
     * The circle sits at the key's label height, raised by the row offset.
     */
    private void drawActivityNote(Canvas canvas, float row, SearchOptions activity, ActivityNote pos) {
        Key key = keyShapes[pos.getKeyIndex() - BASE_NOTE];
        boolean foundNote = pos.isFound();
        int color = activity.getFretCount(); //Return color instead of fret number.
        // Found notes keep their RGB but drop to alpha 0x40, so 0xFF112233 becomes 0x40112233.
        if (foundNote) {
            color = (color & 0x00FFFFFF) | 0x40000000;
        }
        circlePaint.setColor(color);
        drawNoteLabel(canvas, key.getCenterX(), key.getLabelY() - row, pos.getNote());
    }

    /**
     * Stacks the options: each following row is drawn circleRadius/4 pixels higher than the one
     * before.
     */
    private void drawActivity(SearchResult activity, Canvas canvas) {
        float offset = 0.0f;
        final int firstVisible = getFirstVisibleKey();
        final int lastVisible = getLastVisibleKey();
        final List<SearchOptions> shapes = activity.getOptions();
        for (SearchOptions shape : shapes) {
            drawActivityRow(canvas, offset, shape, firstVisible, lastVisible);
            offset += circleRadius / 4.0f;
        }
    }

    /**
     * Draws the key's drawable in its pressed, enabled and selected state, but only if the key's
     * MIDI index lies between first and last. A key is enabled only when both its octave and
     * activityMap allow it.
     */
    private void drawKeyState(Canvas canvas, Key key, int first, int last, boolean octaveEnabled) {
        final int keyIndex = key.index;

        if (keyIndex >= first && keyIndex <= last) {
            final boolean enabled = octaveEnabled && activityMap.isKeyEnabled(keyIndex);
            final Drawable drawable = key.black ? blackKeyDrawable : whiteKeyDrawable;
            if (drawable != null) {
                final int pressedInt = key.pressed ? 1 : 0;
                final int selectedInt = key.selected ? 1 : 0;
                final int enabledInt = enabled ? 1 : 0;
                // At most eight state arrays ever exist. Each is built on first use and then
                // reused on every frame. Negated ids mark a flag as cleared.
                int[] state = drawableStates[pressedInt ^ 1][enabledInt ^ 1][selectedInt ^ 1];
                if (state == null) {
                    state = new int[] {
                            pressedInt == 1 ? android.R.attr.state_pressed : -android.R.attr.state_pressed,
                            enabledInt == 1 ? android.R.attr.state_enabled : -android.R.attr.state_enabled,
                            selectedInt == 1 ? android.R.attr.state_activated : -android.R.attr.state_activated,
                    };
                    drawableStates[pressedInt ^ 1][enabledInt ^ 1][selectedInt ^ 1] = state;
                }
                // One drawable instance is shared by all keys of a color, so its state and bounds
                // are reset for every key before it is drawn.
                drawable.setState(state);
                final int width = (int) (key.right - key.left);
                final int height = (int) (key.bottom - key.top);
                // Bounds are set at the origin and only when the key size changes. The canvas
                // translation then places the drawable.
                if (drawable.getBounds().height() != height
                        || drawable.getBounds().width() != width) {
                    drawable.setBounds(0, 0, width, height);
                }
                // Save and restore to a count undo the translation, so the next key draws in view
                // coordinates.
                int saved = canvas.save();
                canvas.translate(key.left, key.top);
                drawable.draw(canvas);
                canvas.restoreToCount(saved);
            }
        }
    }

    /**
     * Returns a MIDI number. When no key is found, it falls back to the first key.
     */
    private int getFirstVisibleKey() {
        int key = findNearestKey(width, true);
        if (key == -1) {
            key = 0;
        }

        return key + BASE_NOTE;
    }

    /**
     * Returns a MIDI number. When no key is found, it falls back to the last key.
     */
    private int getLastVisibleKey() {
        int key = findNearestKey(height, false);
        if (key == -1) {
            key = keyShapes.length - 1;
        }
        return key + BASE_NOTE;
    }

    /**
     * Maps a touch point to a keyShapes index, or -1 for a miss or a disabled octave. With 50 px
     * white keys, x 420 lies in octave 1, slot 1 (D), so the index is 14.
     */
    private int findKeyAt(float x, float y) {
        final int octave = (int) ( x / octaveWidth);

        if (octave < 0 || octave >= octaveEnabled.length) {
            return -1;
        }

        if (!octaveEnabled[octave]) {
            return -1;
        }

        // Black keys lie over the tops of white key rectangles, so they are tested first while y
        // is within black key height.
        if (y <= blackKeyHeight) {
            for (int key : BLACK_OFFSETS) {
                final int index = octave * 12 + key;
                if (isKeyHit(x, y, index)) {
                    return index;
                }
            }
        }

        // Only the one white key whose slot contains x is tested.
        int localX = (int) ((x - octave * octaveWidth) / whiteKeyWidth);
        if (localX >= 0 && localX < WHITE_OFFSETS.length) {
            final int index = octave * 12 + WHITE_OFFSETS[localX];
            if (isKeyHit(x, y, index)) {
                return index;
            }
        }

        return -1;
    }

    /**
     * Tests black and white keys at a fixed probe height of twice getKeyHeight(). Returns -1 when
     * the white slot misses; otherwise returns the smaller or larger of the white hit and the last
     * black hit, depending on preferLeft.
     */
    private int findNearestKey(float x, boolean preferLeft) {
        final int octave = (int) ( x / octaveWidth);
        // Stays 0 when no black key is hit.
        int blackMatch = 0;

        for (int key : BLACK_OFFSETS) {
            final int index = octave * 12 + key;
            if (isKeyHit(x, getKeyHeight() * 2.0f, index)) {
                blackMatch = index;
            }
        }

        int localX = (int) ((x - octave * octaveWidth) / whiteKeyWidth);
        if (localX >= 0 && localX < WHITE_OFFSETS.length) {
            final int index = octave * 12 + WHITE_OFFSETS[localX];
            if (isKeyHit(x, getKeyHeight() * 2.0f, index)) {
                return preferLeft ? Math.min(blackMatch, index) : Math.max(blackMatch, index);
            }
        }

        return -1;
    }

    @Override
    public void layout(float height, Context ctx) {
        // With a card height of 200, a key height of 40 and a ratio of 3.2, white keys are 50 px
        // wide and an octave is 350 px.
        whiteKeyWidth = Math.round((height - getKeyHeight()) / keyWidthRatio);
        octaveWidth = whiteKeyWidth * 7;

        final int viewWidth = view.getMeasuredWidth();
        // When all octaves would be narrower than the view, the octave width is stretched to fill
        // it: 6 octaves at 2400 px give 400 px octaves and 57 px white keys.
        if (octaveWidth * octaveCount < viewWidth) {
            octaveWidth = (int)(viewWidth / (float) octaveCount);
            whiteKeyWidth = octaveWidth / 7;
        }

        // Half the black key width. It is 17 px for a 350 px octave.
        final int touchGap = octaveWidth / 20;
        blackKeyHeight = Math.round(height / 1.57f);

        // The circle radius follows the black key half-width but never exceeds minTouchSize.
        circleRadius = touchGap;
        if (circleRadius > minTouchSize) {
            circleRadius = minTouchSize;
        }

        keyShapes = new Key[octaveCount * 12];
        int whiteIndex = 0;
        int blackIndex = 0;
        for (int i = 0; i < 12; i++) {
            Key shape = new Key();
            // Builds the first octave only; the other octaves are copies of it, shifted sideways.
            if (i == 0 || i == 2 || i == 4 || i == 5 || i == 7 || i == 9 || i == 11) {
                shape.black = false;
                int slot = whiteKeyWidth;
                Key.configure(shape, slot * whiteIndex, slot * whiteIndex + slot, getKeyHeight(), height);
                whiteIndex += 1;
            } else {
                shape.black = true;
                // run places each black key on a white key boundary: C# and D# at boundaries 1 and
                // 2, F#, G# and A# at boundaries 4, 5 and 6.
                int run = 2;
                if (i == 1 || i == 3) {
                    run = 1;
                }
                int slot = whiteKeyWidth;
                // Black keys are 2*touchGap wide, centered on the boundary, and reach down to
                // blackKeyHeight. White keys reach the full height. Both start below the label
                // strip.
                Key.configure(shape, slot * (blackIndex + run) - touchGap, slot * (blackIndex + run) + touchGap, getKeyHeight(), blackKeyHeight);
                blackIndex += 1;
            }
            shape.index = i + BASE_NOTE;
            keyShapes[i] = shape;
        }

        // Copies the first octave's shapes, shifted right by whole octave widths. pressed and
        // selected are not copied.
        for (int i = 12; i < octaveCount * 12; i++) {
            Key shape = keyShapes[i % 12].clone();
            shape.left += (i / 12) * octaveWidth;
            shape.right += (i / 12) * octaveWidth;
            shape.index = i + BASE_NOTE;
            keyShapes[i] = shape;
        }

        // One label strip per octave, the full octave width, with height equal to the key height.
        keys = new FretLabel[octaveCount];

        for (int octave = 0; octave < octaveCount; octave++) {
            FretLabel key = new FretLabel();
            String text = noteNames[octave];
            Rect textBounds = new Rect();
            labelPaint.getTextBounds(text,
                    0,
                    text.length(),
                    textBounds);
            // Half the measured text size is kept so that drawWhiteKey can center the label on the
            // strip.
            key.text = text.toUpperCase(Locale.getDefault());
            key.halfTextWidth = (textBounds.right - textBounds.left) / 2;
            key.halfTextHeight = (textBounds.bottom - textBounds.top) / 2;
            key.x = octaveWidth * octave;
            key.width = octaveWidth;
            key.y = getKeyHeight();
            keys[octave] = key;
        }

        // layout replaces every Key object, so the stored selection is applied again to the new
        // shapes.
        if (selectedKey != -1) {
            setSelectedKey(selectedKey + BASE_NOTE, true);
        }
    }

    @Override
    protected void loadDrawables(Context ctx) {
        // Loaded during the base constructor through the loadDrawables hook.
        whiteKeyDrawable = ctx.getResources().getDrawable(DrawableIds.whiteKeyRes);
        blackKeyDrawable = ctx.getResources().getDrawable(DrawableIds.blackKeyRes);
    }

    @Override
    public boolean releaseKey() {
        // Returns true only when a key was pressed, so the caller knows whether to redraw.
        if (pressedIndex != -1) {
            keyShapes[pressedIndex].pressed = false;
            pressedIndex = -1;
            return true;
        }
        return false;
    }

    @Override
    public void setSelectedKey(int midi, boolean value) {
        // Takes a MIDI number and converts it to an index relative to BASE_NOTE.
        int key = midi - BASE_NOTE;

        if (key == -1) {
            return;
        }

        // Before layout, only the index is stored. layout applies it to the shapes later.
        if (keyShapes != null) {
            if (selectedKey != -1) {
                keyShapes[selectedKey].selected = false;
            }
            keyShapes[key].selected = value;
        }
        // Deselecting clears the stored index as well as the key's flag.
        selectedKey = key;
        if (!value) {
            selectedKey = -1;
        }
    }

    @Override
    public boolean pressAt(float x, float y) {
        // The result is stored even on a miss, so a miss leaves no key pressed.
        pressedIndex = findKeyAt(x, y);
        if (pressedIndex != -1) {
            keyShapes[pressedIndex].pressed = true;
            return true;
        } else {
            return false;
        }
    }

    void setKeyWidthRatio(float ratio) {
        keyWidthRatio = ratio;
    }

    @Override
    public int getKeyboardWidth() {
        // Total pixel width of all octaves as of the last layout.
        return octaveWidth * octaveCount;
    }

    @Override
    public void setHighlightEnabled(boolean enabled) {
        showHighlights = enabled;
        invalidate();
    }

    @Override
    public void setActivityMap(PianoActivityMap map) {
        // Writes the new map into the held instance rather than replacing the reference.
        activityMap.set(map);
        invalidate();
    }

    @Override
    public PianoActivityMap getActivityMap() {
        return activityMap;
    }

    @Override
    public void scrollToKey(int keyMidi) {
        // The argument is used directly as an index into keys, which holds one strip per octave.
        // The view is scrolled to that strip's left edge.
        final int keyIndex = keyMidi;
        final int x = (int)keys[keyIndex].x;
        view.scrollToPosition(x);
    }

    @Override
    public void clearSelection() {
        // Safe to call before layout; it then only clears the stored index.
        final Key[] allKeys = keyShapes;
        if (allKeys != null) {
            for (Key key : allKeys) {
                key.selected = false;
            }
        }
        selectedKey = -1;
    }

    @Override
    public void draw(Canvas canvas) {
        final Key[] allKeys = keyShapes;
        final int firstNote = getFirstVisibleKey();
        final int lastNote = getLastVisibleKey();

        Key key;

        // White keys are drawn before black keys so that the black keys cover them. The strip and
        // the highlight follow, and activity circles are painted last, over everything.
        for (int octave = 0; octave < octaveCount; octave++) {
            for (int noteId : WHITE_OFFSETS) {
                key = allKeys[octave * 12 + noteId];
                drawKeyState(canvas, key, firstNote, lastNote, octaveEnabled[octave]);
            }
            for (int noteId : BLACK_OFFSETS) {
                key = allKeys[octave * 12 + noteId];
                drawKeyState(canvas, key, firstNote, lastNote, octaveEnabled[octave]);
            }

            // A collapsed keyboard draws no label strips.
            if (!collapsed) {
                drawWhiteKey(canvas, octave);
            }

            if (showHighlights) {
                drawKeyHighlight(canvas, octave);
            }
        }

        if (activity != null) {
            drawActivity(activity, canvas);
        }
    }

    @Override
    protected FretSearcherBase getActivityMapper() {
        return mapper;
    }

    @Override
    public int getAverageKeyIndex() {
        if (keyShapes == null) {
            return 0;
        }

        float average = 0.0f;
        float count = 0.0f;

        // Returns the mean pixel center x of the keys in the first option, not a key index. It
        // needs a non-null activity with at least one option.
        SearchOptions decisive = (SearchOptions) activity.getOptions().get(0);

        for (FretEntry entry : (List<FretEntry>) decisive.getNotes()) {
            final ActivityNote note = (ActivityNote) entry;
            // Indices above the keyboard are clamped to the last key, while indices below
            // BASE_NOTE return -1. If there are no notes, 0/0 gives NaN, which casts to 0.
            final int keyIndex = Math.min(note.getKeyIndex() - BASE_NOTE, keyShapes.length - 1);
            if (keyIndex < 0 || keyIndex >= keyShapes.length) {
                return -1;
            }
            average += keyShapes[keyIndex].getCenterX();
            count += 1.0f;
        }

        return (int) (average / count);
    }

    @Override
    public int getPressedKeyIndex() {
        // Returns BASE_NOTE - 1 when no key is pressed.
        return pressedIndex + BASE_NOTE;
    }

    /**
     * Geometry and state of one key, in view pixels. The bounds are half-open: left and top are
     * inside, right and bottom are not.
     */
    private static final class Key implements Cloneable {

        boolean black;
        float top;
        float left;
        float bottom;
        float right;
        int index;

        /**
         * Touch and selection flags read by drawKeyState. clone does not copy them.
         */
        boolean pressed = false;
        boolean selected = false;

        static void configure(Key key, float left, float right, float top, float bottom) {
            key.setBounds(left, right, top, bottom);
        }

        private void setBounds(float left, float right, float top, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        protected Key clone() {
            final Key copy = new Key();
            copy.setBounds(left, right, top, bottom);
            copy.index = index;
            copy.black = black;
            return copy;
        }

        boolean containsPoint(float x, float y) {
            return x >= left
                    && x < right
                    && y >= top
                    && y < bottom;
        }

        float getCenterX() {
            return left + (right - left) / 2.0f;
        }

        /**
         * Black key labels sit at the vertical middle and white key labels sit 85% of the way
         * down. A white key from 40 to 200 puts its label at 176.
         */
        float getLabelY() {
            return black
                    ? top + (bottom - top) / 2.0f
                    : top + (bottom - top) * 0.85f;
        }
    }
}
