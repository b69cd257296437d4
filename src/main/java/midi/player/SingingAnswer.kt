package midi.player

import app.core.ScoreData
import app.record.item.CommandItem
import app.record.item.ListItem
import app.record.item.NumberItem
import audio.mixer.AudioMixer
import audio.mixer.Track

/**
 * Turns a ScoreData into a mix of sample-pack samples for AudioPlayer: each note plays the pack's file
 * "<midi note>.wav" for its length, notes of a list item sound together, rests are silence. Lengths are read
 * as MidiFileWriter reads them (code n lasts a 1/n note, the number item is the tempo in beats per minute).
 */
object SingingAnswer {

    @JvmStatic
    fun create(score: ScoreData, channelCount: Int, sampleRate: Int): AudioMixer {
        val items = score.buildRecord().writer.items
        val tempo = items.filterIsInstance<NumberItem>().firstOrNull { it.value > 0 }?.value ?: 120
        val track = Track.builder(channelCount)
        // Track lengths count frames per channel.
        fun frames(length: Byte): Int {
            val ms = 60000.0 / tempo * (if (length > 0) 4.0 / length else 1.0)
            return (ms * sampleRate / 1000).toInt()
        }
        for (item in items) {
            when (item) {
                is CommandItem ->
                    if (item.isRest) track.addSilence(frames(item.length))
                    else track.addSource(frames(item.length), audio.mixer.SingingAnswer("${item.note}.wav"))
                is ListItem ->
                    track.addSources(frames(item.length), *item.notes.map { audio.mixer.SingingAnswer("$it.wav") }.toTypedArray())
            }
        }
        return AudioMixer.of(track.build())
    }
}
