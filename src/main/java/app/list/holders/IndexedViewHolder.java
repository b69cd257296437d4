/*
 * RecyclerView holder showing a switch whose label is chosen by position from a string array
 * resource. The array is loaded once, in the constructor, from the root view's resources.
 */
package app.list.holders;

import app.resourceids.LayoutIds;

import androidx.recyclerview.widget.RecyclerView;

import app.binding3.SwitchBinding;

import kotlin.jvm.internal.Intrinsics;

public final class IndexedViewHolder extends RecyclerView.ViewHolder {
    private final SwitchBinding binding;
    private final String[] labels;

    public IndexedViewHolder(SwitchBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        String[] stringArray = binding.getRoot().getResources().getStringArray(LayoutIds.switchLabels);
        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        this.labels = stringArray;
    }

    public final void bind(int index, boolean checked) {
        // An index outside the bounds of the label array throws ArrayIndexOutOfBoundsException.
        binding.switchView.setText(labels[index]);
        binding.switchView.setChecked(checked);
    }

    public final SwitchBinding getBinding() {
        return this.binding;
    }
}
