/*
 * Shows a new c_2 fragment as the activity's whole content view.
 */
package com.obraria.musiciankit.pearlets.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public final class ProfileActivity extends com.obraria.musiciankit.pearlets.common.b_2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment fragment = new c_2();

        // Runs on every onCreate, so after a recreation the fragment restored by the manager is
        // replaced with a fresh one.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit();
    }
}
