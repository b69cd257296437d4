/*
 * Sends one onboarding_instrument analytics event per call, with the chosen instrument as its only
 * parameter.
 */
package v3;

import analytics.AnalyticsTracker;

import java.util.Collections;

/**
 * Reports the instrument chosen during onboarding.
 */
public final class InstrumentAnalytics {

    private final AnalyticsTracker tracker = new AnalyticsTracker();

    public void trackInstrument(String instrument) {
        tracker.track("onboarding_instrument", Collections.singletonMap("instrument", instrument));
    }
}
