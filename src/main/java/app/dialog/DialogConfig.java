/*
 * Immutable value holding a dialog's id, its selected option and the list of options offered.
 * Equality, hashing and the text form cover all three fields, and the constructor rejects nulls in
 * any of them.
 */
package app.dialog;

import java.util.List;

public final class DialogConfig {
    private final String id;
    private final DialogOption selectedValue;
    private final List options;

    public DialogConfig(String id, DialogOption selectedValue, List options) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedValue, "selectedValue");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(options, "options");
        this.id = id;
        this.selectedValue = selectedValue;
        // The caller's list reference is stored as is, so later changes to that list show through
        // getOptions and change equals and hashCode.
        this.options = options;
    }

    public final String getId() { return this.id; }
    public final List<DialogOption> getOptions() { return this.options; }
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DialogConfig)) return false;
        DialogConfig that = (DialogConfig) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.id, that.id)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.selectedValue, that.selectedValue)) return false;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.options, that.options);
    }
    public final int hashCode() {
        // Chains the field hashes in declaration order: (id hash × 31 + selected hash) × 31 +
        // options hash.
        return this.options.hashCode() + ((this.selectedValue.hashCode() + (this.id.hashCode() * 31)) * 31);
    }
    public final String toString() {
        String id = this.id;
        DialogOption selected = this.selectedValue;
        List options = this.options;
        StringBuilder sb = new StringBuilder();
        sb.append("DialogConfig(id=");
        sb.append(id);
        sb.append(", selectedValue=");
        sb.append(selected);
        sb.append(", options=");
        sb.append(options);
        sb.append(")");
        return sb.toString();
    }
}
