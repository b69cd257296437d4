package app.music.theory

/** Kotlin infix form of BitFlags.hasAll: true when every bit of flags is set in this value. */
infix fun Short.hasAll(flags: Int): Boolean = BitFlags.hasAll(this, flags.toShort())
