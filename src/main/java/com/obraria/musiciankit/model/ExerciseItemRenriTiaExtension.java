/*
 * Holds the RenriTia options of an exercise: a list of RenriTiaUnit entries, a randomized flag, an
 * inversion mode and a seed. Instances come from RenriTiaExtensionBuilder.build(), from
 * toBuilder() when editing a copy of an existing one, or from a Parcel. writeToParcel and the
 * Parcel constructor share the field order units, randomized, inversion, seed, and both sides must
 * keep it. A parcelled instance gets an unmodifiable units list, while a built one gets a fresh
 * LinkedList.
 */
package com.obraria.musiciankit.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class ExerciseItemRenriTiaExtension implements Parcelable {

    private final boolean randomized;
    private final RenriTiaInversion inversion;
    private final List<RenriTiaUnit> units;
    private long seed;

    /**
     * A null extension yields a builder holding the defaults. Otherwise each field is carried
     * over, and setUnits copies the list, so edits made through the builder leave this extension
     * untouched.
     */
    public static RenriTiaExtensionBuilder toBuilder(ExerciseItemRenriTiaExtension extension) {
        if (extension == null) {
            return newBuilder();
        }

        return newBuilder()
            .setInversion(extension.inversion)
            .setRandomized(extension.randomized)
            .setSeed(extension.seed)
            .setUnits(extension.getUnits());
    }

    /**
     * The list is kept as passed, not copied; from build() it is a copy of the builder's list.
     */
    private ExerciseItemRenriTiaExtension(List<RenriTiaUnit> units, boolean randomized,
                                               RenriTiaInversion inversion, long seed) {
        this.units = units;
        this.randomized = randomized;
        this.inversion = inversion;
        this.seed = seed;
    }

    public List<RenriTiaUnit> getUnits() {
        return units;
    }

    public boolean isRandomized() {
        return randomized;
    }

    public RenriTiaInversion getInversion() {
        return inversion;
    }

    public static RenriTiaExtensionBuilder newBuilder() {
        return new RenriTiaExtensionBuilder();
    }

    /**
     * Starts from an empty unit list, NO_INVERSIONS, randomized false and seed -1L, so build()
     * with no setters called gives exactly these values.
     */
    public static class RenriTiaExtensionBuilder {
        private List<RenriTiaUnit> units;
        private boolean randomized;
        private RenriTiaInversion inversion;
        private long seed;

        public RenriTiaExtensionBuilder() {
            units = new LinkedList<>();
            inversion = RenriTiaInversion.NO_INVERSIONS;
            randomized = false;
            seed = -1L;
        }

        public RenriTiaExtensionBuilder setRandomized(boolean randomized) {
            this.randomized = randomized;
            return this;
        }

        public RenriTiaExtensionBuilder setSeed(long seed) {
            this.seed = seed;
            return this;
        }

        public RenriTiaExtensionBuilder setInversion(RenriTiaInversion inversion) {
            this.inversion = inversion;
            return this;
        }

        /**
         * Clears and refills the builder's own list rather than keeping the argument, so later
         * changes to the caller's list are not seen. A null argument makes addAll throw
         * NullPointerException.
         */
        public RenriTiaExtensionBuilder setUnits(List<RenriTiaUnit> units) {
            this.units.clear();
            this.units.addAll(units);
            return this;
        }

        public ExerciseItemRenriTiaExtension build() {
            return new ExerciseItemRenriTiaExtension(new LinkedList<>(units), randomized, inversion, seed);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(units);
        dest.writeByte(this.randomized ? (byte) 1 : (byte) 0);

        // The inversion is stored as its enum ordinal, with -1 for null, so RANDOM goes out as 1.
        // Reordering or inserting RenriTiaInversion constants changes what existing parcels decode
        // to.
        dest.writeInt(inversion == null ? -1 : inversion.ordinal());
        dest.writeLong(seed);
    }

    public static final Creator<ExerciseItemRenriTiaExtension> CREATOR = new Creator<ExerciseItemRenriTiaExtension>() {
        @Override
        public ExerciseItemRenriTiaExtension createFromParcel(Parcel source) {
            return new ExerciseItemRenriTiaExtension(source);
        }

        @Override
        public ExerciseItemRenriTiaExtension[] newArray(int size) {
            return new ExerciseItemRenriTiaExtension[size];
        }
    };

    private ExerciseItemRenriTiaExtension(Parcel in) {
        List<RenriTiaUnit> units = new LinkedList<>();
        in.readTypedList(units, RenriTiaUnit.CREATOR);
        this.units = Collections.unmodifiableList(units);
        this.randomized = in.readByte() != 0;
        int inversionIndex = in.readInt();
        // Maps -1 back to null and any other value through values(), undoing the encoding in
        // writeToParcel.
        this.inversion = inversionIndex == -1 ? null : RenriTiaInversion.values()[inversionIndex];
        this.seed = in.readLong();
    }

    public enum RenriTiaInversion {
        NO_INVERSIONS,
        RANDOM
    }
}
