/*
 * Lets the user edit a sight-reading preset: its clef, an optional second clef, a note range and a
 * randomize flag, with a paywall overlay when the custom exercise is locked. The preset comes from
 * the launching intent, or from saved state after recreation, and is handed to EditorPresenter.
 * The presenter calls back through the EditorView methods showPreset, showRange and persistPreset.
 * The button, slider and checkbox input flows back to the presenter. The range slider works on
 * indices into the notes list that setupSlider rebuilds for each preset, so that list must exist
 * before slider values are read or formatted.
 */
package com.obraria.musiciankit.pearlets.stavetrainers.reading

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.resources7.LayoutIds
import appresources.Layouts
import app.billing.IabProduct
import app.databinding.stavetrainers.ReadingTrainerBinding2
import com.obraria.musiciankit.PromoWindows
import com.google.android.material.slider.LabelFormatter
import com.google.android.material.slider.RangeSlider
import app.core.FeatureAccess
import app.music.naming.NoteNameFormatter
import app.format.DurationFormatterFactory
import kotlin.math.roundToInt
import preferences.AppPreferences
import app.notation.ActivityQuery
import music.staff.SightReadingPreset
import app.util2.ThemeResources
import app.music.theory.Clef
import theory.DrawableIds
import app.music.theory.Note
import app.insets.InsetsPaddingApplier
import app.insets.InsetsPaddingApplier.InitialPadding

class SightReadingPresetEditorActivity : AppCompatActivity(), EditorView {
    companion object {
        /**
         * A null model may be passed; onCreate then falls back to
         * SightReadingPreset.createDefault().
         */
        fun start(context: Context, model: SightReadingPreset? = SightReadingPreset.createDefault()) {
            val intent = Intent(context, SightReadingPresetEditorActivity::class.java)
            intent.putExtra("EXTRA_MODEL_TO_EDIT", model)
            context.startActivity(intent)
        }
    }

    private lateinit var mBinding: ReadingTrainerBinding2
    private lateinit var mPresenter: EditorPresenter
    /**
     * Holds the selectable notes from lowest to highest, rebuilt by setupSlider; it stays null
     * until the first preset is shown.
     */
    private var notes: ArrayList<Note>? = null
    private lateinit var mNotesNamingSystem: NoteNameFormatter

    // Slider values are indices into notes
    private val labelFormatter = LabelFormatter { value ->
        if (notes == null) {
            return@LabelFormatter ""
        }
        // A thumb value of 3.6 rounds to index 4 and shows notes[4]; an index outside the list, or
        // a list that is not built yet, gives an empty label.
        val index = value.roundToInt()
        if (index >= 0 && index < notes!!.size) {
            val note = notes!![index]
            note.toNameWith(mNotesNamingSystem)
        } else {
            ""
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
        )

        mBinding = DataBindingUtil.setContentView(this, Layouts.sightReadingPresetEditor)
        mBinding.staveView.setNoOctaveChanges(true)

        // Pads the root sideways by the system bar insets only, keeping its top and bottom
        // padding.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.root) { v: View, insets: WindowInsetsCompat ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(bars.left, v.paddingTop, bars.right, v.paddingBottom)
            insets
        }
        // Adds the cutout insets to the scroll view's original left and right padding instead of
        // its current padding, so repeated inset passes don't stack up.
        InsetsPaddingApplier.instance.applyInsets(
            mBinding.scrollView
        ) { v: View, windowInsets: WindowInsetsCompat, original: InitialPadding ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout())
            v.setPadding(
                original.left + insets.left, v.paddingTop,
                original.right + insets.right, v.paddingBottom
            )
        }
        // Lifts the bottom bar above the system bars by adding their bottom inset to its original
        // bottom padding.
        InsetsPaddingApplier.instance.applyInsets(
            mBinding.bottomBar
        ) { v: View, windowInsets: WindowInsetsCompat, original: InitialPadding ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                v.paddingLeft, v.paddingTop,
                v.paddingRight, original.bottom + insets.bottom
            )
        }

        mPresenter = EditorPresenter(this)
        mBinding.setPresenter(mPresenter)
        mNotesNamingSystem = DurationFormatterFactory.create(this)

        setSupportActionBar(mBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // On first creation the preset comes from the intent extra. After recreation the presenter
        // restores its own saved state, so the extra is ignored.
        if (savedInstanceState == null) {
            val preset = intent.getParcelableExtra<SightReadingPreset>("EXTRA_MODEL_TO_EDIT")
                ?: SightReadingPreset.createDefault()
            mPresenter.setPreset(preset)
        } else {
            mPresenter.restoreState(savedInstanceState)
        }
        // Turns both thumb positions into notes and passes them to the presenter. This relies on
        // notes having been filled by setupSlider.
        mBinding.rangeSlider.addOnChangeListener { slider: RangeSlider, _: Float, _: Boolean ->
            val startIndex = slider.values[0].roundToInt()
            val endIndex = slider.values[1].roundToInt()
            if (startIndex >= 0 && endIndex < notes!!.size) {
                val begin = notes!![startIndex]
                val end = notes!![endIndex]
                mPresenter.setRange(
                    begin,
                    end
                )
            }
        }
        mBinding.rangeSlider.setLabelFormatter(labelFormatter)
        mBinding.trebleButton.setImageDrawable(createTintedIcon(DrawableIds.ICON_CLEF_TREBLE))
        mBinding.altoButton.setImageDrawable(createTintedIcon(DrawableIds.ICON_CLEF_ALTO))
        mBinding.bassButton.setImageDrawable(createTintedIcon(DrawableIds.ICON_CLEF_BASS))
        mBinding.tenorButton.setImageDrawable(createTintedIcon(DrawableIds.ICON_CLEF_TENOR))
        mBinding.altoRangeButton.setImageDrawable(createTintedIcon(DrawableIds.ICON_CLEF_ALTO))
        mBinding.bassRangeButton.setImageDrawable(createTintedIcon(DrawableIds.ICON_CLEF_BASS))
        mBinding.tenorRangeButton.setImageDrawable(createTintedIcon(DrawableIds.ICON_CLEF_TENOR))
        mBinding.checkBox.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            mPresenter.setRandomized(
                isChecked
            )
        }

        (PromoWindows.getAppComponent(this)
            .getAppComponents()
            .getStore() as LiveData<FeatureAccess>)
            .observe(this) { productInventory: FeatureAccess ->
                setCustomExerciseAvailable(productInventory.isOfflineMode())
            }
        // Counted only on first creation, so a rotation does not record another screen open.
        if (savedInstanceState == null) {
            AppPreferences.onScreenOpened(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter writes its state after the base class, pairing with restoreState in
        // onCreate.
        mPresenter.saveState(outState)
    }

    private fun createTintedIcon(id: Int): Drawable {
        val icon: VectorDrawableCompat = VectorDrawableCompat.create(resources, id, null)!!
        icon.setTintList(
            ThemeResources.getColorStateList2(this, LayoutIds.defaultLayoutId, null)
        )
        return icon
    }

    /**
     * The observed FeatureAccess value decides this: when isOfflineMode() is true, the overlay is
     * removed and the bottom bar shown. Otherwise the overlay blocks the editor and sends taps to
     * the upgrade store.
     */
    private fun setCustomExerciseAvailable(customExerciseAvailable: Boolean) {
        if (customExerciseAvailable) {
            mBinding.overlayFrame.visibility = View.GONE
            mBinding.bottomBar.visibility = View.VISIBLE
            mBinding.overlayFrame.setOnClickListener(null)
        } else {
            // Recorded each time a locked state is observed, not only once per screen.
            AppPreferences.onPaywallShown(this)
            mBinding.overlayFrame.visibility = View.VISIBLE
            mBinding.bottomBar.visibility = View.GONE
            mBinding.overlayFrame.setOnClickListener { _ ->
                PromoWindows.getAppComponent(this)
                    .getNavigator()
                    .openUpgradeStore(this, IabProduct.IAB_FULL_CUSTOM.sku)
                AppPreferences.onPurchaseClicked(this)
            }
        }
    }

    override fun showPreset(model: SightReadingPreset) {
        mBinding.staveView.setStaffClefs(model.clef, model.secondClef)
        mBinding.staveView.requestLayout()

        // Exactly one primary-clef button is marked active, by identity comparison with the enum
        // constant.
        mBinding.trebleButton.setActivated(model.clef === Clef.TREBLE)
        mBinding.altoButton.setActivated(model.clef === Clef.ALTO)
        mBinding.bassButton.setActivated(model.clef === Clef.BASS)
        mBinding.tenorButton.setActivated(model.clef === Clef.TENOR)
        mBinding.checkBox.isChecked = model.isRandomized
        // Offers only second clefs that sit below the primary clef: treble offers alto, tenor and
        // bass; alto offers tenor and bass; tenor offers bass. With a bass clef the whole
        // second-clef control is hidden.
        when (model.clef) {
            Clef.TREBLE -> {
                mBinding.altoRangeButton.visibility = View.VISIBLE
                mBinding.tenorRangeButton.visibility = View.VISIBLE
                mBinding.bassRangeButton.visibility = View.VISIBLE
                mBinding.controlsLayout.visibility = View.VISIBLE
            }

            Clef.ALTO -> {
                mBinding.altoRangeButton.visibility = View.GONE
                mBinding.tenorRangeButton.visibility = View.VISIBLE
                mBinding.bassRangeButton.visibility = View.VISIBLE
                mBinding.controlsLayout.visibility = View.VISIBLE
            }

            Clef.TENOR -> {
                mBinding.altoRangeButton.visibility = View.GONE
                mBinding.tenorRangeButton.visibility = View.GONE
                mBinding.bassRangeButton.visibility = View.VISIBLE
                mBinding.controlsLayout.visibility = View.VISIBLE
            }

            Clef.BASS -> mBinding.controlsLayout.visibility = View.GONE
        }
        // Activation follows secondClef even for buttons that the when block hid.
        mBinding.altoRangeButton.setActivated(model.secondClef === Clef.ALTO)
        mBinding.bassRangeButton.setActivated(model.secondClef === Clef.BASS)
        mBinding.tenorRangeButton.setActivated(model.secondClef === Clef.TENOR)
        setupSlider(model)
        showRange(model)
    }

    override fun persistPreset(model: SightReadingPreset) {
        // Saving goes on in a separate confirmation screen that receives the edited model.
        SightReadingEditorConfirmationActivity.start(this, model)
    }

    /**
     * Builds notes one letter name per step. It starts at getEndNote() of the second clef, or of
     * the primary clef if there is none. It stops once a note is past the primary clef's top note
     * by midiDistance. The slider then spans indices 0 to size-1, so a 15-note list gives a 0..14
     * range.
     */
    fun setupSlider(model: SightReadingPreset) {
        val endNote = model.clef.getTopNote()
        val startNote = model.secondClef ?: model.clef
        var note: Note = startNote.getEndNote()
        notes = ArrayList<Note>()
        while (note.midiDistance(endNote) <= 0) {
            notes!!.add(note)
            note = note.nextLetter()
        }
        mBinding.rangeSlider.setValueFrom(0f)
        mBinding.rangeSlider.setValueTo((notes!!.size - 1).toFloat())

        updateSliderValues(model)
    }

    /**
     * Finds the preset's lowest and highest notes in the list. A note that is not found leaves its
     * thumb at the matching end of the full span.
     */
    private fun updateSliderValues(preset: SightReadingPreset) {
        var lowIndex = 0
        var highIndex = notes!!.size - 1
        for (i in notes!!.indices) {
            if (notes!![i] == preset.lowestNote) {
                lowIndex = i
            }
            if (notes!![i] == preset.highestNote) {
                highIndex = i
            }
        }
        mBinding.rangeSlider.setValues(lowIndex.toFloat(), highIndex.toFloat())
    }

    /**
     * Draws just the two range bounds, lowest and highest, as one black melody on the stave.
     */
    override fun showRange(model: SightReadingPreset) {
        val notes = listOf(model.lowestNote, model.highestNote)
        val query = ActivityQuery()
        query.addMelody(notes, Color.BLACK)
        mBinding.staveView.setState(query)
    }
}
