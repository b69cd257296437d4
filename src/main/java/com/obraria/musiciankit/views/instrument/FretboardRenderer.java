/*
 * Draws a four-string, fretted fingerboard on a Canvas and maps touches to string and fret cells.
 * The constructor reads the handedness and tape or dot preferences and the theme colors. layout
 * must run before pressAt, draw or getAverageKeyIndex, because it builds the per-string FretNote
 * cells and sets viewWidth, which toPosition divides by. draw paints the layers in a fixed order
 * from background up to the activity map markers. pressAt and releaseKey set and clear
 * selectedNote, and setNotes and setSingleNote add positions to frames while replacing the
 * inherited activity result.
 */
package com.obraria.musiciankit.views.instrument;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.fretboard2.FretEntry;
import app.fretboard2.FretMap;
import app.fretboard2.FretPosition;
import app.fretboard2.FretSearcher;
import app.fretboard2.FretSearcherBase;
import app.fretboard2.SearchOptions;
import app.fretboard2.SearchResult;
import app.resource.refs.AttrIds;
import app.resource.refs.StyleableIds;
import app.settings.AppPrefs.GeneralPrefs;
import app.settings.AppPrefs.ViolinPrefs;
import app.util2.CommonUtils;

import java.util.ArrayList;
import java.util.List;

class FretboardRenderer extends InstrumentRenderer implements FretboardControl {
    private float nutWidth;
    private float stringWidth;

    /**
     * Left-handed mode flips every x coordinate so the nut sits on the right.
     */
    private final boolean mirrored;
    private final boolean hasFretMarkers;
    private final boolean hasFretDots;

    private int viewWidth;
    /**
     * Full board height from layout; it bounds nearest-string matching in pressAt and the height
     * of the full-height rectangles.
     */
    private float height2;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index 0 is drawn topmost; each string holds 28 cells, the open cell at 0 and frets 1 to 27.
     */
    private FretString[] strings = new FretString[4];

    private FretNote selectedNote = null;
    private FretSearcher frames = new FretSearcher();
    private FretPosition hintPosition = null;

    private final VectorDrawableCompat markerDrawable;
    private final int inactiveColor;
    private final int fretColor;
    private final int stringColor;
    private final int selectedColor;
    private final int nutColor;
    private final int hintColor;
    private Mode mode = Mode.EDITOR;
    private FretboardActivityMap activityMap;
    private float circleSize;
    private FretMap highlights;

    /**
     * Throws IllegalStateException when the theme lacks the fretboard style attribute, so every
     * final color is assigned on the only path that returns.
     */
    FretboardRenderer(Context context, MKInstrumentView view) {
        super(context, view);
        mirrored = GeneralPrefs.isLeftHandedMode(context);
        hasFretMarkers = ViolinPrefs.isViolinTapes(context);
        hasFretDots = ViolinPrefs.isViolinFrets(context);

        markerDrawable = VectorDrawableCompat.create(context.getResources(), R.drawable.highlight, null);
        markerDrawable.setBounds(0, 0, markerDrawable.getIntrinsicWidth(), markerDrawable.getIntrinsicHeight());

        int circleColor;
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(AttrIds.fretboardTheme, typedValue, true)) {
            TypedArray a = context.obtainStyledAttributes(typedValue.resourceId, StyleableIds.FretboardTheme);
            try {
                inactiveColor = a.getColor(StyleableIds.FretboardTheme_inactiveColor, Color.GRAY);
                fretColor = a.getColor(StyleableIds.FretboardTheme_fretColor, Color.CYAN);
                stringColor = a.getColor(StyleableIds.FretboardTheme_stringColor, Color.MAGENTA);
                selectedColor = a.getColor(StyleableIds.FretboardTheme_selectedColor, Color.BLACK);
                nutColor = a.getColor(StyleableIds.FretboardTheme_nutColor, Color.BLACK);
                hintColor = a.getColor(StyleableIds.FretboardTheme_hintColor, Color.YELLOW);
                circleColor = a.getColor(StyleableIds.FretboardTheme_circleColor, Color.MAGENTA);
                markerDrawable.setTint(stringColor);

                stringWidth = a.getDimensionPixelSize(StyleableIds.FretboardTheme_stringWidth, 6);

                // The theme value is halved, so the default 48 px gives a 24 px nut.
                nutWidth = a.getDimensionPixelSize(StyleableIds.FretboardTheme_nutWidth, 48) / 2f;
            } finally {
                a.recycle();
            }
        } else {
            throw new IllegalStateException("Must supply a theme for annotation");
        }

        setCollapsed(true);
        labelPaint.setColor(circleColor);
    }

    @Override
    public void layout(float vertSpace, Context context) {
        // Geometry scales from vertSpace: with vertSpace 42 the normalizer is 1, the board is
        // about 270 px wide and the scale length is 330.
        float horizSpace = vertSpace * 6.43f;

        height2 = vertSpace;
        float normalizer = vertSpace / 42f;
        float mainWidth = normalizer * 330;
        float stringIncrement = normalizer * 7.7666664f;
        float stringDecrement = normalizer * 10.400001f;
        float yStart = 9.35f * normalizer;
        float yEnd = normalizer * 5.3999996f;

        // Strings fan out: unmirrored starts run 9.35, 17.12, 24.88, 32.65 and ends run 5.4, 15.8,
        // 26.2, 36.6, so the spacing widens by 10.4 toward the far end. Mirrored mode swaps start
        // and end.
        for (int i = 0; i < 4; i++) {
            strings[i] = mirrored
                    ? new FretString(yEnd, yStart, stringWidth / 4)
                    : new FretString(yStart, yEnd, stringWidth / 4);
            yEnd += stringDecrement;
            yStart += stringIncrement;
        }
        // Hint and selection circles are sized from the spacing between string starts.
        circleSize = stringIncrement;

        int[] offsets = FretSearcher.stringOffsets;
        float x = nutWidth;
        for (int i = 0; i < 4; i++) {
            if (mirrored) {
                strings[i].notes[0] = new FretNote(horizSpace - nutWidth, horizSpace, strings[i]);
            } else {
                strings[i].notes[0] = new FretNote(0, nutWidth, strings[i]);
            }
            // Cell stringIndex is offset from the string's base value by the fret number, so it
            // counts up along the string; getPressedKeyIndex returns it.
            strings[i].notes[0].stringIndex = offsets[i];
        }

        for (int j = 1; j < 28; j++) {
            // each fret takes 1/17.817 of the remaining scale length
            float fretWidth = mainWidth / 17.817f;
            mainWidth -= fretWidth;
            if (mirrored) {
                for (int i = 0; i < 4; i++) {
                    strings[i].stringIndex = i;
                    strings[i].notes[j] = new FretNote(horizSpace - x - fretWidth, horizSpace - x, strings[i]);
                    strings[i].notes[j].fret = j;
                    strings[i].notes[j].stringIndex = offsets[i] + j;
                }
            } else {
                for (int i = 0; i < 4; i++) {
                    strings[i].stringIndex = i;
                    strings[i].notes[j] = new FretNote(x, x + fretWidth, strings[i]);
                    strings[i].notes[j].fret = j;
                    strings[i].notes[j].stringIndex = offsets[i] + j;
                }
            }
            x += fretWidth;
        }

        // Tape markers are flagged only on the first string, because draw reads them from
        // strings[0] and draws them full height.
        if (hasFretMarkers) {
            int[] markers = {2, 4, 5, 7, 12};
            for (int marker : markers) {
                strings[0].notes[marker].isMarker = true;
            }
        }

        viewWidth = (int) horizSpace;
    }

    @Override
    protected FretSearcherBase getActivityMapper() {
        return frames;
    }

    @Override
    public boolean releaseKey() {
        if (selectedNote != null) {
            selectedNote = null;
            return true;
        }
        return false;
    }

    /**
     * Chooses the string whose line is vertically closest at x. If none lies within height2,
     * string 0 is kept. It then chooses the cell whose drawn x edge is nearest. If no edge lies
     * within viewWidth, the previous selection stays. It always reports a handled press.
     */
    @Override
    public boolean pressAt(float x, float y) {
        float stringDiff = height2;
        int stringIndex = 0;

        for (int i = 0; i < 4; i++) {
            float diff = Math.abs(strings[i].toPosition(x) - y);
            if (diff < stringDiff) {
                stringDiff = diff;
                stringIndex = i;
            }
        }

        FretString string = strings[stringIndex];
        float closestNote = viewWidth;
        for (FretNote note : string.notes) {
            float diff = Math.abs(getNoteX(note) - x);
            if (diff < closestNote) {
                closestNote = diff;
                selectedNote = note;
            }
        }
        return true;
    }

    @Override
    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public int getSelectedFret() {
        return selectedNote == null ? -1 : selectedNote.fret;
    }

    @Override
    public void setHighlights(FretMap cells) {
        highlights = cells;
        invalidate();
    }

    @Override
    public void clearHighlightedPosition() {
        hintPosition = null;
        invalidate();
    }

    @Override
    public FretboardActivityMap getActivityMap() {
        return activityMap;
    }

    @Override
    public void setActivityMap(FretboardActivityMap map) {
        this.activityMap = map;
        invalidate();
    }

    /**
     * Each position is added to frames, which keeps earlier additions, while activity is replaced
     * with only the positions given in this call.
     */
    @Override
    public void setNotes(FretPosition... byteValues) {
        ArrayList<FretPosition> frets = new ArrayList<>();
        for (FretPosition framePosition : byteValues) {
            frames.add(framePosition);
            frets.add(framePosition);
        }
        this.activity = SearchResult.of(frets);
        invalidate();
    }

    @Override
    public void setHighlightedPosition(int string, int fret) {
        hintPosition = new FretPosition(string, fret, 0);
        invalidate();
    }

    @Override
    public int getSelectedString() {
        // Returns the string's row, 0 to 3, not the per-cell index returned by getPressedKeyIndex.
        return selectedNote == null ? -1 : selectedNote.column.stringIndex;
    }

    /**
     * Same as setNotes for one position, but also tells the view that the notes changed.
     */
    @Override
    public void setSingleNote(FretPosition sequence) {
        frames.add(sequence);

        ArrayList<FretPosition> frets = new ArrayList<>();
        frets.add(sequence);
        this.activity = SearchResult.of(frets);

        view.onNotesChanged();
        invalidate();
    }

    /**
     * Switching off the last active cell is refused and returns false, so at least one cell stays
     * selected. With no activity map nothing changes and true is returned.
     */
    @Override
    public boolean toggleFret(int string, int fret) {
        if (activityMap != null) {
            byte active = activityMap.getFretboard()[string][fret];
            if (active == 1 && activityMap.countSelectedFrames(-1) <= 1) {
                return false;
            }
            activityMap.getFretboard()[string][fret] = (byte) (active == 1 ? 0 : 1);
            invalidate();
        }
        return true;
    }

    @Override
    public List findNotes(byte stringValue) {
        return frames.notesOnString(stringValue);
    }

    /**
     * Layers are painted in a fixed order and each one covers the last: background, nut cell, fret
     * dots, tapes, strings, hint, selection, note groups, highlights, then activity markers.
     */
    @Override
    public void draw(Canvas canvas) {
        // Draws a fretboard.
        FretNote[] firstString = strings[0].notes;

        paint.setColor(nutColor);
        canvas.drawRect(0, 0, viewWidth, height2, paint);

        FretNote firstX = firstString[0];
        paint.setColor(fretColor);
        // Repaints the open cell in the fret color.
        canvas.drawRect(firstX.startX, 0, firstX.endX, height2, paint);

        paint.setColor(inactiveColor);
        // Covering everything except the nut strip with the inactive color leaves only the nut
        // visible at its side.
        if (mirrored) {
            canvas.drawRect(0, 0, viewWidth - nutWidth, height2, paint);
        } else {
            canvas.drawRect(nutWidth, 0, viewWidth, height2, paint);
        }

        paint.setColor(fretColor);
        if (hasFretDots) {
            for (FretString string : strings) {
                FretNote[] notes = string.notes;
                for (int i = 1; i < notes.length; i++) {
                    if (firstVisibleFret() <= i && lastVisibleFret() >= i) {
                        FretNote note = notes[i];
                        paint.setColor(fretColor);
                        // Dots sit at the cell edge away from the nut, which is where the fret
                        // line is in layout.
                        float xPos = getNoteX(note);
                        float yPos = note.column.toPosition(xPos);
                        canvas.drawCircle(xPos, yPos, stringWidth * 2, paint);
                    }
                }
            }
        }

        if (hasFretMarkers) {
            for (int i = 1; i < firstString.length; i++) {
                if (firstVisibleFret() <= i && lastVisibleFret() >= i) {
                    FretNote left = firstString[i];
                    if (!left.isMarker) {
                        continue;
                    }

                    float xPos = getNoteX(left);

                    paint.setColor(fretColor);
                    // Each tape is a full-height bar 2 × stringWidth wide, centered on the fret
                    // edge.
                    canvas.drawRect(xPos - stringWidth, 0, xPos + stringWidth, height2, paint);
                }
            }
        }

        paint.setColor(stringColor);
        for (int i = 0; i < 4; i++) {
            strings[i].draw(canvas);
        }

        FretNote note;
        float xPos, yPos;

        // The hint ring is circleSize/2 and the selection dot is circleSize/3, so the selection
        // stays visible when drawn over the hint.
        if (hintPosition != null) {
            note = strings[hintPosition.getString()].notes[hintPosition.getFret()];
            paint.setColor(hintColor);
            xPos = getNoteX(note);
            yPos = note.column.toPosition(xPos);
            canvas.drawCircle(xPos, yPos, circleSize / 2, paint);
        }

        if (selectedNote != null) {
            paint.setColor(selectedColor);
            xPos = getNoteX(selectedNote);
            yPos = selectedNote.column.toPosition(xPos);
            canvas.drawCircle(xPos, yPos, circleSize / 3, paint);
        }

        if (activity != null) {
            drawGroups(activity, canvas);
        }

        if (highlights != null) {
            for (int i = 0; i < 4; i++) {
                for (int j = firstVisibleFret(); j <= lastVisibleFret(); j++) {
                    if (highlights.hasCell(i, j)) {
                        FretMap.FretCell cell = highlights.getCell(i, j);
                        note = strings[i].notes[j];
                        xPos = getNoteX(note);
                        yPos = note.column.toPosition(xPos);
                        float ratio = cell.getRatio();
                        // A cell ratio of 0 gives red and 1 gives green, with blended colors
                        // between.
                        circlePaint.setColor(CommonUtils.blendColors(Color.RED, Color.GREEN, ratio));
                        drawHighlight(canvas, xPos, yPos);
                    }
                }
            }
        }

        if (activityMap != null) {
            if (mode == Mode.VIEW) {
                drawViewMarkers(canvas);
            }
            if (mode == Mode.EDITOR) {
                drawEditorMarkers(canvas);
            }
        }
    }

    /**
     * Draws a circle of 1.5 × circleRadius whose opacity follows the inherited scale, for example
     * 0.5 gives alpha 127.
     */
    private void drawHighlight(Canvas canvas, float xPos, float yPos) {
        float radius = circleRadius * 1.5f;
        circlePaint.setAntiAlias(true);
        circlePaint.setAlpha((int) (scale * 255));
        canvas.save();
        canvas.translate(xPos, yPos);
        canvas.drawCircle(0, 0, radius, circlePaint);
        canvas.restore();
    }

    /**
     * In view mode only inactive cells are marked, each with the tinted marker drawable centered
     * on the cell's fret edge.
     */
    private void drawViewMarkers(Canvas canvas) {
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 28; j++) {
                if (firstVisibleFret() <= j && lastVisibleFret() >= j) {
                    if (activityMap == null) {
                        break;
                    }

                    FretNote note = strings[i].notes[j];
                    if (activityMap.getFretboard()[i][j] == 0) {
                        float x = getNoteX(note);
                        float y = note.column.toPosition(x);

                        canvas.save();
                        canvas.translate(
                                x - (markerDrawable.getIntrinsicWidth() / 2f),
                                y - (markerDrawable.getIntrinsicHeight() / 2f));
                        markerDrawable.draw(canvas);
                        canvas.restore();
                    }
                }
            }
        }
    }

    // First fret (on the first string) that overlaps the visible area
    private int firstVisibleFret() {
        FretNote[] notes = strings[0].notes;
        for (int i = 0; i < notes.length; i++) {
            FretNote note = notes[i];
            if (note.endX >= width && note.startX <= height) {
                return i;
            }
        }
        // If no cell passes the bounds check, the fallback is the lowest index when unmirrored and
        // the highest index when mirrored.
        return mirrored ? notes.length - 1 : 0;
    }

    /**
     * Notes, dots and markers anchor at the cell edge away from the nut, which is the right edge
     * unmirrored and the left edge when mirrored.
     */
    private float getNoteX(FretNote note) {
        return mirrored ? note.startX : note.endX;
    }

    // Last fret (on the first string) that overlaps the visible area
    private int lastVisibleFret() {
        FretNote[] notes = strings[0].notes;
        for (int i = notes.length - 1; i >= 0; i--) {
            FretNote note = notes[i];
            if (note.endX >= width && note.startX <= height) {
                return i;
            }
        }
        return mirrored ? 0 : notes.length - 1;
    }

    /**
     * In editor mode active cells get a translucent green circle with alpha scale × 150, and
     * inactive cells get the marker drawable, so both states are visible.
     */
    private void drawEditorMarkers(Canvas canvas) {
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 28; j++) {
                if (firstVisibleFret() <= j && lastVisibleFret() >= j) {
                    if (activityMap == null) {
                        break;
                    }

                    FretNote note = strings[i].notes[j];
                    float x = getNoteX(note);
                    float y = note.column.toPosition(x);
                    if (activityMap.getFretboard()[i][j] == 1) {
                        // Set at position j and i
                        circlePaint.setColor(Color.GREEN);
                        circlePaint.setAntiAlias(false);
                        circlePaint.setAlpha((int) (scale * 150));
                        canvas.drawCircle(x, y, markerDrawable.getIntrinsicWidth() / 2f, circlePaint);
                    } else {
                        // Not set at fret j and string i
                        canvas.save();
                        canvas.translate(
                                x - (markerDrawable.getIntrinsicWidth() / 2f),
                                y - (markerDrawable.getIntrinsicHeight() / 2f));
                        markerDrawable.draw(canvas);
                        canvas.restore();
                    }
                }
            }
        }
    }

    /**
     * Each successive option is shifted right by another circleRadius/4, so overlapping groups
     * stay distinguishable: 0, then r/4, then r/2.
     */
    private void drawGroups(SearchResult searchResult, Canvas canvas) {
        float offset = 0;

        for (SearchOptions option : (List<SearchOptions>) searchResult.getOptions()) {
            drawNoteGroup(canvas, offset, option);
            offset += circleRadius / 4;
        }
    }

    private void drawNoteGroup(Canvas canvas, float offset, SearchOptions option) {
        for (FretEntry entry : (List<FretEntry>) option.getNotes()) {
            FretPosition sequence = (FretPosition) entry;
            FretNote note = strings[sequence.getString()].notes[sequence.getFret()];
            float x = getNoteX(note);
            float y = note.column.toPosition(x);
            circlePaint.setColor(entry.getPosition());
            drawLabel(canvas, x + offset, y, sequence.getNote(), sequence.isBarre());
        }
    }

    /**
     * Returns the mean x of the cell centers in the first search option, truncated. Centers at 100
     * and 140 give 120. Zero notes give 0/0 = NaN, which the int cast turns into 0.
     */
    @Override
    public int getAverageKeyIndex() {
        if (strings == null || strings.length == 0) { return 0; }
        float total = 0;
        float count = 0;

        if (activity.getOptions().isEmpty()) {
            return 0;
        }

        for (FretEntry entry : (List<FretEntry>) ((SearchOptions) activity.getOptions().get(0)).getNotes()) {
            FretPosition sequence = (FretPosition) entry;
            FretString string = strings[sequence.getString()];
            if (string == null) {
                return 0;
            }
            FretNote note = string.notes[sequence.getFret()];
            total += note.startX + ((note.endX - note.startX) / 2);
            count += 1;
        }
        return (int) (total / count);
    }

    @Override
    public int getPressedKeyIndex() {
        return selectedNote == null ? -1 : selectedNote.stringIndex;
    }

    @Override
    public int getKeyboardWidth() {
        return viewWidth;
    }

    /**
     * One cell: the x span between two fret lines, or between the nut edges for cell 0, on one
     * string.
     */
    private static class FretNote {
        int stringIndex;
        int fret = 0;
        float startX;
        float endX;
        FretString column;
        boolean isMarker;

        FretNote(float startX, float endX, FretString column) {
            this.startX = startX;
            this.endX = endX;
            this.column = column;
        }
    }

    /**
     * One string, drawn as a straight line from startY at x = 0 to endY at x = viewWidth, holding
     * its cells.
     */
    private class FretString {
        private float startY, endY, thickness;
        private FretNote[] notes = new FretNote[28];
        int stringIndex = 0;

        private FretString(float startX, float endX, float thickness) {
            this.startY = startX;
            this.endY = endX;
            this.thickness = thickness;
        }

        /**
         * Linear interpolation of the string's y at x. For example startY 9.35 and endY 5.4 over a
         * width of 270 give about 7.38 at x = 135.
         */
        private float toPosition(float x) {
            float slope = (endY - startY) / viewWidth;
            return startY + x * slope;
        }

        /**
         * Rotates the canvas about (0, startY) by asin(dy / length) and draws a bar of
         * half-thickness thickness along the rotated x axis. The bar is the diagonal's length, so
         * it ends at (viewWidth, endY).
         */
        void draw(Canvas canvas) {
            float widthProportion = endY - startY;
            float heightProportion = viewWidth;
            float diag = (float) Math.sqrt(widthProportion * widthProportion
                    + heightProportion * heightProportion);
            double degrees = Math.asin(widthProportion / diag);

            canvas.save();
            canvas.translate(0, startY);
            canvas.rotate((float) (degrees * 180 / Math.PI));

            canvas.drawRect(0, -thickness, diag, thickness, paint);
            canvas.restore();
        }
    }
}
