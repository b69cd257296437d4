/*
 * Hosts the unit editor fragment for one category and, optionally, one unit. The two starters
 * differ only in whether a unit id extra is sent. onCreate reads both extras and adds the fragment
 * once.
 */
package com.obraria.musiciankit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obraria.musiciankit.ui.editor.UnitEditorFragment;

public class UnitEditorActivity extends  AppCompatActivity {

    public static void startEditor(Context context, int category, long unitId) {
        final Intent intent = new Intent(context, UnitEditorActivity.class);
        intent.putExtra(IntentExtras.CATEGORY, category);
        intent.putExtra(IntentExtras.UNIT_ID, unitId);
        context.startActivity(intent);
    }

    /**
     * No unit id is sent, so onCreate reads the -1L default.
     */
    public static void startEditorAt(Context context, int category) {
        final Intent intent = new Intent(context, UnitEditorActivity.class);
        intent.putExtra(IntentExtras.CATEGORY, category);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_editor);

        // After recreation the fragment manager restores the editor fragment, so adding it again
        // here would create a duplicate. Missing extras default to -1 for the category and -1L for
        // the unit.
        if (savedInstanceState == null) {
            final int category = getIntent().getIntExtra(IntentExtras.CATEGORY, -1);
            final long unitId = getIntent().getLongExtra(IntentExtras.UNIT_ID, -1L);
            final FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.unit_editor_fragment, UnitEditorFragment.newInstance(category, unitId));
            transaction.commit();
        }
    }
}
