package app.allevik.singing.model

/** One detected pitch (Hz, truncated) and the wall-clock time it was taken at, in ms. */
data class PitchSample(val pitch: Long, val timestamp: Long)
