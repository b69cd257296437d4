package ui.activity;

import Ld.s_2;

import androidx.appcompat.app.c_2;

public final class DefaultActivityListener implements ActivityListener {

    @Override
    public void onAttach(c_2 activity) {
        s_2.g(activity, "activity");
    }

}
