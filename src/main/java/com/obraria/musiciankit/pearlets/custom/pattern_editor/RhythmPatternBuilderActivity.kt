/*
 * Hosts an editor for a rhythm pattern shown as a horizontal list of note items, with a presenter
 * that owns the pattern and reports each change back through the ExerciseListener callbacks below.
 * Those callbacks update the status line, the rest and save buttons, the adapter's notifications
 * and metronome playback. The adapter never edits its own list: its contents change only through
 * setItems, and drags, upward swipes and bit toggles go to the presenter instead. The metronome
 * receiver is bound only between onStart and onStop, and the presenter writes its state to the
 * saved Bundle and restores it from there. Confirming the name dialog saves the pattern as an
 * exercise and closes the screen.
 */
package com.obraria.musiciankit.pearlets.custom.pattern_editor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import attrs.AttrIds
import com.obraria.musiciankit.model.EntityId
import app.course.model.CourseUnitDto
import app.ui.noteeditor.RhythmPatternBuilderBinding
import app.data.repository.NameDialogFragment
import dimens.DimenIds
import app.insets.InsetsPaddingApplier
import app.resources6.DrawableIds
import app.metronome.MetronomeClient
import app.model.ExerciseListener
import app.model.NamedBytes
import app.model.RhythmDictationPresenter
import app.model.RhythmSpacingDecoration
import res.Dimens
import res.Drawables
import res.Layouts
import res.Strings
import app.hash.Bar
import app.hash.Beat
import strings.StringIds
import styles.StyleAttrs
import app.rhythm.meterCodeOf
import app.training.ExerciseType
import app.util2.CommonUtils
import app.util2.ThemeResources

class RhythmPatternBuilderActivity : androidx.appcompat.app.AppCompatActivity(), ExerciseListener, NameDialogFragment.OnNameConfirmedListener {

    private lateinit var binding: RhythmPatternBuilderBinding
    private lateinit var presenter: RhythmDictationPresenter
    private lateinit var notesAdapter: NotesAdapter
    private lateinit var metronomeHelper: MetronomeClient

    /**
     * Each icon is created once in onCreate and tinted again for every status it is shown with, so
     * each setTint call replaces the previous tint.
     */
    private lateinit var infoDrawable: VectorDrawableCompat
    private lateinit var errorDrawable: VectorDrawableCompat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! makes onCreate throw if either vector resource cannot be inflated.
        infoDrawable = VectorDrawableCompat.create(resources, DrawableIds.infoIcon, null)!!
        errorDrawable = VectorDrawableCompat.create(resources, Drawables.errorIcon, null)!!

        // Created before setContentView, so the binding can be handed a ready presenter on the
        // next lines.
        presenter = RhythmDictationPresenter(this, this)

        binding = DataBindingUtil.setContentView(this, Layouts.rhythmPatternBuilder)
        binding.setPresenter(presenter)

        // The root takes the left, top and right system bar insets and returns the insets
        // unconsumed, so the bottom view and scroll view below still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            applyTopInsets(v, insets)
        }
        // Data binding makes these views nullable because some layout variants lack them, so the
        // inset handlers are attached only where the view exists.
        binding.bottomView?.let { bottom ->
            InsetsPaddingApplier.instance.applyInsets(bottom) { v, insets, initial ->
                applyBottomInsets(v, insets, initial)
            }
        }
        binding.scrollView?.let { scroll ->
            InsetsPaddingApplier.instance.applyInsets(scroll) { v, insets, initial ->
                applyHorizontalInsets(v, insets, initial)
            }
        }

        // Loads the unit only on first creation. After recreation, the presenter's state comes
        // from restoreState at the end of onCreate instead.
        if (intent.hasExtra("extra_unit") && savedInstanceState == null && intent.getParcelableExtra<CourseUnitDto>("extra_unit") != null) {
            val unit = intent.getParcelableExtra<CourseUnitDto>("extra_unit")!!
            presenter.loadUnit(unit)
            title = getString(StringIds.unitTitleFormat, unit.title)
        }

        val res = resources

        // Layouts with a top spacer get their own toolbar elevation first
        binding.topSpacer?.let {
            ViewCompat.setElevation(binding.toolbar, res.getDimensionPixelSize(Dimens.spacerToolbarElevation).toFloat())
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }

        // Exactly one of the two elevation dimensions is applied, chosen by whether the layout has
        // a top spacer.
        if (binding.topSpacer == null) {
            ViewCompat.setElevation(binding.toolbar, res.getDimensionPixelSize(Dimens.toolbarElevation).toFloat())
        }

        val notesRecyclerView = binding.currentPatternEditor.apply {

            layoutManager = LinearLayoutManager(this@RhythmPatternBuilderActivity,
                LinearLayoutManager.HORIZONTAL, false)

            addItemDecoration(RhythmSpacingDecoration(this@RhythmPatternBuilderActivity))
        }

        notesAdapter = NotesAdapter()
        notesRecyclerView.adapter = notesAdapter

        // Lets the user drag items left and right to reorder them and swipe one up to remove it,
        // as described in NoteSwipeCallback.
        val patternItemTouchHelper = ItemTouchHelper(NoteSwipeCallback(this))
        patternItemTouchHelper.attachToRecyclerView(notesRecyclerView)

        // With the no-op listener, playback events from the metronome are ignored here.
        metronomeHelper = MetronomeClient(this, MetronomeClient.NO_OP_LISTENER)

        // Runs after the adapter and metronome exist, so any listener callbacks it triggers can
        // use those lateinit fields.
        presenter.restoreState(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow closes the screen with RESULT_CANCELED and saves nothing.
        if (item.itemId == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Paired with unbindReceiver in onStop, so the receiver is registered only while the
        // activity is visible.
        metronomeHelper.bindReceiver()
    }

    override fun onStop() {
        super.onStop()
        metronomeHelper.unbindReceiver()
    }


    override fun onItemsLoaded(items: List<NamedBytes>) {
        // Replaces the whole list and redraws every item.
        notesAdapter.setItems(items)
    }

    override fun onRetry() {
        // Shows the retry message with the info icon, both tinted in the theme's secondary text
        // color.
        val color = ThemeResources.getThemeDefaultColor(this, android.R.attr.textColorSecondary, null)

        infoDrawable.setTint(color)

        binding.statusText.setCompoundDrawablesWithIntrinsicBounds(infoDrawable, null, null, null)
        binding.statusText.setText(Strings.retryMessage)
        binding.statusText.setTextColor(color)
    }

    /**
     * In rest mode the button shows a white rest icon, inset and layered over the rest background.
     * Otherwise it shows the plain note icon. isActivated follows the mode either way.
     */
    override fun onEnabledChanged(restModeEnabled: Boolean) {
        val restButton = binding.restButton as AppCompatImageButton

        if (restModeEnabled) {
            // If the rest icon cannot be inflated, the image stays unchanged, but the activated
            // state is still updated below.
            VectorDrawableCompat.create(resources, Drawables.restIcon, null)?.also {
                it.setTint(Color.WHITE)
                val background = ResourcesCompat.getDrawable(resources, Drawables.restBackground, null)
                val foreground = InsetDrawable(it, resources.getDimensionPixelSize(DimenIds.restIconInset))

                restButton.setImageDrawable(LayerDrawable(arrayOf<Drawable?>(background, foreground)))
            }
        } else {
            restButton.setImageDrawable(VectorDrawableCompat.create(resources, Drawables.noteIcon, null))
        }

        restButton.isActivated = restModeEnabled
    }

    override fun onVisibilityChanged(canSave: Boolean) {
        binding.saveButton.isEnabled = canSave
    }

    override fun onTitleChanged(signatures: String) {
        binding.statusText.apply {
            // Clears any info or error icon left by an earlier status before showing the
            // signatures text.
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            text = getString(Strings.signaturesMessage, signatures)
            setTextColor(ThemeResources.getThemeDefaultColor(this@RhythmPatternBuilderActivity, android.R.attr.textColorSecondary, null))
        }
    }

    override fun onLevelChanged(position: Int) {
        notesAdapter.notifyItemChanged(position)
    }

    override fun onPositionChanged(fromPosition: Int, toPosition: Int) {
        notesAdapter.notifyItemMoved(fromPosition, toPosition)
    }

    override fun onRangeChanged(nominator: Int, denominator: Int) {
        // Builds a fresh Bar from the meter code and fills it with every byte of every item, in
        // adapter order. For example, items with bytes [a, b] and [c] give beats a, b, c. The
        // single bar is then played with the fixed arguments true, false and 80.
        val metreCode = meterCodeOf(nominator, denominator)
        val bar = Bar(metreCode)

        for (note in notesAdapter.notes) {
            for (b in note.bytes) {
                bar.notes.add(Beat.fromValue(b))
            }
        }

        metronomeHelper.playBars(listOf(bar), true, false, 80)
    }

    override fun onFinished() {
        val color = ThemeResources.getThemeDefaultColor(this, android.R.attr.textColorSecondary, null)

        infoDrawable.setTint(color)

        binding.statusText.setCompoundDrawablesWithIntrinsicBounds(infoDrawable, null, null, null)
        binding.statusText.setText(Strings.finishedMessage)
        binding.statusText.setTextColor(color)
    }

    override fun onError(text: String) {
        // Only the separate error text changes here, and the status line keeps whatever it showed.
        binding.errorText.text = text
    }

    override fun onReset() {
        binding.statusText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.statusText.setText(Strings.resetMessage)
        binding.statusText.setTextColor(ThemeResources.getThemeDefaultColor(this, android.R.attr.textColorSecondary, null))
    }

    override fun onStarted() {
        // Shows the pattern error message with the error icon, both tinted in the theme's error
        // color.
        val color = ThemeResources.getThemeDefaultColor(this, AttrIds.errorColor, null)

        errorDrawable.setTint(color)

        binding.statusText.setCompoundDrawablesWithIntrinsicBounds(errorDrawable, null, null, null)
        binding.statusText.setText(Strings.patternErrorMessage)
        binding.statusText.setTextColor(color)
    }

    override fun onIndexSelected(adapterPosition: Int) {
        // Only notifies the adapter of a removal and does not change the adapter's list itself.
        notesAdapter.notifyItemRemoved(adapterPosition)
    }

    override fun onMessage(name: String) {
        // The dialog's result comes back through onNameConfirmed.
        NameDialogFragment.newUnitInstance(ExerciseType.RHYTHM, name).show(supportFragmentManager, "name-prompt")
    }

    override fun onToggle(enabled: Boolean) {
        binding.toggleView.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * The id argument is ignored, and the pattern is saved under the entered name before the
     * activity finishes.
     */
    override fun onNameConfirmed(id: EntityId?, name: String) {
        presenter.saveAsExercise(name)
        finish()
    }

    /**
     * Callback handed to each view holder on bind, so a tapped note can be routed back without the
     * holder knowing the presenter.
     */
    interface NoteBinder {
        fun onBitToggled(holder: PatternItemViewHolder, note: Int)
    }

    private inner class NotesAdapter : RecyclerView.Adapter<PatternItemViewHolder>() {
        private var items: List<NamedBytes> = emptyList()
        /**
         * Reads holder.adapterPosition when the tap happens, not the position at bind time, so the
         * index still matches after items have been moved.
         */
        private val noteBinder: NoteBinder = object : NoteBinder {
            override fun onBitToggled(holder: PatternItemViewHolder, note: Int) {
                presenter.toggleBit(holder.adapterPosition, note)
            }
        }

        /**
         * Read-only access used by onRangeChanged to collect the bytes to play.
         */
        val notes: List<NamedBytes>
            get() = items

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PatternItemViewHolder {
            return PatternItemViewHolder.create(parent.context, parent)
        }

        override fun onBindViewHolder(holder: PatternItemViewHolder, position: Int) {
            holder.bindPatternItem(items[position], noteBinder)
        }

        /**
         * Stores the given list reference and refreshes everything, as item-level changes are not
         * computed here.
         */
        fun setItems(items: List<NamedBytes>) {
            this.items = items
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return items.size
        }

    }

    /**
     * Drag flags LEFT | RIGHT let items reorder horizontally, while an UP swipe removes one.
     */
    private inner class NoteSwipeCallback(context: Context) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, ItemTouchHelper.UP) {
        /**
         * Paints the highlight rectangle drawn behind an item while it is dragged.
         */
        private val swipePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        /**
         * Holds the last dX seen while the finger was down. After release it is the reference
         * against which the shrinking dX is measured.
         */
        private var swipeStartX: Float = 0f

        init {
            this.swipePaint.color = ThemeResources.getThemeDefaultColor(context, StyleAttrs.dragHighlightColor, null)
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // Only tells the presenter. The adapter is not notified here.
            presenter.removeItem(viewHolder.adapterPosition)
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val from = viewHolder.adapterPosition
            val to = target.adapterPosition

            // Returns true so ItemTouchHelper treats the move as done. The adapter is not notified
            // in this method.
            presenter.moveItem(from, to)

            return true
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // Restores the opacity that onChildDraw lowered during a swipe, whether or not the
            // swipe completed.
            viewHolder.itemView.alpha = 1f
        }

        override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

            val itemView = viewHolder.itemView

            // An upward swipe fades the item over half its height. For example, with height 100
            // and dY of -80, the distance of 80 is clamped to 50, which is the end of the range
            // and maps to alpha 0.
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                val distance = Math.abs(dY)
                val halfHeight = (itemView.measuredHeight / 2).toFloat()
                val clampedDistance = CommonUtils.clamp(distance, 0f, halfHeight)
                val alpha = CommonUtils.remap(clampedDistance, 0f, halfHeight, 1f, 0f)
                itemView.alpha = alpha
            }

            // While held, the item is scaled to 1.2, turned white and backed by the highlight at
            // alpha 204. After release, factor = dX / swipeStartX falls toward 0 as the item
            // settles. For example, a start of 60 and a dX of 30 give factor 0.5, scale 1.1, alpha
            // 102 and a color halfway back to base. A start of 0 jumps straight to the base look.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                val patternHolder = viewHolder as PatternItemViewHolder
                val animateScale: Float

                if (isCurrentlyActive) {
                    animateScale = 1.2f
                    swipePaint.alpha = 204
                    patternHolder.applyPaintColor(Color.WHITE)
                    swipeStartX = dX
                } else {
                    val factor = if (swipeStartX == 0f) 0f else dX / swipeStartX
                    val fillColor = ColorUtils.blendARGB(patternHolder.patternItemView.colorBase, Color.WHITE, factor)
                    patternHolder.applyPaintColor(fillColor)
                    animateScale = 1f + 0.2f * factor
                    swipePaint.alpha = (204 * factor).toInt()
                }

                itemView.scaleX = animateScale
                itemView.scaleY = animateScale

                // Inflate background by applied scale
                val inflateX = itemView.width * (itemView.scaleX - 1f) / 2
                val inflateY = itemView.height * (itemView.scaleY - 1f) / 2

                // Shifted by dX to follow the item horizontally. dY is not applied because drags
                // here are only left or right.
                c.drawRect(itemView.left + dX - inflateX, itemView.top - inflateY,
                        itemView.right + dX + inflateX, itemView.bottom + inflateY, swipePaint)
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, unit: CourseUnitDto?) {
            // The extra is put even when unit is null. onCreate then finds a null parcelable and
            // loads nothing.
            val intent = Intent(context, RhythmPatternBuilderActivity::class.java)
            intent.putExtra("extra_unit", unit as Parcelable?)
            context.startActivity(intent)
        }

        private fun applyTopInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Bottom padding is set to 0 because the bottom inset is handled separately by the
            // bottom view.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, 0)

            return insets
        }

        private fun applyBottomInsets(v: View, insets: WindowInsetsCompat, initialState: InsetsPaddingApplier.InitialPadding) {
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Adds the bottom system bar inset to initialState.bottom rather than to the current
            // padding, so repeated inset passes do not stack.
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemBars.bottom + initialState.bottom)
        }

        private fun applyHorizontalInsets(v: View, insets: WindowInsetsCompat, initialState: InsetsPaddingApplier.InitialPadding) {
            // Only navigation bar insets are used, added to the initial left and right padding,
            // while the top and bottom padding are kept.
            val navBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(navBars.left + initialState.left, v.paddingTop, navBars.right + initialState.right, v.paddingBottom)
        }
    }

}
