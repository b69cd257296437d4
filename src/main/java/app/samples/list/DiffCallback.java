package app.samples.list;

import kotlin.jvm.internal.Intrinsics;

import app.trial.StoreItem;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public final class DiffCallback extends DiffUtil.Callback {

	final List oldList;
	final List newList;

	DiffCallback(List oldList, List newList) {
		super();
		this.oldList = oldList;
		this.newList = newList;
	}

	@Override
	public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
		// True only when both entries are equal, so any field change makes them differ.
		return Intrinsics.areEqual(this.oldList.get(oldItemPosition), this.newList.get(newItemPosition));
	}

	@Override
	public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
		// True whenever both entries share a class, whatever their content.
		return this.oldList.get(oldItemPosition).getClass() == this.newList.get(newItemPosition).getClass();
	}

	@Override
	public Object getChangePayload(int oldItemPosition, int newItemPosition) {
		StoreItem oldItem = (StoreItem)this.oldList.get(oldItemPosition);
		StoreItem newItem = (StoreItem)this.newList.get(newItemPosition);
		// For two SamplesItem entries, the payload is whether the selection flag changed, which the
		// delegates read as their animate flag. Every other pair falls back to the DiffUtil
		// default.
		return !(oldItem instanceof StoreItem.SamplesItem) || !(newItem instanceof StoreItem.SamplesItem) ? super.getChangePayload(oldItemPosition, newItemPosition) : ((StoreItem.SamplesItem)oldItem).getSelected() != ((StoreItem.SamplesItem)newItem).getSelected();
	}

	@Override
	public int getNewListSize() {
		return this.newList.size();
	}

	@Override
	public int getOldListSize() {
		return this.oldList.size();
	}
}
