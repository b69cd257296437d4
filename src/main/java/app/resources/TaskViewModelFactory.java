/*
 * Creates ChapterTasksViewModel instances for a ViewModelProvider, passing each one the chapter id
 * and Application given to the constructor.
 */
package app.resources;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.obraria.musiciankit.model.EntityId;
import com.obraria.musiciankit.pearlets.courses.tasks.ChapterTasksViewModel;

public final class TaskViewModelFactory implements ViewModelProvider.Factory {
    private final EntityId chapterId;
    private final Application application;

    /**
     * Both arguments are null-checked up front, so the factory never holds a null chapter id or
     * application.
     */
    public TaskViewModelFactory(EntityId chapterId, Application application) {
        Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        Intrinsics.checkNotNullParameter(application, "application");
        this.chapterId = chapterId;
        this.application = application;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // modelClass is only null-checked and never compared. Whatever class is requested, a new
        // ChapterTasksViewModel is returned through an unchecked cast, so callers should request
        // that class.
        return (T) new ChapterTasksViewModel(chapterId, application);
    }
}
