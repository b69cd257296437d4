/*
 * Hosts the exercise screen: it reads an exercise id from the launch intent, picks a theme from
 * it, and then adds a list fragment whose arguments carry that id.
 */
package com.obraria.musiciankit.pearlets.exercisex

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.obraria.musiciankit.IntentExtras
import com.obraria.musiciankit.pearlets.exercisex.list.ExerciseExperienceFragment
import com.obraria.musiciankit.theme.ThemeHelper
import com.obraria.musiciankit.ui.base.BaseActivity

class ExerciseExperienceActivity : BaseActivity() {
    
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * This is read lazily, on first access in onCreate; a missing extra gives -1, which still
     * reaches the theme check and the list params.
     */
    private val exerciseIdLazy = lazy {
        when {
            intent.hasExtra(IntentExtras.EXERCISE_ID) -> intent.getIntExtra(IntentExtras.EXERCISE_ID, -1)
            else -> -1
        }
    }
    private val exerciseId: Int by exerciseIdLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is chosen before super.onCreate and setContentView so that the layout inflates
        // with it.
        when {
            ThemeHelper.hasAlternateTheme(exerciseId) -> setTheme(R.style.Theme_Exercise_Alternate)
            else -> setTheme(R.style.Theme_Exercise)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exercise_experience)

        // Only on first creation; after recreation the fragment manager restores the fragment and
        // its state instead of replacing it.
        if (savedInstanceState == null) {
            val fragment = ExerciseExperienceFragment()
            val bundle = Bundle()
            bundle.putParcelable("LIST_PARAMS", ExerciseListParams(exerciseId))
            fragment.setArguments(bundle)

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit()
        }
    }
}
