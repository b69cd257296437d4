/*
 * Wraps a MetronomePlayer and a TapPlayer whose sounds load on a background coroutine, and passes
 * the player's results on to optional UI callbacks. Construction starts SoundLoader.loadSounds on
 * Dispatchers.IO. When sounds arrive, both players are created under a lock on the controller,
 * unless release has already run. The MetronomePlayer reports through a ResultReceiver bound to a
 * main-looper Handler, so the position, bar, ready and finished callbacks run on the main thread.
 */
package app.metronome

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.util.Log
import app.audio.SoundLoader
import app.hash.Bar
import app.hash.Judgement
import app.audio.TapPlayer
import audio.metronome.MetronomePlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sounds load asynchronously. Until they are loaded, or if loading returns null, play, pause and
 * startMetronome do nothing. A release before loading finishes keeps the players from being created.
 */
class PlaybackController(
    context: Context,
    coroutineScope: CoroutineScope,
    private val callbackProgress: ((Int, Int) -> Unit)? = null,
    private val onPrepared: (() -> Unit)? = null,
    private val barListener: ((Int) -> Unit)? = null,
    private val onFinished: (() -> Unit)? = null
) {
    /**
     * Null until sounds load, and stays null if loading returns null or release runs first; every
     * public call reaches it through a safe call.
     */
    private var player: MetronomePlayer? = null
    private var metronome: TapPlayer? = null
    /**
     * Written by release and read by the load coroutine, both under the controller's monitor.
     * Either the players are created before the flag is set, and release then sees and stops them,
     * or they are never created.
     */
    private var released = false

    /**
     * Bound to the main looper, so the ResultReceiver delivers onReceiveResult on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    init {
        val playerResultReceiver = PlayerResultReceiver(handler)
        val soundLoader = SoundLoader()

        coroutineScope.launch {
            val sounds = withContext(Dispatchers.IO) {
                soundLoader.loadSounds(context)
            }

            if (sounds != null) {
                synchronized(this@PlaybackController) {
                    if (!released) {
                        metronome = TapPlayer(sounds, coroutineScope)
                        player = MetronomePlayer(context, sounds).also {
                            it.setResultReceiver(playerResultReceiver)
                        }
                    }
                }
            }
        }
    }

    /** On UI thread */
    private fun onPositionUpdate(bundle: Bundle) {
        Looper.getMainLooper().isCurrentThread
        // A missing key yields -1, which is passed on to the callback unchanged.
        val beatIndex = bundle.getInt(MetronomePlayer.beatExtraKey, -1)
        val reversedBeatIndex = bundle.getInt(MetronomePlayer.reversedBeatExtraKey, -1)

        callbackProgress?.invoke(beatIndex, reversedBeatIndex)
    }

    /** On UI thread */
    private fun notifyReady() {
        Looper.getMainLooper().isCurrentThread
        onPrepared?.invoke()
    }

    /** On UI thread */
    private fun onBarChangeReceived(bundle: Bundle) {
        Looper.getMainLooper().isCurrentThread
        val bar = bundle.getInt(MetronomePlayer.beatExtraKey, -1)
        barListener?.invoke(bar)
    }

    /** On UI thread */
    private fun notifyFinished() {
        Looper.getMainLooper().isCurrentThread
        onFinished?.invoke()
    }

    /**
     * The flag is set first so a load still in progress creates nothing; any players that already
     * exist are then detached from the receiver, stopped and released.
     */
    fun release() {
        Log.d("PerfectEar", "Clearing player!")
        synchronized(this) { released = true }

        player?.setResultReceiver(null)
        player?.stop()
        metronome?.release()
    }

    fun play(
        barsToPlay: List<Bar>,
        repeat: Boolean,
        countIn: Boolean,
        startIndex: Int
    ) {
        player?.play(
            barsToPlay,
            repeat,
            countIn,
            startIndex
        )
    }

    fun startMetronome(
        ticks: List<Judgement>,
        bars: List<Bar>,
        beatOffset: Int,
        listener: (() -> Unit)?,
        tapDone: (() -> Unit)?
    ) {
        metronome?.startPlayback(ticks, bars, beatOffset, listener, tapDone)
    }

    fun pause() {
        player?.stopPlayback()
        metronome?.cancelRender()
    }

    inner class PlayerResultReceiver(handler: Handler) : ResultReceiver(handler) {
        // result codes reported by the player
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            // Codes 2 and 3 read a Bundle and throw through !! when it is null; 4 and 5 ignore it,
            // and any other code is dropped.
            when (resultCode) {
                2 -> onPositionUpdate(resultData!!)
                3 -> onBarChangeReceived(resultData!!)
                5 -> notifyReady()
                4 -> notifyFinished()
            }
        }
    }
}
