package app.analytics;

import Sb.a_2;

import Yb.g_2;

import Zb.b_2;

import android.os.Bundle;

import java.util.Locale;

/** Routes analytics events to the Crashlytics-origin receiver or to the default receiver. */
class AnalyticsEventReceiver implements a_2.b_2 {

  /**
   * Both stay null until AnalyticsBridge sets them after registration; dispatch skips a null
   * receiver, so events arriving earlier are dropped.
   */
  private b_2 defaultReceiver;
  private b_2 crashlyticsReceiver;

  private static void dispatch(
      b_2 receiver, String name, Bundle parameters) {
    if (receiver == null) {
      return;
    }
    receiver.b(name, parameters);
  }

  private void dispatchEvent(String name, Bundle parameters) {
    // Only events whose "_o" parameter is "clx" reach the Crashlytics receiver; a missing "_o"
    // goes to the default one.
    if ("clx".equals(parameters.getString("_o"))) {
      dispatch(crashlyticsReceiver, name, parameters);
    } else {
      dispatch(defaultReceiver, name, parameters);
    }
  }

  @Override
  public void a(int id, Bundle extras) {
    g_2.f()
        .i(
            String.format(
                Locale.US, "Analytics listener received message. ID: %d, Extras: %s", id, extras));

    // Missing extras or a missing name are ignored; missing params become an empty Bundle, so
    // dispatchEvent never gets null.
    if (extras != null) {
      final String name = extras.getString("name");
      if (name != null) {
        final Bundle params = extras.getBundle("params");
        dispatchEvent(name, params == null ? new Bundle() : params);
      }
    }
  }

  public void setDefaultReceiver(b_2 receiver) {
    this.defaultReceiver = receiver;
  }

  public void setCrashlyticsReceiver(b_2 eventListener) {
    this.crashlyticsReceiver = eventListener;
  }
}
