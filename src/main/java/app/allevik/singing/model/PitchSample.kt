package app.allevik.singing.model

/** One detected pitch (key: Hz, truncated) and the wall-clock time (time) it was taken at, in ms. */
data class PitchSample(val key: Long, val time: Long)
