/*
 * Hosts a Compose editor for one custom exercise in a category and routes the editor's callbacks
 * to other screens and data sources. createIntent stores the category id and an optional exercise
 * id; the lazy properties read them back to pick the theme before super.onCreate and to build the
 * view model factory. Unit editing is split by unit kind: a typed unit editor, a rhythm pattern
 * builder opened after loading the unit in a coroutine, or a navigator screen. Root settings come
 * back through an activity-result launcher, and deletions run in lifecycleScope and may end in a
 * toast.
 */
package com.obraria.musiciankit.customeditor

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.achievements3.AchievementSync
import app.data2.GeneralSettingsViewModel
import app.di2.AppComponentFactory
import app.allevik.CategoryNames
import app.resource.refs.ThemeIds
import app.resourceids.PluralIds
import app.training.ExerciseType
import com.obraria.musiciankit.PromoWindows
import app.editor.MusicUnitEvent as UnitEditorType
import com.obraria.musiciankit.model.EntityId
import app.course.model.ExerciseDetails as ExerciseRootSettings
import app.course.model.CourseUnitDto as MusicUnit
import com.obraria.musiciankit.pearlets.achievements.model.AchievementTrigger
import com.obraria.musiciankit.pearlets.custom.editor.UnitEditorActivity
import editor.EditorFactory
import backup.BackupPerformer
import customeditor.ThemedCustomExerciseEditor
import kotlinx.coroutines.launch

class CustomExerciseEditorActivity : AppCompatActivity() {

    /**
     * The value is -1 when the extra is missing, and it must be readable before super.onCreate
     * because the theme choice depends on it.
     */
    private val categoryId: Int by lazy(LazyThreadSafetyMode.NONE) { intent.getIntExtra("categoryId", -1) }
    /**
     * Null means a new exercise, since createIntent adds this extra only when it is given an id.
     */
    private val exerciseId: EntityId? by lazy(LazyThreadSafetyMode.NONE) { intent.getParcelableExtra("exerciseId") }
    /**
     * The factory is built on first access; the view model it creates keeps categoryId and
     * exerciseId across configuration changes.
     */
    private val viewModel: ExerciseEditorViewModel by viewModels { createViewModelFactory() }

    /**
     * The launcher is registered as a field initializer because activity-result launchers must be
     * registered before the activity is started.
     */
    private val knrSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onKnrSettingsResult)

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme depends on the category being edited
        if (CategoryNames.usesAlternativeTheme(categoryId)) {
            setTheme(ThemeIds.themeAlternative)
        } else {
            setTheme(ThemeIds.themeDefault)
        }
        // Both setTheme branches run before super.onCreate so that the base class and the window
        // decor use the chosen theme.
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT))

        setContent {
            val windowSizeClass = calculateWindowSizeClass(this)
            // The callbacks are passed by position, so they must stay in
            // ThemedCustomExerciseEditor's parameter order; the last one closes the screen without
            // saving.
            ThemedCustomExerciseEditor(
                windowSizeClass,
                categoryId,
                exerciseId,
                ::onSaved,
                ::openKnrSettings,
                ::openUnitEditor,
                ::tryDeleteUnit,
                { finish() }
            )
        }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val editorView = EditorFactory.create(applicationContext)
        val appComponent = AppComponentFactory.instance.createComponent(application)
        val saveRepository = appComponent.getCustomExerciseSaveRepository()
        // The view model decides when to call this hook; each call only schedules a games backup
        // through the app component.
        val backupPerformer = object : BackupPerformer {
            override fun performBackup() {
                PromoWindows.getAppComponent(applicationContext).scheduleGamesBackup()
            }
        }
        return ExerciseEditorViewModel.Factory(
            categoryId,
            exerciseId,
            editorView,
            saveRepository,
            backupPerformer)
    }

    //region Handle navigation events

    private fun onSaved() {
        // The achievement is triggered while the activity is still a live context, before finish.
        AchievementSync.trigger(this, AchievementTrigger.CUSTOM_EXERCISE)
        finish()
    }

    private fun onKnrSettingsResult(result: ActivityResult) {
        val resultCode = result.resultCode
        val data = result.data
        // Apply the returned root settings to the current editor
        when (resultCode) {
            RESULT_OK -> {
                // Only RESULT_OK is handled, so a cancelled screen changes nothing. A result with
                // no data still forwards null to the editor.
                var rootSettings: ExerciseRootSettings? = null
                if (data != null) {
                    rootSettings = data.getParcelableExtra("ROOT_SETTINGS")
                }
                val currentEditor = viewModel.getEditor()
                // Root settings reach the editor only when it is a GeneralSettingsViewModel; any
                // other editor ignores the result.
                if (currentEditor is GeneralSettingsViewModel) {
                    currentEditor.onKeysRootSettingsChanged(rootSettings)
                }
            }
        }
    }

    private fun openKnrSettings(categoryId: Int, knr: ExerciseRootSettings?) {
        val settingsActivityIntent = PromoWindows.getAppComponent(this).navigator
            .createKeysRootMovementIntent(this, categoryId, knr)
        knrSettingsLauncher.launch(settingsActivityIntent)
    }

    /**
     * The enum ordinal is what crosses to UnitEditorActivity, so reordering ExerciseType constants
     * changes which unit type it opens.
     */
    private fun openUnitEditor(unitId: EntityId?, unitType: ExerciseType) {
        if (unitId == null) {
            UnitEditorActivity.startNew(this, unitType.ordinal)
        } else {
            UnitEditorActivity.start(this, unitType.ordinal, unitId)
        }
    }

    /**
     * The method loads the unit and opens the rhythm pattern builder with it. A null id skips the
     * lookup and opens the builder with no unit.
     */
    private fun saveUnitSettings(unitId: EntityId?) {
        val appComponent = AppComponentFactory.instance.createComponent(this)
        val gameLoader = appComponent.localDataSource()

        // The lookup runs in lifecycleScope, so it is cancelled if the activity is destroyed and
        // no navigation follows.
        lifecycleScope.launch {
            val loadedExercise: MusicUnit? = if (unitId == null) {
                null
            } else {
                gameLoader.findById(unitId) as MusicUnit?
            }

            PromoWindows.getAppComponent(this@CustomExerciseEditorActivity)
                .navigator.openRhythmPatternBuilder(this@CustomExerciseEditorActivity, loadedExercise)
        }

    }

    /**
     * This overload takes the editor event type first; the one above takes the id first and is
     * reached only from the TypedMusicUnit branch.
     */
    private fun openUnitEditor(unitType: UnitEditorType, unitId: EntityId?) {
        when (unitType) {
            is UnitEditorType.TypedMusicUnit ->
                openUnitEditor(unitId, unitType.type)
            is UnitEditorType.UnknownUnit ->
                saveUnitSettings(unitId)
            is UnitEditorType.SilentUnit -> {
                PromoWindows.getAppComponent(this)
                    .navigator.openMireDor(this, unitId)
            }
        }
    }

    private fun tryDeleteUnit(type: UnitEditorType, unitId: EntityId) {
        // deleteUnit suspends, so it runs in lifecycleScope and the toast is shown only while the
        // activity is alive.
        lifecycleScope.launch {
            deleteUnit(type, unitId)
        }
    }

    private suspend fun deleteUnit(type: UnitEditorType, unitId: EntityId) {
        val appComponent = AppComponentFactory.instance.createComponent(this)

        // Only the SilentUnit instance goes to its own data source; every other unit type is
        // deleted through the local data source.
        val count = if (type == UnitEditorType.SilentUnit.INSTANCE) {
            appComponent.getRenriTiaDataSource().deleteUnit(unitId)
        } else {
            appComponent.localDataSource().delete(unitId)
        }

        // The count appears twice: once to pick the plural form and once as the format argument,
        // so 2 gives the plural text showing "2". The count is of the exercises that use the unit, which is
        // deleted only when none does; nothing is shown then.
        if (count is Int && count > 0) {
            Toast.makeText(this,
                resources.getQuantityString(PluralIds.unitDeletionResult, count, count),
                Toast.LENGTH_LONG).show()
        }
    }

    //endregion

    companion object {
        /**
         * The extra keys here must match those read by the lazy properties; leaving out the id
         * makes the editor start a new exercise.
         */
        fun createIntent(context: Context, categoryId: Int, id: EntityId?): Intent {
            val intent = Intent(context, CustomExerciseEditorActivity::class.java)
            intent.putExtra("categoryId", categoryId)
            if (id != null) {
                intent.putExtra("exerciseId", id)
            }
            return intent
        }
    }
}
