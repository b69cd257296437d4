package app.trial;

import Ld.s_2;

import app.util2.PackageVerifier;

import android.content.Context;

public final class TrialChecker {
    private final Context context;

    public TrialChecker(Context context) {
        s_2.g(context, "context");
        this.context = context;
    }

    /**
     * The install check runs on each call, and nothing is cached.
     */
    public final boolean isAvailable() {
        return PackageVerifier.isPpianoInstalled(this.context);
    }
}
