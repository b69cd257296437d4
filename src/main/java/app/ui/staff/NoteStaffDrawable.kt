/*
 * Renders a treble staff as a Drawable: five lines, a clef, and the notes of a Chord2 with
 * accidentals and ledger lines. The constructor reads colour and sizes from styled attributes and
 * inflates symbols through SymbolDrawables. updateLayout then fills a table of y positions from C4
 * to C6 and sizes the symbols, and onBoundsChange repeats this. draw looks up each note's height
 * in that table by toNaturalMidi minus the C4 offset. It stacks tag-4 chords at one x and spreads
 * other tags left to right, and getIntrinsicWidth follows the same spacing.
 */
package app.ui.staff

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.graphics.withSave
import androidx.core.graphics.withTranslation
import app.music.theory.Chord2
import app.music.theory.Note
import app.resource.refs.StyleableIds
import app.resources3.StyleIds
import symbols.SymbolDrawables
import kotlin.math.abs
import kotlin.math.roundToInt

class NoteStaffDrawable(context: Context) : Drawable() {
    private var notesList: Chord2? = null

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val staffSpacing: Float
    private val horizontalPadding: Float
    private val lineThickness: Float

    private val trebleClefDrawable: Drawable
    private val quarterNoteDrawable: Drawable
    private val sharpDrawable: Drawable
    private val flatDrawable: Drawable
    private val doubleSharpDrawable: Drawable
    private val doubleFlatDrawable: Drawable

    /**
     * Indices into lineYPositions of the five staff lines, bottom to top: E4, G4, B4, D5, F5, each
     * shifted by the C4 offset.
     */
    private val lineIndices = arrayOf(
        Note.E_NOTE_BUILDER.build(4).toMidi() - POSITION_OFFSET,
        Note.G_NOTE_BUILDER.build(4).toMidi() - POSITION_OFFSET,
        Note.B_NOTE_BUILDER.build(4).toMidi() - POSITION_OFFSET,
        Note.D_NOTE_BUILDER.build(5).toMidi() - POSITION_OFFSET,
        Note.F_NOTE_BUILDER.build(5).toMidi() - POSITION_OFFSET
    ).toIntArray()
    /**
     * One slot per MIDI semitone from C4 to C6 inclusive; updateLayout fills only the slots
     * reached by nextLetter, so lookups use natural pitches.
     */
    private val lineYPositions = FloatArray(
        LAST_LINE_POSITION.toMidi() - FIRST_LINE_POSITION.toMidi() + 1
    )

    init {
        val attributes = context.obtainStyledAttributes(
            /* set = */ null,
            StyleableIds.staffView,
            /* defStyleAttr = */ 0,
            StyleIds.Widget_App_StaffView
        )

        try {
            linePaint.color = attributes.getColor(StyleableIds.lineColor, Color.BLACK)
            lineThickness = attributes.getDimensionPixelSize(StyleableIds.lineThickness, 1).toFloat()
            staffSpacing = attributes.getDimensionPixelSize(StyleableIds.staffSpacing, 8).toFloat()
            horizontalPadding = attributes.getDimensionPixelSize(StyleableIds.horizontalPadding, 8).toFloat()
        } finally {
            attributes.recycle()
        }

        val symbolDrawables = SymbolDrawables(linePaint.color)
        trebleClefDrawable = symbolDrawables.inflateTrebleKey(context)
        quarterNoteDrawable = symbolDrawables.inflateQuarterNote(context)
        sharpDrawable = symbolDrawables.inflateSharp(context)
        flatDrawable = symbolDrawables.inflateFlat(context)
        doubleSharpDrawable = symbolDrawables.inflateDoubleSharp(context)
        doubleFlatDrawable = symbolDrawables.inflateDoubleFlat(context)

        updateLayout()
    }

    private val boundsWidth: Int
        get() = bounds.width()

    /**
     * X of the centre of the first note head: padding, clef, padding again, then half a note
     * width.
     */
    private val noteStartX: Float
        get() = horizontalPadding + trebleClefDrawable.bounds.width() +
                horizontalPadding + quarterNoteDrawable.bounds.width() / 2f

    private fun updateLayout() {
        // Layout depends on the fixed intrinsic height of 300, not on the bounds, so the staff
        // sits at the same y whatever the bounds height.
        val height = intrinsicHeight

        // C4 sits three spacings below the middle, and each nextLetter step moves up half a
        // spacing. With spacing 8 this gives C4 174, E4 166, G4 158, B4 150 (the middle), D5 142
        // and F5 134, so the lines are 8 apart.
        lineYPositions[FIRST_LINE_POSITION.toMidi() - POSITION_OFFSET] =
            height / 2f + staffSpacing * 3
        val diff = staffSpacing / 2
        var position = FIRST_LINE_POSITION
        while (position != LAST_LINE_POSITION) {
            val lastPosition = lineYPositions[position.toMidi() - POSITION_OFFSET]
            position = position.nextLetter()
            lineYPositions[position.toMidi() - POSITION_OFFSET] = lastPosition - diff
        }

        // The clef height is the distance from the bottom line to the top line divided by 0.57;
        // with spacing 8 that is 32 / 0.57, about 56.
        SymbolDrawables.setHeight(
            trebleClefDrawable,
            (lineYPositions[lineIndices[0]] - lineYPositions[lineIndices[lineIndices.size - 1]]) /
                    TREBLE_KEY_LINE_COUNT
        )
        SymbolDrawables.setHeight(quarterNoteDrawable, staffSpacing / .3f)
        SymbolDrawables.setHeight(sharpDrawable, staffSpacing * 2)
        SymbolDrawables.setHeight(flatDrawable, staffSpacing * 2)
        SymbolDrawables.setHeight(doubleSharpDrawable, staffSpacing * 1.6f)
        SymbolDrawables.setHeight(doubleFlatDrawable, staffSpacing * 1.6f)
    }

    override fun draw(canvas: Canvas) {
        // Each staff line is a filled rect lineThickness tall, centred on its y and spanning the
        // full bounds width.
        for (i in lineIndices) {
            canvas.withTranslation(y = lineYPositions[i]) {
                // horizontal lines drawn directly
                drawRect(
                    /* left = */ 0f,
                    /* top = */ -lineThickness / 2,
                    /* right = */ boundsWidth.toFloat(),
                    /* bottom = */ lineThickness / 2,
                    /* paint = */ linePaint
                )
            }
        }

        // lineIndices[1] is the G4 line; the clef is lifted 0.63 of its height above that y.
        val topLineY = lineYPositions[lineIndices[1]]
        canvas.withTranslation(
            x = horizontalPadding,
            y = topLineY - trebleClefDrawable.bounds.height() * TREBLE_KEY_CLEF_NOTE_OFFSET
        ) {
            trebleClefDrawable.draw(this)
        }

        val notesList = notesList
        if (notesList != null) {
            // tag 4: all notes stacked at one position
            if (notesList.tag.toInt() == 4) {
                val noteStartX = noteStartX

                // The middle-C ledger line depends on the first note and the A5/C6 ledger lines on
                // the last, all drawn at the one shared x.
                drawCenterLedgerLine(
                    note = notesList.notes[0],
                    canvas = canvas,
                    noteStartX = noteStartX
                )
                drawExtraLedgerLines(
                    note = notesList.notes[notesList.notes.size - 1],
                    canvas = canvas,
                    noteStartX = noteStartX
                )

                var lastNote: Note? = null
                var reversed = false
                for (note in notesList.notes) {
                    val noteY = lineYPositions[note.toNaturalMidi() - POSITION_OFFSET]
                    // A head is mirrored when its natural pitch is within 2 semitones of the
                    // previous note's, which covers adjacent letters, and the previous head was
                    // not mirrored. For C4, D4, E4 the D is mirrored and the E is not, so
                    // clustered heads alternate sides.
                    reversed = lastNote?.let {
                        val diff = abs(it.toNaturalMidi() - POSITION_OFFSET -
                                (note.toNaturalMidi() - POSITION_OFFSET))
                        return@let diff <= 2 && !reversed
                    } ?: false

                    canvas.withTranslation(
                        x = noteStartX - quarterNoteDrawable.bounds.width() / 2,
                        y = noteY
                    ) {
                        // Heads draw at 0.85 of their height above the note's y; an accidental is
                        // first shifted left by its own width.
                        drawSymbol(this, 0.85f, quarterNoteDrawable, reversed)
                        val symbol = getSymbolFor(note)
                        if (symbol != null) {
                            translate(-symbol.bounds.width().toFloat(), 0f)
                            // Sharps and double sharps (1 and 2) draw at 0.5 scale, flats and
                            // double flats at 0.75.
                            if (note.accidental.toInt() == 1 ||
                                note.accidental.toInt() == 2) {
                                drawSymbol(this, 0.5f, symbol, false)
                            } else {
                                drawSymbol(this, 0.75f, symbol, false)
                            }
                        }
                    }

                    lastNote = note
                }
            } else {
                // tag 1 keeps the given order, the rest are drawn reversed
                val notes = if (notesList.tag.toInt() == 1)
                    notesList.notes else notesList.notes.reversedArray()

                // Each note gets its own column, two note widths apart, starting at noteStartX;
                // getIntrinsicWidth assumes the same spacing.
                var drawX = noteStartX
                for (i in notes) {
                    drawCenterLedgerLine(
                        note = i,
                        canvas = canvas,
                        noteStartX = drawX
                    )
                    drawExtraLedgerLines(
                        note = i,
                        canvas = canvas,
                        noteStartX = drawX
                    )

                    // the start of the notes is to the right of the clef
                    val noteY = lineYPositions[i.toNaturalMidi() - POSITION_OFFSET]
                    canvas.withTranslation(
                        x = drawX - quarterNoteDrawable.bounds.width() / 2,
                        y = noteY
                    ) {
                        drawSymbol(this, 0.85f, quarterNoteDrawable, false)
                        val symbol = getSymbolFor(i)
                        if (symbol != null) {
                            translate(-symbol.bounds.width().toFloat(), 0f)
                            if (i.accidental.toInt() == 1 ||
                                i.accidental.toInt() == 2
                            ) {
                                drawSymbol(this, 0.5f, symbol, false)
                            } else {
                                drawSymbol(this, 0.75f, symbol, false)
                            }
                        }
                    }

                    drawX += quarterNoteDrawable.bounds.width() * 2
                }
            }
        }
    }

    override fun getIntrinsicHeight(): Int {
        return 300
    }

    override fun getIntrinsicWidth(): Int {
        val notesList = notesList
        if (notesList != null) {
            val numberOfNotes = if (notesList.tag.toInt() == 4)
                1 else notesList.notes.size

            // This matches the drawn layout: the last head's right edge is at two paddings plus
            // the clef plus (2n-1) note widths, and one trailing padding is added. For three notes
            // that is 3 paddings, the clef and 5 note widths; a tag-4 chord counts as one note.
            return (
                3 * horizontalPadding +
                        trebleClefDrawable.bounds.width() +
                        (2 * numberOfNotes - 1) * quarterNoteDrawable.bounds.width()
            ).roundToInt()
        }

        // Without notes, the base Drawable value of -1 applies, meaning no intrinsic width.
        return super.getIntrinsicWidth()
    }

    /**
     * Alpha and colour filters are ignored; colour comes only from the styled line colour.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Only stores the chord and invalidates. The new note count changes getIntrinsicWidth, which
     * this call does not re-query.
     */
    fun setNotesList(notesList: Chord2) {
        this.notesList = notesList
        invalidateSelf()
    }

    /**
     * Recomputes positions and symbol heights; because the height is fixed, the result does not
     * change with the bounds, and only their width is read later in draw.
     */
    override fun onBoundsChange(bounds: Rect) {
        updateLayout()
    }

    private fun drawCenterLedgerLine(note: Note, canvas: Canvas, noteStartX: Float) {
        // Only a note whose natural pitch equals the C4 offset gets this line, at
        // lineYPositions[0], which is C4's y; it spans one padding on either side of x.
        if (note.toNaturalMidi().toInt() == POSITION_OFFSET) {
            canvas.withTranslation(x = noteStartX, y = lineYPositions[0]) {
                drawRect(
                    /* left = */ -horizontalPadding,
                    /* top = */ -lineThickness / 2,
                    /* right = */ horizontalPadding,
                    /* bottom = */ lineThickness / 2,
                    /* paint = */ linePaint
                )
            }
        }
    }

    private fun drawExtraLedgerLines(note: Note, canvas: Canvas, noteStartX: Float) {
        val naturalMidi = note.toNaturalMidi()
        // At or above A5, one ledger line is drawn at A5; at or above C6, a second one is drawn at
        // C6. The comparison uses toNaturalMidi, not the sounding pitch.
        if (naturalMidi >= LOWER_LEDGER_POSITION.toMidi()) {
            canvas.withTranslation(
                x = noteStartX,
                y = lineYPositions[LOWER_LEDGER_POSITION.toMidi() - POSITION_OFFSET]
            ) {
                drawRect(
                    /* left = */ -horizontalPadding,
                    /* top = */ -lineThickness / 2,
                    /* right = */ horizontalPadding,
                    /* bottom = */ lineThickness / 2,
                    /* paint = */ linePaint
                )
            }
        }
        if (naturalMidi >= UPPER_LEDGER_POSITION.toMidi()) {
            canvas.withTranslation(
                x = noteStartX,
                y = lineYPositions[UPPER_LEDGER_POSITION.toMidi() - POSITION_OFFSET]
            ) {
                drawRect(
                    /* left = */ -horizontalPadding,
                    /* top = */ -lineThickness / 2,
                    /* right = */ horizontalPadding,
                    /* bottom = */ lineThickness / 2,
                    /* paint = */ linePaint
                )
            }
        }
    }

    // negative accidentals are flats, positive ones sharps
    private fun getSymbolFor(note: Note): Drawable? {
        // Any accidental outside -2..2, and 0, gets no symbol.
        return when (note.accidental.toInt()) {
            -1 -> flatDrawable
            -2 -> doubleFlatDrawable
            1 -> sharpDrawable
            2 -> doubleSharpDrawable
            else -> null
        }
    }

    companion object {
        /**
         * The ratio of staff height to clef height, and the fraction of the clef's height placed
         * above the G4 line.
         */
        private const val TREBLE_KEY_LINE_COUNT = .57f
        private const val TREBLE_KEY_CLEF_NOTE_OFFSET = .63f

        private val FIRST_LINE_POSITION = Note.C_NOTE_BUILDER.build(4)
        private val LAST_LINE_POSITION = Note.C_NOTE_BUILDER.build(6)

        private val UPPER_LEDGER_POSITION = Note.C_NOTE_BUILDER.build(6)
        private val LOWER_LEDGER_POSITION = Note.A_NOTE_BUILDER.build(5)

        private val POSITION_OFFSET = Note.C_NOTE_BUILDER.build(4).toMidi().toInt()

        private fun drawSymbol(canvas: Canvas, scale: Float, symbol: Drawable, reversed: Boolean) {
            canvas.withSave {
                // Lifts the symbol by scale times its height. When mirrored, it is shifted right
                // by 1.85 widths and flipped about x = 0, so it lands between 0.85 and 1.85 widths
                // to the right; withSave restores the caller's canvas afterwards.
                translate(0f, -symbol.bounds.height() * scale)

                if (reversed) {
                    // flip the symbol
                    translate(symbol.bounds.width() * 1.85f, 0f)
                    scale(-1f, 1f)
                }

                symbol.draw(canvas)
            }
        }
    }
}
