/*
 * Loads the native npitch library at class initialization for windowed autocorrelation.
 */
package com.zalvolix.autocorrelation;

public class NativeAutocorrelation {
	static {
		System.loadLibrary("npitch");
	}

	public native double performAutocorrelationOnAWindow(
			short[] completeAudioBuffer, int startIndex, int windowSize);
}
