package app.allevik

import android.content.Context
import com.obraria.musiciankit.R

/**
 * Facts about exercise categories by id.
 */
object CategoryNames {

    private val dailyCategories = setOf(0, 1, 2, 3, 4, 8, 13, 14, 15)

    // Home tabs: 0 ear training (the default), 1 rhythm training, 2 drills (see GarraTorItemFactory).
    private val secondTabCategories = setOf(6, 7, 9)
    private val thirdTabCategories = setOf(21, 22, 25, 26, 27)

    /** Whether daily exercises are made for the category (see PelleRelTypeGeneratorFactory). */
    @JvmStatic
    fun isSupported(category: Int): Boolean = category in dailyCategories

    @JvmStatic
    fun isSecondTabCategory(category: Int): Boolean = category in secondTabCategories

    @JvmStatic
    fun isThirdTabCategory(category: Int): Boolean = category in thirdTabCategories

    /** Whether the id stands for no category (ids are 0 and above; -1 marks none). */
    @JvmStatic
    fun isInvalid(category: Int): Boolean = category < 0

    /** Rhythm categories (the second home tab): their exercises are edited with rhythm settings. */
    @JvmStatic
    fun isRhythmCategory(category: Int): Boolean = category in secondTabCategories

    /** Categories without exercise settings (SettingSections): rhythm, and reading, where the stave is the question. */
    @JvmStatic
    fun hasNoSettings(category: Int): Boolean = isRhythmCategory(category) || isEmpty(category)

    /** Categories whose exercise lists and editor use the alternative theme: the rhythm ones. */
    @JvmStatic
    fun isCustomCategory(category: Int): Boolean = isRhythmCategory(category)

    @JvmStatic
    fun usesAlternativeTheme(category: Int): Boolean = isCustomCategory(category)

    /** Categories left out of the answer-time summary: in rhythm exercises the time is the playing. */
    @JvmStatic
    fun isExcludedCategory(category: Int): Boolean = isRhythmCategory(category)

    /** Categories whose locked exercises need premium (the drills tab): they show the premium lock and badge. */
    @JvmStatic
    fun isGated(category: Int): Boolean = isThirdTabCategory(category)

    /** The display name of the category, or null for an id without a name. */
    @JvmStatic
    fun getName(context: Context, category: Int): String? {
        val resId = when (category) {
            0 -> R.string.category_interval_comparison
            1 -> R.string.category_interval_identification
            2 -> R.string.category_scale_identification
            3 -> R.string.category_chord_identification
            4 -> R.string.category_chord_inversions
            5 -> R.string.category_interval_singing
            6 -> R.string.category_rhythm_reading
            7 -> R.string.category_rhythm_writing
            8 -> R.string.category_melodic_dictation
            9 -> R.string.category_rhythm_imitation
            10 -> R.string.intervalReading
            11 -> R.string.scaleReading
            12 -> R.string.chordReading
            13 -> R.string.chord_progressions
            14 -> R.string.category_scale_singing
            15 -> R.string.category_chord_singing
            21 -> R.string.category_singing_trainer
            22 -> R.string.category_sight_reading
            25 -> R.string.category_pitch_trainer
            26 -> R.string.category_fretboard_trainer
            27 -> R.string.category_circle_of_fifths
            else -> return null
        }
        return context.getString(resId)
    }

    private val logNames = arrayOf(
        "interval comparison", "interval identification", "scale identification", "chord identification",
        "chord inversions", "interval singing", "rhythm reading", "rhythm writing", "melodic dictation",
        "rhythm imitation", "interval reading", "scale reading", "chord reading", "chord progressions",
        "scale singing", "chord singing"
    )

    /** Every category id, 0 to 15, in id order. */
    @JvmStatic
    fun getAllCategoryIds(): IntArray = IntArray(logNames.size) { it }

    /** An English name of the category for log lines, without resources. */
    @JvmStatic
    fun nameOf(category: Int): String = logNames.getOrNull(category) ?: "category $category"

    /** The reading categories (interval, scale, chord reading): the question is shown, not played. */
    @JvmStatic
    fun isEmpty(category: Int): Boolean = category in 10..12

    /** Rhythm reading and imitation (6, 9): their questions are bars played against a timeline. */
    @JvmStatic
    fun isTimelineCategory(category: Int): Boolean = category == 6 || category == 9

    /** The tapped rhythm categories, whose exercise menu offers the metronome calibration. */
    @JvmStatic
    fun hasCalibration(category: Int): Boolean = isTimelineCategory(category)

    /** Rhythm and singing categories: their exercise screen shows no answer-qualifier label. */
    @JvmStatic
    fun hasNoQualifier(category: Int): Boolean = isRhythmCategory(category) || category in setOf(5, 14, 15)
}
