/*
 * Shows one custom exercise as a RecyclerView row. It binds the title, the subtitle and the task
 * count, and gives each of those views a transition name keyed by the model id. A circular reveal
 * centred on the menu button swaps the content panel for an action panel, and a reverse animation
 * swaps them back. The bind method resets both panels each time, because a recycled holder may
 * still show the previous item's action state. Rows are only built through create, and all clicks
 * except menu and close are passed on to the supplied listener.
 */
package com.obraria.musiciankit.pearlets.custom.my

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.Layouts
import app.core.ViewIds
import app.exercise3.MyExerciseListItemModel as ExerciseListItem
import app.resourceids.StyleIds

internal class ExerciseViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each lookup uses !!, so a row layout missing any of these ids throws while the holder is
     * being built, not later during bind.
     */
    private val titleView: TextView = itemView.findViewById<TextView>(ViewIds.exerciseTitle)!!
    private val subtitleView: TextView = itemView.findViewById<TextView>(ViewIds.exerciseSubtitle)!!
    private val tasksView: TextView = itemView.findViewById<TextView>(ViewIds.exerciseTasks)!!
    private val openButton: View = itemView.findViewById<View>(ViewIds.openButton)!!
    private val menuButton: View = itemView.findViewById<View>(ViewIds.menuButton)!!
    private val duplicateButton: View = itemView.findViewById<View>(ViewIds.duplicateButton)!!
    private val contentRow: View = itemView.findViewById<View>(ViewIds.contentRow)!!
    private val deleteButton: View = itemView.findViewById<View>(ViewIds.deleteButton)!!
    private val closeButton: View = itemView.findViewById<View>(ViewIds.closeButton)!!
    private val actionPanel: View = itemView.findViewById<View>(ViewIds.actionPanel)!!
    private val contentPanel: View = itemView.findViewById<View>(ViewIds.contentPanel)!!

    private fun revealActions() {
        // The reveal centre is the middle of the menu button, and its y adds the button's top to
        // the content row's top. For example, a row top of 16, a button top of 8 and a height of
        // 40 give y = 16 + 8 + 20 = 44.
        val x = menuButton.left + menuButton.width / 2
        val y = contentRow.top + menuButton.top + menuButton.height / 2
        // The final radius is the panel's larger side, so a 300x120 panel ends at a radius of 300.
        val endRadius = Math.max(actionPanel.width, actionPanel.height)
        val reveal =
            ViewAnimationUtils.createCircularReveal(actionPanel, x, y, 0F, endRadius.toFloat())
        val fade = ObjectAnimator.ofFloat(contentPanel, View.ALPHA, 0F)
        AnimatorSet().apply {
            playTogether(reveal, fade)
            duration = 300
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The content panel is made INVISIBLE only after the animation ends, so its
                    // fade to alpha 0 stays visible while the reveal grows.
                    contentPanel.visibility = View.INVISIBLE
                }
            })
            // The action panel must be visible before start, or the reveal, which grows from
            // radius 0, would draw nothing.
            actionPanel.visibility = View.VISIBLE
            start()
        }
    }

    private fun hideActions() {
        // revealActions left the content panel INVISIBLE at alpha 0, so it is shown again first
        // and the animator then fades it back to 1.
        contentPanel.visibility = View.VISIBLE
        val x = menuButton.left + menuButton.width / 2
        val y = contentRow.top + menuButton.top + menuButton.height / 2
        val startRadius = Math.max(actionPanel.width, actionPanel.height)
        val reveal =
            ViewAnimationUtils.createCircularReveal(actionPanel, x, y, startRadius.toFloat(), 0F)
        val fade = ObjectAnimator.ofFloat(contentPanel, View.ALPHA, 1F)
        AnimatorSet().apply {
            playTogether(reveal, fade)
            duration = 300
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The shrinking reveal only clips the action panel, so the panel is hidden at
                    // the end to stop it taking touches.
                    actionPanel.visibility = View.INVISIBLE
                }
            })
            start()
        }
    }

    fun bind(model: ExerciseListItem, onExerciseActionListener: ExerciseListAdapter.OnExerciseActionListener) {
        // These resets undo any state left from revealActions when this holder last showed a
        // different item.
        actionPanel.visibility = View.INVISIBLE
        contentPanel.visibility = View.VISIBLE
        contentPanel.alpha = 1F
        titleView.text = model.title
        // The name includes model.id so that shared-element transitions can match this exact row's
        // views, and two items with the same id would clash.
        ViewCompat.setTransitionName(
            titleView,
            "title_${model.id}"
        )
        subtitleView.text = model.subtitle
        ViewCompat.setTransitionName(
            subtitleView,
            "subtitle_${model.id}"
        )
        with(itemView) {
            tasksView.visibility = View.VISIBLE
            tasksView.text = context.getString(StyleIds.tasksCount, model.tasks)
            ViewCompat.setTransitionName(
                tasksView,
                "tasks_${model.id}"
            )
        }
        openButton.setOnClickListener { onExerciseActionListener.onItemClick(model) }
        // The duplicate button is routed through onItemLongClick.
        duplicateButton.setOnClickListener { onExerciseActionListener.onItemLongClick(model) }

        menuButton.setOnClickListener {
            revealActions()
        }
        closeButton.setOnClickListener {
            hideActions()
        }
        // Delete first animates the panel closed, then hands this holder and the model to the
        // listener.
        deleteButton.setOnClickListener {
            hideActions()
            onExerciseActionListener.onItemAction(this, model)
        }
    }

    companion object {

        /**
         * The layout is inflated with attachToRoot false, because RecyclerView attaches the row
         * view itself.
         */
        fun create(context: Context, parent: ViewGroup): ExerciseViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(Layouts.customExerciseItem, parent, false)
            return ExerciseViewHolder(view)
        }

    }

}
