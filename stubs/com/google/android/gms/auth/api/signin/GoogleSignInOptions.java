// Stand-in for Google Sign-In options (com.google.android.gms:play-services-auth): only the
// requested scopes are kept. Only the members the app calls.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.List;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions(new ArrayList<>());

    private final List<Scope> scopes;

    private GoogleSignInOptions(List<Scope> scopes) {
        this.scopes = scopes;
    }

    public Scope[] getScopeArray() {
        return scopes.toArray(new Scope[0]);
    }

    public static final class Builder {
        private final List<Scope> scopes;

        public Builder(GoogleSignInOptions options) {
            scopes = new ArrayList<>(options.scopes);
        }

        public Builder requestScopes(Scope scope, Scope... more) {
            scopes.add(scope);
            for (Scope s : more) scopes.add(s);
            return this;
        }

        /**
         * The built options share this builder's list, so scopes requested later on the same
         * builder also show up in them; the real options do not change once built.
         */
        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes);
        }
    }
}
