package app.data2;

import app.exercise.save.CustomExerciseSaveModel;
import customeditor.units.UnitClickListener;
import flows.Flow2;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Also a UnitClickListener; fetch reports through the callback and suspends on the continuation.
 */
public interface DataSource extends UnitClickListener {
    Flow2 getPrimary();

    Flow2 getSecondary();

    CustomExerciseSaveModel getByKey(String key);

    Flow2 getDefault();

    Object fetch(Function1 callback, Continuation continuation);
}
