/*
 * Abstract class with no members or behavior of its own.
 */
package com.obraria.musiciankit.views.instrument;

public abstract class InstrumentBase {
}
