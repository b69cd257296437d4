/*
 * Builds the exercise editor view model inside a Compose composition and wires in its
 * dependencies: an editor view, the custom exercise save repository from the app component, and a
 * backup performer that schedules a games backup. The view model is fetched from the current
 * ViewModelStoreOwner. A later call with the same owner returns the stored instance, and the
 * factory is used only when none exists yet. The start and end group calls and the trace start and
 * end calls must stay paired and nested in this order for the composer.
 */
package com.obraria.musiciankit.customeditor;

import kotlin.jvm.internal.Reflection;

import editor.EditorFactory;
import editor.EditorView;

import app.di2.AppComponentFactory;

import app.exercise.save.CustomExerciseSaveRepository;

import backup.BackupPerformer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import com.obraria.musiciankit.PromoWindows;
import com.obraria.musiciankit.model.EntityId;

import androidx.lifecycle.viewmodel.CreationExtras;

import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

/**
 * Creates custom exercise editor view model.
 */
public abstract class CustomExerciseEditorViewModelKt {

    /**
     * Must be called from composable code with the caller's composer. Throws IllegalStateException
     * when the composition provides no ViewModelStoreOwner.
     */
    public static ExerciseEditorViewModel createViewModel(
            int mode,
            EntityId id,
            Composer $composer,
            int $changed){
        $composer.startReplaceGroup(1990885246);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1990885246, $changed, -1, "com.obraria.musiciankit.customeditor.customExerciseEditorViewModel (CustomExerciseEditorViewModel.kt:47)");
        }
        Context applicationContext = $composer.consume(AndroidCompositionLocals_androidKt.getLocalContext()).getApplicationContext();
        EditorView editorView = EditorFactory.create(applicationContext);
        Context componentContext = $composer.consume(AndroidCompositionLocals_androidKt.getLocalContext()).getApplicationContext();
        CustomExerciseSaveRepository saveRepository = AppComponentFactory.instance
                .createComponent(componentContext).getCustomExerciseSaveRepository();

        // The application context is captured when the performer is created, so a later call to
        // performBackup does not touch the composer.
        BackupPerformer backupPerformer = new BackupPerformer() {
            private final Context context = $composer.consume(AndroidCompositionLocals_androidKt.getLocalContext()).getApplicationContext();

            @Override
            public void performBackup() {
                PromoWindows.getAppComponent(context).scheduleGamesBackup();
            }
        };
        ExerciseEditorViewModel.Factory factory =
                new ExerciseEditorViewModel.Factory(mode, id,
                        editorView, saveRepository, backupPerformer);
        // This inner replaceable group wraps the owner lookup and the view model retrieval. It has
        // to be closed before the outer group that was opened at the start.
        $composer.startReplaceableGroup(1729797275);
        ViewModelStoreOwner viewModelStoreOwner = LocalViewModelStoreOwner.INSTANCE.getCurrent($composer, 6);
        if (viewModelStoreOwner == null) {
            throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
        }
        // An owner that supplies default creation extras passes them on; any other owner gets the
        // empty extras.
        CreationExtras creationExtras = viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) viewModelStoreOwner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;

        // A null key selects the default key for the class. On recomposition with the same owner
        // the stored view model is returned, so mode and id only take effect the first time it is
        // created.
        ViewModel viewModel = ViewModelKt.viewModel(Reflection.getOrCreateKotlinClass(ExerciseEditorViewModel.class), viewModelStoreOwner, (String) null, factory, creationExtras, $composer, 0, 0);
        $composer.endReplaceableGroup();

        ExerciseEditorViewModel exerciseEditorViewModel = (ExerciseEditorViewModel) viewModel;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceGroup();
        return exerciseEditorViewModel;
    }
}
