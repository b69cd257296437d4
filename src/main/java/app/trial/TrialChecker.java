/*
 * Reports a trial as available when PackageVerifier.isPpianoInstalled returns true for the held
 * Context, and it asks again on every call.
 */
package app.trial;

import kotlin.jvm.internal.Intrinsics;

import app.util2.PackageVerifier;

import android.content.Context;

public final class TrialChecker {
    private final Context context;

    public TrialChecker(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final boolean isAvailable() {
        return PackageVerifier.isPpianoInstalled(this.context);
    }
}
