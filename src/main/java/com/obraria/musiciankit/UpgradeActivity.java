/*
 * Hosts the upgrade screen by adding an UpgradeFragment under a fixed tag on first creation, and
 * passes results for one request code to that fragment by looking it up through the same tag. The
 * up button returns to the parent activity, and start() launches the screen with a string extra.
 */
package com.obraria.musiciankit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.obraria.musiciankit.upgrade.ui.UpgradeFragment;

public class UpgradeActivity extends AppCompatActivity {

    private static final String EXTRA_SHAKE_ANIM = ".EXTRA_SHAKE_ANIM";
    private static final int REQUEST_CODE_GOOGLEPLAY_OBJECT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Skipped when recreating, because the fragment manager restores the fragment it already
        // holds and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new UpgradeFragment(), "fragmentz")
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_GOOGLEPLAY_OBJECT) {
            // This tag must match the one used in onCreate, or the lookup finds no fragment.
            UpgradeFragment fragment = (UpgradeFragment) getFragmentManager().findFragmentByTag("fragmentz");
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void start(Context context, String shakeAnim) {
        Intent intent = new Intent(context, UpgradeActivity.class);
        intent.putExtra(EXTRA_SHAKE_ANIM, shakeAnim);
        context.startActivity(intent);
    }

}
