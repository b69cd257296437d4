package app.analytics;

import Yb.g_2;

import Zb.f_2;

import breadcrumbs.b_2;
import breadcrumbs.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tc.a_2;

/** Handles Firebase Analytics interop with Crashlytics. */
public class AnalyticsBridge {

  private final a_2 analyticsProvider;
  /**
   * Volatile because the provider callback replaces both fields while the returned lambdas read
   * them; getEventPublisher reads without the lock.
   */
  private volatile Zb.a_2 eventPublisher;
  private volatile b_2 deferredListener;
  /**
   * Guarded by the instance lock. Holds what is passed while deferredListener is still a c_2, so
   * it can be replayed into the buffering listener.
   */
  private final List pendingListeners;

  public AnalyticsBridge(a_2 analyticsProvider) {
    this(
        analyticsProvider,
         new c_2(),
        new f_2());
  }

  public AnalyticsBridge(
      a_2 analyticsProvider,
      b_2 deferredListener,
      Zb.a_2 deferredEventPublisher) {
    this.analyticsProvider = analyticsProvider;
    this.deferredListener = deferredListener;
    this.pendingListeners = new ArrayList();
    this.eventPublisher = deferredEventPublisher;

    // Called last so every field is set before the callback can use it.
    subscribeToAnalytics();
  }

  /** Subscribes registered listeners to Firebase Analytics events when it is available. */
  private void subscribeToAnalytics() {
    analyticsProvider.a(
         analyticsConnectorProvider -> {
      g_2.f().b("AnalyticsConnector now available.");
      Sb.a_2 realConnector = (Sb.a_2) analyticsConnectorProvider.get();

      final Zb.e_2 biEventPublisher = new Zb.e_2(realConnector);
      // Register analytics logging with Crashlytics origin, and crash origin for older version.
      final AnalyticsEventReceiver receiver = new AnalyticsEventReceiver();
      final Sb.a_2.a_3 handle = registerCrashlyticsListener(realConnector, receiver);

      // With a null handle the initial listener and publisher stay in place for good.
      if (handle != null) {
        g_2.f().b("Registered Firebase Analytics listener.");

        final Zb.d_2 bufferingEventListener = new Zb.d_2();

        final Zb.c_2 eventListener =
            new Zb.c_2(
                biEventPublisher,
                /* timeout= */ 500,
                TimeUnit.MILLISECONDS);

        // Replay and swap share getDeferredListener's lock: a concurrent registration is either
        // queued before the replay or reaches the new listener, so none is lost.
        synchronized (AnalyticsBridge.this) {
          for (Object in : pendingListeners) {
            bufferingEventListener.a((ac.a_2) in);
          }
          receiver.setDefaultReceiver(bufferingEventListener);
          receiver.setCrashlyticsReceiver(eventListener);

          deferredListener = bufferingEventListener;
          eventPublisher = eventListener;
        }
      } else {
        g_2.f()
            .k(
                "Could not register Firebase Analytics listener; a listener is already registered.");
      }
    });
  }

  private static Sb.a_2.a_3 registerCrashlyticsListener(
      Sb.a_2 connector, AnalyticsEventReceiver listener) {
    // Tries the "clx" origin first, then "crash"; null only if both fail.
    Sb.a_2.a_3 handle =
        connector.e("clx", listener);

    if (handle == null) {
      g_2.f()
          .b(
              "Could not register AnalyticsConnectorListener with Crashlytics origin.");
      // Register with the crash origin for backward compatibility.
      final Sb.a_2.a_3 compatHandle =
          connector.e("crash", listener);
      if (compatHandle != null) {
        g_2.f()
            .k(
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
  public Zb.a_2 getEventPublisher() {
    // The field is read on every call, so a publisher handed out earlier follows the swap without
    // being fetched again.
    return (name, parameters) -> eventPublisher.a(name, parameters);
  }

  /**
   * Returns a listener that registers handlers with the current breadcrumb source. Handlers
   * registered before analytics is available are kept and handed over once it is.
   */
  public b_2 getDeferredListener() {
    return event -> {
      synchronized (AnalyticsBridge.this) {
        // Recorded only while the initial listener is in place; afterwards the buffering listener
        // receives them directly.
        if (deferredListener instanceof c_2) {
          pendingListeners.add(event);
        }
        // Always forwarded to the current listener as well, including the initial one.
        deferredListener.a(event);
      }
    };
  }

}
