/*
 * Declares a data source that also handles unit clicks: three flows, a lookup of a saved custom
 * exercise by key, and a suspending fetch that reports strings to a callback.
 */
package app.data2;

import app.exercise.save.CustomExerciseSaveModel;
import customeditor.units.UnitClickListener;
import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface DataSource extends UnitClickListener {
    Flow getPrimary();

    Flow getSecondary();

    CustomExerciseSaveModel getByKey(String key);

    Flow getDefault();

    Object fetch(Function1<? super String, kotlin.Unit> callback, Continuation<? super kotlin.Unit> continuation);
}
