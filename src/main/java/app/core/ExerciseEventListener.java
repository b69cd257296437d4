/*
 * Single-method sink that receives a ContextualParcelable event through dispatch.
 */
package app.core;

import model.parcel.ContextualParcelable;

public interface ExerciseEventListener {
  void dispatch(ContextualParcelable exerciseEvent);
}
