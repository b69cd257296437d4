/*
 * Stores named Property objects for one settings category in a map keyed by each key's name
 * string, and reads their values back with a typed fallback.
 */
package com.obraria.musiciankit.exercise.settings.model;

import com.obraria.musiciankit.odb.ODBPersistable;
import com.obraria.musiciankit.property.Property;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;

public class CategoryPreferences implements ODBPersistable {
    private HashMap<String, Property> mProperties = new HashMap();

    /**
     * Wraps a name; equality and hash code come from the name alone.
     */
    public static final class PropertyKey {
        private String name;

        private PropertyKey(String name) {
            this.name = name;
        }

        public static PropertyKey of(String name) {
            return new PropertyKey(name);
        }

        String getName() {
            return this.name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || PropertyKey.class != o.getClass()) {
                return false;
            }
            return this.name.equals(((PropertyKey) o).name);
        }

        @Override
        public int hashCode() {
            return this.name.hashCode();
        }
    }

    /**
     * Returns the default when the name is absent; otherwise casts the stored value to the
     * default's runtime class, or casts unchecked when the default is null. A mismatch, e.g. a
     * String stored where an Integer default 5 is given, is reported to Crashlytics and yields 5.
     */
    public <KT extends Property<VT>, VT> VT getPropertyValue(PropertyKey propertyId, VT defaultValue) {
        if (!this.mProperties.containsKey(propertyId.getName())) {
            return defaultValue;
        }
        try {
            Object value = this.mProperties.get(propertyId.getName()).getValue();
            return defaultValue == null ? (VT) value : (VT) defaultValue.getClass().cast(value);
        } catch (ClassCastException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return defaultValue;
        }
    }

    public <KT extends Property<VT>, VT> void putProperty(PropertyKey propertyId, KT property) {
        // Replaces any property already stored under the same name.
        this.mProperties.put(propertyId.getName(), property);
    }
}
