/*
 * Draws a row of notes from an array of bytes. Neighbouring unaccented notes of equal duration are
 * joined into beamed groups, and the row also gets tie arcs and number badges. The constructor
 * parses the bytes into NoteInfo records and loads, copies and scales the glyphs once. Each draw
 * call rebuilds a chain of BeamNote objects, places them left to right, centres the row and paints
 * glyphs, beams, ties and badges in one pass. Glyph choice, placement and beams all depend on each
 * note's standalone flag, so that flag must be settled before a note is placed.
 */
package notation.drawable;

import app.hash.Beat;
import glyphs.NoteGlyphs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.util.ArrayList;
import java.util.List;

import music.NoteUtils;

class BeamedNotesDrawable extends Drawable {

    private static class NoteInfo {

        final byte pitch;
        final boolean stemUp;

        private NoteInfo(byte pitch, boolean stemUp) {
            this.pitch = pitch;
            this.stemUp = stemUp;
        }

        public static NoteInfo create(byte pitch, boolean stemUp) {
            return new NoteInfo(pitch, stemUp);
        }

        @Override
        public String toString() {
            return String.valueOf(pitch) + stemUp;
        }
    }

    /**
     * Builds one NoteInfo per byte, in the same order. stemUp comes from NoteUtils.isAccentValue
     * and later decides whether BeamNote builds an accented Beat.
     */
    private static NoteInfo[] parseNoteInfos(byte[] values) {

        NoteInfo[] ret = new NoteInfo[values.length];

        for (int i=0; i<values.length; ++i) {
            byte pitch = values[i];
            boolean stemUp = NoteUtils.isAccentValue(pitch);
            ret[i] = NoteInfo.create(pitch, stemUp);
        }

        return ret;
    }

    /**
     * Notation drawable integer width
     */
    private final int intrinsicWidth;
    /**
     * Notation drawable integer height
     */
    private final int intrinsicHeight;

    private final NoteInfo[] noteInfos;

    /**
     * Glyphs for accented notes, indexed directly by NoteUtils.category. Indices 0 and 1 end at
     * 2.8 times their intrinsic size and the rest at 1.4.
     */
    private final Drawable[] beamGlyphs;
    /**
     * Glyphs for unaccented notes. Indices 0 to 5 hold the plain shapes and 6 to 11 the dotted
     * variants of the same order, so pickGlyph reaches a dotted variant by adding 6.
     */
    private final Drawable[] noteGlyphs;

    private final BeatNumberDrawable beamCountBadge;

    /**
     * Paint object to be kept for reference by paint method.
     */
    private final Paint paint;
    /**
     * Four dip in pixels. It is the row's side inset, the lift of a drawn dot above a glyph's
     * bottom, and twice the height of a tie arc.
     */
    private float margin;
    /**
     * Two dip in pixels. It is the height of one beam, with beams stacked every two thicknesses,
     * and also the diameter and side offset of a drawn dot.
     */
    private float beamThickness;

    BeamedNotesDrawable(Context context, int width, int height, byte[] values) {

        intrinsicWidth = width;
        intrinsicHeight = height;
        noteInfos = parseNoteInfos(values);

        setBounds(0, 0, width, height);

        noteGlyphs = new Drawable[12];
        noteGlyphs[0] = VectorDrawableCompat.create(context.getResources(), NoteGlyphs.noteWhole, null);
        noteGlyphs[1] = VectorDrawableCompat.create(context.getResources(), NoteGlyphs.noteHalf, null);
        noteGlyphs[2] = VectorDrawableCompat.create(context.getResources(), NoteGlyphs.noteQuarter, null);
        noteGlyphs[3] = VectorDrawableCompat.create(context.getResources(), NoteGlyphs.noteEighth, null);
        noteGlyphs[4] = VectorDrawableCompat.create(context.getResources(), NoteGlyphs.noteSixteenth, null);
        noteGlyphs[5] = VectorDrawableCompat.create(context.getResources(), NoteGlyphs.noteThirtySecond, null);

        noteGlyphs[6] = VectorDrawableCompat.create(context.getResources(), NoteGlyphs.noteWholeDotted, null);
        noteGlyphs[7] = VectorDrawableCompat.create(context.getResources(), NoteGlyphs.noteHalfDotted, null);
        noteGlyphs[8] = VectorDrawableCompat.create(context.getResources(), NoteGlyphs.noteQuarterDotted, null);
        noteGlyphs[9] = VectorDrawableCompat.create(context.getResources(), NoteGlyphs.noteEighthDotted, null);
        noteGlyphs[10] = VectorDrawableCompat.create(context.getResources(), NoteGlyphs.noteSixteenthDotted, null);
        noteGlyphs[11] = VectorDrawableCompat.create(context.getResources(), NoteGlyphs.noteThirtySecondDotted, null);

        // mutate gives each glyph its own state, so the alpha and colour filter set later on these
        // copies stay within this drawable.
        for (int i=0; i<noteGlyphs.length; ++i) {
            noteGlyphs[i] = noteGlyphs[i].mutate();
        }

        for (Drawable noteGlyph : noteGlyphs) {
            noteGlyph.setBounds(0, 0,
                    (int) (noteGlyph.getIntrinsicWidth() * 1.4f),
                    (int) (noteGlyph.getIntrinsicHeight() * 1.4f));
        }

        beamGlyphs = new Drawable[6];
        beamGlyphs[0] = VectorDrawableCompat.create(context.getResources(), NoteGlyphs.accentedWhole, null);
        beamGlyphs[1] = VectorDrawableCompat.create(context.getResources(), NoteGlyphs.accentedHalf, null);
        beamGlyphs[2] = VectorDrawableCompat.create(context.getResources(), NoteGlyphs.accentedQuarter, null);
        beamGlyphs[3] = VectorDrawableCompat.create(context.getResources(), NoteGlyphs.accentedEighth, null);
        beamGlyphs[4] = VectorDrawableCompat.create(context.getResources(), NoteGlyphs.accentedSixteenth, null);
        beamGlyphs[5] = VectorDrawableCompat.create(context.getResources(), NoteGlyphs.accentedThirtySecond, null);

        for (int i=0; i<beamGlyphs.length; ++i) {
            beamGlyphs[i] = beamGlyphs[i].mutate();
        }

        for (Drawable beamGlyph : beamGlyphs) {
            beamGlyph.setBounds(0, 0,
                    (int) (beamGlyph.getIntrinsicWidth() * 1.4f),
                    (int) (beamGlyph.getIntrinsicHeight() * 1.4f));
        }

        // the first two glyphs are drawn at double size
        beamGlyphs[0].setBounds(0, 0, (int) (beamGlyphs[0].getIntrinsicWidth() * 1.4f * 2), (int) (beamGlyphs[0].getIntrinsicHeight() * 1.4f * 2));
        beamGlyphs[1].setBounds(0, 0, (int) (beamGlyphs[1].getIntrinsicWidth() * 1.4f * 2), (int) (beamGlyphs[1].getIntrinsicHeight() * 1.4f * 2));

        beamCountBadge = new BeatNumberDrawable(context, Color.BLACK);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);

        // applyDimension converts dip using the display density, so a density of 2.0 makes margin
        // 8 px and beamThickness 4 px.
        margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, context.getResources().getDisplayMetrics());
        beamThickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, context.getResources().getDisplayMetrics());
    }

    /**
     * Category doubles as the glyph index. Categories 3, 4 and 5 get one, two and three beams,
     * while 0 to 2 and any other value get none.
     */
    static int beamCount(byte value) {

        int glyphId = NoteUtils.category(value);

        switch (glyphId) {
            case 0:
            case 1:
                return 0;
            case 2:
                return 0;
            case 3:
                return 1;
            case 4:
                return 2;
            case 5:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Layout record for one note during a single draw. previous and next link beamed neighbours,
     * scale is the horizontal slot width, and place fills the coordinates relative to a baseline
     * at y = 0.
     */
    private class BeamNote {
        BeamNote next;
        BeamNote previous;
        Beat note;

        float scale;
        float left;
        float right;
        float center;
        float offsetY;
        float bottom;

        boolean standalone = true;

        BeamNote(byte value, boolean stemUp, float scale) {
            note = stemUp ? Beat.fromAccentedValue(value) : Beat.fromValue(value);
            this.scale = scale;
        }

        /**
         * Accented notes take beamGlyphs at the category index. Beamed unaccented notes of
         * category 2 or above all share noteGlyphs[2], and their beams come from drawBeams. For
         * example, a beamed category 3 note gets index 2, while a standalone dotted one gets index
         * 9.
         */
        private Drawable pickGlyph() {

            int glyphId = NoteUtils.category(note.getValue());
            boolean dotted = NoteUtils.durationModifier(note.getValue()) == NoteUtils.DOTTED;

            // standalone dotted notes use the glyph variant with the dot included
            if (standalone && dotted && !note.isAccented()) {
                glyphId += 6;
            }

            if (note.isAccented()) {
                return beamGlyphs[glyphId];
            } else {
                if (standalone || glyphId < 2) {
                    return noteGlyphs[glyphId];
                } else {
                    return noteGlyphs[2];
                }
            }
        }

        /**
         * The glyph sits 86% above the baseline, and right is pulled in by a sixth of the width. A
         * glyph 60 px wide and 50 px tall placed at left 10 gets offsetY -43, bottom 7, right 60
         * and center 35.
         */
        void place(float left) {

            Drawable drawable = pickGlyph();
            int intrinsicWidth = drawable.getBounds().width();
            float intrinsicHeight = drawable.getBounds().height();

            this.offsetY = -(intrinsicHeight * 0.86f);
            this.left = left;
            this.right = left + intrinsicWidth - intrinsicWidth / 6f;
            this.bottom = offsetY + intrinsicHeight;

            this.center = left + (right - left) / 2f;
        }

        void paintNote(Canvas canvas) {

            byte glyphClass = (byte) NoteUtils.durationModifier(note.getValue());

            int color = paint.getColor();
            ColorFilter previousFilter = paint.getColorFilter();

            // The paint is tinted only for non-black colours. The previous filter is restored
            // afterwards so later beams and arcs are drawn without the tint.
            if (color != Color.BLACK) {
                ColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
                paint.setColorFilter(colorFilter);
            }

            Drawable drawable = pickGlyph();

            canvas.save();
            canvas.translate(left, offsetY);
            drawable.draw(canvas);
            canvas.restore();

            // For modifier value 32, the circle is drawn only for accented or beamed notes.
            // pickGlyph gives only standalone unaccented notes the variants at indices 6 to 11.
            if (glyphClass == 32) {
                if (note.isAccented() || !standalone) {
                    canvas.drawCircle(right + beamThickness, bottom - margin, beamThickness / 2f, paint);
                }
            }

            if (color != Color.BLACK) {
                paint.setColorFilter(previousFilter);
            }
        }
    }

    /**
     * Beams stack downward from prev.offsetY every two thicknesses. Full beams span from
     * prev.right to current.right for the smaller count. Stubs a quarter slot long are added on
     * current when it gains beams and the next note does not keep its count, or on prev when it
     * loses beams and starts the chain.
     */
    private void drawBeams(Canvas canvas, BeamNote current, BeamNote prev) {

        int beamsLeft = beamCount(prev.note.getValue());
        int beamsRight = beamCount(current.note.getValue());

        if (beamsLeft <= beamsRight) {
            for (int i = 0; i < beamsLeft; i++) {
                float y = prev.offsetY + 2 * beamThickness * (float) i;
                canvas.drawRect(prev.right, y, current.right, y + beamThickness, paint);
            }
        }

        if (beamsLeft < beamsRight) {
            if (current.next == null || (beamCount(current.next.note.getValue()) != beamsRight)) {
                for (int i = 0; i < beamsRight; i++) {
                    float y = prev.offsetY + 2 * beamThickness * (float) i;
                    canvas.drawRect(current.right - current.scale / 4, y, current.right, y + beamThickness, paint);
                }
            }
        }

        if (beamsLeft > beamsRight) {
            for (int i=0; i<beamsRight; ++i) {
                float y = prev.offsetY + 2 * beamThickness * (float)i;
                canvas.drawRect(prev.right, y, current.right, y + beamThickness, paint);
            }
        }

        // Example: a chain-starting prev with two beams and a current with one give one full beam
        // plus two stubs right of prev.right.
        if (beamsLeft > beamsRight) {
            if (prev.previous == null) {
                for (int i=0; i<beamsLeft; ++i) {
                    float y = prev.offsetY + 2 * beamThickness * (float)i;
                    canvas.drawRect(prev.right, y, prev.right + prev.scale / 4, y + beamThickness, paint);
                }
            }
        }
    }

    /**
     * Values must not be empty, since the row's size is read from the first and last notes after
     * layout.
     */
    private void drawNotes(NoteInfo[] noteInfos, Canvas canvas) {

        // Each note gets an equal share of the inner width: width 300, margin 8 and 4 notes give
        // 71 px slots.
        float scale = (intrinsicWidth - (margin * 2))  / noteInfos.length;
        List<BeamNote> notes = new ArrayList<>(noteInfos.length);

        BeamNote previous = null;
        for (NoteInfo noteInfo : noteInfos) {
            BeamNote current = new BeamNote(noteInfo.pitch, noteInfo.stemUp, scale);
            notes.add(current);

            // previous is placed again because leaving the standalone state can switch its glyph
            // and move its right edge and offsets.
            if (previous != null &&
                previous.note.getDuration() == current.note.getDuration() &&
                !previous.note.isAccented() && !current.note.isAccented()) {
                previous.next = current;
                current.previous = previous;
                previous.standalone = false;
                current.standalone = false;
                previous.place(previous.left);
            }

            current.place(previous != null ? previous.left + previous.scale : margin);

            previous = current;
        }

        // bottom minus offsetY is the first glyph's height. Glyphs span -0.86 to 0.14 of their
        // height around the baseline, so lowering the baseline by 0.36 of that height centres the
        // glyph vertically. Height 50 in a 100 px drawable puts the baseline at 68 and the glyph
        // from 25 to 75.
        float offsetY = notes.get(0).bottom - notes.get(0).offsetY;
        float width = notes.get(notes.size() - 1).right - notes.get(0).left;

        canvas.translate((intrinsicWidth - margin * 2) / 2 - width / 2, intrinsicHeight/2 + offsetY * 0.36f);

        List<BeamNote> currentBeamGroup = new ArrayList<>();

        for (BeamNote current : notes) {
            current.paintNote(canvas);

            byte glyphClass = (byte) NoteUtils.durationModifier(current.note.getValue());
            if (glyphClass == 64 || glyphClass == -128) {
                currentBeamGroup.add(current);

                // Three notes close a group with a 3 badge unless the first note's groupSize is 5;
                // in that case the group grows to five and gets a 5 badge. The badge spans the
                // right edges and rests on the first note's top.
                if (currentBeamGroup.size() == 3 && NoteUtils.groupSize(currentBeamGroup.get(0).note.getValue()) != 5) {
                    beamCountBadge.setSuppressLines(false);
                    beamCountBadge.setNumber(3);
                    beamCountBadge.drawAt(canvas, currentBeamGroup.get(0).right, currentBeamGroup.get(0).offsetY, (int) (current.right - currentBeamGroup.get(0).right));
                    currentBeamGroup.clear();
                } else if (currentBeamGroup.size() == 5) {
                    beamCountBadge.setSuppressLines(false);
                    beamCountBadge.setNumber(5);
                    beamCountBadge.drawAt(canvas, currentBeamGroup.get(0).right, currentBeamGroup.get(0).offsetY, (int) (current.right - currentBeamGroup.get(0).right));
                    currentBeamGroup.clear();
                }
            }

            BeamNote prev = current.previous;
            if (prev != null) {
                drawBeams(canvas, current, prev);

                // Ties join only linked notes. The arc sweeps 0 to 180 degrees, the lower half of
                // an oval between the two centres in the band from 0 to margin/2. The style then
                // goes back to FILL for later beams and dots.
                if (prev.note.isTied()) {
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawArc(new RectF(prev.center, 0, current.center, margin / 2), 0, 180, false, paint);
                    paint.setStyle(Paint.Style.FILL);
                }
            }
        }

        // A leftover of one or two notes gets a badge from the first left edge to the last right
        // edge, without lines for a single note. Three or four leftover notes, possible only when
        // groupSize is 5, get none.
        if (!currentBeamGroup.isEmpty() && currentBeamGroup.size() < 3) {
            int beatNumber;
            if (NoteUtils.groupSize(currentBeamGroup.get(0).note.getValue()) == 5) {
                beatNumber = 5;
            } else {
                beatNumber = 3;
            }
            beamCountBadge.setSuppressLines(currentBeamGroup.size() < 2);
            beamCountBadge.setNumber(beatNumber);
            int draw_width = (int) (currentBeamGroup.get(currentBeamGroup.size()-1).right - currentBeamGroup.get(0).left);
            beamCountBadge.drawAt(canvas, currentBeamGroup.get(0).left, currentBeamGroup.get(0).offsetY, draw_width);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // drawNotes translates the canvas, so restoring keeps that shift away from the caller's
        // later drawing.
        canvas.save();
        drawNotes(noteInfos, canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        beamCountBadge.setAlpha(alpha);
        paint.setAlpha(alpha);
        for (Drawable glyph : noteGlyphs) {
            glyph.setAlpha(alpha);
        }
        for (Drawable glyph : beamGlyphs) {
            glyph.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        beamCountBadge.setColorFilter(colorFilter);
        paint.setColorFilter(colorFilter);
        for (Drawable glyph : noteGlyphs) {
            glyph.setColorFilter(colorFilter);
        }

        for (Drawable glyph : beamGlyphs) {
            glyph.setColorFilter(colorFilter);
        }
    }

    /**
     * 0 is PixelFormat.UNKNOWN.
     */
    @Override
    public int getOpacity() {
        return 0;
    }

    /**
     * Return an integer height
     *
     * @return The height set for this drawable
     */
    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    /**
     * Return an integer width
     *
     * @return The width set for this drawable
     */
    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }
}
