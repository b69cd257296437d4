// Stand-in for Google Sign-In's account (com.google.android.gms:play-services-auth): an account
// exists only once a sign-in succeeds, which never happens here. Only the members the app calls.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;

    public GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
