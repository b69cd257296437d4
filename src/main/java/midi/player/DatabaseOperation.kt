package midi.player

import android.content.Context
import android.media.MediaPlayer
import app.record.MidiFileWriter
import app.record.RecordBuilder
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * The MIDI file of one playback namespace: play renders the pattern into the app's cache folder and
 * loads it into the media player (the caller starts it); stop stops the player; release deletes the file.
 */
class DatabaseOperation private constructor(private val namespace: String) {

    private fun file(context: Context) = File(context.cacheDir, "midi-$namespace.mid")

    fun play(mediaPlayer: MediaPlayer?, record: RecordBuilder, context: Context) {
        val player = mediaPlayer ?: return
        val file = file(context)
        file.outputStream().use { MidiFileWriter.write(record, it) }
        player.reset()
        player.setDataSource(file.absolutePath)
        player.prepare()
    }

    fun stop(mediaPlayer: MediaPlayer?, context: Context) {
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
    }

    fun release(context: Context) {
        file(context).delete()
        operations.remove(namespace)
    }

    companion object {
        private val operations = ConcurrentHashMap<String, DatabaseOperation>()

        @JvmStatic
        fun forNamespace(namespace: String): DatabaseOperation =
            operations.getOrPut(namespace) { DatabaseOperation(namespace) }

        @JvmStatic
        fun findNamespace(namespace: String): DatabaseOperation? = operations[namespace]
    }
}
