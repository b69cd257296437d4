package app.rhythm

/**
 * Unit data of a rhythm unit from its encodedData in the app data: comma-separated note values
 * (1 whole, 2 half, 4 quarter, 8 eighth ...), each becoming one note byte whose low bits hold the
 * duration code (0 whole, 1 half, 2 quarter ...), as music.NoteUtils reads it back.
 */
fun decodeRhythm(encoded: String?): ByteArray? {
    if (encoded == null) return null
    return encoded.split(',').map { Integer.numberOfTrailingZeros(it.trim().toInt()).toByte() }.toByteArray()
}
