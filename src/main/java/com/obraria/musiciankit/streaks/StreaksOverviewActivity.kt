package com.obraria.musiciankit.streaks

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import streaks.StreaksOverviewScreenKt

class StreaksOverviewActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Navigating up only finishes this activity and returns to whatever launched it.
            // Java composable: the modifier and view model take their defaults (mask 6).
            StreaksOverviewScreenKt.ThemedStreaksOverviewScreen(
                { finish() }, Modifier, null, currentComposer, 0, 6,
            )
        }
    }
}
