@file:JvmName("StreakBadge")

package streaks

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * The badge the streaks overview shows above the calendar for an active streak: its length in days, large.
 * (No file of the tree defines it; written from its one call in StreaksOverviewScreenKt.)
 */
@Composable
fun StreakBadge(state: StreakState.Active, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(state.currentStreakDuration.toString(), style = MaterialTheme.typography.displayLarge)
    }
}
