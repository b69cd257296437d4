/*
 * Connects to one external MIDI keyboard and turns its note messages into MidiState values
 * published through a LiveData. The lifecycle drives it: on start it registers for device add and
 * remove callbacks and opens the first Bluetooth device, or USB device when allowUsb is set, and
 * on stop it unregisters and closes the open port and device. Every device change re-runs that
 * selection. The opened device's first output port feeds NoteReceiver, which parses note on and
 * note off bytes. Device callbacks, the open listener and the receiver's posts all share handler
 * on the main looper, so state changes happen there.
 */
package com.obraria.musiciankit.midi

import android.annotation.TargetApi
import android.content.Context
import android.media.midi.MidiDevice
import android.media.midi.MidiDeviceInfo
import android.media.midi.MidiManager
import android.media.midi.MidiOutputPort
import android.media.midi.MidiReceiver
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import kotlin.experimental.and
import logging.Logger
import midistate.DeviceConnectedState
import midistate.MidiState
import midistate.MidiStateProvider
import midistate.NoDeviceState
import midistate.NoteOff
import midistate.NoteOn
import music.Note

@TargetApi(23)
class MidiControllerMarshmallow(context: Context, lifecycle: Lifecycle, private val allowUsb: Boolean) :
    MidiManager.DeviceCallback(), LifecycleObserver, MidiStateProvider {

    private companion object {
        /** Status byte for note on */
        private const val NOTE_ON_STATUS: Byte = 0x90.toByte()

        /** Status byte for note off */
        private const val NOTE_OFF_STATUS: Byte = 0x80.toByte()

        /** Mask which keeps only the status nibble of a message byte */
        private const val STATUS_MASK: Byte = 0xf0.toByte()
    }

    private val midiManager: MidiManager
    /**
     * Main-looper handler: device callbacks and openDevice results run here, and parsed notes are
     * posted here, so state.value is set on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val state = MutableLiveData<MidiState>()
    private val receiver = NoteReceiver()

    private var outputPort: MidiOutputPort? = null
    private var device: MidiDevice? = null

    init {
        // midiManager is assigned before addObserver, because adding an observer to an already
        // started lifecycle calls start at once, and start uses midiManager.
        midiManager = context.getSystemService(Context.MIDI_SERVICE) as MidiManager

        lifecycle.addObserver(this)
    }

    override fun getStateLiveData(): LiveData<MidiState> = state

    /**
     * Disconnects the receiver before closing the port, then closes the device; nulling both
     * fields makes a second call a no-op.
     */
    private fun closeConnections() {
        outputPort?.disconnect(receiver)
        outputPort?.close()
        device?.close()
        outputPort = null
        device = null
    }

    /**
     * Prefers the product property, then the name, then a fixed fallback, so the connected state
     * always carries a non-null label.
     */
    private fun getDeviceName(device: MidiDevice): String {
        val deviceProperties = device.info.properties
        return deviceProperties.getString(MidiDeviceInfo.PROPERTY_PRODUCT)
            ?: deviceProperties.getString(MidiDeviceInfo.PROPERTY_NAME)
            ?: "unnamed"
    }

    /**
     * Listener for openDevice, where a null device means opening failed and the current connection
     * is kept. Otherwise the old port and device are closed before the new one is stored, and
     * output port 0 is connected to receiver.
     */
    private fun connectDevice(device: MidiDevice?) {
        if (device == null) return
        closeConnections()
        this.device = device
        val deviceName = getDeviceName(device)
        state.value = DeviceConnectedState(deviceName)
        outputPort = device.openOutputPort(0)
        outputPort?.connect(receiver)
    }

    private fun openFirstMatchingDevice() {
        val availableDevices = midiManager.devices.toList()
        val devices = mutableListOf<MidiDeviceInfo>()
        for (device in availableDevices) {
            // && binds tighter than ||, so Bluetooth devices always match, USB devices match only
            // when allowUsb is true, and other types are skipped.
            if (allowUsb && device.type == MidiDeviceInfo.TYPE_USB || device.type == MidiDeviceInfo.TYPE_BLUETOOTH) {
                devices.add(device)
            }
        }
        if (devices.isNotEmpty()) {
            val device = devices[0]
            // Only the first match in the manager's order is opened; the result arrives later in
            // connectDevice, on handler.
            midiManager.openDevice(device, ::connectDevice, handler)
        } else {
            state.value = NoDeviceState
        }
    }

    /**
     * Both add and remove re-run the whole selection, so the current device is opened again
     * whenever any device changes.
     */
    override fun onDeviceAdded(device: MidiDeviceInfo) {
        openFirstMatchingDevice()
    }

    override fun onDeviceRemoved(device: MidiDeviceInfo) {
        openFirstMatchingDevice()
    }

    /**
     * Receives MIDI messages from the MIDI service and converts NoteOn and
     * NoteOff messages to their Note wrapper.
     */
    inner class NoteReceiver : MidiReceiver() {
        override fun onSend(data: ByteArray, offset: Int, count: Int, timestamp: Long) {
            parseMessages(data, offset, count)
        }

        /**
         * Parses a byte array of MIDI messages and dispatches note on and note off messages.
         */
        private fun parseMessages(bytes: ByteArray, offset: Int, count: Int) {
            // Clamps the end to the array size, so a count running past the array cannot read out
            // of bounds.
            val limit = minOf(offset + count, bytes.size)

            var i = offset
            // Example: for bytes 90 3C 64 80 3C 00, messages start at i = 0 and i = 3, giving a
            // note on and then a note off for code 0x3C.
            while (i < limit) {
                // Masking drops the low nibble, so 0x93 also yields 0x90; bytes that are not a
                // note status, data bytes included, are stepped over one at a time.
                val status = bytes[i] and STATUS_MASK
                val isNoteOn = status == NOTE_ON_STATUS
                val isNoteOff = status == NOTE_OFF_STATUS

                if (!isNoteOn && !isNoteOff) {
                    i++
                    continue
                }

                // A note message needs its note and velocity bytes.
                if (i + 2 >= limit) break

                dispatchNote(bytes, i, isNoteOn, isNoteOff)

                // Skip the status, note and velocity bytes.
                i += 3
            }
        }

        private fun dispatchNote(bytes: ByteArray, index: Int, isNoteOn: Boolean, isNoteOff: Boolean) {
            val note = bytes[index + 1]
            val velocity = bytes[index + 2]
            val noteObj = Note.fromCode(note)

            // A note on with velocity 0 is sent as a note off, as MIDI allows. The post moves the
            // LiveData update from the receiver's call onto the main looper.
            if (isNoteOn) {
                if (velocity > 0) {
                    Logger.debug("Sending note on for: $noteObj")
                    handler.post { state.value = NoteOn(noteObj) }
                } else if (velocity == 0.toByte()) {
                    Logger.debug("Sending note off for: $noteObj")
                    handler.post { state.value = NoteOff(noteObj) }
                }
            } else if (isNoteOff) {
                Logger.debug("Sending note off for: $noteObj")
                handler.post { state.value = NoteOff(noteObj) }
            }
        }
    }

    /**
     * ON_START registers for device changes delivered on handler, then opens a device at once
     * instead of waiting for a change.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    internal fun start() {
        midiManager.registerDeviceCallback(this, handler)
        openFirstMatchingDevice()
    }

    /**
     * ON_STOP unregisters the callback first, then closes the port and the device.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    internal fun stop() {
        midiManager.unregisterDeviceCallback(this)
        closeConnections()
    }
}
