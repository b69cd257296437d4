/*
 * Declares the CLIENT_TELEMETRY feature at version 1 and an array holding only that feature.
 */
package app.telemetry;

public abstract class Features {
    public static final com.google.android.gms.common.Feature clientTelemetryFeature = new com.google.android.gms.common.Feature("CLIENT_TELEMETRY", 1L);
    public static final com.google.android.gms.common.Feature[] allFeatures = {clientTelemetryFeature};
}
