package app.rhythm

/**
 * Time signature codes as the exercises store them (RhythmExerciseDto.timeSignatures, Exercise.timeSignature,
 * Meter.value): numerator * 100 + denominator, so 404 is 4/4, 304 is 3/4 and 608 is 6/8.
 */
const val DEFAULT_SIGNATURE = 404

/** The signature code of numerator/denominator: 3, 4 gives 304. */
fun meterCodeOf(numerator: Int, denominator: Int): Int = numerator * 100 + denominator

/** Beats in a bar: the upper number of the signature. */
fun numerator(signature: Int): Int = signature / 100

/** Note value of one beat (4 = quarter, 8 = eighth): the lower number of the signature. */
fun denominator(signature: Int): Int = signature % 100

/** The comma-separated form that Exercise.timeSignature holds and ExerciseItemLoader parses back. */
fun List<Int>.formatTimeSignatures(): String = joinToString(",")

/** The signatures a rhythm can be suggested or set in, in the order they are listed. */
val values: IntArray = intArrayOf(204, 304, 404, 504, 608, 908, 1208)
