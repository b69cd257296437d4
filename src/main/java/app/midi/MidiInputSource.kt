/*
 * Listens for MIDI note messages from a Bluetooth device, or also from USB when usbEnabled.
 * Connection status and note events are published through a single LiveData. ON_START registers
 * for device changes and refreshes, and ON_STOP unregisters and closes the device. Each refresh
 * closes whatever is open and opens the first matching device. Its output port 0 is wired to
 * MidiNoteReceiver, which parses note on/off bytes and posts events to the main thread.
 */
package app.midi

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
import app.music.theory.Note
import app.util2.Log2
import kotlin.experimental.and

class MidiInputSource(context: Context, lifecycle: Lifecycle, private val usbEnabled: Boolean): MidiStatusSource, LifecycleObserver, MidiManager.DeviceCallback() {

    private val midiManager: MidiManager
    /**
     * Device callbacks, the openDevice listener and note events all run on the main looper through
     * this handler.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var connectedDevice: MidiDevice? = null
    /**
     * One stream carries several kinds of value: NoDeviceState, DeviceState, NoteOnEvent and
     * NoteOffEvent.
     */
    private val state = MutableLiveData<Any>()
    private var outputPort: MidiOutputPort? = null

    private val receiver = MidiNoteReceiver()

    init {
        midiManager = context.getSystemService(Context.MIDI_SERVICE) as MidiManager

        lifecycle.addObserver(this)
    }

    private fun closeDevice() {
        // Both references are null-checked, so calling this with nothing open does nothing.
        connectedDevice?.close()
        outputPort?.disconnect(receiver)
        outputPort?.close()
        outputPort = null
        connectedDevice = null
    }

    /**
     * Refresh list of available devices and open the first matching one.
     */
    private fun refreshDevices() {
        val devices = midiManager.devices
        val filteredDevices = ArrayList<MidiDeviceInfo>()
        for (deviceInfo in devices) {
            if ((usbEnabled && deviceInfo.type == MidiDeviceInfo.TYPE_USB)
                    || deviceInfo.type == MidiDeviceInfo.TYPE_BLUETOOTH) {
                filteredDevices.add(deviceInfo)
            }
        }
        // Any add or remove reconnects from scratch, even if the same device is still first in the
        // list.
        closeDevice()
        if (filteredDevices.isNotEmpty()) {
            val device = filteredDevices[0]
            // Opening is asynchronous. The listener may receive null when opening fails, and
            // connectDevice then ignores it.
            midiManager.openDevice(device, { midiDevice -> connectDevice(midiDevice) }, handler)
        } else {
            state.postValue(NoDeviceState.INSTANCE)
        }
    }

    /**
     * Connect to specified midi device.
     */
    private fun connectDevice(device: MidiDevice?) {
        device?.let {
            this.connectedDevice = it

            val deviceName = getDeviceName(it)

            state.postValue(DeviceState(deviceName))

            // Output port 0 carries data from the device to the app. openOutputPort returns null
            // when the port cannot be opened, which leaves no receiver connected.
            val outputPort = it.openOutputPort(0)
            this.outputPort = outputPort
            outputPort?.connect(receiver)
        }
    }

    override fun getStatus(): LiveData<Any> = state

    override fun onDeviceAdded(device: MidiDeviceInfo) = refreshDevices()

    override fun onDeviceRemoved(device: MidiDeviceInfo) = refreshDevices()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    internal fun start() {
        midiManager.registerDeviceCallback(this, handler)
        refreshDevices()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    internal fun stop() {
        midiManager.unregisterDeviceCallback(this)
        closeDevice()
    }

    private fun getDeviceName(device: MidiDevice): String {
        val properties = device.info.properties
        val name = properties.getString(MidiDeviceInfo.PROPERTY_PRODUCT)
        // Fallback order: product name, then device name, then the literal "unnamed".
        return name ?: properties.getString(MidiDeviceInfo.PROPERTY_NAME) ?: "unnamed"
    }

    inner class MidiNoteReceiver: MidiReceiver() {

        /**
         * Status bytes for note on and note off once the channel in the low four bits is masked
         * off.
         */
        private val noteOnStatus = 0x90.toByte()
        private val noteOffStatus = 0x80.toByte()
        private val statusMask = 0xF0.toByte()

        private fun dispatchBytes(data: ByteArray, offset: Int, count: Int) {
            var i = offset
            while (i < offset + count) {
                // For example, 0x93 masked with 0xF0 gives 0x90, a note on whatever the channel.
                val status = data[i] and statusMask

                val isNoteOn = status == noteOnStatus
                val isNoteOff = status == noteOffStatus

                if (isNoteOn || isNoteOff) {
                    handleNote(data, i, isNoteOn, isNoteOff)

                    //skip data
                    i+=3
                } else {
                    i++
                }
            }
        }

        private fun handleNote(data: ByteArray, i: Int, isNoteOn: Boolean, isNoteOff: Boolean) {
            val data1 = data[i + 1]
            val data2 = data[i + 2]

            val midi = Note.fromMidi(data1.toInt())
            if (isNoteOn) {
                // A note on with velocity 0 is treated as a note off, following the MIDI
                // convention.
                if (data2 > 0) {
                    Log2.logMessage("Sending note on for: $midi")
                    // Each event is set inside a posted Runnable rather than with postValue, which
                    // keeps only the latest pending value and could drop notes arriving in a
                    // burst.
                    handler.post { state.value = NoteOnEvent(midi) }
                } else if (data2.toInt() == 0) {
                    Log2.logMessage("Sending note off for: $midi")
                    handler.post { state.value = NoteOffEvent(midi) }
                }
            } else if (isNoteOff) {
                Log2.logMessage("Sending note off for: $midi")
                handler.post { state.value = NoteOffEvent(midi) }
            }
        }

        override fun onSend(data: ByteArray, offset: Int, count: Int, timestamp: Long) {
            dispatchBytes(data, offset, count)
        }
    }
}
