// Stand-in for the vendor pitch-analyzer factory (app.pitch.PitchAnalyzerClientFactory): makes the
// autocorrelation PitchAnalyzerClient of this folder.
package app.pitch;

import android.content.Context;

public final class PitchAnalyzerClientFactory {
    private PitchAnalyzerClientFactory() {
    }

    public static PitchAnalyzerClient create(Context context, PitchAnalyzerClient.PitchListener listener) {
        return new PitchAnalyzerClient(listener);
    }

    public static PitchAnalyzerClient create(Context context, PitchAnalyzerClient.ChunkListener listener) {
        return new PitchAnalyzerClient(listener);
    }
}
