/*
 * Connects Crashlytics to an analytics connector that a Deferred supplies later. Until then, the
 * event publisher and breadcrumb source are the placeholders given at construction. Breadcrumb
 * handlers registered while the source is a DisabledBreadcrumbSource are also kept in
 * pendingListeners. When the connector arrives, the callback registers an AnalyticsEventReceiver
 * under the "clx" origin, falling back to "crash". Then, under the bridge's monitor, it replays
 * the kept handlers into a new breadcrumb receiver and swaps both volatile fields. The objects
 * returned by getEventPublisher and getDeferredListener read those fields on each call, so callers
 * holding them follow the swap.
 */
package app.analytics;

import com.google.firebase.crashlytics.internal.Logger;

import com.google.firebase.crashlytics.internal.analytics.UnavailableAnalyticsEventLogger;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.google.firebase.inject.Deferred;

/** Handles Firebase Analytics interop with Crashlytics. */
public class AnalyticsBridge {

  private final Deferred analyticsProvider;
  /**
   * Volatile because the publisher returned by getEventPublisher reads it without locking while
   * the availability callback replaces it.
   */
  private volatile com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger eventPublisher;
  /**
   * Source that handlers are registered with; replaced by the buffering receiver once the
   * connector arrives, and checked by getDeferredListener to decide whether a handler must be kept
   * for replay.
   */
  private volatile BreadcrumbSource deferredListener;
  /**
   * BreadcrumbHandler objects registered before the swap, replayed into the new receiver; guarded
   * by the bridge's monitor.
   */
  private final List pendingListeners;

  public AnalyticsBridge(Deferred analyticsProvider) {
    this(
        analyticsProvider,
         new DisabledBreadcrumbSource(),
        new UnavailableAnalyticsEventLogger());
  }

  public AnalyticsBridge(
      Deferred analyticsProvider,
      BreadcrumbSource deferredListener,
      com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger deferredEventPublisher) {
    this.analyticsProvider = analyticsProvider;
    this.deferredListener = deferredListener;
    this.pendingListeners = new ArrayList();
    this.eventPublisher = deferredEventPublisher;

    // Called only after every field is set, because the availability callback reads and replaces
    // them.
    subscribeToAnalytics();
  }

  /** Subscribes registered listeners to Firebase Analytics events when it is available. */
  private void subscribeToAnalytics() {
    analyticsProvider.whenAvailable(
         analyticsConnectorProvider -> {
      Logger.getLogger().d("AnalyticsConnector now available.");
      com.google.firebase.analytics.connector.AnalyticsConnector realConnector = (com.google.firebase.analytics.connector.AnalyticsConnector) analyticsConnectorProvider.get();

      final com.google.firebase.crashlytics.internal.analytics.CrashlyticsOriginAnalyticsEventLogger biEventPublisher = new com.google.firebase.crashlytics.internal.analytics.CrashlyticsOriginAnalyticsEventLogger(realConnector);
      // Register analytics logging with Crashlytics origin, and crash origin for older version.
      final AnalyticsEventReceiver receiver = new AnalyticsEventReceiver();
      final com.google.firebase.analytics.connector.AnalyticsConnector.AnalyticsConnectorHandle handle = registerCrashlyticsListener(realConnector, receiver);

      // A null handle means the connector refused both origins; the placeholders stay in place and
      // kept handlers are not replayed.
      if (handle != null) {
        Logger.getLogger().d("Registered Firebase Analytics listener.");

        final com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver bufferingEventListener = new com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver();

        final com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger eventListener =
            new com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger(
                biEventPublisher,
                /* timeout= */ 500,
                TimeUnit.MILLISECONDS);

        // Same monitor as getDeferredListener, so a handler registered concurrently is either kept
        // in pendingListeners before this replay or goes straight to the new source after the
        // swap.
        synchronized (AnalyticsBridge.this) {
          for (Object in : pendingListeners) {
            bufferingEventListener.registerBreadcrumbHandler((com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler) in);
          }
          // Events whose "_o" parameter is "clx" go to the timed logger; all others go to the
          // breadcrumb receiver.
          receiver.setDefaultReceiver(bufferingEventListener);
          receiver.setCrashlyticsReceiver(eventListener);

          deferredListener = bufferingEventListener;
          eventPublisher = eventListener;
        }
      } else {
        Logger.getLogger()
            .w(
                "Could not register Firebase Analytics listener; a listener is already registered.");
      }
    });
  }

  /**
   * Tries the "clx" origin first and, if the connector returns null, the "crash" origin; returns
   * null only when both are refused.
   */
  private static com.google.firebase.analytics.connector.AnalyticsConnector.AnalyticsConnectorHandle registerCrashlyticsListener(
      com.google.firebase.analytics.connector.AnalyticsConnector connector, AnalyticsEventReceiver listener) {
    com.google.firebase.analytics.connector.AnalyticsConnector.AnalyticsConnectorHandle handle =
        connector.registerAnalyticsConnectorListener("clx", listener);

    if (handle == null) {
      Logger.getLogger()
          .d(
              "Could not register AnalyticsConnectorListener with Crashlytics origin.");
      // Register with the crash origin for backward compatibility.
      final com.google.firebase.analytics.connector.AnalyticsConnector.AnalyticsConnectorHandle compatHandle =
          connector.registerAnalyticsConnectorListener("crash", listener);
      if (compatHandle != null) {
        Logger.getLogger()
            .w(
                "A new version of the Google Analytics for Firebase SDK is now available. "
                    + "For improved performance and compatibility with Crashlytics, please "
                    + "update to the latest version.");
      }
      return compatHandle;
    } else {
      return handle;
    }
  }

  /** Returns a publisher that always forwards to the current event publisher. */
  public com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger getEventPublisher() {
    // The lambda reads the field at each call, so a publisher obtained before the connector
    // arrives still reaches the one swapped in later.
    return (name, parameters) -> eventPublisher.logEvent(name, parameters);
  }

  /**
   * Returns a listener that registers handlers with the current breadcrumb source. Handlers
   * registered before analytics is available are kept and handed over once it is.
   */
  public BreadcrumbSource getDeferredListener() {
    return event -> {
      synchronized (AnalyticsBridge.this) {
        // The handler is kept for replay only while the source is still the disabled placeholder;
        // it is passed to the current source either way.
        if (deferredListener instanceof DisabledBreadcrumbSource) {
          pendingListeners.add(event);
        }
        deferredListener.registerBreadcrumbHandler(event);
      }
    };
  }

}
