// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth): no Google account is
// signed in here until a sign-in succeeds (a sign-in result carrying an account, see
// GoogleSignInApi); then that account is the last signed-in one until sign-out. Only the members
// the app calls.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Scope;

public final class GoogleSignIn {
    static GoogleSignInAccount lastAccount;

    private GoogleSignIn() {}

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null;
    }
}
