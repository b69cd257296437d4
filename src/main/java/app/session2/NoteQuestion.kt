/*
 * Holds one fret-position quiz prompt: it picks a random position, marks it active, timestamps it
 * and checks answers by note spelling. Positions come from the whole tuning grid or, once a
 * fretboard is set, only from activity-map cells whose value is 1. setTuningConfig and
 * setFretboard affect only picks made after they are called. Parceling keeps note, highlighted,
 * shown and startTime, while tuning, fretboard and the cached positions return to their defaults
 * on restore.
 */
package app.session2

import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.util.Pair
import app.fretboard2.FretPosition
import app.instrument.Tuning
import app.music.theory.Note
import com.obraria.musiciankit.views.instrument.FretboardActivityMap
import java.util.ArrayList
import java.util.Random

class NoteQuestion(
  note: FretPosition? = null,
  private var highlighted: Boolean = false,
  private var shown: Boolean = false,
  private var startTime: Long = 0L
) : Parcelable {

  var note: FretPosition? = note
    private set

  private val random = Random()
  private var tuningConfig = Tuning.sixStringBass()
  private var fretboard: FretboardActivityMap? = null
  private val fretPositions = ArrayList<Pair<Int, Int>>()

  fun isActive(): Boolean {
    return highlighted
  }

  fun isShown(): Boolean {
    return shown
  }

  /**
   * Measured from the last pick on the monotonic clock; with the default startTime of 0 it returns
   * the whole time since boot.
   */
  fun elapsedMillis(): Long {
    return SystemClock.elapsedRealtime() - startTime
  }

  fun deactivate() {
    highlighted = false
  }

  /**
   * Returns false while no note has been picked, because a null note never equals true.
   */
  fun matchesNote(note: Note): Boolean {
    return this.note?.note?.isSameSpelling(note) == true
  }

  fun pickRandomNote(): FretPosition {
    shown = true
    // With no fretboard, string and fret are drawn independently over the full tuning; for
    // example, 6 strings and 25 frets give 150 possible cells.
    val newNote = if (fretboard == null) {
      FretPosition(
        random.nextInt(tuningConfig.strings),
        random.nextInt(tuningConfig.frets),
        -0xff0100
      )
    } else {
      // Requires at least one cached position: with an empty list, nextInt(0) throws
      // IllegalArgumentException.
      val pair = fretPositions[random.nextInt(fretPositions.size)]
      FretPosition(pair.first, pair.second, -0xff0100)
    }
    note = newNote.apply {
      setBarre(true)
    }
    highlighted = true
    startTime = SystemClock.elapsedRealtime()
    return newNote
  }

  /**
   * Rebuilds the position cache on each call, so passing null returns picking to the full tuning
   * grid.
   */
  fun setFretboard(fretboard: FretboardActivityMap?) {
    this.fretboard = fretboard
    this.fretPositions.clear()
    if (fretboard != null) {
      val board = fretboard.fretboard
      for (s in board.indices) {
        val string = board[s]
        for (f in string.indices) {
          // Only cells holding 1 are kept; for example, a string row [0, 1, 1] at index 0 adds
          // (0,1) and (0,2) in string-then-fret order, which matches the FretPosition arguments.
          val type = string[f].toInt()
          when (type) {
            1 -> {
              fretPositions.add(Pair.create(s, f))
            }
          }
        }
      }
    }
  }

  fun setTuningConfig(tuningConfig: Tuning) {
    this.tuningConfig = tuningConfig
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * The write order (note, highlighted, shown, startTime) must match the read order in
   * createFromParcel.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(note, flags)
    dest.writeInt(if (highlighted) 1 else 0)
    dest.writeInt(if (shown) 1 else 0)
    dest.writeLong(startTime)
  }

  companion object CREATOR : Parcelable.Creator<NoteQuestion> {
    override fun createFromParcel(parcel: Parcel): NoteQuestion {
      return NoteQuestion(
        parcel.readParcelable<FretPosition>(NoteQuestion::class.java.classLoader),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readLong()
      )
    }

    override fun newArray(size: Int): Array<NoteQuestion?> {
      return arrayOfNulls(size)
    }
  }
}
