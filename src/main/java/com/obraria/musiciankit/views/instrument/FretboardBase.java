/*
 * An empty abstract class that declares no members or behaviour.
 */
package com.obraria.musiciankit.views.instrument;

public abstract class FretboardBase {
}
