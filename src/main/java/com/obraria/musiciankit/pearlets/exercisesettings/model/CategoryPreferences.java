/*
 * Holds the settings of one category as a map from string keys to Property objects, persisted
 * through the object database. Typed PropertyKey values tie each key string to a property type and
 * its value type, so reads return values of the expected type without casts at the call site.
 */
package com.obraria.musiciankit.pearlets.exercisesettings.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.crashlytics.android.Crashlytics;
import com.obraria.musiciankit.odb.ODBPersistable;
import com.obraria.musiciankit.property.Property;

import java.util.HashMap;

public class CategoryPreferences implements ODBPersistable {
    private HashMap<String, Property> mProperties;

    public CategoryPreferences() {
        mProperties = new HashMap<>();
    }

    /**
     * Returns defaultValue when the key is absent. A ClassCastException raised in the lookup is
     * logged through Crashlytics and also yields defaultValue.
     */
    public <KT extends Property<VT>, VT> VT getPropertyValue(@NonNull PropertyKey<KT, VT> key,@Nullable VT defaultValue) {
        if (!mProperties.containsKey(key.getKey())) {
            return defaultValue;
        }

        try {
            @SuppressWarnings("unchecked")
            KT property = (KT) mProperties.get(key.getKey());
            return property.getValue();
        } catch (ClassCastException e) {
            Crashlytics.logException(e);
            return defaultValue;
        }
    }

    public <KT extends Property<VT>, VT> void putProperty(@NonNull PropertyKey<KT, VT> key,@NonNull KT property) {
        // Replaces any property already stored under the same key string.
        mProperties.put(key.getKey(), property);
    }



    /*
     * Model
     */

    public static final class PropertyKey<T extends Property<T2>, T2> {
        private String key;

        private PropertyKey(String k) {
            key = k;
        }

        /**
         * The type parameters are inferred from the call site. Equality and hashing below use only
         * the string, so keys with the same string but different types are equal.
         */
        public static <KT extends Property<VT>, VT> PropertyKey<KT, VT> of(String k) {
            return new PropertyKey<>(k);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PropertyKey<?, ?> that = (PropertyKey<?, ?>) o;

            return key.equals(that.key);
        }

        @Override
        public int hashCode() {
            return key.hashCode();
        }

        String getKey() {
            return key;
        }
    }
}
