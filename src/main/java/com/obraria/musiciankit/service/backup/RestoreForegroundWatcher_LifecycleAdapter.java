/*
 * Passes lifecycle events to a RestoreForegroundWatcher. It skips the onAny pass, and on ON_START
 * calls onAppForegrounded, asking the logger to approve the call when one is given.
 */
package com.obraria.musiciankit.service.backup;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class RestoreForegroundWatcher_LifecycleAdapter implements GeneratedAdapter {

  final RestoreForegroundWatcher mReceiver;

  RestoreForegroundWatcher_LifecycleAdapter(RestoreForegroundWatcher object) {
    this.mReceiver = object;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The watcher has no ON_ANY handler, so that pass does nothing.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onAppForegrounded", 1)) {
        mReceiver.onAppForegrounded();
      }
      return;
    }
  }
}
