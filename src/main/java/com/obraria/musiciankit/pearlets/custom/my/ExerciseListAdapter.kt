/*
 * Shows exercise items in a RecyclerView and diffs each submitted list by id first, then by full
 * equality, so only changed rows rebind. Each row's view type comes from the item's category.
 * Every holder is bound with the one shared action listener. Reordering copies the current list,
 * moves one item and resubmits it, so moves take the same diff path as any other update.
 */
package com.obraria.musiciankit.pearlets.custom.my

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.allevik.CategoryNames
import app.exercise3.MyExerciseListItemModel as ExerciseListItem

internal class ExerciseListAdapter(
  private val context: Context,
  private val onExerciseActionListener: OnExerciseActionListener
) : ListAdapter<ExerciseListItem, ExerciseViewHolder>(
  object : DiffUtil.ItemCallback<ExerciseListItem>() {
    override fun areItemsTheSame(oldItem: ExerciseListItem, newItem: ExerciseListItem): Boolean {
      // Matching ids mark the same row, so an edited item animates as a change, not a removal plus
      // an insertion.
      return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: ExerciseListItem, newItem: ExerciseListItem): Boolean {
      return oldItem == newItem
    }
  }
) {

  interface OnExerciseActionListener {
    fun onItemClick(item: ExerciseListItem)
    fun onItemAction(holder: ExerciseViewHolder, item: ExerciseListItem)
    fun onItemLongClick(item: ExerciseListItem)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExerciseViewHolder {
    return ExerciseViewHolder.create(context, parent)
  }

  fun moveItem(viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) {
    val newList = currentList.toMutableList()
    val fromPosition = viewHolder.bindingAdapterPosition
    // For example, moving position 0 to 2 in [A,B,C,D] removes A to give [B,C,D], then inserts it
    // to give [B,C,A,D].
    newList.add(target.bindingAdapterPosition, newList.removeAt(fromPosition))
    submitList(newList)
  }

  override fun getItemViewType(position: Int): Int {
    val category = getItem(position).category
    // View types: 1 = special category, 2 = category 8, 3 = category 13, 0 = everything else
    return if (CategoryNames.isRhythmCategory(category)) {
      1
    } else if (category == 8) {
      2
    } else if (category == 13) {
      3
    } else {
      0
    }
  }

  override fun onBindViewHolder(holder: ExerciseViewHolder, position: Int) {
    val item = getItem(position)
    holder.bind(item, onExerciseActionListener)
  }

    companion object FACTORY {

  }

}
