/*
 * Hosts a single ExercisePageFragment in R.id.container and hands it the exercise id and position
 * taken from the launching intent.
 */
package com.obraria.musiciankit.pearlets.exercise

import android.os.Bundle
import b2.ExerciseExtras
import c4.BaseActivity
import n6.ExercisePageFragment
import n6.R

class ExercisePageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exercise_page)

        // Only on first creation. After recreation the fragment manager restores the existing
        // fragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                val fragment = ExercisePageFragment()
                // Forward the launch extras to the page fragment
                val args = Bundle().also { b ->
                    b.putLong(ExerciseExtras.EXERCISE_ID, intent.getLongExtra(ExerciseExtras.EXERCISE_ID, -1))
                    // A missing position, like a missing id, is passed on as -1.
                    b.putInt(ExerciseExtras.POSITION, intent.getIntExtra(ExerciseExtras.POSITION, -1))
                }
                fragment.arguments = args

                add(R.id.container, fragment)
            }.commit()
        }
    }

    companion object {
    }

}
