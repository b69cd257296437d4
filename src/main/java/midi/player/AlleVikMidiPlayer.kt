/*
 * Plays score items through one of three routes: a sample-based AudioPlayer, a bound remote piano
 * service, or a local MediaPlayer driven on a background handler thread. At construction a
 * coroutine watches the feature-access flow and, on each emission, reloads the instrument, checks
 * whether a sample pack is purchased or installed, and decides whether the legacy plugin service
 * is used before marking the player ready. scheduleItem and loadNamespace wait for that ready flag
 * before choosing a route, and MediaPlayer work is serialized through lock. release ends all of
 * it: it cancels the coroutines, unbinds the service, quits the handler thread and frees the
 * MediaPlayer.
 */
package midi.player

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.media.MediaPlayer
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log

import app.audio.player.AudioPlayer
import app.audio.player.ZipTrackLoader
import app.callbacks.SelectionListener
import app.core.FeatureAccess
import app.core.ScoreData
import app.instrument.InstrumentRepository
import app.instrument.InstrumentType2
import app.instrument.SamplePack
import app.instrument.SamplePackLoader
import app.util2.Log2

import audio.mixer.AudioMixer

import com.obraria.musiciankit.PromoWindows

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take

import app.record.type.InstrumentType2 as MidiInstrument

import com.obraria.musiciankit.AudioItem
import ru.exaybachay.ppiano.IPerfectEarPianoService

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

import samples.LorriTor
import com.obraria.musiciankit.pearlets.samples.model.LorriTor as SamplePackRegistry
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class AlleVikMidiPlayer(context: Context) {

    companion object {

    }

    private val appContext = context.applicationContext

    private val instrumentLoader = InstrumentRepository(context.applicationContext)

    private val samplePackLoader = SamplePackLoader(context.applicationContext)

    /**
     * Parent of every coroutine launched here, so cancelling it in release stops the feature
     * collection and any call still waiting for readiness.
     */
    private val job = Job()

    private val scope = CoroutineScope(Dispatchers.Default + job)

    /**
     * Starts false and is set true after the first feature emission has been handled; nothing
     * shown resets it, so later waits on it complete at once.
     */
    private val readyState = MutableStateFlow(false)

    /**
     * Guards every use of mediaPlayer, so playItem on the handler thread cannot overlap a stop or
     * the release that nulls the field.
     */
    private val lock = Any()

    /**
     * Set first in release so that a disconnect arriving afterwards does not trigger a rebind.
     */
    private var released = false

    private var legacyPluginActive = false

    /**
     * True once a bind call has gone through, and the only condition unbindPlayerService checks
     * before unbinding and stopping the service.
     */
    private var bindRequested = false

    private var samplesLoaded = false

    private var samplePlayer: AudioPlayer? = null

    /**
     * Attached to each new sample player and detached before it is released, so only the current
     * player can send the completion broadcast.
     */
    private val completionListener = object : SelectionListener {

        override fun onItemSelected(score: AudioMixer) {
            // Sends the same local broadcast as onPlaybackComplete, so listeners get one
            // completion signal whichever route played the item.
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(Intent("com.obraria.musiciankit.ACTION_EX_PLAYBACK_COMPLETE").apply {
                setPackage("com.obraria.musiciankit")
            })
        }

        override fun onItemDeselected(score: AudioMixer) {

        }
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            serviceBound = true
            playerService = IPerfectEarPianoService.Stub.asInterface(service)
        }

        // Rebinds automatically unless release has already run.
        override fun onServiceDisconnected(name: ComponentName) {
            playerService = null
            serviceBound = false
            if (!released) {
                bindPlayerService()
            }
        }
    }

    /**
     * Items remembered per namespace so loadNamespace can find them and release can free each
     * namespace; a concurrent map because it is written from Default-dispatcher coroutines and
     * iterated in release.
     */
    private val playbackItems = ConcurrentHashMap<String, ScoreData>()

    init {
        scope.launch {
            samplePackLoader.prepare()
            (PromoWindows.getAppComponent(appContext).appComponents.repository as Flow<FeatureAccess>).collect { features ->
                val instrument = instrumentLoader.loadAll()
                // LegacyPlugin is mapped to no pack, which leaves skuKey empty and sends it down
                // the early branch where the remote service may be used instead of samples.
                var samplePack: SamplePack? = instrument.samplePack
                if (samplePack == SamplePack.LegacyPlugin) {
                    samplePack = null
                }
                val skuKey = samplePack?.packId ?: ""
                // Samples are only considered for a Keyboard instrument with a non-empty pack id;
                // every other case skips sample loading.
                if (
                    TextUtils.isEmpty(skuKey) ||
                    instrument.type != InstrumentType2.Keyboard
                ) {
                    // The service route needs both the LegacyPlugin pack and an OK promo status.
                    legacyPluginActive =
                        instrument.samplePack == SamplePack.LegacyPlugin &&
                            PromoWindows.getAppComponent(appContext).promoStatus() == PromoWindows.PromoStatus.OK
                    bindPlayerService()
                    readyState.value = true
                    return@collect
                }
                val internalPack = SamplePackRegistry.findBySku(skuKey)
                val purchased = features.hasSku(internalPack.sku)
                val installed = samplePackLoader.loadPack(skuKey)
                // A pack counts as ready when it is purchased or loadPack reports it installed,
                // and in both cases it must also be installed on the device.
                val isReady = (purchased || installed) && LorriTor.isInstalled(appContext, internalPack)
                samplesLoaded = isReady
                if (isReady) {
                    val channelCount = LorriTor.getInstallState(appContext, internalPack)
                    val sampleRate = LorriTor.getPreferredSampleRate()
                    Log.d("PerfectEar", "Number of channels: $channelCount")
                    Log.d("PerfectEar", "Sampling rate: $sampleRate")
                    // The previous sample player is released before a new one is built, so at most
                    // one exists at a time.
                    releaseSamplePlayer()
                    val player = AudioPlayer(ZipTrackLoader(appContext, "samples", internalPack.fileName), channelCount, sampleRate).apply {
                        addListener(completionListener)
                        play()
                    }
                    samplePlayer = player
                } else {
                    releaseSamplePlayer()
                }
                legacyPluginActive =
                    instrument.samplePack == SamplePack.LegacyPlugin &&
                        PromoWindows.getAppComponent(appContext).promoStatus() == PromoWindows.PromoStatus.OK
                bindPlayerService()
                readyState.value = true
            }
        }
    }

    private var mediaPlayer: MediaPlayer?
    private val looper: Looper
    private val handler: PlayerHandler

    private var serviceBound = false

    private var playerService: IPerfectEarPianoService? = null

    init {

        // Completion of local MediaPlayer playback goes to onPlaybackComplete, which sends the
        // shared completion broadcast.
        mediaPlayer = MediaPlayer().apply {
            setOnCompletionListener(::onPlaybackComplete)
        }

        val thread = MidiPlayerThread()

        thread.start()

        // getLooper waits until the started thread has prepared its looper, so handler is built on
        // a live looper.
        looper = thread.looper

        handler = PlayerHandler(looper, this)
    }

    private fun onPlaybackComplete(player: MediaPlayer?) {
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(Intent("com.obraria.musiciankit.ACTION_EX_PLAYBACK_COMPLETE").apply {
            setPackage("com.obraria.musiciankit")
        })
    }

    /**
     * Runs on MidiPlayerThread via PlayerHandler; start is issued only after the namespace
     * operation's play call returns, and after release mediaPlayer is null so start is skipped.
     */
    private fun playItem(holder: DataHolder) {
        synchronized(lock) {
            val record = holder.item.buildRecord()
            DatabaseOperation.forNamespace(holder.namespace)
                .play(mediaPlayer, record, appContext)
                .also {
                    mediaPlayer?.start()
                }
        }
    }

    private fun bindPlayerService() {
        // No-op unless the legacy plugin is active and no connection is up yet.
        if (!legacyPluginActive || serviceBound) return
        val intent = createServiceIntent().apply {
            putExtra("ru.exaybachay.pear.EXTRA_ASYNC", true)
            putExtra("ru.exaybachay.pear.EXTRA_NEW_MIXER", true)
        }
        try {
            appContext.startForegroundService(intent)
            // BIND_NOT_FOREGROUND keeps this binding from raising the service's scheduling
            // priority to foreground level.
            appContext.bindService(intent, serviceConnection, Context.BIND_NOT_FOREGROUND)
            bindRequested = true
        }catch (s: SecurityException) {
            // If the start or bind is refused with a SecurityException, the started service is
            // stopped again and bindRequested stays false.
            appContext.stopService(intent)
        }
    }

    fun loadNamespace(namespace: String) {

        // Deferred until readyState is true, so a call made during construction is carried out
        // later rather than dropped.
        scope.launch {
            readyState.filter { it }.take(1).collect {
                val player = samplePlayer
                val item = playbackItems[namespace]
                val success = when {
                    // Sample playback is cleared and returns early, so the media player is not
                    // stopped on this path.
                    samplesLoaded && player != null && item != null -> {
                        player.setSource(null)
                        return@collect
                    }
                    // playOnService returns false only when the service accepted the item, and in
                    // that case the media player is left alone; in every other case the
                    // namespace's local operation is stopped.
                    legacyPluginActive && item != null -> playOnService(item)
                    else -> true
                }
                synchronized(lock) {
                    if (success) {
                            DatabaseOperation.forNamespace(namespace).stop(mediaPlayer, appContext)
                    }
                }
            }
        }
    }

    /**
     * Stops both the remote service and the local player; stop is only called on a MediaPlayer
     * that is actually playing.
     */
    fun stopPlayback() {
        if (legacyPluginActive) {
            stopRemoteSound()
        }
        synchronized(lock) {
            mediaPlayer?.takeIf { it.isPlaying }?.stop()
        }
    }

    /**
     * Order matters: the released flag blocks rebinding before the service is unbound, and
     * quitting the looper drops handler messages not yet processed before the MediaPlayer is freed
     * under lock.
     */
    fun release() {
        released = true
        job.cancel()
        releaseSamplePlayer()
        unbindPlayerService()
        looper.quit()
        synchronized(lock) {
            mediaPlayer?.release()
            mediaPlayer = null
        }
        // Only namespaces recorded by the sample or service routes of scheduleItem are released
        // here.
        playbackItems.keys.forEach { namespace ->
            DatabaseOperation.findNamespace(namespace)?.release(appContext)
        }
    }

    fun scheduleItem(namespace: String, playbackObject: ScoreData) {

        scope.launch {
            readyState.filter { it }.take(1).collect {
                val player = samplePlayer
                when {
                    // The sample route is used only for items whose category matches the acoustic
                    // grand piano ordinal while a ready sample player exists.
                    samplesLoaded && player != null && playbackObject.categoryIndex == MidiInstrument.ACOUSTIC_GRAND_PIANO.ordinal -> {
                        // The new source is built from the item together with the player's channel
                        // count and sample rate.
                        player.setSource(SingingAnswer.create(playbackObject, player.channelCount, player.sampleRate))
                        playbackItems[namespace] = playbackObject
                    }
                    else -> {
                        // With the service active the item is recorded and offered to the service
                        // first; a false result means the service is playing it, so nothing is
                        // posted locally.
                        if (legacyPluginActive) {
                            playbackItems[namespace] = playbackObject
                            if (!playOnService(playbackObject)) return@collect
                        }
                        // Hands the item to MidiPlayerThread, where PlayerHandler calls playItem;
                        // message code 0 is the only kind posted.
                        handler.sendMessage(handler.obtainMessage(0, DataHolder(playbackObject, namespace)))
                    }
                }
            }
        }
    }

    private fun releaseSamplePlayer() {
        samplePlayer?.removeListener(completionListener)
        samplePlayer?.release()
        samplePlayer = null
    }

    private fun stopRemoteSound() {
        try {
            playerService?.stopSound()
        } catch (e: RemoteException) {
            Log2.logException("Failed stopping sound on a remote service", e)
        }
    }

    // Returns true when the item still has to be played locally.
    private fun playOnService(item: ScoreData): Boolean {
        // Defaults to true so that a missing service or a RemoteException falls back to local
        // playback; for example, before the connection arrives this returns true and also requests
        // a bind.
        var isPlaying = true
        try {
            playerService?.let {
                isPlaying = !it.playSound(AudioItem.from(item))
            }
        } catch (e: RemoteException) {
            Log2.logException("Failed playing sound on a remote service", e)
        }
        if (legacyPluginActive && playerService == null) {
            bindPlayerService()
        }
        return isPlaying
    }

    /**
     * Clears the connection state before unbinding so later calls see no service and no pending
     * bind.
     */
    private fun unbindPlayerService() {
        if (bindRequested) {
            bindRequested = false
            serviceBound = false
            playerService = null
            appContext.unbindService(serviceConnection)
            val intent = createServiceIntent()
            appContext.stopService(intent)
        }
    }

    private fun createServiceIntent(): Intent {
        // The intent names an explicit component, which Android requires for binding to a service.
        return Intent(IPerfectEarPianoService::class.java.name).apply {
            component = ComponentName("ru.exaybachay.ppiano", "ru.exaybachay.ppiano.PerfectEarPianoService")
        }
    }

    private data class DataHolder(val item: ScoreData, val namespace: String)

    private class PlayerHandler(looper: Looper, context: AlleVikMidiPlayer): Handler(looper) {

        /**
         * Held weakly so queued messages do not keep the player alive; if it has been collected
         * the message is ignored.
         */
        private val playerRef = WeakReference(context)

        override fun handleMessage(msg: Message) {
            // The only sender posts a DataHolder, so the cast matches every message this handler
            // receives.
            playerRef.get()?.playItem(msg.obj as DataHolder)
        }
    }

    private class MidiPlayerThread : HandlerThread("MidiPlayerThread") {
        override fun onLooperPrepared() {
            super.onLooperPrepared()
            // Lowers the thread to background priority before any message is handled, so local
            // playback setup competes less with the UI thread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND)
        }
    }
}
