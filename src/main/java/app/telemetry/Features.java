package app.telemetry;

public abstract class Features {
    public static final Ea.d_2 clientTelemetryFeature = new Ea.d_2("CLIENT_TELEMETRY", 1L);
    /**
     * Holds the same instance as clientTelemetryFeature, so identity comparisons match.
     */
    public static final Ea.d_2[] allFeatures = {clientTelemetryFeature};
}
