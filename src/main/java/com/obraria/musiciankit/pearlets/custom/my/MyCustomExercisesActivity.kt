/*
 * Lists the exercises of one category, read from UnitViewModel, as a vertical list or as a
 * two-column grid when the twoPane resource is set. Opening, adding, duplicating (through a name
 * dialog), deleting and drag reordering are each handled here. Duplicating, deleting and saving a
 * new order are queued as commands on CommandsProcessorService rather than applied here. The
 * shared-element enter transition is postponed in onCreate and started only once a loaded list has
 * been laid out. The result is RESULT_CANCELED from creation and becomes RESULT_OK as soon as any
 * exercise list arrives.
 */
package com.obraria.musiciankit.pearlets.custom.my

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.app.NavUtils
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import app.exercise2.DeleteExerciseAction
import app.exercise2.ReorderExerciseAction
import app.exercise2.SetExerciseOrderAction
import app.core.Bools
import app.core.IntentExtraKeys
import app.core.Layouts
import app.core.Transitions
import app.core.ViewIds
import app.data.repository.NameDialogFragment
import app.allevik.CategoryNames
import app.exercise.list.SubtitleFormatter
import app.exercise3.ConvertingRepository
import app.exercise3.MyExerciseListItemModel as ExerciseListItem
import app.exercise3.ExerciseListItemMapper
import app.purchase.PurchaseNavigator
import app.resource.refs.StringIds
import app.resourceids.StyleIds
import app.ui2.BaseActivity
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.service.CommandsProcessorService
import com.google.android.material.snackbar.Snackbar

class MyCustomExercisesActivity : BaseActivity(), NameDialogFragment.OnNameConfirmedListener {

    /**
     * This is set in onCreate from the intent extra and must be assigned before viewModel is first
     * read, because the factory captures it on first access.
     */
    private var categoryId: Int = 0
    private lateinit var coordinatorLayout: CoordinatorLayout
    /**
     * viewModels is lazy, so this factory runs at the first viewModel access in onCreate, which
     * comes after categoryId has been read.
     */
    private val viewModel: UnitViewModel by viewModels {
        UnitViewModel.Factory(
            categoryId,
            ConvertingRepository(
                this,
                ExerciseListItemMapper(SubtitleFormatter(this))
            )
        )
    }
    private lateinit var recyclerView: RecyclerView

    companion object {

        @JvmStatic
        fun launch(context: Activity, categoryId: Int, pairs: List<Pair<View, String>>) {
            Intent(context, MyCustomExercisesActivity::class.java).apply {
                putExtra(IntentExtraKeys.CATEGORY_ID_EXTRA, categoryId)

                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(context, *pairs.toTypedArray())

                ContextCompat.startActivity(context, this, options.toBundle())
            }
        }

    }

    /**
     * During a drag each step moves the item in the adapter at once, and the whole new order is
     * persisted once when the drag ends.
     */
    class ReorderCallback(dragDirs: Int, swipeDirs: Int, private val activity: MyCustomExercisesActivity) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

        private var hasMoved = false

        /**
         * Returning true tells ItemTouchHelper that the move was applied, so it keeps tracking the
         * drag from the target position.
         */
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            activity.adapter.moveItem(viewHolder, target)
            hasMoved = true
            return true
        }

        /**
         * The activity passes 0 for swipeDirs, so swiping is disabled and this is not reached.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // no-op
        }

        /**
         * clearView runs when the user releases the item, and the full id list from the adapter is
         * then sent as the category's new order.
         */
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            if (hasMoved) {
                CommandsProcessorService.enqueueCommand(
                    activity,
                    SetExerciseOrderAction(
                        activity.categoryId,
                        activity.adapter.currentList.map { it.id }.toMutableList())
                )
            }
        }

    }

    private lateinit var adapter: ExerciseListAdapter

    private val itemListener = object : ExerciseListAdapter.OnExerciseActionListener {

        // This callback comes from the row's delete button.
        override fun onItemAction(holder: ExerciseViewHolder, model: ExerciseListItem) {
            AnalyticsTracker().logEvent("delete")
            performDelete(model)
        }

        override fun onItemClick(model: ExerciseListItem) {
            PurchaseNavigator.checkPurchaseThenLaunch(this@MyCustomExercisesActivity, categoryId, model.id)
        }

        override fun onItemLongClick(model: ExerciseListItem) {
            showDuplicateDialog(model)
        }
    }

    private fun performDelete(exerciseItem: ExerciseListItem) {
        // The delete is only queued, so the snackbar below appears at once without waiting for the
        // command to complete.
        CommandsProcessorService.enqueueCommand(
            this@MyCustomExercisesActivity,
            DeleteExerciseAction(
                exerciseItem.id,
                exerciseItem.category
            )
        )
        Snackbar.make(
            coordinatorLayout, getString(StyleIds.exerciseDeleted), Snackbar.LENGTH_SHORT
        )
            .show()
    }

    private fun showDuplicateDialog(exerciseItem: ExerciseListItem) {
        AnalyticsTracker().logEvent("duplicate")
        // The dialog gets the source exercise's category, id and title, and its confirmed name
        // comes back through onNameConfirmed.
        NameDialogFragment.newExerciseInstance(
            exerciseItem.category,
            exerciseItem.id,
            exerciseItem.title.toString()).show(supportFragmentManager, "name_dialog")
    }

    private fun onExercisesLoaded(entities: List<ExerciseListItem>) {
        // Every emission from the view model marks the result OK, replaces the adapter list and
        // schedules the start of the transition.
        setResult(Activity.RESULT_OK)
        adapter.submitList(entities)
        startTransitionWhenLaidOut(recyclerView)
    }

    private fun startTransitionWhenLaidOut(sharedElement: View) {
        // The listener runs once just before the next draw, after the new list is laid out, and
        // then removes itself.
        OneShotPreDrawListener.add(
            sharedElement
        ) { startPostponedEnterTransition() }
    }

    private fun postponeEnterTransitionForLoad() {
        // This must run before the content is set, so that shared elements wait for data instead
        // of animating into an empty list.
        postponeEnterTransition()
        window.enterTransition =
            TransitionInflater.from(this).inflateTransition(Transitions.exercisesEnter)
    }

    override fun onNameConfirmed(exerciseId: EntityId?, title: String) {
        // A null id leaves the dialog result unused.
        exerciseId ?: return
        CommandsProcessorService.enqueueCommand(this@MyCustomExercisesActivity,
            ReorderExerciseAction(exerciseId, title))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // If the extra is missing, the category is -1.
        categoryId = intent.getIntExtra(IntentExtraKeys.CATEGORY_ID_EXTRA, -1)
        // The style is applied before super.onCreate and setContentView, so the views inflated
        // afterwards use it.
        if (CategoryNames.isCustomCategory(categoryId)) {
            theme.applyStyle(StringIds.stringSearch, true)
        }

        super.onCreate(savedInstanceState)

        postponeEnterTransitionForLoad()

        setContentView(Layouts.myCustomExercisesActivity)
        coordinatorLayout = findViewById<CoordinatorLayout>(ViewIds.coordinatorLayout)!!

        val toolbar = findViewById<View>(ViewIds.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        toolbar.setTitle(StyleIds.myCustomExercises)
        toolbar.subtitle = CategoryNames.getName(this, categoryId)
        val twoPane = resources.getBoolean(Bools.twoPane)

        recyclerView = findViewById<RecyclerView>(ViewIds.recyclerView)!!
        if (twoPane) {
            // twoPane switches between a two-column grid and a single vertical list.
            recyclerView.layoutManager = GridLayoutManager(this, 2)
        } else {
            recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        adapter = ExerciseListAdapter(this, itemListener)

        recyclerView.adapter = adapter

        var dragDirs = ItemTouchHelper.DOWN or ItemTouchHelper.UP
        // In the grid items can also be dragged sideways.
        if (twoPane) {
            dragDirs = dragDirs or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        }
        // Passing 0 for swipe directions means rows can only be dragged, never swiped away.
        val itemTouchCallback = ReorderCallback(dragDirs, 0, this)
        val itemTouchHelper = ItemTouchHelper(itemTouchCallback)
        itemTouchHelper.attachToRecyclerView(recyclerView)

        // Each list the view model emits is passed to onExercisesLoaded.
        viewModel.unit.observe(this) { list -> onExercisesLoaded(list as List<ExerciseListItem>) }

        findViewById<View>(ViewIds.addButton)!!.setOnClickListener {
            PurchaseNavigator.checkPurchaseThenLaunch(this@MyCustomExercisesActivity, categoryId, null)
        }

        // The result stays CANCELED unless the view model delivers a list before the user leaves.
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Going up passes the category id back to the parent, and CLEAR_TOP with SINGLE_TOP
            // makes Android reuse an existing parent activity instead of stacking a new one; with
            // no declared parent nothing is launched.
            NavUtils.getParentActivityIntent(this)?.let { upIntent ->
                upIntent.putExtra(IntentExtraKeys.CATEGORY_ID_EXTRA, categoryId)
                upIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                NavUtils.navigateUpTo(this, upIntent)
            }
        }

        return super.onOptionsItemSelected(item)
    }

}
