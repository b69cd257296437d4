/*
 * Holds a progression's name, sequence elements and chords in final fields set once by the
 * constructor. The constructor rejects null for any of the three, and the lists are stored as
 * passed.
 */
package app.miredor;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class Progression {
  private final List chords;

  private final String name;

  private final List sequenceElements;

  public Progression(String name, List sequenceElements, List chords) {
    Intrinsics.checkNotNullParameter(name, "name");
    Intrinsics.checkNotNullParameter(sequenceElements, "sequenceElements");
    Intrinsics.checkNotNullParameter(chords, "chords");
    this.name = name;
    this.sequenceElements = sequenceElements;
    this.chords = chords;
  }

  public final List getChords() {
    return this.chords;
  }

  public final String getName() {
    return this.name;
  }

  public final List getSequenceElements() {
    return this.sequenceElements;
  }
}
