/*
 * Renders a mix one output sample at a time. Windows scheduled for a frame join an active set,
 * each active window adds into one shared accumulator, and the sum is clamped to 16 bits.
 */
package app.audio;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MixProcessor {

    private final Map eventsByFrame;

    private final Set activeProcessors;

    private final Accumulator accumulator;

    public MixProcessor(MixInfo mixInfo) {
        Intrinsics.checkNotNullParameter(mixInfo, "mixInfo");
        // This is the MixInfo's own map, and entries are removed as their frames are reached. So a
        // MixInfo can drive only one render, and each frame's windows start at most once.
        this.eventsByFrame = mixInfo.getSource();
        // A linked set keeps the windows in the order they were activated, so they are summed in
        // the same order every frame.
        this.activeProcessors = new LinkedHashSet();
        this.accumulator = new Accumulator();
    }

    // Activates the windows starting at this frame, sums all active ones and drops those that are finished.
    public final short renderSample(int currentFrame) {
        if (this.eventsByFrame.containsKey(Integer.valueOf(currentFrame))) {
            List<PcmWindow> value = (List) this.eventsByFrame.remove(Integer.valueOf(currentFrame));
            if (value != null) {
                this.activeProcessors.addAll(value);
            }
        }
        // Reset before summing, so each returned sample holds only this frame's contributions.
        this.accumulator.setValue(0.0);
        Iterator iter = this.activeProcessors.iterator();
        while (iter.hasNext()) {
            if (!((PcmWindow) iter.next()).accumulateInto(currentFrame, this.accumulator)) {
                iter.remove();
            }
        }
        return this.accumulator.toPcmSample();
    }
}
