package app.pitch2;

class JavaPitchAlgorithm implements PitchAlgorithm {

    // First lag from 2 below the threshold, followed down to its local minimum; -1 if there is none.
    private int findFirstDip(float[] diffValues) {
        final float approximatelyKeyMaxMin = 0.15f;
        // Lag 0 always scores 0 (1 - 2Σx²/2Σx²), or NaN for silence, so the search starts past it.
        int minId = 2;
        // NaN values count as not below the threshold
        while ((minId < diffValues.length) && !(diffValues[minId] < approximatelyKeyMaxMin)) {
            minId++;
        }
        if (minId < diffValues.length) {
            int nextMin = minId;
            while (((nextMin + 1) < diffValues.length) && (diffValues[nextMin + 1] < diffValues[minId])) {
                minId = ++nextMin;
            }
            return minId;
        }
        return -1;
    }

    // Normalized difference per lag, scaled by the running sum of the values so far.
    private float[] computeDifferenceFunction(float[] buffer, int bufferSize) {
        // Only lags below half the window are tried, so buffer[i + j] stays inside the window. For
        // example, 1024 samples give 512 lags, and the highest index read is 1022.
        int halfBufferSize = bufferSize / 2;
        float[] diffValues = new float[halfBufferSize];
        float current = 0.0f;
        for (int i = 0; i < halfBufferSize; i++) {
            float sum1 = 0.0f;
            float sum2 = 0.0f;
            for (int j = 0; j < halfBufferSize; j++) {
                sum1 += buffer[j] * buffer[i + j];
                sum2 += (buffer[j] * buffer[j]) + (buffer[i + j] * buffer[i + j]);
            }
            // A silent window makes sum2 zero, giving NaN here and in every later lag, so
            // findFirstDip returns -1.
            float diff = 1.0f - ((sum1 * 2.0f) / sum2);
            diffValues[i] = diff;
            current += diff;
            if (i > 0) {
                // Scales by lag over the running sum of raw values, including lag 0. For example,
                // raw 0, 0.5, 0.5 become 0, 1, 1.
                diffValues[i] = diffValues[i] * (i / current);
            }
        }
        return diffValues;
    }

    // Refines the lag by fitting a parabola through it and its neighbours.
    private float parabolicInterpolation(float[] best, int index) {
        // At either end of the array no parabola fits, so the lower of the two available points is
        // returned as is.
        int prev = index < 1 ? index : index - 1;
        int next = index + 1 < best.length ? index + 1 : index;
        if (prev == index) {
            return best[index] <= best[next] ? index : next;
        } else if (next == index) {
            return best[index] <= best[prev] ? index : prev;
        }
        float delta = (best[next] - best[prev]) / (((best[index] * 2.0f) - best[next] - best[prev]) * 2.0f);
        return index + delta;
    }


    @Override
    public float detectPitch(float[] window, int rateHz, int bufferSizeSamples) {
        float[] quality = computeDifferenceFunction(window, bufferSizeSamples);
        int index = findFirstDip(quality);
        // Converts the lag to Hz. For example, 44100 Hz over a lag of 100.0 gives 441 Hz. -1 means
        // no dip was found.
        if (index != -1) return rateHz / parabolicInterpolation(quality, index);
        return -1;
    }

    /**
     * Nothing to free; this class keeps no state between calls.
     */
    @Override
    public void release() {

    }
}
