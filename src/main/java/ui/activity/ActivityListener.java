/*
 * Callback with a single hook that receives the AppCompatActivity it is attached to.
 */
package ui.activity;

import androidx.appcompat.app.AppCompatActivity;

public interface ActivityListener {

    void onAttach(AppCompatActivity activity);

}
