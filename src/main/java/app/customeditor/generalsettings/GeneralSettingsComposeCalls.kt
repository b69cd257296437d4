@file:JvmName("GeneralSettingsComposeCalls")

package app.customeditor.generalsettings

import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/*
 * The Compose calls of the Java general-settings pages that Java cannot make and that
 * app/customeditor/views/EditorViewsComposeCalls.kt does not already offer (mangled JVM names such as
 * SliderDefaults.colors-q0g_0yA). Colors travel as their long values.
 */

/** SliderDefaults.colors with the thumb and active track colours given, the others left at their defaults. */
@Composable
fun sliderColors(thumbColor: Long, activeTrackColor: Long): SliderColors =
    SliderDefaults.colors(thumbColor = Color(thumbColor.toULong()), activeTrackColor = Color(activeTrackColor.toULong()))
