/*
 * Stores typed settings values for one exercise category, keyed by the string inside a
 * PropertyKey. Callers write a Property with putProperty and read its value back with
 * getPropertyValue, which falls back to a caller-supplied default. The generic parameters on
 * PropertyKey tie each key to one Property type and its value type at compile time.
 */
package com.obraria.musiciankit.pearlets.exercise.settings.model;

import com.obraria.musiciankit.odb.ODBPersistable;
import com.obraria.musiciankit.property.Property;

import java.util.HashMap;

public class CategoryPreferences implements ODBPersistable {

    private HashMap<String, Property> mProperties = new HashMap<>();

    /**
     * Returns defaultValue when the key string is absent. A ClassCastException raised while
     * reading is reported to Crashlytics and also yields defaultValue.
     */
    public <KT extends Property<VT>, VT> VT getPropertyValue(final PropertyKey<KT, VT> key, final VT defaultValue) {
        if (!mProperties.containsKey(key.getKey())) {
            return defaultValue;
        }

        try {
            return (VT) mProperties.get(key.getKey()).getValue();
        } catch (ClassCastException e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }

        return defaultValue;
    }

    public <KT extends Property<VT>, VT> void putProperty(final PropertyKey<KT, VT> key, final KT property) {
        mProperties.put(key.getKey(), property);
    }

    public static final class PropertyKey<T extends Property<T2>, T2> {

        private String key;

        private PropertyKey(String key) {
            this.key = key;
        }

        /**
         * Equality and hashCode use only the key string, so two keys made by of with the same
         * string address the same map entry, whatever their type parameters.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (other == null || other.getClass() != PropertyKey.class) {
                return false;
            } else {
                return key.equals(((PropertyKey) other).key);
            }
        }

        public static <KT extends Property<VT>, VT> PropertyKey<KT, VT> of(String key) {
            return new PropertyKey<KT, VT>(key);
        }

        String getKey() {
            return key;
        }

        @Override
        public int hashCode() {
            return key.hashCode();
        }

    }

}
