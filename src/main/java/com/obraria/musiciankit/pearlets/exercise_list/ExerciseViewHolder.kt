/*
 * Binds one exercise card in a RecyclerView list, and instances come only from Factory.create
 * because the constructor is private. bind copies the model's texts, enabled state and transition
 * names onto the views, and it shows either the task-count label or the upgrade container. It also
 * wires both click targets to the adapter's listener. updateStatus then chooses one of three
 * status renderings from model.display: a placeholder add icon, a lock icon with zero stars, or a
 * progress arc or done icon with the model's points. Holders are recycled, so bind restores the
 * backgrounds and visibilities that an earlier model may have changed.
 */
package com.obraria.musiciankit.pearlets.exercise_list

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.allevik.CategoryNames
import app.exercise.list.ExerciseListItemDisplay
import app.exercise.list.ExerciseListItemModel
import app.exercise.list.ExerciseListItemModel.ExerciseListItemState
import app.ui.progress.ProgressArcDrawable
import app.layout.CardItemBinding
import app.resources5.DrawableIds
import listing.TextIds
import listing.ViewIds
import app.resources5.WindowSizeClassifier
import shared.StyleIds
import app.resource.refs.StringIds

internal class ExerciseViewHolder private constructor(
    private val binding: CardItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Keeps the add container's background as inflated, so bind can put it back after a gated
     * upgrade card swapped in the badge. It is null when the container has no addContainer child.
     */
    private val addContainerBackground =
        binding.container.findViewById<View>(ViewIds.addContainer)?.background

    fun bind(
        model: ExerciseListItemModel,
        onExerciseActionListener: ExerciseListAdapter.OnExerciseActionListener
    ) {
        binding.titleView.text = model.title
        binding.subtitleView.text = model.subtitle

        binding.titleView.isEnabled = model.enabled
        binding.subtitleView.isEnabled = model.enabled
        updateStatus(model)

        // Suffixing with the model id keeps each card's shared-element names unique: id 7 gives
        // "title_7", "subtitle_7" and "tasks_7".
        ViewCompat.setTransitionName(binding.titleView, "title_" + model.id)
        ViewCompat.setTransitionName(binding.subtitleView, "subtitle_" + model.id)
        ViewCompat.setTransitionName(binding.labelView, "tasks_" + model.id)
        // The label and the upgrade container are mutually exclusive, so exactly one of them is
        // visible on each card.
        binding.labelView.visibility = if (model.showUpgradeButton) View.GONE else View.VISIBLE
        binding.container.visibility = if (model.showUpgradeButton) View.VISIBLE else View.GONE

        // The non-null assertion requires the layout to contain addContainer whenever a gated card
        // shows the upgrade button. The else branch restores the captured background, so a
        // recycled holder does not keep the badge.
        if (model.showUpgradeButton && CategoryNames.isGated(model.category)) {
            binding.container.findViewById<View>(ViewIds.addContainer)!!
                .setBackgroundResource(DrawableIds.pro_badge_background)
        } else {
            binding.container.findViewById<View>(ViewIds.addContainer)
                ?.let { ViewCompat.setBackground(it, addContainerBackground) }
        }

        binding.labelView.text = itemView.context.getString(StyleIds.exercise_tasks_format, model.tasks)

        binding.container.setOnClickListener {
            handleAddClick(onExerciseActionListener, it) }

        // The listener is replaced on every bind so that the lambda captures the model currently
        // shown.
        binding.innerLayout.setOnClickListener {
            handleActionClick(model, onExerciseActionListener, it)
        }
    }

    private fun handleAddClick(
        listener: ExerciseListAdapter.OnExerciseActionListener,
        view: View
    ) {
        listener.onAddExercise()
    }

    private fun handleActionClick(
        model: ExerciseListItemModel,
        listener: ExerciseListAdapter.OnExerciseActionListener,
        view: View
    ) {
        // OPEN plays the exercise, UNAVAILABLE opens it for editing, and every other state removes
        // it.
        when (model.onClickAction) {
            ExerciseListItemState.OPEN -> listener.onExercisePlay(model)
            ExerciseListItemState.UNAVAILABLE -> listener.onExerciseEdit(model)
            else -> listener.onExerciseRemove(model)
        }
    }

    /**
     * Reuses the arc already installed as valueView's background and creates one only on first
     * access. Later progress updates on a recycled holder therefore draw into the same drawable.
     */
    private val progressDrawable: ProgressArcDrawable
        get() {
            val background = binding.valueView.background
            var drawable: ProgressArcDrawable? = if (background is ProgressArcDrawable) {
                background
            } else {
                null
            }
            if (drawable == null) {
                drawable = ProgressArcDrawable(binding.valueView.context)
                ViewCompat.setBackground(binding.valueView, drawable)
            }
            return drawable
        }

    private fun showPlaceholder() {
        binding.iconView.visibility = View.VISIBLE
        binding.valueView.visibility = View.GONE
        binding.iconView.setImageResource(DrawableIds.home_tile_add)
        // Hiding detailView undoes the visibility that updateStatus set just before.
        binding.detailView.visibility = View.GONE
    }

    private fun showEmptyState(model: ExerciseListItemModel) {
        binding.iconView.visibility = View.VISIBLE
        binding.valueView.visibility = View.GONE
        binding.iconView.setImageResource(if (CategoryNames.isGated(model.category)) DrawableIds.ic_lock_premium else DrawableIds.ic_lock)
        // The star count is fixed at 0 here, while showProgress uses model.points.
        binding.detailView.text = binding.detailView.context.getString(TextIds.exercise_stars_format, 0)
    }

    private fun showProgress(progress: ExerciseListItemDisplay.Percent, model: ExerciseListItemModel) {
        val value = progress.progress
        // Values below 100 show the arc and the number, so 42 sets the arc to 42 and the text to
        // "42". At 100 or above the number is hidden and the done icon is shown instead.
        if (value < 100) {
            progressDrawable.setProgress(value.toFloat())
            TextViewCompat.setTextAppearance(
                binding.valueView,
                WindowSizeClassifier.INSTANCE.windowSizeClass(value)
            )
            binding.valueView.text = value.toString()
            binding.iconView.visibility = View.GONE
            binding.valueView.visibility = View.VISIBLE
        } else {
            binding.iconView.visibility = View.VISIBLE
            binding.valueView.visibility = View.GONE
            val tint = if (CategoryNames.isGated(model.category)) StringIds.customize_action else StringIds.add_action
            // The icon is created with the wrapper's resources and theme, so theme attributes in
            // the vector resolve against the gated or the regular style.
            val wrapper = ContextThemeWrapper(binding.iconView.context, tint)
            val drawable = VectorDrawableCompat.create(wrapper.getResources(), DrawableIds.ic_done, wrapper.getTheme())
            binding.iconView.setImageDrawable(drawable)
        }
        binding.detailView.text = binding.detailView.context.getString(TextIds.exercise_stars_format, model.points)
    }

    private fun updateStatus(model: ExerciseListItemModel) {
        // Made visible first because showPlaceholder hides it again, while the other two branches
        // leave it shown.
        binding.detailView.visibility = View.VISIBLE
        val display = model.display
        when (display) {
            ExerciseListItemDisplay.Hidden -> showPlaceholder()
            ExerciseListItemDisplay.Empty -> showEmptyState(model)
            is ExerciseListItemDisplay.Percent -> showProgress(display, model)
        }
    }

    companion object Factory {

        fun create(context: Context, parent: ViewGroup): ExerciseViewHolder {
            val inflater = LayoutInflater.from(context)
            // Passing false leaves attaching to RecyclerView, which adds holder views itself.
            val binding = CardItemBinding.inflate(inflater, parent, false)
            return ExerciseViewHolder(binding)
        }
    }
}
