/*
 * Subscribes a rollouts subscriber to a rollouts source once the lazily provided analytics
 * connector is ready.
 */
package crashlytics;

import components.LazyComponent;

import metadata.IntroExerciseItem;

import rollouts.RolloutsSource;

public class RolloutsRegistrar {
    private final LazyComponent analyticsConnector;

    public RolloutsRegistrar(LazyComponent analyticsConnector) {
        this.analyticsConnector = analyticsConnector;
    }

    public void registerRolloutsListener(IntroExerciseItem introExerciseItem) {
        // A null item means no subscriber can be built, so the method only logs a warning and
        // subscribes nothing.
        if (introExerciseItem == null) {
            Logger.getLogger().warn("Didn't successfully register with UserMetadata for rollouts listener");
            return;
        }
        RolloutsSubscriber subscriber = new RolloutsSubscriber(introExerciseItem);
        // The subscriber is created at once, but it is attached under the key firebase only when
        // the connector becomes available.
        this.analyticsConnector.whenReady(provider -> {
            ((RolloutsSource) provider.get()).subscribe("firebase", subscriber);
            Logger.getLogger().debug("Registering RemoteConfig Rollouts subscriber");
        });
    }
}
