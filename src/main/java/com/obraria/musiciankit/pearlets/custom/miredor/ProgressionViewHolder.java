/*
 * Base for the editor's row holders: ProgressionAdapter calls bind with the row's item, itself and
 * the chord-unit list as items.
 */
package com.obraria.musiciankit.pearlets.custom.miredor;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

abstract class ProgressionViewHolder extends RecyclerView.ViewHolder
{
    public ProgressionViewHolder(View itemView)
    {
        super(itemView);
    }

    protected abstract void bind(Context context, ProgressionItem item, ProgressionAdapter adapter, List items);
}
