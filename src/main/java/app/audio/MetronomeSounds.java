/*
 * Bundles four 16-bit PCM sample arrays (plain beat, accented beat, click and piano) into one
 * holder that SoundLoader builds once and callers read through getters.
 */
package app.audio;

import kotlin.jvm.internal.Intrinsics;

public final class MetronomeSounds {

    private final short[] metronomeBeatPcm;

    private final short[] accentedMetronomeBeatPcm;

    private final short[] clickPcm;

    private final short[] pianoPcm;

    /**
     * Each array is stored and returned as the same reference, so a change made through one
     * getter's result is seen by every reader. When the accent setting is off, the plain and
     * accented beats are the very same array.
     */
    public MetronomeSounds(short[] metronomeBeatPcm, short[] accentedMetronomeBeatPcm, short[] clickPcm, short[] pianoPcm) {
        Intrinsics.checkNotNullParameter(metronomeBeatPcm, "metronomeBeatPcm");
        Intrinsics.checkNotNullParameter(accentedMetronomeBeatPcm, "accentedMetronomeBeatPcm");
        Intrinsics.checkNotNullParameter(clickPcm, "clickPcm");
        Intrinsics.checkNotNullParameter(pianoPcm, "pianoPcm");
        this.metronomeBeatPcm = metronomeBeatPcm;
        this.accentedMetronomeBeatPcm = accentedMetronomeBeatPcm;
        this.clickPcm = clickPcm;
        this.pianoPcm = pianoPcm;
    }

    public final short[] getAccentedMetronomeBeatPcm() {
        return this.accentedMetronomeBeatPcm;
    }

    public final short[] getClickPcm() {
        return this.clickPcm;
    }

    public final short[] getMetronomeBeatPcm() {
        return this.metronomeBeatPcm;
    }

    public final short[] getPianoPcm() {
        return this.pianoPcm;
    }
}
