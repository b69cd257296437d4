/*
 * Lets tests drive a MIDI keyboard under Robolectric. Call attach() before the code under test
 * asks MidiManager for devices; openDevice() then yields a MidiDevice whose nested shadow opens
 * output ports wired to the shared keys dispatcher. play() sends through that dispatcher, so the
 * note reaches whatever receivers the code connected to the port. The static state persists across
 * tests until the resetter clears it.
 */
package com.obraria.musiciankit.pearlets.stavetrainers.reading;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.midi.IMidiManager;
import android.media.midi.MidiDevice;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiManager;
import android.media.midi.MidiOutputPort;
import android.os.Bundle;
import android.os.Handler;

import com.android.internal.midi.MidiDispatcher;

import java.io.IOException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test stand-in for the system's MIDI service, which Robolectric 4.18.1 does not shadow: attach() gives the machine the
 * MIDI feature and one USB keyboard that MidiManager lists and opens; play() sends a note-on from the keyboard's
 * output port to the receivers connected to it.
 */
@Implements(MidiManager.class)
public class ShadowMidiManager {

    private static MidiDeviceInfo keyboard;
    /**
     * One dispatcher is shared by play() and every output port opened, which is how a played note
     * reaches the app's receivers.
     */
    private static MidiDispatcher keys = new MidiDispatcher();

    static void attach(String name) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_MIDI, true);
        // A binder with do-nothing methods, so the context can build a MidiManager for
        // MIDI_SERVICE at all.
        ShadowServiceManager.addBinderService(Context.MIDI_SERVICE, IMidiManager.class, ReflectionHelpers.createNullProxy(IMidiManager.class));
        Bundle properties = new Bundle();
        properties.putString(MidiDeviceInfo.PROPERTY_PRODUCT, name);
        // The device has id 1, no input ports and one output port named "out", with the given
        // product name.
        keyboard = new MidiDeviceInfo(MidiDeviceInfo.TYPE_USB, 1, 0, 1, new String[0], new String[] {"out"}, properties, false, 0);
    }

    static void play(int midi) throws IOException {
        // Status 0x90 is note-on on channel 1, followed by the note number and velocity 100; the
        // cast keeps only the low 8 bits of midi.
        keys.send(new byte[] {(byte) 0x90, (byte) midi, 100}, 0, 3);
    }

    @Implementation
    protected MidiDeviceInfo[] getDevices() {
        // Before attach(), or after a reset, no device is listed.
        return keyboard == null ? new MidiDeviceInfo[0] : new MidiDeviceInfo[] {keyboard};
    }

    /**
     * Callbacks are dropped, so no device-added events ever arrive; only the list from
     * getDevices() shows the keyboard.
     */
    @Implementation
    protected void registerDeviceCallback(MidiManager.DeviceCallback callback, Handler handler) { }

    @Implementation
    protected void unregisterDeviceCallback(MidiManager.DeviceCallback callback) { }

    @Implementation
    protected void openDevice(MidiDeviceInfo info, MidiManager.OnDeviceOpenedListener listener, Handler handler) {
        MidiDevice device = Shadow.newInstanceOf(MidiDevice.class);
        ReflectionHelpers.setField(device, "mDeviceInfo", info);
        // The listener runs later, on the handler's thread, so a test must idle that looper before
        // the device is seen as opened.
        handler.post(() -> listener.onDeviceOpened(device));
    }

    @Resetter
    public static void reset() {
        keyboard = null;
        // A fresh dispatcher drops receivers that earlier tests connected.
        keys = new MidiDispatcher();
    }

    /** The opened keyboard: its output port passes on what play() sends. */
    @Implements(MidiDevice.class)
    public static class ShadowMidiDevice {

        @Implementation
        protected MidiOutputPort openOutputPort(int port) {
            MidiOutputPort output = Shadow.newInstanceOf(MidiOutputPort.class);
            // Sending through keys makes this port deliver play()'s bytes.
            ReflectionHelpers.setField(output, "mDispatcher", keys);
            return output;
        }

        @Implementation
        protected void close() { }
    }
}
