/*
 * Draws a small treble staff with a clef and one chord of quarter-note heads stacked around a
 * single horizontal center. onMeasure must run before onDraw, because it builds linePositions,
 * which maps each natural pitch from C5 to C7 to a y coordinate, and it sizes every symbol
 * drawable from the line spacing. setValue stores a Chord2 and invalidates the view, and onDraw
 * then reads that table to place staff lines, ledger lines, note heads and accidentals. Colour and
 * spacing come from the MiniStaveView attributes, which are read once in the constructor.
 */
package com.obraria.musiciankit.pearlets.exercise.intro.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.withTranslation
import resources.R
import symbols.SymbolDrawables
import app.music.theory.Chord2
import app.music.theory.Note
import kotlin.math.abs

class MiniStaveView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.label
) : View(context, attrs, defStyleAttr) {

    companion object {
        private val lowestNote = Note.C_NOTE_BUILDER.build(5)
        private val highestNote = Note.C_NOTE_BUILDER.build(7)
        private val highLedgerNote = Note.C_NOTE_BUILDER.build(7)
        private val lowLedgerNote = Note.A_NOTE_BUILDER.build(6)
        /**
         * Equals the MIDI value of lowestNote, so every row index is an offset from C5: C5 is
         * index 0 and C7 is index 24.
         */
        private val middleLineValue = Note.C_NOTE_BUILDER.build(5).toMidi()
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var notes: Chord2? = null
    /**
     * Row indices in linePositions for the five lines E5, G5, B5, D6 and F6, listed bottom to top.
     */
    private val staffLines = intArrayOf(
        Note.E_NOTE_BUILDER.build(5).toMidi() - middleLineValue,
        Note.G_NOTE_BUILDER.build(5).toMidi() - middleLineValue,
        Note.B_NOTE_BUILDER.build(5).toMidi() - middleLineValue,
        Note.D_NOTE_BUILDER.build(6).toMidi() - middleLineValue,
        Note.F_NOTE_BUILDER.build(6).toMidi() - middleLineValue
    )
    private val lineThickness: Float
    private val lineSpacing: Float
    private val horizontalPadding: Float
    private val trebleKey: Drawable
    private val quarterNote: Drawable
    private val sharp: Drawable
    private val flat: Drawable
    private val doubleSharp: Drawable
    private val doubleFlat: Drawable
    /**
     * Has one slot per MIDI step from C5 to C7, but onMeasure fills only the slots of natural
     * letters, so the other slots stay 0.
     */
    private val linePositions = FloatArray(highestNote.toMidi() - lowestNote.toMidi() + 1)

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.MiniStaveView, defStyleAttr, 0)
        try {
            paint.color = a.getColor(R.styleable.MiniStaveView_android_textColor, Color.BLACK)
            // Line thickness and spacing reuse android:height and android:width, with defaults of
            // 1 px and 8 px.
            lineThickness = a.getDimensionPixelSize(R.styleable.MiniStaveView_android_height, 1).toFloat()
            lineSpacing = a.getDimensionPixelSize(R.styleable.MiniStaveView_android_width, 8).toFloat()
            horizontalPadding = a.getDimensionPixelSize(R.styleable.MiniStaveView_paddingHorizontal, 8).toFloat()
        } finally {
            a.recycle()
        }
        
        // The paint colour is read from the attributes before this line runs, so every inflated
        // symbol takes that colour.
        val sd = SymbolDrawables(paint.getColor())
        trebleKey = sd.inflateTrebleKey(context)
        quarterNote = sd.inflateQuarterNote(context)
        sharp = sd.inflateSharp(context)
        flat = sd.inflateFlat(context)
        doubleSharp = sd.inflateDoubleSharp(context)
        doubleFlat = sd.inflateDoubleFlat(context)
    }

    /**
     * Lifts the drawable by correction times its height above the current origin. With flipNote
     * set, it mirrors the drawable about 1.85 widths to the right, so a head of width w spanning
     * 0..w lands at 0.85w..1.85w, beside the unflipped head.
     */
    private fun drawNoteHead(canvas: Canvas, correction: Float, noteHead: Drawable, flipNote: Boolean) {
        canvas.withTranslation(0f, -noteHead.bounds.height() * correction) {
            if (flipNote) {
                translate(noteHead.bounds.width() * 1.85f, 0f)
                scale(-1f, 1f)
            }
            noteHead.draw(this)
        }
    }

    // accidental: 1 sharp, -1 flat, -2 double flat, 2 double sharp
    private fun getAccidentalDrawable(note: Note) = when {
        note.accidental.toInt() == 1 -> sharp
        note.accidental.toInt() == -1 -> flat
        note.accidental.toInt() == -2 -> doubleFlat
        note.accidental.toInt() == 2 -> doubleSharp
        else -> null
    }

    override fun onDraw(canvas: Canvas) {
        // draw staff lines
        for (curTop in staffLines) {
            canvas.withTranslation(y = linePositions[curTop]) {
                drawRect(0f, -lineThickness / 2, measuredWidth.toFloat(), lineThickness / 2f, paint)
            }
        }
        
        // draw treble key
        val treblePositionY = linePositions[staffLines[1]]
        // The clef's top sits 0.63 of its height above the G line, which is the second staff line.
        canvas.withTranslation(x = horizontalPadding, y = treblePositionY - (trebleKey.bounds.height() * 0.63f)) {
            trebleKey.draw(this)
        }
        val notesStart = horizontalPadding + horizontalPadding + trebleKey.bounds.width()
        // This is the midpoint of the space right of the clef. For example, width 300, padding 8
        // and clef width 40 give notesStart 56 and centerX 174.
        val centerX = notesStart + (measuredWidth - horizontalPadding - notesStart) / 2f

        notes?.let { notes ->
            // ledger line below the staff
            canvas.withTranslation(x = centerX, y = linePositions[0]) {
                // A ledger line at C5, four paddings wide, is drawn for every chord whatever its
                // pitches.
                drawRect(-horizontalPadding * 2, -lineThickness / 2, horizontalPadding * 2, lineThickness / 2, paint)
            }

            // ledger lines above the staff
            val notesArray = notes.getNotes()
            // Only the last array entry decides the upper ledger lines, and a chord with no notes
            // makes this index throw.
            val lastNote = notesArray[notesArray.size - 1]
            
            if (lastNote.toNaturalMidi() >= lowLedgerNote.toMidi()) {
                canvas.withTranslation(x = centerX, y = linePositions[lowLedgerNote.toMidi() - middleLineValue]) {
                    drawRect(-horizontalPadding * 2, -lineThickness / 2, horizontalPadding * 2, lineThickness / 2, paint)
                }
            }
            // A last note at C7 gets both the A6 and the C7 ledger lines, while one at A6 or B6
            // gets only A6's.
            if (lastNote.toNaturalMidi() >= highLedgerNote.toMidi()) {
                canvas.withTranslation(x = centerX, y = linePositions[highLedgerNote.toMidi() - middleLineValue]) {
                    drawRect(-horizontalPadding * 2, -lineThickness / 2, horizontalPadding * 2, lineThickness / 2, paint)
                }
            }

            var previousNote: Note? = null
            var adjustPosition = false
            
            for (note in notes.getNotes()) {
                // The offset must fall within 0..24, or the lookup goes past the array.
                val y = linePositions[note.toNaturalMidi() - middleLineValue]

                // Notes at most two steps apart alternate sides. For C5, D5, E5, the head of D5
                // flips right, while E5 stays unflipped because D5 was already flipped.
                if (previousNote != null &&
                    abs((previousNote!!.toNaturalMidi() - middleLineValue) - (note.toNaturalMidi() - middleLineValue)) <= 2 &&
                    !adjustPosition
                ) {
                    adjustPosition = true
                } else {
                    adjustPosition = false
                }
                previousNote = note

                // The x offset centres the unflipped head on centerX, and each head is drawn
                // relative to its own row y.
                canvas.withTranslation(x = centerX - (quarterNote.bounds.width() / 2), y = y) {
                    drawNoteHead(this, 0.85f, quarterNote, adjustPosition)
                    // The accidental is drawn one accidental width left of the head and is never
                    // flipped. Sharps rise half their height, while flats rise three quarters.
                    getAccidentalDrawable(note)?.let { accidental ->
                        translate(-accidental.bounds.width().toFloat(), 0f)
                        if (note.accidental.toInt() == 1 || note.accidental.toInt() == 2) {
                            drawNoteHead(this, 0.5f, accidental, false)
                        } else {
                            drawNoteHead(this, 0.75f, accidental, false)
                        }
                    }
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // vertical position of every natural note, half a line spacing apart
        val topLine = (measuredHeight / 2f)
        var note = lowestNote
        // C5 starts three spacings below the vertical centre, and each letter rises half a
        // spacing. So B5, the middle staff line, sits at the centre, E5 two spacings below it and
        // F6 two spacings above it.
        var linePosition = topLine + (lineSpacing * 3)
        linePositions[note.toMidi() - middleLineValue] = linePosition
        while (note != highestNote) {
            note = note.nextLetter()
            linePosition -= lineSpacing / 2
            linePositions[note.toMidi() - middleLineValue] = linePosition
        }

        // The clef is the four-spacing staff span divided by 0.57, about 7 spacings, and the
        // quarter note is the spacing divided by 0.3, about 3.3 spacings.
        SymbolDrawables.setHeight(trebleKey, (linePositions[staffLines[0]] - linePositions[staffLines[staffLines.size - 1]]) / 0.57f)
        SymbolDrawables.setHeight(quarterNote, lineSpacing / 0.3f)
        SymbolDrawables.setHeight(sharp, lineSpacing * 2)
        SymbolDrawables.setHeight(flat, lineSpacing * 2)
        SymbolDrawables.setHeight(doubleSharp, lineSpacing * 1.6f)
        SymbolDrawables.setHeight(doubleFlat, lineSpacing * 1.6f)
    }

    /**
     * Until this is called, onDraw shows only the staff and clef. invalidate then schedules a
     * redraw with the new chord.
     */
    fun setValue(notesList: Chord2) {
        this.notes = notesList
        invalidate()
    }
}
