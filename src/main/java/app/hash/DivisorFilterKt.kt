package app.hash

/** Total beat length of the notes of a rhythm unit (DivisorFilter.sumWeights). */
fun ByteArray.sumWeights(): Double = DivisorFilter.sumWeights(this)

/** True when this duration fits a whole number of times into d (DivisorFilter.isMultiple). */
fun Double.isMultiple(d: Double): Boolean = DivisorFilter.isMultiple(this, d)

/** Marks the durations that can fill a bar of the signature (DivisorFilter.markDivisible). */
fun DoubleArray.markDivisible(signature: Int, divisible: BooleanArray) = DivisorFilter.markDivisible(this, signature, divisible)
