/*
 * Shows how well each fretboard position has been answered in a fretboard trainer. A
 * GoalsViewModel publishes a FretboardHeatMapConfig, and applyFretboardConfig loads it into the
 * instrument view as highlights and keeps its heat map. When a key is touched, the selected string
 * and fret are read back from the FretboardControl, and showNote fills in the note name, position
 * and win, loss and draw counts. The selection survives recreation through the saved state and is
 * shown again when a config arrives. The enter transition is held back in onCreate until a config
 * has been applied.
 */
package com.obraria.musiciankit.pearlets.fretboardtrainer

import android.app.Activity
import android.app.SharedElementCallback
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.transition.Explode
import android.transition.TransitionInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import app.fretboard2.FretMap
import app.fretboard2.FretSearcher
import app.fretboard3.FretboardHeatMapConfig
import app.music.theory.Note
import app.format.DurationFormatterFactory
import app.music.naming.NoteNameFormatter
import app.session2.DimensionIds
import app.session2.GoalsViewModel
import app.session2.GoalsViewModelFactory
import app.session2.MenuIds
import app.session2.ViewIds
import app.session2.ViewLayoutIds
import com.obraria.musiciankit.views.instrument.FretboardControl
import com.obraria.musiciankit.views.instrument.MKInstrumentView

class FretboardHeatMapActivity : AppCompatActivity() {

    private var instrumentController: FretboardControl? = null
    private var fretboardConfig: FretboardHeatMapConfig? = null
    private var heatMap: FretMap? = null

    private lateinit var noteName: TextView
    private lateinit var fretView: TextView
    private lateinit var stringView: TextView
    private lateinit var correctAnswers: TextView
    private lateinit var incorrectAnswers: TextView
    private lateinit var unknownAnswers: TextView

    /**
     * A value of -1 means nothing is selected; both fields start and are restored at -1.
     */
    private var selectedString: Int = -1
    private var selectedFret: Int = -1
    private lateinit var namingSystem: NoteNameFormatter

    private val viewModel by viewModels<GoalsViewModel> {
        GoalsViewModelFactory(this.application)
    }

    /**
     * The string index is zero-based for the cell lookup but shown one-based, so string 0 displays
     * "1". Wins, losses and draws fill the correct, incorrect and unknown fields. When the heat
     * map has no cell at that position, only the panels switch back to the prompt, and the text
     * views keep their old values.
     */
    private fun showNote(midiCode: Int, string: Int, fret: Int, noteNamingSystem: NoteNameFormatter) {
        if (heatMap?.hasCell(string, fret) == true) {
            val cell = heatMap!!.getCell(string, fret)
            noteName.text = Note.fromMidi(midiCode).toNameWith(noteNamingSystem)
            fretView.text = fret.toString()
            stringView.text = (1 + string).toString()

            correctAnswers.text = cell.wins.toString()
            incorrectAnswers.text = cell.losses.toString()
            unknownAnswers.text = cell.draws.toString()

            setStatsVisible(true)
        } else {
            setStatsVisible(false)
        }
    }

    /**
     * Runs on every goalState emission. It replaces the stored config and heat map, sets the
     * tuning on the instrument view and then fetches the controller again. After that it redraws
     * the highlights and shows the restored selection again when it has a cell. In that case the
     * MIDI code comes from FretSearcher().noteAt instead of a touch event.
     */
    private fun applyFretboardConfig(config: FretboardHeatMapConfig) {
        fretboardConfig = config
        heatMap = config.heatMap

        val instrumentView = findViewById<MKInstrumentView>(ViewIds.instrumentView)!!
        val fretboard = config.trainerConfig.tuningConfig
        instrumentView.setFretboard(fretboard)
        instrumentController = instrumentView.getInstrumentApi(FretboardControl::class.java)
        instrumentController?.setHighlights(config.heatMap)

        if (config.heatMap.hasCell(selectedString, selectedFret)) {
            showNote(FretSearcher().noteAt(selectedString, selectedFret)
                    , selectedString, selectedFret, namingSystem)
        }

        // This pairs with postponeEnterTransition in onCreate, so the enter animation waits until
        // the fretboard and highlights are set.
        startPostponedEnterTransition()
    }

    /**
     * Only the element named "instrument" is handled, and each loop stops at the first match. At
     * the start of the transition, the shared view gets the caller's memento and hidden overlays.
     * At the end, the overlays become fully opaque, so they appear only after the animation.
     */
    private fun setupSharedElementCallback() {
        setEnterSharedElementCallback(object : SharedElementCallback() {
            override fun onSharedElementStart(sharedElementNames: MutableList<String>, sharedElements: MutableList<View>, sharedElementSnapshots: MutableList<View>) {
                for (i in sharedElementNames.indices) {
                    if (sharedElementNames[i] == "instrument") {
                        val view = (sharedElements[i]) as MKInstrumentView
                        view.setInstrumentMemento(intent.getBundleExtra("INSTRUMENT_MEMENTO"))
                        view.setOverlaysAlpha(0f)
                        break
                    }
                }
            }

            override fun onSharedElementEnd(sharedElementNames: MutableList<String>, sharedElements: MutableList<View>, sharedElementSnapshots: MutableList<View>) {
                for (i in sharedElementNames.indices) {
                    if (sharedElementNames[i] == "instrument") {
                        val view = (sharedElements[i]) as MKInstrumentView
                        view.setOverlaysAlpha(1f)
                        break
                    }
                }
            }
        })
    }

    /**
     * The same Explode is used for entering and exiting. The system bar backgrounds are left out
     * of it so they stay in place.
     */
    private fun setupTransitions() {
        val explode = Explode()
        explode.excludeTarget(android.R.id.statusBarBackground, true)
        explode.excludeTarget(android.R.id.navigationBarBackground, true)
        window.exitTransition = explode
        window.enterTransition = explode

        window.sharedElementEnterTransition = TransitionInflater.from(this)
            .inflateTransition(DimensionIds.sharedElementTransition)
    }

    /**
     * Exactly one of the stats panel and the prompt panel is visible at any time.
     */
    private fun setStatsVisible(showStats: Boolean) {
        if (showStats) {
            findViewById<View>(ViewIds.statsPanel)!!.visibility = View.VISIBLE
            findViewById<View>(ViewIds.promptPanel)!!.visibility = View.GONE
        } else {
            findViewById<View>(ViewIds.statsPanel)!!.visibility = View.GONE
            findViewById<View>(ViewIds.promptPanel)!!.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window transitions are set up here, before the content view is attached.
        setupTransitions()

        enableEdgeToEdge(SystemBarStyle.dark(Color.TRANSPARENT))
        setContentView(ViewLayoutIds.fretboardHeatMap)

        if (savedInstanceState != null) {
            selectedFret = savedInstanceState.getInt("selected_fret", -1)
            selectedString = savedInstanceState.getInt("selected_string", -1)
        }

        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The transition resumes in applyFretboardConfig. Until the view model emits, the screen
        // stays on its entry state.
        postponeEnterTransition()

        noteName = findViewById<TextView>(ViewIds.noteName)!!
        fretView = findViewById<TextView>(ViewIds.fretView)!!
        stringView = findViewById<TextView>(ViewIds.stringView)!!
        correctAnswers = findViewById<TextView>(ViewIds.correctAnswers)!!
        incorrectAnswers = findViewById<TextView>(ViewIds.incorrectAnswers)!!
        unknownAnswers = findViewById<TextView>(ViewIds.unknownAnswers)!!

        val instrumentView = findViewById<MKInstrumentView>(ViewIds.instrumentView)!!

        // The observer casts each emission, so a value of any other type throws
        // ClassCastException.
        viewModel.goalState.observe(this) { config ->
            applyFretboardConfig(config as FretboardHeatMapConfig)
        }

        instrumentController = instrumentView.getInstrumentApi(FretboardControl::class.java)

        // This restores the caller's instrument state before any config arrives.
        if (intent.hasExtra("INSTRUMENT_MEMENTO")) {
            instrumentView.setInstrumentMemento(intent.getBundleExtra("INSTRUMENT_MEMENTO"))
        }

        namingSystem = DurationFormatterFactory.create(this)

        // The position is taken from the controller's selection, not from midiCode. It is stored
        // even when it is -1, and the note is shown only when both string and fret are set.
        // Releasing a key does nothing.
        instrumentView.setOnKeyTouchListener(object : MKInstrumentView.OnKeyTouchListener {
            override fun onKeyDown(midiCode: Int) {
                selectedString = instrumentController!!.getSelectedString()
                selectedFret = instrumentController!!.getSelectedFret()
                if (selectedFret == -1 || selectedString == -1) {
                    return
                }
                showNote(midiCode, selectedString, selectedFret, namingSystem)
            }

            override fun onKeyUp(midiCode: Int) {
            }
        })

        setupSharedElementCallback()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.fretboardHeatMap, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Up navigation returns to the parent activity in the same task. The clear item passes the
     * trainer's entity id to the dialog, so it needs a config to have been applied already.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                NavUtils.navigateUpFromSameTask(this)
                true
            }
            ViewIds.clearItem -> {
                TuningConfirmDialogFragment.create(
                    fretboardConfig!!.trainerConfig.entityId
                ).show(supportFragmentManager, "clear-dialog")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read back in onCreate.
        outState.putInt("selected_string", selectedString)
        outState.putInt("selected_fret", selectedFret)
    }

    companion object {
        // Opens the heat map, handing over the instrument state for the shared element transition.
        fun start(context: Activity, options: Bundle?, instrumentMemento: Bundle?) {
            val intent = Intent(context, FretboardHeatMapActivity::class.java)
            // The memento may be null. It is read both in onCreate and in the shared element
            // callback.
            intent.putExtra("INSTRUMENT_MEMENTO", instrumentMemento)
            context.startActivity(intent, options)
        }
    }

}
