/*
 * Checked exception carrying a message; @Keep stops shrinkers from removing or renaming it.
 */
package com.obraria.musiciankit.pearlets.stavetrainers.reading;

import androidx.annotation.Keep;

@Keep
class DuplicateMidiEventException extends Exception {

    DuplicateMidiEventException(String message) {
        super(message);
    }
}
