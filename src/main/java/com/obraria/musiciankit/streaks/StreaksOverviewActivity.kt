package com.obraria.musiciankit.streaks

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import streaks.ThemedStreaksOverviewScreen

class StreaksOverviewActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Navigating up only finishes this activity and returns to whatever launched it.
            ThemedStreaksOverviewScreen(
                onNavigateUp = { finish() },
            )
        }
    }
}
