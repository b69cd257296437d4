/*
 * Shows the instrument view with one checkbox per string so the user can switch single frets or
 * whole strings on and off for the trainer, and saves each accepted change through the view model.
 * onCreate sets up the shuffle preference, the key-touch listener and the configuration observer,
 * and holds back the enter transition until the first configuration arrives.
 * onFretboardConfigLoaded then builds the string checkboxes and hands the configuration's activity
 * map to the fretboard control. Fret taps and checkbox clicks both edit that shared map, refresh
 * the checkboxes and save it, and a rejected edit shows a toast instead. guitarApi and
 * stringCheckboxes are assigned only in onFretboardConfigLoaded, so the handlers that read them
 * depend on a configuration having loaded first.
 */
package com.obraria.musiciankit.pearlets.fretboardtrainer

import android.app.Activity
import android.app.SharedElementCallback
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.transition.Slide
import android.transition.TransitionInflater
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.ViewModelProvider
import app.fretboard3.FretboardInstrumentConfig
import com.obraria.musiciankit.views.instrument.FretboardControl
import com.obraria.musiciankit.views.instrument.MKInstrumentView
import app.ui.bindings2.InstrumentDetailBinding
import app.resourceids.StyleIds
import app.settings.AppPrefs
import app.session2.DimensionIds
import app.session2.ExerciseViewModel
import app.session2.ExerciseViewModelFactory

class FretboardTrainerSettingsActivity : AppCompatActivity() {

    companion object Launcher {
        /**
         * instrumentOptions becomes the activity options for startActivity. The memento Bundle is
         * stored under "INSTRUMENT_MEMENTO", where onCreate and the shared-element start callback
         * both read it to restore the instrument view.
         */
        fun start(context: Activity, instrumentOptions: Bundle?, instrumentMemento: Bundle?) {
            val intent = Intent(context, FretboardTrainerSettingsActivity::class.java)
            intent.putExtra("INSTRUMENT_MEMENTO", instrumentMemento)
            context.startActivity(intent, instrumentOptions)
        }
    }

    private lateinit var binding : InstrumentDetailBinding
    private val viewModel by viewModels<ExerciseViewModel> { createViewModelFactory() }

    private lateinit var guitarApi: FretboardControl
    /**
     * Stays null until the first configuration arrives. onFretboardConfigLoaded checks it to
     * ignore later configurations, and saveFretboardState dereferences it with !!.
     */
    private var config: FretboardInstrumentConfig? = null

    /**
     * Holds one box per string. The array index, the string number and the box's tag string all
     * match.
     */
    private lateinit var stringCheckboxes: Array<CheckBox>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureTransitions()
        // This is resumed by startPostponedEnterTransition in onFretboardConfigLoaded, so the
        // shared-element animation starts only after the fretboard and its checkboxes exist.
        postponeEnterTransition()

        val statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        enableEdgeToEdge(statusBarStyle)

        binding = InstrumentDetailBinding.inflate(LayoutInflater.from(this))

        setContentView(binding.root)
        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewModel.configuration.observe(this) {
            onFretboardConfigLoaded(it)
        }

        if (intent.hasExtra("INSTRUMENT_MEMENTO")) {
            binding.instrumentView.instrumentMemento = intent.getBundleExtra("INSTRUMENT_MEMENTO")
        }

        // The stored value is set before the listener is attached, so onShuffleToggled does not
        // run for it.
        binding.enabledCheckBox.isChecked = AppPrefs.ShufflePrefs.isShuffleNoteButtons(this)
        binding.enabledCheckBox.setOnCheckedChangeListener { _, isChecked -> onShuffleToggled(isChecked) }
        // Tapping the row toggles the checkbox, which then runs onShuffleToggled through the checked
        // listener.
        binding.optionsLayout.setOnClickListener { onTogglePressed() }

        binding.instrumentView.setOnKeyTouchListener(object : MKInstrumentView.OnKeyTouchListener {

            override fun onKeyDown(semitone: Int) {
                val selectedString = guitarApi.selectedString
                val selectedFret = guitarApi.selectedFret
                // A value of -1 means nothing is selected, and the touch is then ignored.
                // toggleFret returns false when it refuses the change, and only accepted changes
                // refresh the checkboxes and get saved.
                if (selectedString != -1 && selectedFret != -1) {
                    if (guitarApi.toggleFret(selectedString, selectedFret)) {
                        updateStringCheckboxes()
                        saveFretboardState()
                    } else {
                        showInvalidToast()
                    }
                }
            }

            override fun onKeyUp(semitone: Int) {}
        })

        setupSharedElementCallback()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // finishAfterTransition lets the return transition play rather than closing the screen
            // at once.
            androidx.core.app.ActivityCompat.finishAfterTransition(this)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onShuffleToggled(isChecked: Boolean) {
        // The preference is written first, and then the title switches between the enabled and
        // disabled text.
        AppPrefs.ShufflePrefs.setShuffleNoteButtons(baseContext, isChecked)
        val title = binding.titleView
        title.setText(if (isChecked) StyleIds.titleEnabled else StyleIds.titleDisabled)
    }

    private fun onTogglePressed() {
        binding.enabledCheckBox.toggle()
    }

    private fun onFretboardConfigLoaded(config: FretboardInstrumentConfig) {
        // Only the first loaded configuration is applied
        if (this.config != null) {
            return
        }

        this.config = config
        binding.instrumentView.setFretboard(config.trainerConfig.tuningConfig)
        binding.instrumentView.setNotSaveState(true)
        guitarApi = binding.instrumentView.getInstrumentApi(FretboardControl::class.java)

        // With a six-string tuning this creates boxes tagged "0" to "5". Each is added with size 0
        // and weight 1 along the list layout's orientation, so the boxes split its length evenly.
        stringCheckboxes = (0 until config.trainerConfig.tuningConfig.strings).map {
            AppCompatCheckBox(this@FretboardTrainerSettingsActivity).apply {
                tag = it.toString()
                binding.listLayout.addView(
                        this, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0).apply {
                    weight = 1f
                })
                setOnClickListener { onStringCheckboxClicked(it) }
            }
        }.toTypedArray()

        // The map must be on the control before updateStringCheckboxes reads it back from there.
        guitarApi.activityMap = config.activityMap
        updateStringCheckboxes()

        startPostponedEnterTransition()
    }

    private fun updateStringCheckboxes() {
        val activityMap = guitarApi.activityMap
        // A box is checked when the map reports active notes on its string. A null map leaves
        // every box unchecked.
        stringCheckboxes.forEachIndexed { index, checkBox ->
            checkBox.isChecked = activityMap?.getHasActiveNotes(index) ?: false
        }
    }

    private fun onStringCheckboxClicked(v: View) {
        // The tag set in onFretboardConfigLoaded is parsed back into the string index.
        val string = (v.tag as String).toInt()

        val activityMap = guitarApi.activityMap ?: return
        // By the time the click listener runs, the box already shows its new state, so isChecked
        // is the requested value. setString reports whether the map accepted it, and on success
        // the view is redrawn to show the change.
        val isValidChange = activityMap.setString(string, stringCheckboxes[string].isChecked)
        if (isValidChange) {
            binding.instrumentView.invalidate()
            saveFretboardState()
        } else {
            // The change was rejected, so the string stays enabled
            (v as CheckBox).isChecked = true
            showInvalidToast()
        }
    }

    private fun showInvalidToast() {
        Toast.makeText(baseContext, getString(StyleIds.invalidChangeMessage), Toast.LENGTH_LONG).show()
    }

    private fun saveFretboardState() {
        // The map is saved under the trainer's entity id. This needs a loaded configuration.
        viewModel.saveActivityMap(config!!.trainerConfig.entityId, guitarApi.activityMap)
    }

    private fun configureTransitions() {
        // One left slide serves as both the exit and the enter transition. The status bar and
        // navigation bar backgrounds are excluded so they stay in place while the content slides.
        val exitTransition = Slide(Gravity.LEFT)
        exitTransition.excludeTarget(android.R.id.statusBarBackground, true)
        exitTransition.excludeTarget(android.R.id.navigationBarBackground, true)

        window.exitTransition = exitTransition
        window.enterTransition = exitTransition

        val sharedElementEnterTransition = TransitionInflater.from(this)
                .inflateTransition(DimensionIds.sharedElementEnter)
        window.sharedElementEnterTransition = sharedElementEnterTransition
    }

    private fun setupSharedElementCallback() {
        setEnterSharedElementCallback(object : SharedElementCallback() {

            // Only the element named "instrument" is handled. Before the shared transition it gets
            // the launcher's memento and its overlays are hidden, and the return leaves the
            // callback after the first match.
            override fun onSharedElementStart(sharedElementNames: MutableList<String>, sharedElements: MutableList<View>, sharedElementSnapshots: MutableList<View>) {
                sharedElementNames.indices
                        .filter { sharedElementNames[it] == "instrument" }
                        .map { sharedElements[it] as MKInstrumentView }
                        .forEach {
                            it.instrumentMemento = intent.getBundleExtra("INSTRUMENT_MEMENTO")
                            it.overlaysAlpha = 0f
                            return
                        }
            }

            override fun onSharedElementEnd(sharedElementNames: MutableList<String>, sharedElements: MutableList<View>, sharedElementSnapshots: MutableList<View>) {
                sharedElementNames.indices
                        .filter { sharedElementNames[it] == "instrument" }
                        .map { sharedElements[it] as MKInstrumentView }
                        .forEach {
                            // Overlays are made fully visible once the shared transition ends.
                            it.overlaysAlpha = 1f
                            return
                        }
            }
        })
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // The factory receives the Application so the view model is not tied to this activity's
        // context.
        return ExerciseViewModelFactory(application)
    }

}
