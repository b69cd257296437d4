/*
 * Declares a read and write contract for one value of type T.
 */
package com.obraria.musiciankit.property;

import androidx.annotation.Keep;

@Keep
public abstract class Property<T> {

    public abstract T getValue();

    public abstract void setValue(T value);
}
