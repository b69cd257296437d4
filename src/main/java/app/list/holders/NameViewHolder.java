/*
 * RecyclerView holder that, on each bind, sets a switch's label from a caller-supplied name and
 * sets its checked state; it loads no resources.
 */
package app.list.holders;

import androidx.recyclerview.widget.RecyclerView;

import app.binding3.SwitchBinding;

import kotlin.jvm.internal.Intrinsics;

public final class NameViewHolder extends RecyclerView.ViewHolder {
    private final SwitchBinding binding;

    public NameViewHolder(SwitchBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final void bind(String name, boolean checked) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.binding.switchView.setText(name);
        this.binding.switchView.setChecked(checked);
    }

    public final SwitchBinding getBinding() {
        return this.binding;
    }
}
