/*
 * Shows the sight-reading presets and lets the user start, edit or add one. Presets arrive through
 * PresetsViewModel's LiveData and are pushed into ReadingHistoryAdapter, whose two click callbacks
 * route to an exercise or to the editor. A spinner picks the untimed or timed mode; its position
 * is saved in AppPrefs on each selection and is read back when an exercise opens to choose which
 * activity starts. Window insets are applied separately to the content, the list and the add
 * button, and the options menu opens statistics or navigates home.
 */
package com.obraria.musiciankit.pearlets.stavetrainers.reading

import android.graphics.Color
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import music.staff.SightReadingPreset
import app.insets.InsetsPaddingApplier
import navigation.MainTabNavigator
import preferences.AppPreferences
import resources.LayoutIds
import resources.MenuIds
import app.resources7.ViewIds
import app.settings.AppPrefs
import app.resources7.StringIds

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import com.obraria.musiciankit.pearlets.stavetrainers.reading.statistics.StaveTrainerStatisticsActivity

class SightReadingExercisesActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before the LiveData observer is registered, which updateAdapter relies
     * on.
     */
    private lateinit var adapter: ReadingHistoryAdapter
    private val viewModel: PresetsViewModel by viewModels()

    /**
     * Read by openExercise to choose the mode, so it must be set before any list item can be
     * tapped.
     */
    private lateinit var spinner: Spinner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        // Content draws behind the system bars, so the inset handlers below add padding or margin
        // back where it is needed.
        enableEdgeToEdge(statusBarStyle)

        setContentView(LayoutIds.activity_sight_reading_exercises)
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(toolbar)

        val contentLayout: View = findViewById<View>(ViewIds.content)!!
        // Applies only the horizontal system-bar insets, forcing top and bottom padding to 0. It
        // returns the insets unconsumed so child views such as the list still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(contentLayout) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(bars.left, 0, bars.right, 0)
            insets
        }

        val recyclerView = findViewById<RecyclerView>(ViewIds.recycler_view)!!
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Builds the padding from the view's original padding plus the display cutout at the sides
        // and the system bar at the bottom, so the last items can scroll clear of the navigation
        // bar. The current top padding is kept.
        InsetsPaddingApplier.instance.applyInsets(recyclerView) { v, windowInsets, original ->
            val barInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val sideInsets = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout())
            v.setPadding(
                original.left + sideInsets.left,
                v.paddingTop,
                original.right + sideInsets.right,
                original.bottom + barInsets.bottom
            )
        }
        // The first callback starts an exercise and the second opens the editor; both expect the
        // tapped view's tag to hold its SightReadingPreset.
        adapter = ReadingHistoryAdapter(
            this,
            { v: View -> openExercise(this, v) },
            { v: View -> openPresetEditor(this, v) })
        recyclerView.adapter = adapter

        spinner = findViewById<Spinner>(ViewIds.spinner)!!
        val spinnerAdapter: ArrayAdapter<String> = ArrayAdapter(
            this, 
            LayoutIds.spinner_item, 
            arrayOf(getString(StringIds.untimed_mode), getString(StringIds.timed_mode))
        )
        spinnerAdapter.setDropDownViewResource(LayoutIds.spinner_dropdown_item)
        spinner.setAdapter(spinnerAdapter)
        // Restores the saved mode before the listener is attached; the preference stores the
        // spinner index itself.
        spinner.setSelection(AppPrefs.SightReadingPrefs.getSightReadingMode(this))
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Saves each selection at once, so the chosen mode survives leaving the screen.
                AppPrefs.SightReadingPrefs.setSightReadingMode(this@SightReadingExercisesActivity, position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // Each emitted list replaces the adapter's items, and the observer is bound to this
        // activity's lifecycle.
        viewModel.presetsLiveData.observe(
            this
        ) { readings ->
            updateAdapter(
                this,
                readings as List<SightReadingPreset>
            )
        }

        val addPreset = findViewById<View>(ViewIds.add_preset)!!
        addPreset.setOnClickListener { v: View? -> onAddPresetClicked(this, v) }
        // Lifts the add button above the navigation bar by setting its bottom margin to the bar
        // inset.
        InsetsPaddingApplier.instance.applyInsets(addPreset) { v, windowInsets, original ->
            val barInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val lp = v.layoutParams as ViewGroup.MarginLayoutParams
            lp.bottomMargin = barInsets.bottom
            // Reassigning layoutParams makes the changed margin take effect.
            v.layoutParams = lp
        }

        // Records a visit only on a fresh start; recreation after a configuration change passes a
        // saved state and adds no visit.
        if (savedInstanceState == null) {
            AppPreferences.Visits.record(this)
        }
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.activity_statistics_selector, menu)
        return true
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val viewId = item.itemId
        if (viewId == ViewIds.statistics) {
            startActivity(Intent(this, StaveTrainerStatisticsActivity::class.java))
            return true
        } else if (viewId == android.R.id.home) {
            // Up navigation goes through MainTabNavigator instead of the default parent
            // navigation, and returning true stops any further handling.
            MainTabNavigator.openTab(this, 27)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun openNewPresetEditor() {
        SightReadingPresetEditorActivity.Companion.start(this)
    }

    companion object {
        /**
         * These companion helpers take the activity explicitly, and because they are inside the
         * class they can reach its private adapter, spinner and openNewPresetEditor.
         */
        private fun openExercise(activity: SightReadingExercisesActivity, view: View) {
            // The cast throws if the tag is missing or of another type, so the adapter must tag
            // each item view with its preset.
            val preset = view.tag as SightReadingPreset
            // the spinner's first entry is the untimed mode
            if (activity.spinner.selectedItemPosition == 0) {
                SightReadingExerciseActivity.start(activity, preset)
            } else {
                TimedSightReadingExerciseActivity.start(activity, preset)
            }
        }

        private fun openPresetEditor(activity: SightReadingExercisesActivity, view: View) {
            val preset = view.tag as SightReadingPreset
            // Opens the editor on an existing preset, whereas openNewPresetEditor starts the
            // editor with none.
            SightReadingPresetEditorActivity.Companion.start(
                activity,
                preset
            )
        }

        private fun updateAdapter(
            activity: SightReadingExercisesActivity,
            readings: List<SightReadingPreset>
        ) {
            activity.adapter.setItems(readings)
        }

        /**
         * The clicked view is ignored; any tap opens the editor for a new preset.
         */
        private fun onAddPresetClicked(activity: SightReadingExercisesActivity, v: View?) {
            activity.openNewPresetEditor()
        }
    }
}
