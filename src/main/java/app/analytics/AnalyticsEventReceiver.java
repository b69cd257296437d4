/*
 * Receives messages from the analytics connector, takes the event name and parameter bundle from
 * each, and routes the event by its "_o" origin parameter to one of two receivers. The receivers
 * are set after registration, so events arriving earlier meet a null receiver and are dropped.
 */
package app.analytics;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import com.google.firebase.crashlytics.internal.Logger;


import android.os.Bundle;

import java.util.Locale;

/** Routes analytics events to the Crashlytics-origin receiver or to the default receiver. */
class AnalyticsEventReceiver implements AnalyticsConnector.AnalyticsConnectorListener {

  private com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver defaultReceiver;
  private com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver crashlyticsReceiver;

  private static void dispatch(
      com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver receiver, String name, Bundle parameters) {
    if (receiver == null) {
      return;
    }
    receiver.onEvent(name, parameters);
  }

  private void dispatchEvent(String name, Bundle parameters) {
    // Example: params holding "_o" = "clx" go to crashlyticsReceiver; a missing or other origin
    // goes to defaultReceiver.
    if ("clx".equals(parameters.getString("_o"))) {
      dispatch(crashlyticsReceiver, name, parameters);
    } else {
      dispatch(defaultReceiver, name, parameters);
    }
  }

  @Override
  public void onMessageTriggered(int id, Bundle extras) {
    Logger.getLogger()
        .v(
            String.format(
                Locale.US, "Analytics listener received message. ID: %d, Extras: %s", id, extras));

    if (extras != null) {
      final String name = extras.getString("name");
      // Messages without extras or a name are ignored; absent params become an empty Bundle so
      // dispatchEvent can read "_o" without a null check.
      if (name != null) {
        final Bundle params = extras.getBundle("params");
        dispatchEvent(name, params == null ? new Bundle() : params);
      }
    }
  }

  public void setDefaultReceiver(com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver receiver) {
    this.defaultReceiver = receiver;
  }

  public void setCrashlyticsReceiver(com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver eventListener) {
    this.crashlyticsReceiver = eventListener;
  }
}
