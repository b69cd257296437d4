/*
 * ActivityListener whose onAttach only rejects a null activity through the Kotlin null check and
 * does nothing else.
 */
package ui.activity;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AppCompatActivity;

public final class DefaultActivityListener implements ActivityListener {

    @Override
    public void onAttach(AppCompatActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

}
