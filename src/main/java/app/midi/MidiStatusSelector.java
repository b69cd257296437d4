/*
 * Picks a status source once, at construction, and forwards every getStatus call to it. The choice
 * rests on whether the device reports the system MIDI feature.
 */
package app.midi;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;

public final class MidiStatusSelector implements MidiStatusSource {

    private final MidiStatusSource delegate;

    public MidiStatusSelector(Context context, Lifecycle lifecycle, boolean usbEnabled) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        // usbEnabled only reaches MidiInputSource; when the MIDI feature is missing it is ignored.
        delegate = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MIDI) ?
                new MidiInputSource(context, lifecycle, usbEnabled) :
                new NoMidiStatusSource();
    }

    @Override
    public LiveData getStatus() {
        return delegate.getStatus();
    }
}
