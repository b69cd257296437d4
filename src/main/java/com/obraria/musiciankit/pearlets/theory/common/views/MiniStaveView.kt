/*
 * Draws a small treble staff with a clef and one chord stacked on a single stem position, with
 * ledger lines and accidentals. onMeasure fills lineYPositions with a Y for each note reached by
 * nextLetter from C4 to C6, and it sizes the symbol drawables from staffSpacing. onDraw depends on
 * both, so it only gives correct positions after a measure pass. setValue stores the chord and
 * asks for a redraw.
 */
package com.obraria.musiciankit.pearlets.theory.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs
import app.music.theory.Chord2
import app.music.theory.Note
import symbols.SymbolDrawables
import app.resource.refs.AttrIds
import app.resource.refs.StyleableIds

class MiniStaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.attrLabel,
) : View(context, attrs, defStyleAttr) {
    private var notes: Chord2? = null
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Five staff lines, E4 G4 B4 D5 F5, stored as slots in lineYPositions. Each slot is the
     * semitone distance from C4, so E4 becomes 4.
     */
    private val lineIndices =
        intArrayOf(
            Note.E_NOTE_BUILDER.build(4).toMidi() - lineOffset,
            Note.G_NOTE_BUILDER.build(4).toMidi() - lineOffset,
            Note.B_NOTE_BUILDER.build(4).toMidi() - lineOffset,
            Note.D_NOTE_BUILDER.build(5).toMidi() - lineOffset,
            Note.F_NOTE_BUILDER.build(5).toMidi() - lineOffset,
        )

    private val lineThickness: Float
    private val staffSpacing: Float
    private val horizontalPadding: Float

    private val trebleKeyDrawable: Drawable
    private val quarterNoteDrawable: Drawable
    private val sharpDrawable: Drawable
    private val flatDrawable: Drawable
    private val doubleSharpDrawable: Drawable
    private val doubleFlatDrawable: Drawable

    /**
     * C4 to C6 spans 24 semitones, which gives 25 slots; slot 0 is C4.
     */
    private val lineYPositions = FloatArray(highestLine.toMidi() - lowestLine.toMidi() + 1)

    init {
        // The typed array is recycled in finally even if a read throws.
        val a = context.obtainStyledAttributes(attrs, StyleableIds.miniStaveView, defStyleAttr, 0)
        try {
            linePaint.color = a.getColor(StyleableIds.miniStaveViewLineColor, Color.BLACK)
            lineThickness = a.getDimensionPixelSize(StyleableIds.miniStaveViewLineThickness, 1).toFloat()
            staffSpacing = a.getDimensionPixelSize(StyleableIds.miniStaveViewLineSpacing, 8).toFloat()
            horizontalPadding = a.getDimensionPixelSize(StyleableIds.miniStaveViewPadding, 8).toFloat()
        } finally {
            a.recycle()
        }

        // Created after the line color is read, so the symbols get the same color as the staff
        // lines.
        val drawables = SymbolDrawables(linePaint.color)
        trebleKeyDrawable = drawables.inflateTrebleKey(context)
        quarterNoteDrawable = drawables.inflateQuarterNote(context)
        sharpDrawable = drawables.inflateSharp(context)
        flatDrawable = drawables.inflateFlat(context)
        doubleSharpDrawable = drawables.inflateDoubleSharp(context)
        doubleFlatDrawable = drawables.inflateDoubleFlat(context)
    }

    override fun onDraw(canvas: Canvas) {
        // Each staff line is a rectangle lineThickness tall, centred on its Y and spanning the
        // full measured width.
        for (lineIndex in lineIndices) {
            val save = canvas.save()
            canvas.translate(0f, lineYPositions[lineIndex])
            canvas.drawRect(
                0f,
                (-lineThickness) / 2f.toFloat(),
                measuredWidth.toFloat(),
                lineThickness / 2f.toFloat(),
                linePaint,
            )
            canvas.restoreToCount(save)
        }

        // The clef is anchored to the G line (lineIndices[1]). It is lifted by 63% of its height,
        // so that point of the drawable lands on the G line.
        val keyCenterAtX = lineYPositions[lineIndices[1]]
        var save = canvas.save()
        canvas.translate(
            horizontalPadding,
            keyCenterAtX - trebleKeyDrawable.bounds.height() * 0.63f,
        )
        trebleKeyDrawable.draw(canvas)
        canvas.restoreToCount(save)

        // With no chord set, only the empty staff and the clef are drawn.
        val notes = this.notes
        if (notes == null) {
            return
        }

        // Centres the stem in the space right of the clef. Example: padding 8, clef width 20,
        // width 200 gives 36 + (200 - 8 - 36) / 2 = 114.
        @Suppress("KotlinConstantConditions")
        val noteStemAt =
            horizontalPadding + horizontalPadding + trebleKeyDrawable.bounds.width() + (
                measuredWidth -
                    horizontalPadding -
                    (horizontalPadding + horizontalPadding + trebleKeyDrawable.bounds.width())
                ) / 2

        // Slot 0 is C4, the ledger line below the staff. It is drawn for every chord and is four
        // paddings wide around the stem.
        save = canvas.save()
        // Draw the ledger line of the lowest note
        canvas.translate(noteStemAt, lineYPositions[0])
        canvas.drawRect(
            -horizontalPadding * 2f.toFloat(),
            (-lineThickness) / 2f.toFloat(),
            horizontalPadding * 2f.toFloat(),
            lineThickness / 2f.toFloat(),
            linePaint,
        )
        canvas.restoreToCount(save)

        // The last note is treated as the highest, so the chord's notes are expected in ascending
        // order.
        val highestNote = notes.notes[notes.notes.size - 1]
        if (highestNote.toNaturalMidi() >= middleLedgerNote.toMidi()) {
            save = canvas.save()
            // Draw middle ledger line
            canvas.translate(noteStemAt, lineYPositions[middleLedgerNote.toMidi() - lineOffset])
            canvas.drawRect(
                (-horizontalPadding) * 2f.toFloat(),
                (-lineThickness) / 2f.toFloat(),
                horizontalPadding * 2f.toFloat(),
                lineThickness / 2f.toFloat(),
                linePaint,
            )
            canvas.restoreToCount(save)
        }

        if (highestNote.toNaturalMidi() >= topLedgerNote.toMidi()) {
            save = canvas.save()
            // Draw high ledger line
            canvas.translate(noteStemAt, lineYPositions[topLedgerNote.toMidi() - lineOffset])
            canvas.drawRect(
                (-horizontalPadding) * 2f.toFloat(),
                (-lineThickness) / 2f.toFloat(),
                horizontalPadding * 2f.toFloat(),
                lineThickness / 2f.toFloat(),
                linePaint,
            )
            canvas.restoreToCount(save)
        }

        var prevNote: Note? = null
        var reverse = false
        for (note in notes.notes) {
            // The Y comes from toNaturalMidi, so toNaturalMidi minus lineOffset must fall between
            // 0 and 24 for every note.
            val noteY = lineYPositions[note.toNaturalMidi() - lineOffset]

            // Notes a second apart (2 or fewer semitones) alternate sides so their heads do not
            // overlap. In C D E, D flips to the right and E flips back.
            if (prevNote != null &&
                abs(prevNote.toNaturalMidi() - lineOffset - (note.toNaturalMidi() - lineOffset)) <= 2
            ) {
                reverse = !reverse
            } else {
                reverse = false
            }

            save = canvas.save()
            canvas.translate(noteStemAt - quarterNoteDrawable.bounds.width() / 2, noteY)
            drawNoteHead(canvas, 0.85f, quarterNoteDrawable, reverse)

            // The accidental is shifted left by its own width. Sharps and double sharps are lifted
            // by half their height, and any other accidental by three quarters.
            val accidental = accidentalDrawable(note)
            if (accidental != null) {
                canvas.translate(-accidental.bounds.width().toFloat(), 0f)
                if (note.accidental.toInt() == 1 || note.accidental.toInt() == 2) {
                    drawNoteHead(canvas, 0.5f, accidental, false)
                } else {
                    drawNoteHead(canvas, 0.75f, accidental, false)
                }
            }

            canvas.restoreToCount(save)

            prevNote = note
        }
    }

    /**
     * Lifts the drawable by percent of its height. When reverse is set, it mirrors the drawable
     * with a translate of 1.85 widths and a scale of -1, so it spans 0.85 to 1.85 widths and sits
     * just right of the unreversed head.
     */
    private fun drawNoteHead(
        canvas: Canvas,
        percent: Float,
        quarterNote: Drawable,
        reverse: Boolean,
    ) {
        val save = canvas.save()
        canvas.translate(0f, -quarterNote.bounds.height() * percent)
        if (reverse) {
            canvas.translate(quarterNote.bounds.width() * 1.85f, 0f)
            @Suppress("KotlinConstantConditions")
            canvas.scale(-1f, 1f)
        }
        quarterNote.draw(canvas)
        canvas.restoreToCount(save)
    }

    /**
     * Maps accidental values -2 to 2 to their drawables; 0 and any other value give null, so no
     * accidental is drawn.
     */
    private fun accidentalDrawable(note: Note) =
        when (note.accidental.toInt()) {
            1 -> sharpDrawable
            -1 -> flatDrawable
            -2 -> doubleFlatDrawable
            2 -> doubleSharpDrawable
            0 -> null
            else -> null
        }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // C4 sits 3 staff spacings below the vertical centre, and each letter step moves up half a
        // spacing. Example: height 100, spacing 8 gives C4 at 74, E4 at 66, F5 at 34 and C6 at 18.
        val halfMeasuredHeight = measuredHeight / 2f.toFloat()
        var shiftYBy = halfMeasuredHeight + staffSpacing * 3f.toFloat()

        var note = lowestLine
        lineYPositions[note.toMidi() - lineOffset] = shiftYBy

        while (true) {
            shiftYBy -= staffSpacing / 2f.toFloat()
            if (note == highestLine) {
                break
            }
            note = note.nextLetter()
            lineYPositions[note.toMidi() - lineOffset] = shiftYBy
        }

        // The clef is sized so the staff, E4 to F5 or four spacings, is 57% of its height.
        // Example: 32 / 0.57 ≈ 56.
        SymbolDrawables.setHeight(
            trebleKeyDrawable,
            (lineYPositions[lineIndices[0]] - lineYPositions[lineIndices[lineIndices.size - 1]]) / 0.57f,
        )
        // Spacing 8 gives a note head drawable about 26.7 px tall.
        SymbolDrawables.setHeight(quarterNoteDrawable, staffSpacing / 0.30f)
        SymbolDrawables.setHeight(sharpDrawable, 2f * staffSpacing)
        SymbolDrawables.setHeight(flatDrawable, 2f * staffSpacing)
        SymbolDrawables.setHeight(doubleSharpDrawable, 1.6f * staffSpacing)
        SymbolDrawables.setHeight(doubleFlatDrawable, 1.6f * staffSpacing)
    }

    /**
     * Only invalidates without requesting a new layout, because the line positions do not depend
     * on the chord.
     */
    fun setValue(notesList: Chord2) {
        this.notes = notesList
        invalidate()
    }

    companion object {
        private val lowestLine = Note.C_NOTE_BUILDER.build(4)
        private val highestLine = Note.C_NOTE_BUILDER.build(6)
        private val topLedgerNote = Note.C_NOTE_BUILDER.build(6)
        private val middleLedgerNote = Note.A_NOTE_BUILDER.build(5)
        /**
         * Subtracting C4's MIDI number turns any note from C4 to C6 into a slot from 0 to 24 in
         * lineYPositions.
         */
        private val lineOffset = Note.C_NOTE_BUILDER.build(4).toMidi()
    }
}
