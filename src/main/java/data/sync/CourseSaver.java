/*
 * Starts course syncing via the sync service of a newly created app component.
 */
package data.sync;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import android.content.Context;

import app.di2.AppComponentFactory;

import kotlin.Unit;

public final class CourseSaver {

    public final Object saveCourse(Context context, Continuation continuation) {
        Object obj = AppComponentFactory.instance.createComponent(context).getSyncService().syncCourses(continuation);
        // A suspended sync returns the marker; any other result is replaced by Unit.
        if (obj == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return obj;
        }
        return Unit.INSTANCE;
    }

}
