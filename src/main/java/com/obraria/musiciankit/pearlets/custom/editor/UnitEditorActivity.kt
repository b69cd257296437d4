/*
 * Hosts the unit editor screen. The companion launchers build an intent carrying a unit type and,
 * for an existing unit, its id. onCreate reads those extras and adds the editor fragment to the
 * container.
 */
package com.obraria.musiciankit.pearlets.custom.editor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.core.IntentExtraKeys
import com.obraria.musiciankit.model.EntityId

class UnitEditorActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_unit_editor)
        setSupportActionBar(findViewById(R.id.toolbar))
        // Only on first creation: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // Falls back to -1 when no type extra was sent.
            val unitType = intent.getIntExtra(IntentExtraKeys.EXTRA_UNIT_TYPE, -1)
            // Null when launched through startNew, which the fragment treats as creating a new
            // unit.
            val unitId: EntityId? = intent.getParcelableExtra(IntentExtraKeys.EXTRA_UNIT_ID)
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragment_container,
                    UnitEditorFragment.newInstance(unitType, unitId),
                )
                .commit()
        }
    }

    companion object {

        fun start(context: Context, unitType: Int, unitId: EntityId) {
            val intent = Intent(context, UnitEditorActivity::class.java)
            intent.putExtra(IntentExtraKeys.EXTRA_UNIT_TYPE, unitType)
            intent.putExtra(IntentExtraKeys.EXTRA_UNIT_ID, unitId)
            context.startActivity(intent)
        }

        /**
         * Sends no id extra, so the editor starts with no notes and loads nothing.
         */
        fun startNew(context: Context, unitType: Int) {
            val intent = Intent(context, UnitEditorActivity::class.java)
            intent.putExtra(IntentExtraKeys.EXTRA_UNIT_TYPE, unitType)
            context.startActivity(intent)
        }
    }
}
