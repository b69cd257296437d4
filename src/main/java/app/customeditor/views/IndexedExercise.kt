@file:JvmName("IndexedExercise")

package app.customeditor.views

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obraria.musiciankit.R

/**
 * The keys-and-roots row of the general settings page (called from Java as
 * IndexedExercise.render(isSet, onClear, modifier, composer, changed, default)): the edit icon that the
 * caller's clickable modifier opens the keys/roots editor with, and, while custom keys/roots are set,
 * a button that clears them.
 */
@Composable
fun render(isSet: Boolean, onClear: () -> Unit, modifier: Modifier = Modifier) =
    Row(modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Filled.Edit, stringResource(R.string.styleLowerQ), tint = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.weight(1f))
        if (isSet) {
            IconButton(onClear) {
                Icon(Icons.Filled.Clear, null)
            }
        }
    }
