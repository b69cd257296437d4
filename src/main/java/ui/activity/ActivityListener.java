package ui.activity;

import androidx.appcompat.app.c_2;

/**
 * Callback that receives the activity when it attaches. Implementations get the activity itself as
 * a parameter.
 */
public interface ActivityListener {

    void onAttach(c_2 activity);

}
