package com.obraria.musiciankit.pearlets.profile;

import android.os.Bundle;
import android.support.v4.a.j;

public final class ProfileActivity extends com.obraria.musiciankit.pearlets.common.b_2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment goes straight into android.R.id.content, so no layout file is set.
        j fragment = new c_2();

        f().a()
                .b(android.R.id.content, fragment)
                .d();
    }
}
