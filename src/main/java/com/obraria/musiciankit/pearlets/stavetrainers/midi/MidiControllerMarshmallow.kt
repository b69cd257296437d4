/*
 * Keeps one MIDI device with an output port open while the bound lifecycle is started, and turns
 * its note on and note off messages into events. Starting registers the device callback and opens
 * the first such device, each added or removed device repeats that search, and stopping
 * unregisters the callback and closes the port and device. Opening is asynchronous: the opened
 * device replaces the previous one, its name is posted as a connected state, and output port zero
 * feeds the receiver. The receiver parses the incoming bytes and posts note events to the same
 * LiveData as the connection states.
 */
package com.obraria.musiciankit.pearlets.stavetrainers.midi

import android.annotation.TargetApi
import android.content.Context
import android.media.midi.MidiDevice
import android.media.midi.MidiDeviceInfo
import android.media.midi.MidiManager
import android.media.midi.MidiOutputPort
import android.media.midi.MidiReceiver
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.obraria.musiciankit.debug.Logger
import com.obraria.musiciankit.theory.MusicNote
import kotlin.experimental.and

@TargetApi(Build.VERSION_CODES.M)
class MidiControllerMarshmallow(context: Context, lifecycle: Lifecycle) : MidiManager.DeviceCallback(), LifecycleObserver,
    MidiStateSource {

    private val midiManager = context.getSystemService(Context.MIDI_SERVICE) as MidiManager
    /**
     * Device callbacks and open results arrive on the main thread through this handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var connectedDevice: MidiDevice? = null
    private var outputPort: MidiOutputPort? = null
    /**
     * Connection states and note events share this one stream; postValue lets the receiver post
     * from a thread other than the main one.
     */
    private val stateLiveData = MutableLiveData<MidiConnectionState>()
    private val receiver = MidiNoteReceiver()

    override val state: LiveData<MidiConnectionState>
        get() = stateLiveData

    init {
        lifecycle.addObserver(this)
    }

    /**
     * Detaches the receiver before closing the port, then closes the device; with nothing open
     * both calls are skipped.
     */
    private fun disconnectDevice() {
        outputPort?.disconnect(receiver)
        outputPort?.close()
        outputPort = null
        connectedDevice?.close()
        connectedDevice = null
    }

    /**
     * Only devices with output ports can send notes here; with none, a disconnected state is
     * posted.
     */
    private fun openFirstAvailableDevice() {
        val devices = midiManager.devices.filter { it.outputPortCount > 0 }
        if (devices.isNotEmpty()) {
            val info = devices[0]
            midiManager.openDevice(info, this::onDeviceOpened, mainHandler)
        } else {
            stateLiveData.postValue(DeviceDisconnectedState())
        }
    }

    /**
     * Any change to the device list restarts the search from the first listed device, even if that
     * one is already connected.
     */
    override fun onDeviceAdded(device: MidiDeviceInfo) {
        openFirstAvailableDevice()
    }

    override fun onDeviceRemoved(device: MidiDeviceInfo) {
        openFirstAvailableDevice()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    internal fun start() {
        midiManager.registerDeviceCallback(this, mainHandler)
        openFirstAvailableDevice()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    internal fun stop() {
        midiManager.unregisterDeviceCallback(this)
        disconnectDevice()
    }

    private fun onDeviceOpened(device: MidiDevice?) {
        // A null result means the open failed, and the current connection is left as it was.
        device ?: return
        disconnectDevice()
        connectedDevice = device

        val deviceInfo = device.info
        // The product name wins when present, then the serial number, then "unnamed".
        val deviceName =
            deviceInfo.properties.getString(MidiDeviceInfo.PROPERTY_SERIAL_NUMBER)
                ?: "unnamed"
        val deviceModel = deviceInfo.properties.getString(MidiDeviceInfo.PROPERTY_NAME) ?: deviceName

        stateLiveData.postValue(DeviceConnectedState(deviceModel))
        outputPort = device.openOutputPort(0)
        outputPort?.connect(receiver)
    }

    inner class MidiNoteReceiver : MidiReceiver() {

        /**
         * The high four bits hold the message type and the low four the channel, so masking with
         * 0xf0 matches notes on every channel; 0x93 masked gives 0x90, a note on.
         */
        private val noteOnStatus = 0x90.toByte()
        private val noteOffStatus = 0x80.toByte()
        private val statusMask = 0xf0.toByte()

        // Note on/off messages span three bytes; any other byte is skipped on its own.
        private fun processBytes(data: ByteArray, offset: Int, count: Int) {
            var i = offset
            while (i < offset + count) {
                val messageType = data[i] and statusMask
                val isNoteOnStatus = messageType == noteOnStatus
                // For the bytes 0x90, 60, 0, velocity zero makes this false, so the message counts
                // as a note off.
                val isNoteOn = isNoteOnStatus && data[i + 2] != 0.toByte()
                val isNoteOff = messageType == noteOffStatus || (isNoteOnStatus && !isNoteOn)

                if (isNoteOn || isNoteOff) {
                    dispatchNoteEvent(data, i, isNoteOn, isNoteOff)
                    // Together with the step below, this moves past the status, note number and
                    // velocity bytes. Velocity is read only to treat a note on of velocity zero as a note off.
                    i += 2
                }
                i += 1
            }
        }

        override fun onSend(data: ByteArray, offset: Int, count: Int, timestamp: Long) {
            processBytes(data, offset, count)
        }

        private fun dispatchNoteEvent(
            data: ByteArray,
            i: Int,
            isNoteOn: Boolean,
            isNoteOff: Boolean
        ) {
            // The note number sits one byte after the status; the two flags exclude each other, so
            // at most one event is posted per message.
            val note = MusicNote.valueOf(data[i + 1].toInt())
            if (isNoteOn) {
                Logger.debug("Sending note on for: $note")
                stateLiveData.postValue(NoteOnEvent(note))
            }
            if (isNoteOff) {
                Logger.debug("Sending note off for: $note")
                stateLiveData.postValue(NoteOffEvent(note))
            }
        }
    }
}
