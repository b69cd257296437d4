/*
 * Tells DiffUtil which old and new RalmeRenListItem entries are the same row, and whether a
 * matched row's contents changed.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.config;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Diff rules for RalmeRenListItem lists. Both lists are held by reference and must not change
 * while the diff runs.
 */
public final class ListDiffCallback extends DiffUtil.Callback {
    ListDiffCallback(List oldList, List newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    private final List oldList;

    private final List newList;

    @Override
    public int getOldListSize() {
        return this.oldList.size();
    }

    @Override
    public int getNewListSize() {
        return this.newList.size();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Null-safe equals; DiffUtil asks this only for pairs that areItemsTheSame matched, so a
        // same-label SingleLineItem with other fields changed is reported as a change rather than
        // a removal plus an insertion.
        return Intrinsics.areEqual(this.oldList.get(oldItemPosition), this.newList.get(newItemPosition));
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Elements must be non-null RalmeRenListItems, or the cast or getClass throws.
        RalmeRenListItem oldItem = (RalmeRenListItem) this.oldList.get(oldItemPosition);
        RalmeRenListItem newItem = (RalmeRenListItem) this.newList.get(newItemPosition);
        boolean isSameClass = oldItem.getClass() == newItem.getClass();
        if (!isSameClass) {
            return false;
        }
        // SingleLineItems match by label, e.g. "A" with "A" but not "A" with "B"; any other
        // same-class pair falls through and counts as the same item.
        if (oldItem instanceof RalmeRenListItem.SingleLineItem
                && newItem instanceof RalmeRenListItem.SingleLineItem) {
            return Intrinsics.areEqual(((RalmeRenListItem.SingleLineItem) oldItem).getLabel(),
                    ((RalmeRenListItem.SingleLineItem) newItem).getLabel());
        }
        return isSameClass;
    }
}
