/*
 * Routes lifecycle events from a LifecycleOwner to the controller's start and stop methods, and
 * ignores every other event. When a MethodCallsLogger is supplied, each call goes ahead only if
 * the logger approves that method name, so a method it has already seen is not run again.
 */
package com.obraria.musiciankit.pearlets.stavetrainers.midi;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Dispatches ON_START and ON_STOP lifecycle events to {@link MidiControllerMarshmallow}
 * without reflection.
 */
public class MidiControllerMarshmallow_LifecycleAdapter implements GeneratedAdapter {

  final MidiControllerMarshmallow controller;

  MidiControllerMarshmallow_LifecycleAdapter(MidiControllerMarshmallow controller) {
    this.controller = controller;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The pass for any-event handlers does nothing; only the pass for a specific event dispatches.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // With no logger the call always happens; with one, it happens only when approveCall accepts
      // this name and type.
      if (!hasLogger || logger.approveCall("start$MusicianKit_normalRelease", 1)) {
        controller.start$MusicianKit_normalRelease();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("stop$MusicianKit_normalRelease", 1)) {
        controller.stop$MusicianKit_normalRelease();
      }
    }
  }
}
