// Stand-in for Google Sign-In's result reader (com.google.android.gms:play-services-auth): a
// sign-in result intent succeeds when it carries an account e-mail (EXTRA_ACCOUNT), which then
// becomes the last signed-in account. Only the members the app calls.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) return null;
        String email = data.getStringExtra(EXTRA_ACCOUNT);
        if (email == null) return new GoogleSignInResult(null, new Status(CommonStatusCodes.CANCELED));
        GoogleSignIn.lastAccount = new GoogleSignInAccount(email);
        return new GoogleSignInResult(GoogleSignIn.lastAccount, Status.RESULT_SUCCESS);
    }
}
