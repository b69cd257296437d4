package pellerel

import app.pellerel.DailyChordGenerator
import app.pellerel.DailyGroupedGenerator
import app.pellerel.DailyPitchGenerator
import app.pellerel.PelleRelGenerator
import app.pellerel.PelleRelGenerator2
import app.pellerel.RandomPelleRelGenerator

/**
 * Picks the daily exercise generator of a category. Category ids: 0 interval comparison, 1
 * interval identification, 2 scales, 3 chords, 4 chord inversions, 8 melodic dictation, 13 chord
 * progressions, 14 scale singing, 15 chord singing (the categories CategoryNames.isSupported lets
 * through).
 */
class PelleRelTypeGeneratorFactory(
    private val intervalGenerator: PelleRelGenerator2,
    private val groupedGenerator: DailyGroupedGenerator,
    private val randomGenerator: RandomPelleRelGenerator,
    private val pitchGenerator: DailyPitchGenerator,
    private val chordGenerator: DailyChordGenerator,
) {
    fun create(categoryId: Int): PelleRelGenerator = when (categoryId) {
        // Units one semitone apart are paired, which only makes sense for intervals.
        0, 1 -> intervalGenerator
        2, 3, 4 -> groupedGenerator
        8 -> randomGenerator
        13 -> chordGenerator
        14, 15 -> pitchGenerator
        else -> throw IllegalArgumentException("No daily exercise for category $categoryId")
    }
}
