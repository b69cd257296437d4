/*
 * Stores one boolean as a Property<Boolean>, boxing it on read.
 */
package com.obraria.musiciankit.property;

import androidx.annotation.Keep;

@Keep
public class BooleanProperty extends Property<Boolean> {

    private boolean mValue;

    public BooleanProperty(boolean value) {
        mValue = value;
    }

    @Override
    public Boolean getValue() {
        return mValue;
    }

    @Override
    public void setValue(Boolean value) {
        // Unboxing means setValue(null) throws a NullPointerException.
        mValue = value;
    }
}
