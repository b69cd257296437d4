/*
 * Draws a horizontal fretboard on a Canvas and maps touches to string and fret positions for the
 * enclosing instrument view. layout() must run before draw(), pressAt() or getAverageKeyIndex(),
 * because it builds one StringRow per string and one FretCell per fret in each row. Fret widths
 * shrink along the neck, and in right-to-left layout the nut sits at the right end. draw() paints
 * the nut, background, fret wires, markers, labels and strings from those cells. It then overlays
 * the state set through the FretboardControl methods: the selected cell, the highlighted position,
 * resolved notes, heat markers and per-cell activity flags.
 */
package com.obraria.musiciankit.views.instrument;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.colorblind.ColorBlindPalette;
import app.fretboard2.FretEntry;
import app.fretboard2.FretMap;
import app.fretboard2.FretPosition;
import app.fretboard2.FretSearcherBase;
import app.fretboard2.IndexedFretSearcher;
import app.fretboard2.SearchOptions;
import app.fretboard2.SearchResult;
import app.instrument.Tuning;
import app.resource.refs.AttrIds;
import app.resource.refs.StyleableIds;
import app.settings.AppPrefs;
import app.util2.CommonUtils;

abstract class AbstractFretboardView extends InstrumentRenderer implements FretboardControl {

    /**
     * One fret position on one string: its horizontal span in pixels, its fret number, a finger
     * value equal to the open-string value plus the fret, and its marker dot type (0, 1 or 2).
     */
    private static class FretCell {

        final float left;
        final float right;
        final int fret;
        final int finger;
        final int dotType;

        final StringRow row;

        private FretCell(float left, float right, int fret, int finger, int dotType, StringRow row) {
            this.left = left;
            this.right = right;
            this.fret = fret;
            this.finger = finger;
            this.dotType = dotType;
            this.row = row;
        }

    }

    /**
     * One string's row, holding its vertical centre, its half thickness for drawing and its cells
     * indexed by fret number; rowIndex is the string index, written by layout().
     */
    private static class StringRow {

        int rowIndex = 0;

        private final float centerY;
        private final float height;
        private final FretCell[] cells;

        private StringRow(float centerY, float height, int cells) {
            this.centerY = centerY;
            this.height = height;
            this.cells = new FretCell[cells];
        }

        static FretCell[] getCells(StringRow row) {
            return row.cells;
        }

        static float getHeight(StringRow row) {
            return row.height;
        }

        static float getCenterY(StringRow row) {
            return row.centerY;
        }

    }

    /**
     * Theme dimension used as the fret wire width, the marker dot radius, and the top and bottom
     * margin of 2 × dotSize outside the outer strings.
     */
    private final float dotSize;
    private final float nutWidth;

    private final int backgroundColor;
    private final int fretColor;
    private final int stringColor;
    private final int selectionColor;
    private final int mutedColor;
    private final int highlightColor;
    private final int markerColor;

    /**
     * Indexed by string; entries stay null until layout() fills them.
     */
    private final StringRow[] rows;

    private int totalWidth;
    private float viewHeight;
    /**
     * Vertical distance between adjacent string centres; it is also the height of the touch,
     * highlight and muted bands around each string.
     */
    private float stringSpacing;
    /**
     * Set by pressAt() and cleared by releaseKey(); it drives the selection circle and the
     * getSelectedFret, getSelectedString and getPressedKeyIndex results.
     */
    private FretCell selectedCell;

    private final Paint paint = new Paint();

    private final Tuning config;
    private final IndexedFretSearcher noteManager;
    private FretboardActivityMap activityMap;
    private final ColorBlindPalette colorProvider;
    private FretMap markers;

    /**
     * Chooses which activity-map overlay draw() paints: green runs in EDITOR mode, muted bands in
     * VIEW mode.
     */
    private FretboardControl.Mode mode = FretboardControl.Mode.EDITOR;

    /**
     * Read once from the left-handed preference, so a change to that preference needs a new view;
     * when true, the nut sits at the right and frets run leftwards.
     */
    private final boolean rightToLeft;

    private FretPosition highlightedPosition = null;

    AbstractFretboardView(Context context, MKInstrumentView view, Tuning config) {
        super(context, view);
        this.config = config;
        this.noteManager = new IndexedFretSearcher(config);
        this.colorProvider = new ColorBlindPalette(context);
        this.rightToLeft = AppPrefs.GeneralPrefs.isLeftHandedMode(context);
        TypedValue value = new TypedValue();

        // The theme attribute must resolve to a style resource, whose id is then used to read the
        // colours and sizes below, each with a fallback default.
        if (!context.getTheme().resolveAttribute(AttrIds.attrHeight, value, true)) {
            throw new IllegalStateException("Must supply a theme for annotation");
        }
        TypedArray a = context.obtainStyledAttributes(value.resourceId, StyleableIds.attrGroupDetail);
        final int textColor;
        try {
            backgroundColor = a.getColor(StyleableIds.flagH, Color.GRAY);
            fretColor = a.getColor(StyleableIds.flagF, Color.CYAN);
            stringColor = a.getColor(StyleableIds.flagL, Color.MAGENTA);
            selectionColor = a.getColor(StyleableIds.flagN, Color.BLACK);
            mutedColor = a.getColor(StyleableIds.arrayIndexE, Color.BLACK);
            highlightColor = a.getColor(StyleableIds.flagK, Color.YELLOW);
            markerColor = a.getColor(StyleableIds.flagI, Color.MAGENTA);
            textColor = a.getColor(StyleableIds.flagM, Color.MAGENTA);
            this.dotSize = (float) a.getDimensionPixelSize(StyleableIds.flagG, 6);
            this.nutWidth = (float) a.getDimensionPixelSize(StyleableIds.flagJ, 48);
        } finally {
            // Recycling in finally releases the TypedArray even when one of the reads throws.
            a.recycle();
        }

        // Both arrays are sized here but filled only by layout().
        this.rows = new StringRow[config.getStrings()];
        this.keys = new FretLabel[config.getFrets()];

        labelPaint.setColor(textColor);
    }

    /**
     * Measures the text with labelPaint into the shared textBounds; the half sizes use integer
     * division, so an odd width of 15 px gives a half width of 7.
     */
    private FretLabel createLabel(float x, float width, String text) {
        FretLabel label = new FretLabel();
        labelPaint.getTextBounds(text, 0, text.length(), textBounds);
        label.text = text;
        label.halfTextWidth = (textBounds.right - textBounds.left) / 2;
        label.halfTextHeight = (textBounds.bottom - textBounds.top) / 2;
        label.x = x;
        label.width = width;
        label.y = getKeyHeight();
        return label;
    }

    /**
     * Fills the row's whole band as an equal share of the measured height: with 4 strings and 200
     * px, rowIndex 1 gives 50 to 100. In right-to-left layout cell2 lies left of cell1, so the x
     * edges swap.
     */
    private void drawSelectedRange(Canvas canvas, FretCell cell1, FretCell cell2) {
        circlePaint.setAntiAlias(false);
        circlePaint.setAlpha((int) (150 * scale));
        float top = view.getMeasuredHeight() * cell1.row.rowIndex;
        if (rightToLeft) {
            canvas.drawRect(cell2.left, top / config.getStrings(), cell1.right, (float) ((cell1.row.rowIndex + 1) * view.getMeasuredHeight()) / config.getStrings(), circlePaint);
        } else {
            canvas.drawRect(cell1.left, top / config.getStrings(), cell2.right, (float) ((cell1.row.rowIndex + 1) * view.getMeasuredHeight()) / config.getStrings(), circlePaint);
        }
    }

    /**
     * Centres the text inside the label's span and puts its baseline half a text height below the
     * view's middle, so the glyphs sit roughly centred vertically.
     */
    private void drawLabel(Canvas canvas, int keyIndex) {
        FretLabel label = keys[keyIndex];
        canvas.drawText(
                label.text,
                label.x + label.width / 2.0f - label.halfTextWidth,
                viewHeight / 2.0f + label.halfTextHeight,
                labelPaint
        );
    }

    /**
     * Groups each string's visible cells flagged 1 into runs: selected[start] begins at -1 and
     * gains one per cell, ending at run length minus one. Cells 2, 3 and 4 flagged give
     * selected[2] = 2, so the drawn range spans cell 2 to cell 4.
     */
    private void drawEditorRanges(Canvas canvas) {
        final int frets = config.getFrets();
        int[] selected = new int[frets];
        for (int i = 0; i < config.getStrings(); i++) {
            // Reset for each string so that runs from the previous string are not drawn again.
            Arrays.fill(selected, -1);
            int startIndex = -1;
            for (int j = firstVisibleColumn(); j <= lastVisibleColumn(); j++) {
                if (activityMap.getFretboard()[i][j] == 1) {
                    if (startIndex == -1) {
                        startIndex = j;
                    }
                    selected[startIndex]++;
                } else {
                    // A cell not flagged 1 ends the current run, so the next flagged cell starts a
                    // new one.
                    startIndex = -1;
                }
            }

            for (int j = 0; j < config.getFrets(); j++) {
                if (selected[j] != -1) {
                    FretCell start = StringRow.getCells(rows[i])[j];
                    FretCell end = StringRow.getCells(rows[i])[j + selected[j]];

                    circlePaint.setColor(Color.GREEN);
                    drawSelectedRange(canvas, start, end);
                }
            }
        }
    }

    /**
     * Draws at 1.5 × circleRadius with alpha taken from scale; restore() undoes the translate, so
     * later drawing keeps the original origin.
     */
    private void drawNoteDot(Canvas canvas, float cx, float cy) {
        float radius = circleRadius * 1.5f;
        circlePaint.setAntiAlias(true);
        circlePaint.setAlpha((int) (255 * scale));
        canvas.save();
        canvas.translate(cx, cy);
        canvas.drawCircle(0, 0, radius, circlePaint);
        canvas.restore();
    }

    /**
     * Covers a band of stringSpacing centred on the start cell's string, from the run's first cell
     * to its last; right-to-left layout swaps which cell supplies each x edge.
     */
    private void drawMutedRange(Canvas canvas, FretCell start, FretCell end) {
        circlePaint.setAntiAlias(false);
        circlePaint.setAlpha(255);
        if (rightToLeft) {
            canvas.drawRect(end.left, StringRow.getCenterY(start.row) - stringSpacing / 2.0f, start.right, StringRow.getCenterY(start.row) + stringSpacing / 2.0f, circlePaint);
        } else {
            canvas.drawRect(start.left, StringRow.getCenterY(start.row) - stringSpacing / 2.0f, end.right, StringRow.getCenterY(start.row) + stringSpacing / 2.0f, circlePaint);
        }
    }

    /**
     * Draws dotType 1 as one dot at mid height and dotType 2 as two dots at one and three quarters
     * of the height, each of radius dotSize; any other value draws nothing.
     */
    private void drawFretMarkers(Canvas canvas, float viewHeight, FretCell cell) {
        paint.setColor(markerColor);
        final float x = cell.left + (cell.right - cell.left) / 2.0f;
        if (cell.dotType == 1) {
            canvas.drawCircle(x, viewHeight / 2.0f, dotSize * 2.0f / 2.0f, paint);
        } else if (cell.dotType == 2) {
            canvas.drawCircle(x, viewHeight / 4.0f, dotSize * 2.0f / 2.0f, paint);
            canvas.drawCircle(x, viewHeight / 4.0f * 3.0f, dotSize * 2.0f / 2.0f, paint);
        }
    }

    /**
     * Places each note at the centre of its string and fret cell, shifted right by offset, colours
     * it from the entry's getPosition() value, and passes it with its note and barre flag to the
     * five-argument drawLabel.
     */
    private void drawGroup(Canvas canvas, float offset, SearchOptions group) {
        for (FretEntry note : (List<FretEntry>) group.getNotes()) {
            FretPosition fretPosition = (FretPosition) note;
            FretCell cell = StringRow.getCells(rows[fretPosition.getString()])[fretPosition.getFret()];
            float x = cell.left + (cell.right - cell.left) / 2.0f + offset;
            float centerY = StringRow.getCenterY(cell.row);

            circlePaint.setColor(note.getPosition());
            drawLabel(
                    canvas,
                    x,
                    centerY,
                    fretPosition.getNote(),
                    fretPosition.isBarre()
            );
        }
    }

    /**
     * Each later option is drawn circleRadius / 4 further right, so the third option sits
     * circleRadius / 2 right of the first and dots at the same cell do not coincide.
     */
    private void drawGroups(SearchResult activity, Canvas canvas) {
        float offset = 0.0f;
        for (SearchOptions group : (List<SearchOptions>) activity.getOptions()) {
            drawGroup(canvas, offset, group);
            offset += circleRadius / 4.0f;
        }
    }

    /**
     * Uses the same run grouping as drawEditorRanges, but for cells flagged 0, painted in
     * mutedColor as bands the full height of the string.
     */
    private void drawMutedRanges(Canvas canvas) {
        final int frets = config.getFrets();
        int[] muted = new int[frets];
        for (int i = 0; i < config.getStrings(); i++) {
            Arrays.fill(muted, -1);
            int startIndex = -1;
            for (int j = firstVisibleColumn(); j <= lastVisibleColumn(); j++) {
                if (activityMap.getFretboard()[i][j] == 0) {
                    if (startIndex == -1) {
                        startIndex = j;
                    }
                    muted[startIndex]++;
                } else {
                    startIndex = -1;
                }
            }

            for (int j = 0; j < config.getFrets(); j++) {
                if (muted[j] != -1) {
                    FretCell start = StringRow.getCells(rows[i])[j];
                    FretCell end = StringRow.getCells(rows[i])[j + muted[j]];

                    circlePaint.setColor(mutedColor);
                    drawMutedRange(canvas, start, end);
                }
            }
        }
    }

    /**
     * Scans row 0 for the first cell whose right edge is at least width and whose left edge is at
     * most height; when none matches, it returns 0, or the last index in right-to-left layout.
     */
    private int firstVisibleColumn() {
        int firstVisible = 0;
        for (int i = 0; i < StringRow.getCells(rows[0]).length; i++) {
            FretCell cell = StringRow.getCells(rows[0])[i];
            if (cell.right >= width && cell.left <= height) {
                return i;
            }
        }
        return rightToLeft ? StringRow.getCells(rows[0]).length - 1 : firstVisible;
    }

    /**
     * Counts marker dots from the fret number modulo 12: 3, 5, 7 and 9 give one dot, 0 gives two,
     * and any other value gives none. So frets 12 and 24 get two dots, and fret 15 gets one.
     */
    private static int markerCount(int fret) {
        int marks = 0;
        if (fret % 12 == 3 || fret % 12 == 5 || fret % 12 == 7 || fret % 12 == 9) {
            marks = 1;
        } else if (fret % 12 == 0) {
            marks = 2;
        }
        return marks;
    }

    /**
     * Mirrors firstVisibleColumn but scans from the end; when none matches, it returns the last
     * index, or 0 in right-to-left layout.
     */
    private int lastVisibleColumn() {
        for (int i = StringRow.getCells(rows[0]).length - 1; i >= 0; i--) {
            FretCell cell = StringRow.getCells(rows[0])[i];
            if (cell.right >= width && cell.left <= height) {
                return i;
            }
        }

        if (rightToLeft) {
            return 0;
        }
        return StringRow.getCells(rows[0]).length - 1;
    }

    /**
     * Builds every row and cell from viewHeight; all geometry, including string spacing, thickness
     * and fret widths, scales with that height and is rebuilt here.
     */
    @Override
    public void layout(float viewHeight, Context context) {
        // The scale length grows with the view height, so a taller view gives proportionally wider
        // frets.
        final float faseLength = 14.65f * viewHeight / 1.5f;

        this.viewHeight = viewHeight;

        float x = 2.0f * dotSize;
        // Spaces the string centres so the outer strings sit 2 × dotSize from each edge:
        // viewHeight 300, dotSize 6 and 4 strings give a spacing of 92 and centres at 12, 104, 196
        // and 288.
        stringSpacing = (viewHeight - dotSize * 4.0f) / ((float) (config.getStrings() - 1));
        // Half thickness starts at dotSize / 12 × 6 / strings and grows 1.2× per string: dotSize 6
        // with 4 strings gives 0.75, 0.9, 1.08 and about 1.3.
        float size = dotSize / 12.0f * (6.0f / config.getStrings());
        for (int i = 0; i < config.getStrings(); i++) {
            rows[i] = new StringRow(x, size, config.getFrets());
            size = 1.2f * size;
            x += stringSpacing;
        }

        int[] openStrings = config.getOpenStrings();

        // First, get the total width of the widget
        float length = faseLength;
        float lengthDelta;
        x = nutWidth;
        // Each fret takes 1/17.817 of the remaining length, so fret widths shrink along the neck
        // while the running x total measures the board.
        for (int i = 1; i < config.getFrets(); i++) {
            lengthDelta = length / 17.817f;
            length -= lengthDelta;
            x += lengthDelta;
        }
        // Adds one more fret width beyond the last cell, so the total width ends with a short
        // empty stretch after the final fret.
        lengthDelta = length / 17.817f;
        x += lengthDelta;

        final float totalWidth = x;

        // Right-to-left layout places the nut between totalWidth - nutWidth and totalWidth and
        // lays the frets leftwards from there.
        if (rightToLeft) {
            x = totalWidth - nutWidth;
        } else {
            x = nutWidth;
        }

        // Open string.
        for (int p = 0; p < config.getStrings(); p++) {

            if (rightToLeft) {
                StringRow.getCells(rows[p])[0] = new FretCell(x, totalWidth, 0, openStrings[p], 0, rows[p]);
                // The fret 0 label is rebuilt once per string with the same nut span each time.
                keys[0] = createLabel(x, totalWidth, "O");
            } else {
                StringRow.getCells(rows[p])[0] = new FretCell(0, nutWidth, 0, openStrings[p], 0, rows[p]);
                keys[0] = createLabel(0, nutWidth, "O");
            }
        }

        // Restarting from the full length repeats the widths of the measuring pass, so the cells
        // line up with the width computed above.
        length = faseLength;
        for (int i = 1; i < config.getFrets(); i++) {
            lengthDelta = length / 17.817f;
            length -= lengthDelta;

            if (rightToLeft) {
                for (int p = 0; p < config.getStrings(); p++) {
                    rows[p].rowIndex = p;
                    // The finger value is the open-string value plus the fret number; an open
                    // value of 40 at fret 3 gives 43.
                    StringRow.getCells(rows[p])[i] = new FretCell(x - lengthDelta, x, i, openStrings[p] + i, markerCount(i), rows[p]);
                }
                // x moves left before the label is built, so the label spans the same x to x +
                // lengthDelta as the cells.
                x -= lengthDelta;
                keys[i] = createLabel(x, lengthDelta, String.valueOf(i));
            } else {
                for (int p = 0; p < config.getStrings(); p++) {
                    rows[p].rowIndex = p;
                    StringRow.getCells(rows[p])[i] = new FretCell(x, x + lengthDelta, i, openStrings[p] + i, markerCount(i), rows[p]);
                }
                keys[i] = createLabel(x, lengthDelta, String.valueOf(i));
                x += lengthDelta;
            }
        }
        // Stored as whole pixels and read by draw() for the background and string length and by
        // getKeyboardWidth().
        this.totalWidth = (int) totalWidth;
    }

    /**
     * Returns true only when a selection existed and was cleared; it does not request a redraw
     * itself.
     */
    @Override
    public boolean releaseKey() {
        if (selectedCell != null) {
            selectedCell = null;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Finds the string whose band of stringSpacing contains y, then the cell whose span holds x,
     * left edge inclusive and right edge exclusive. If y is outside every band, the loop leaves
     * the last row chosen. If no cell holds x, it returns false and the previous selection stays.
     */
    @Override
    public boolean pressAt(float x, float y) {
        StringRow selectedRow = null;
        for (int i = 0; i < config.getStrings(); i++) {
            selectedRow = rows[i];
            if (y < StringRow.getCenterY(selectedRow) + stringSpacing / 2.0f && y > StringRow.getCenterY(selectedRow) - stringSpacing / 2.0f) {
                break;
            }
        }

        if (selectedRow != null) {
            for (FretCell cell : StringRow.getCells(selectedRow)) {
                if (cell.left <= x && cell.right > x) {
                    selectedCell = cell;
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void setMode(FretboardControl.Mode mode) {
        this.mode = mode;
    }

    @Override
    public int getSelectedFret() {
        return selectedCell == null ? -1 : selectedCell.fret;
    }

    /**
     * draw() paints each FretMap cell as a blended dot, but only over visible columns.
     */
    @Override
    public void setHighlights(FretMap highlights) {
        this.markers = highlights;
        invalidate();
    }

    @Override
    public void clearHighlightedPosition() {
        this.highlightedPosition = null;
        invalidate();
    }

    @Override
    public FretboardActivityMap getActivityMap() {
        return activityMap;
    }

    @Override
    public void setActivityMap(FretboardActivityMap activityMap) {
        this.activityMap = activityMap;
        invalidate();
    }

    /**
     * Calls resolveNote on each position before wrapping all of them as one SearchResult; unlike
     * setSingleNote, it does not call the view's onNotesChanged().
     */
    @Override
    public void setNotes(FretPosition... notes) {
        ArrayList<FretEntry> active = new ArrayList<>();

        for (FretPosition position : notes) {
            noteManager.resolveNote(position);
            active.add(position);
        }

        this.activity = SearchResult.of(active);

        invalidate();
    }

    @Override
    public void setHighlightedPosition(int string, int fret) {
        this.highlightedPosition = new FretPosition(string, fret, 0);
        invalidate();
    }

    @Override
    public int getSelectedString() {
        return selectedCell == null ? -1 : selectedCell.row.rowIndex;
    }

    /**
     * Replaces the whole activity with this one note, then notifies the view before the redraw.
     */
    @Override
    public void setSingleNote(FretPosition position) {
        noteManager.resolveNote(position);

        ArrayList<FretEntry> active = new ArrayList<>();
        active.add(position);
        this.activity = SearchResult.of(active);

        view.onNotesChanged();
        invalidate();
    }

    /**
     * Flips the cell between 1 and 0, with any value other than 1 becoming 1. It returns false
     * only when clearing the cell would leave no selected cell, and returns true without any
     * change when no activity map is set.
     */
    @Override
    public boolean toggleFret(int stringIndex, int fretIndex) {
        if (activityMap != null) {
            byte flag = activityMap.getFretboard()[stringIndex][fretIndex];

            if (flag == 1) {
                // Can't remove last selected frame
                if (activityMap.countSelectedFrames(-1) <= 1) {
                    return false;
                }
            }
            activityMap.getFretboard()[stringIndex][fretIndex] = (byte) (flag == 1 ? 0 : 1);
            invalidate();
        }

        return true;
    }

    /**
     * Delegates the pitch lookup to the searcher built from this view's tuning.
     */
    @Override
    public List findNotes(byte pitch) {
        return noteManager.resolveFretPosition(pitch);
    }

    /**
     * Paints from back to front: the nut and its label, the background, VIEW-mode muted bands, the
     * highlighted cell, fret wires with markers and labels for visible columns, strings, the
     * selection circle, note groups, heat markers, and finally EDITOR-mode runs so they sit on
     * top. It needs layout() to have filled rows.
     */
    @Override
    public void draw(Canvas canvas) {

        final StringRow[] rows = this.rows;
        final FretCell[] cells = StringRow.getCells(rows[0]);

        paint.setColor(fretColor);

        FretCell head = cells[0];

        canvas.drawRect(
                head.left,
                0,
                head.right,
                viewHeight,
                paint
        );

        drawLabel(canvas, 0);

        paint.setColor(backgroundColor);
        // The background covers everything except the nut: the area right of it normally, and left
        // of it in right-to-left layout.
        canvas.drawRect(
                rightToLeft ? 0 : head.right,
                0,
                rightToLeft ? head.left : totalWidth,
                viewHeight,
                paint
        );

        paint.setColor(fretColor);

        if (activityMap != null && mode == FretboardControl.Mode.VIEW) {
            drawMutedRanges(canvas);
        }

        if (this.highlightedPosition != null) {
            StringRow row = rows[highlightedPosition.getString()];
            FretCell cell = StringRow.getCells(row)[highlightedPosition.getFret()];

            paint.setColor(highlightColor);
            canvas.drawRect(cell.left, StringRow.getCenterY(row) - stringSpacing / 2.0f, cell.right, StringRow.getCenterY(row) + stringSpacing / 2.0f, paint);
        }

        for (int i = 1; i < cells.length; i++) {
            if (firstVisibleColumn() <= i && lastVisibleColumn() >= i) {
                FretCell cell = cells[i];

                paint.setColor(fretColor);
                // Fret wires are dotSize wide and centred on each cell's right edge.
                canvas.drawRect(
                        cell.right - dotSize / 2.0f,
                        0,
                        cell.right + dotSize / 2.0f,
                        viewHeight,
                        paint
                );

                // Anti-aliasing is switched on only for the round markers and switched off again
                // for the rectangles that follow.
                paint.setAntiAlias(true);
                drawFretMarkers(canvas, viewHeight, cell);
                paint.setAntiAlias(false);

                drawLabel(canvas, i);
            }
        }

        int stringCount = config.getStrings();

        paint.setColor(stringColor);
        for (int i = 0; i < stringCount; i++) {
            final StringRow row = rows[i];
            // Each string runs across the full width and is twice the row's half thickness tall.
            canvas.drawRect(
                    0,
                    StringRow.getCenterY(row) - StringRow.getHeight(row),
                    totalWidth + 1,
                    StringRow.getCenterY(row) + StringRow.getHeight(row),
                    paint
            );
        }

        if (selectedCell != null) {
            paint.setColor(selectionColor);
            paint.setAntiAlias(true);
            FretCell cell = selectedCell;
            canvas.drawCircle(
                    cell.left + (cell.right - cell.left) / 2.0f,
                    StringRow.getCenterY(cell.row),
                    stringSpacing / 3.0f,
                    paint
            );
            paint.setAntiAlias(false);
        }

        if (activity != null) {
            drawGroups(activity, canvas);
        }

        if (markers != null) {

            for (int i = 0; i < stringCount; i++) {
                for (int j = firstVisibleColumn(); j <= lastVisibleColumn(); j++) {
                    if (markers.hasCell(i, j)) {
                        FretMap.FretCell cell = markers.getCell(i, j);
                        FretCell cell2 = StringRow.getCells(rows[i])[j];
                        float x = cell2.left + (cell2.right - cell2.left) / 2.0f;
                        float centerY = StringRow.getCenterY(cell2.row);
                        float ratio = cell.getRatio();
                        // Blends two palette text colours by the cell's ratio.
                        circlePaint.setColor(CommonUtils.blendColors(colorProvider.getDescText(), colorProvider.getLabelText(), ratio));
                        drawNoteDot(canvas, x, centerY);
                    }
                }
            }
        }

        if (activityMap != null && mode == FretboardControl.Mode.EDITOR) {
            drawEditorRanges(canvas);
        }
    }

    @Override
    protected FretSearcherBase getActivityMapper() {
        return this.noteManager;
    }

    /**
     * Averages the horizontal centres of the first option's notes: centres at 100 and 151 give 125
     * after truncation. An option with no notes gives 0/0, which is NaN, and the int cast turns it
     * into 0.
     */
    @Override
    public int getAverageKeyIndex() {
        if (rows == null || rows.length == 0) {
            return 0;
        }

        if (activity.getOptions().isEmpty()) {
            return 0;
        }

        float sum = 0.0f;
        float count = 0.0f;

        for (FretEntry note : (List<FretEntry>) ((SearchOptions) activity.getOptions().get(0)).getNotes()) {
            FretPosition fretPosition = (FretPosition) note;
            StringRow row = rows[fretPosition.getString()];

            if (row == null) {
                // Rows are not laid out yet
                return 0;
            }

            FretCell cell = StringRow.getCells(row)[fretPosition.getFret()];
            sum += cell.left + (cell.right - cell.left) / 2.0f;
            count += 1.0f;
        }

        return (int) (sum / count);
    }

    /**
     * Returns the selected cell's finger value, the open-string value plus the fret, or -1 when
     * nothing is selected.
     */
    @Override
    public int getPressedKeyIndex() {
        return selectedCell == null ? -1 : selectedCell.finger;
    }

    @Override
    public int getKeyboardWidth() {
        return totalWidth;
    }

}
