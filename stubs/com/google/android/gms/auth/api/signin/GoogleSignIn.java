// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth): no Google account is
// signed in here, so there is no last signed-in account. Only the members the app calls.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {
    private GoogleSignIn() {}

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }
}
