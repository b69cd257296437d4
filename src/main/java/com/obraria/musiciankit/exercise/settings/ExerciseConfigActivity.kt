/*
 * Shows the settings screen for one exercise category, whose id arrives as an int intent extra set
 * by start. On creation it makes sure the shared configuration in the object database has an entry
 * for that category. It then hands that entry to the sections built for the category and inflates
 * each section into a vertical list with titles and dividers. The list's bottom padding follows
 * the system bars so the screen can draw edge to edge. The preferences key is marked dirty when
 * the activity is destroyed.
 */
package com.obraria.musiciankit.exercise.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.cache.ObjectDatabase
import app.allevik.LayoutIds
import app.allevik.ViewIds
import app.insets.InsetsPaddingApplier
import app.insets.InsetsPaddingApplier.InitialPadding
import app.settings.ui.SettingSection
import app.settings.ui.SettingSections
import androidx.core.view.WindowInsetsCompat as WindowInsetsState
import androidx.activity.SystemBarStyle as BarStyle
import androidx.activity.enableEdgeToEdge
import com.obraria.musiciankit.exercise.settings.model.CategoryPreferences
import com.obraria.musiciankit.exercise.settings.model.ExerciseConfiguration
import kotlin.LazyThreadSafetyMode.NONE

class ExerciseConfigActivity : AppCompatActivity() {

    /**
     * Read lazily because the intent is only read on first use, which happens in onCreate; it is
     * -1 when the extra is missing.
     */
    private val categoryId: Int by lazy(NONE) { readCategoryId(this) }
    private val odb by lazy(NONE) { createOdb(this) }
    /**
     * Assigned in onCreate before any section is added, since addSettingCategory would throw on an
     * unset lateinit.
     */
    private lateinit var settingsListLayout: LinearLayout

    companion object {
        fun start(
            context: Context,
            categoryId: Int
        ) {
            val starter = Intent(context, ExerciseConfigActivity::class.java)
            // The key must match the one readCategoryId reads, or every launch falls back to -1.
            starter.putExtra("EXTRA_CATEGORY_ID", categoryId)
            context.startActivity(starter)
        }

        private fun readCategoryId(activity: ExerciseConfigActivity): Int {
            return activity.intent.getIntExtra("EXTRA_CATEGORY_ID", -1)
        }

        private fun createOdb(activity: ExerciseConfigActivity): ObjectDatabase {
            return ObjectDatabase.getInstance(activity)
        }

        private fun applyBottomInsets(
            v: View, insets: WindowInsetsState, initialState: InitialPadding,
        ) {
            val systemBarsInsets = insets.getInsets(
                WindowInsetsState.Type.systemBars()
            )
            // Adds the inset to the padding recorded at setup rather than to the current padding,
            // so repeated inset passes do not keep growing it; for example 16 px initial plus a 48
            // px bar gives 64 px.
            val bottomPadding = systemBarsInsets.bottom + initialState.bottom
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottomPadding)
        }
    }

    private fun addSettingCategory(
        settingCategory: SettingSection,
    ) {
        val inflater = LayoutInflater.from(this)
        // Inflated with attachToRoot false so the layout params come from the list but the view is
        // added explicitly, keeping the title ahead of its items.
        val title = inflater.inflate(LayoutIds.settingCategoryTitle, settingsListLayout, false) as TextView
        title.setText(settingCategory.titleRes)
        settingsListLayout.addView(title)

        val items = settingCategory.items
        for ((index, settingItem) in items.withIndex()) {
            val itemView = settingItem.createView(inflater, settingsListLayout)
            settingsListLayout.addView(itemView)
            // Dividers go only between items, not after the last one
            if (index < items.size - 1) {
                val divider = inflater.inflate(LayoutIds.settingDivider, settingsListLayout, false)
                settingsListLayout.addView(divider)
            }
        }
    }

    private fun loadCategoryPreferences() {
        // Both branches below write the whole configuration back, so a missing configuration and a
        // missing category entry are each persisted before onCreate reads them again.
        var configuration = odb.get2("ODB_CATEGORY_PREFS", ExerciseConfiguration::class.java) as ExerciseConfiguration?
        if (configuration == null) {
            configuration = ExerciseConfiguration()
            odb.put("ODB_CATEGORY_PREFS", configuration)
        }
        if (configuration.getPreferencesForCategory(categoryId) == null) {
            val categoryPrefs = CategoryPreferences()
            configuration.putPreferencesForCategory(categoryId, categoryPrefs)
            odb.put("ODB_CATEGORY_PREFS", configuration)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zero is a transparent colour for both the light and dark scrims.
        val theme = BarStyle.auto(0, 0)
        enableEdgeToEdge(theme)
        setContentView(LayoutIds.activityExerciseConfig)
        setSupportActionBar(findViewById(ViewIds.toolbar))
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // Must run before the read below so the category entry exists when the sections are built.
        loadCategoryPreferences()

        // Read back after loadCategoryPreferences, so categoryPrefs is null only if get2 returns
        // null for the just-stored key.
        val configuration = odb.get2("ODB_CATEGORY_PREFS", ExerciseConfiguration::class.java) as ExerciseConfiguration?
        val categoryPrefs = configuration?.getPreferencesForCategory(categoryId)

        settingsListLayout = findViewById<LinearLayout>(ViewIds.settingsList)!!
        InsetsPaddingApplier.instance.applyInsets(settingsListLayout, ::applyBottomInsets)

        for (category in SettingSections.createForType(categoryId)
            .buildSections(this, categoryPrefs)) {
            addSettingCategory(category)
        }
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, after the setting views have had their chance to change the
        // category preferences.
        odb.markDirty("ODB_CATEGORY_PREFS")
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Treats the toolbar's up arrow as closing this screen and reports the event as handled.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
