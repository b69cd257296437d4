/*
 * Keeps one named configuration: a tuning id, a free-form data string, isCustom and isSelected
 * flags, an int order and an optional boxed id. The constructor and setData refuse null for the
 * strings they take, so hashCode reads name and data without guards. All seven fields take part in
 * equals and hashCode, and setData rewrites data in place, so it changes both results.
 */
package app.course2;

import kotlin.jvm.internal.Intrinsics;

public final class FretboardTrainerConfig {
    private Long id;
    private String name;
    private long tuningId;
    private String data;
    private boolean isCustom;
    private boolean isSelected;
    private int order;

    /**
     * name and data throw through Intrinsics.checkNotNullParameter when null, but empty strings
     * pass. tuningId, order and the flags are stored unchecked.
     */
    public FretboardTrainerConfig(Long id, String name, long tuningId, String data, boolean isCustom, boolean isSelected, int order) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(data, "data");
        this.id = id;
        this.name = name;
        this.tuningId = tuningId;
        this.data = data;
        this.isCustom = isCustom;
        this.isSelected = isSelected;
        this.order = order;
    }

    /**
     * Returns the value of data.
     */
    public final String getData() {
        return this.data;
    }

    /**
     * Returns the value of id.
     */
    public final Long getId() {
        return this.id;
    }

    /**
     * Returns the value of name.
     */
    public final String getName() {
        return this.name;
    }

    /**
     * Returns the value of order.
     */
    public final int getOrder() {
        return this.order;
    }

    /**
     * Returns the value of tuningId.
     */
    public final long getTuningId() {
        return this.tuningId;
    }

    /**
     * Returns true if some specified object is FretboardTrainerConfig and is equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FretboardTrainerConfig)) {
            return false;
        } else {
            FretboardTrainerConfig otherFretboardTrainerConfig = (FretboardTrainerConfig) other;

            // Two configs that differ only in isSelected or order are unequal, so changing
            // selection or ordering makes a copy compare unequal to the original.
            if (!Intrinsics.areEqual(this.id, otherFretboardTrainerConfig.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.name, otherFretboardTrainerConfig.name)) {
                return false;
            } else if (this.tuningId != otherFretboardTrainerConfig.tuningId) {
                return false;
            } else if (!Intrinsics.areEqual(this.data, otherFretboardTrainerConfig.data)) {
                return false;
            } else if (this.isCustom != otherFretboardTrainerConfig.isCustom) {
                return false;
            } else if (this.isSelected != otherFretboardTrainerConfig.isSelected) {
                return false;
            } else {
                return this.order == otherFretboardTrainerConfig.order;
            }
        }
    }

    /**
     * Returns the value of isCustom.
     */
    public final boolean isCustom() {
        return this.isCustom;
    }

    /**
     * Returns the value of isSelected.
     */
    public final boolean isSelected() {
        return this.isSelected;
    }

    /**
     * Keeps data non-null after construction by throwing on null. Because data feeds hashCode,
     * remove the instance from any hash-based collection before calling this.
     */
    public final void setData(String data) {
        Intrinsics.checkNotNullParameter(data, "<set-?>");
        this.data = data;
    }


    /**
     * Returns hash code of this FretboardTrainerConfig.
     */
    @Override
    public int hashCode() {
        Long idValue = this.id;
        int idHash = idValue != null ? idValue.hashCode() : 0;
        int nameHash = this.name.hashCode();
        int tuningIdHash = Long.hashCode(this.tuningId);
        int dataHash = this.data.hashCode();
        int isCustomHash = Boolean.hashCode(this.isCustom);
        int isSelectedHash = Boolean.hashCode(this.isSelected);
        // Integer.hashCode returns the int itself, so an order of 3 adds exactly 3 at the last
        // step.
        int orderHash = Integer.hashCode(this.order);
        // The seven fields fold as
        // ((((((id*31+name)*31+tuningId)*31+data)*31+isCustom)*31+isSelected)*31+order), wrapping
        // on overflow.
        return (((((((idHash * 31 + nameHash) * 31 + tuningIdHash) * 31 + dataHash) * 31 + isCustomHash) * 31 + isSelectedHash) * 31) + orderHash);
    }

    /**
     * Returns string representation of this FretboardTrainerConfig.
     */
    @Override
    public String toString() {
        Long idValue = this.id;
        var nameValue = this.name;
        long tuningIdValue = this.tuningId;
        var dataValue = this.data;
        boolean isCustomValue = this.isCustom;
        boolean isSelectedValue = this.isSelected;
        int orderValue = this.order;
        // data is printed in full, so a long data string makes a long output line.
        return "FretboardTrainerConfig(id=" + idValue + ", name=" + nameValue + ", tuningId=" + tuningIdValue + ", data=" + dataValue + ", isCustom=" + isCustomValue + ", isSelected=" + isSelectedValue + ", order=" + orderValue + ")";
    }
}
