/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.obraria.musiciankit.views.instrument;

public abstract class InstrumentBase2 {
}
