package app.signature

/**
 * One time signature offered in the custom rhythm editor (RhythmSettingsPresenter.saveButton):
 * [value] is the signature code of app.rhythm.BarTimingKt (numerator * 100 + denominator),
 * [selected] whether the exercise uses it.
 */
data class Signature(
    val value: Int,
    val type: SignatureKind,
    val selected: Boolean
)

/** The kind of meter of each signature of app.rhythm.BarTimingKt.values, in the same order. */
enum class SignatureKind {
    SIMPLE_DUPLE,       // 2/4
    SIMPLE_TRIPLE,      // 3/4
    SIMPLE_QUADRUPLE,   // 4/4
    IRREGULAR,          // 5/4
    COMPOUND_DUPLE,     // 6/8
    COMPOUND_TRIPLE,    // 9/8
    COMPOUND_QUADRUPLE; // 12/8

    companion object {
        fun all(): List<SignatureKind> = entries
    }
}
