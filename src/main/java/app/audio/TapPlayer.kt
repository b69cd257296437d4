/*
 * Plays a list of tap judgements as mixed 16-bit PCM audio through an AudioTrack. startPlayback
 * launches playSegments on a private two-thread pool within the caller's scope. playSegments asks
 * RhythmPlanner for a plan, then renders its segments five at a time while the previous batch is
 * written to the track. Each written buffer goes back to a PendingValueProvider through addValue,
 * and getOrCreate hands buffers out for rendering. release should come last, because it closes the
 * pool that startPlayback launches on.
 */
package app.audio

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Process
import android.util.Log
import app.hash.Bar
import app.hash.Judgement
import kotlinx.coroutines.*

class TapPlayer(
    private val pcmData: MetronomeSounds,
    private val coroutineScope: CoroutineScope,
) {
    private val playerScope = newFixedThreadPoolContext(nThreads = 2, name = "UserTapsPlayer")
    // The most recent playback coroutine, cancelled by cancelRender and before each new start.
    private var job: Job? = null

    fun release() {
        // Cancels the job before closing the pool it runs on.
        cancelRender()
        playerScope.close()
    }

    fun startPlayback(
        ticks: List<Judgement>,
        bars: List<Bar>,
        tempo: Int,
        onFirstSegment: (() -> Unit)?,
        onFinished: (() -> Unit)?,
    ) {
        // Returns without touching job, so an earlier playback keeps running.
        if (ticks.isEmpty()) {
            return
        }

        job?.cancel()
        job = coroutineScope.launch(playerScope) {
            playSegments(pcmData, ticks, bars, tempo, onFirstSegment, onFinished)
        }
    }

    // startOffset holds the segment's sample count, used as the write length, and marker holds the
    // beat index or null for non-beat segments.
    private class Segment(val bytes: ShortArray, val startOffset: Int, val marker: Int?)

    suspend fun playSegments(
        pcm: MetronomeSounds,
        ticks: List<Judgement>,
        bars: List<Bar>,
        tempo: Int,
        onFirstSegment: (() -> Unit)?,
        onFinished: (() -> Unit)?
    ) {
        coroutineScope {
            // Applies to whichever pool thread runs this coroutine.
            Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO)

            val planStartMs = System.currentTimeMillis()
            val plan = RhythmPlanner(bytesPerSecond = 44100)
                .buildPlan(pcm, ticks, bars, tempo)
            val planEndMs = System.currentTimeMillis()
            // The factory runs only when the pool must create an array, and it sets the
            // Crashlytics keys each time. Arrays are sized to plan.maxDuration so every segment
            // fits.
            val bufferPool = PendingValueProvider {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
                    .setCustomKey("tempo", tempo)
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
                    .setCustomKey("segment_size", plan.maxDuration)

                ShortArray(plan.maxDuration)
            }

            val track = buildTrack()

            // A track that failed to initialise is released and playback ends without calling
            // onFinished.
            if (track.state != AudioTrack.STATE_INITIALIZED) {
                track.release()
                return@coroutineScope
            }

            track.play()

            val renderer = MixProcessor(plan)
            val segments = plan.segments.toMutableList()

            Log.d("PerfectEar", "Segments split: $segments")

            // This first batch inherits playerScope, and later batches run on Dispatchers.Default.
            var nextDeferred = async {
                renderSegments(bufferPool, renderer, segments)
            }

            var firstBufferPlayed = false

            try {
                while (isActive) {
                    val currDeferred = nextDeferred.await()
                    // An empty batch means takeFirst found the segment list drained.
                    if (currDeferred.isEmpty()) break

                    // Render the next batch while the current one is being written
                    nextDeferred = async(Dispatchers.Default) {
                        renderSegments(bufferPool, renderer, segments)
                    }

                    for (seg in currDeferred) {
                        // Once cancelled, the remaining buffers are still returned to the pool but
                        // not written.
                        if (isActive) {
                            if (seg.marker != null) {
                                // onFirstSegment fires once, on Main, for the first beat segment,
                                // before that segment is written.
                                if (!firstBufferPlayed) {
                                    firstBufferPlayed = true
                                    onFirstSegment?.let {
                                        withContext(Dispatchers.Main) {
                                            it()
                                        }
                                    }
                                }
                            }
                            // Writes samples 0 until startOffset. This overload blocks until
                            // written, which paces the loop.
                            track.write(seg.bytes, 0, seg.startOffset)
                        }
                        bufferPool.addValue(seg.bytes)
                    }
                }

                // After cancellation, withContext throws CancellationException, so onFinished runs
                // only when the segments are exhausted.
                onFinished?.let {
                    withContext(Dispatchers.Main){
                        it()
                    }
                }
            } finally {
                // Runs on cancellation and failure as well, so the track is always stopped and
                // released.
                track.stop()
                track.release()
            }
        }
    }

    private fun renderSegments(
        bufferPool: PendingValueProvider<ShortArray>,
        renderer: MixProcessor,
        segmentList: MutableList<MixSegmentInfo>,
    ): List<Segment> {
        // Shares the mutable list across calls, and the calls never overlap because each is
        // launched only after the previous batch is awaited.
        val fiveSegments = segmentList.takeFirst(5)

        val segments = fiveSegments.map { seg ->
            val startMs = System.currentTimeMillis()
            val buffer = bufferPool.getOrCreate()
            // Clears stale samples past duration. With duration 300 and maxDuration 1000, indices
            // 300 to 999 stay zero.
            buffer.fill(0)
            for (i in 0..<seg.duration) {
                // Frame indices are absolute within the plan, offset by the segment's startFrame.
                buffer[i] = renderer.renderSample(seg.startFrame + i)
            }
            val segment = Segment(
                bytes = buffer, startOffset = seg.duration, marker = (seg.type as? SegmentKind.Beat)?.index
            )
            val endMs = System.currentTimeMillis()
            segment
        }

        return segments
    }

    // Returns fewer than n items when the list runs short. With 7 left, calls return 5, then 2,
    // then an empty list.
    private fun MutableList<MixSegmentInfo>.takeFirst(n: Int): List<MixSegmentInfo> {
        val result = ArrayList<MixSegmentInfo>()
        for (i in 0 until n) {
            val item = this.removeFirstOrNull()
            if (item != null) {
                result.add(item)
            }
        }
        return result
    }

    private fun buildTrack(): AudioTrack {
        return AudioTrack.Builder()
            .setAudioFormat(
                AudioFormat.Builder()
                    .setSampleRate(44100)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .build()
            )
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .setBufferSizeInBytes(
                AudioTrack.getMinBufferSize(
                    44100,
                    AudioFormat.CHANNEL_OUT_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT
                )
            )
            .build()
    }

    fun cancelRender() {
        job?.cancel()
    }

    companion object
}
