@file:JvmName("AboutComposeCalls")

package about.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.paddingFromBaseline
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp

/*
 * The Compose calls of the decompiled about/ui files that Java cannot make (members whose JVM names
 * are mangled by inline classes, such as padding-3ABfNKs or Text--4IGK_g, and $default bridges),
 * under Java-callable names. Dp and Color values travel as their float and long values; a parameter
 * that the decompiled call left at its default is left out here and takes the library default.
 */

fun dp(value: Float): Float = Dp(value).value

fun updater(composer: Composer): Composer = composer

fun <T, V> updaterSet(composer: Composer, value: V, block: (T, V) -> Unit) =
    Updater<T>(composer).set(value) { block(this, it) }

fun padding_VpY3zN4(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
    modifier.padding(horizontal = Dp(horizontal), vertical = Dp(vertical))

fun padding_qDBjuR0(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
    modifier.padding(Dp(start), Dp(top), Dp(end), Dp(bottom))

fun padding_3ABfNKs(modifier: Modifier, all: Float): Modifier = modifier.padding(Dp(all))

fun paddingFromBaseline(modifier: Modifier, bottom: Float): Modifier = modifier.paddingFromBaseline(bottom = Dp(bottom))

fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(Dp(space))

fun white(): Long = Color.White.value.toLong()

fun surfaceVariant(scheme: ColorScheme): Long = scheme.surfaceVariant.value.toLong()

fun tertiary(scheme: ColorScheme): Long = scheme.tertiary.value.toLong()

fun spanStyle(fontWeight: FontWeight?, textDecoration: TextDecoration?): SpanStyle =
    SpanStyle(fontWeight = fontWeight, textDecoration = textDecoration)

@Composable
fun contentColorFor(background: Long): Long = contentColorFor(Color(background.toULong())).value.toLong()

@Composable
fun text(text: String) = Text(text)

@Composable
fun text(text: String, style: TextStyle) = Text(text, style = style)

@Composable
fun text(text: String, modifier: Modifier, color: Long, style: TextStyle) =
    Text(text, modifier, Color(color.toULong()), style = style)

@Composable
fun text(text: AnnotatedString, style: TextStyle) = Text(text, style = style)

@Composable
fun icon(imageVector: ImageVector, contentDescription: String?, tint: Long) =
    Icon(imageVector, contentDescription, tint = Color(tint.toULong()))

@Composable
fun icon(painter: Painter, contentDescription: String?, tint: Long) =
    Icon(painter, contentDescription, tint = Color(tint.toULong()))

// The composable lambdas come from Java as ComposableLambda, which is every FunctionN at once; a cast to a Kotlin
// function type would check its arity (and find 2), so they are passed on unchecked.
@Suppress("UNCHECKED_CAST")
private fun <T> lambda(value: Any): T = value as T

@Composable
fun scaffold(modifier: Modifier, topBar: Any, floatingActionButton: Any, content: Any) =
    Scaffold(modifier, topBar = lambda(topBar), floatingActionButton = lambda(floatingActionButton),
        content = lambda<@Composable (PaddingValues) -> Unit>(content))

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun topAppBar(title: Any, navigationIcon: Any, colors: TopAppBarColors) =
    TopAppBar(lambda(title), navigationIcon = lambda(navigationIcon), colors = colors)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun topAppBarColors(containerColor: Long, titleContentColor: Long): TopAppBarColors =
    TopAppBarDefaults.topAppBarColors(containerColor = Color(containerColor.toULong()), titleContentColor = Color(titleContentColor.toULong()))

@Composable
fun floatingActionButton(onClick: () -> Unit, content: Any) = FloatingActionButton(onClick, content = lambda(content))

@Composable
fun cardElevation(): CardElevation = CardDefaults.cardElevation()
