/*
 * Common parcelable type that lets a TaskAttempt hold any exercise payload.
 */
package app.exercise.option;

import android.os.Parcelable;

public interface ExerciseTask extends Parcelable {
}
