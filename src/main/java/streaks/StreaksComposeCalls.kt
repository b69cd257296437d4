/*
 * Wraps Compose modifiers, colours, text, icons and Material 3 containers in plain functions with
 * stable JVM names, so Java callers can pass Dp values as Float and Color values as Long. A colour
 * crosses as the 64 bits of Color.value read as a Long and is rebuilt with Color(long.toULong()),
 * so the bit pattern survives even when the Long is negative. Composable slots arrive as Any and
 * are cast unchecked to the function type each Material call expects. The JvmName gathers all
 * these top-level functions into one Java class, StreaksComposeCalls.
 */
@file:JvmName("StreaksComposeCalls")

package streaks

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Surface
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.vector.ImageVector

/*
 * The Compose calls of the decompiled streaks and streak calendar files that Java cannot make (members whose JVM
 * names are mangled by inline classes, such as padding-3ABfNKs or Text--4IGK_g, and $default bridges), under
 * Java-callable names, as about/ui/AboutComposeCalls.kt does. Dp and Color values travel as their float and long
 * values; a parameter that the decompiled call left at its default is left out here and takes the library default.
 */

fun dp(value: Float): Float = Dp(value).value

/**
 * Updater is an inline value class around the Composer, so on the JVM its value is the Composer
 * itself; returning the argument unchanged stands in for the constructor.
 */
fun updater(composer: Composer): Composer = composer

/**
 * Updater.set runs block with the node and value only when value differs from the one remembered
 * at this slot, or when the node is first inserted.
 */
fun <T, V> updaterSet(composer: Composer, value: V, block: (T, V) -> Unit) =
    Updater<T>(composer).set(value) { block(this, it) }

/**
 * The floats are dp counts: padding_VpY3zN4(m, 16f, 8f) gives 16 dp left and right and 8 dp top
 * and bottom.
 */
fun padding_VpY3zN4(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
    modifier.padding(horizontal = Dp(horizontal), vertical = Dp(vertical))

/**
 * Start and end follow the layout direction, so in a right-to-left layout start is the right edge.
 */
fun padding_qDBjuR0(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
    modifier.padding(Dp(start), Dp(top), Dp(end), Dp(bottom))

fun padding_3ABfNKs(modifier: Modifier, all: Float): Modifier = modifier.padding(Dp(all))

fun size_3ABfNKs(modifier: Modifier, size: Float): Modifier = modifier.size(Dp(size))

fun height_3ABfNKs(modifier: Modifier, height: Float): Modifier = modifier.height(Dp(height))

/**
 * Only horizontal padding; top and bottom stay at 0 dp.
 */
fun paddingValues(horizontal: Float): PaddingValues = PaddingValues(horizontal = Dp(horizontal))

/**
 * A new ColorMatrix is the identity; its 20 floats, a 4 x 5 matrix in row order, go to Java as a
 * plain FloatArray.
 */
fun colorMatrix(): FloatArray = ColorMatrix().values

/**
 * ColorMatrix is a value class around the array, so setToSaturation writes into the given
 * FloatArray itself; 0 makes the matrix greyscale and 1 leaves colours unchanged.
 */
fun setToSaturation(matrix: FloatArray, saturation: Float) = ColorMatrix(matrix).setToSaturation(saturation)

/**
 * Builds the filter from the array as it stands; after setToSaturation(m, 0f) it is a greyscale
 * filter.
 */
fun colorMatrix(companion: ColorFilter.Companion, matrix: FloatArray): ColorFilter = companion.colorMatrix(ColorMatrix(matrix))

/**
 * Sets only a minimum height; the maximum stays unbounded.
 */
fun heightIn(modifier: Modifier, min: Float): Modifier = modifier.heightIn(min = Dp(min))

fun animateContentSize(modifier: Modifier): Modifier = modifier.animateContentSize()

/**
 * Puts space dp between adjacent children, with none before the first child or after the last.
 */
fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(Dp(space))

/**
 * toLong keeps all 64 bits of the ULong, so a colour may come out negative as a Long and still
 * round-trips through copy or Color(toULong()).
 */
fun gray(): Long = Color.Gray.value.toLong()

/**
 * alpha replaces the colour's alpha rather than multiplying it: copy(gray(), 0.5f) is grey at half
 * opacity.
 */
fun copy(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

fun white(): Long = Color.White.value.toLong()

/**
 * Compose calls treat Color.Unspecified as no colour given and use their own default.
 */
fun unspecified(): Long = Color.Unspecified.value.toLong()

/**
 * These getters read the scheme's role colours as Long bits, ready for the Long colour parameters
 * of the calls below.
 */
fun tertiary(scheme: ColorScheme): Long = scheme.tertiary.value.toLong()

fun onSurface(scheme: ColorScheme): Long = scheme.onSurface.value.toLong()

fun onSurfaceVariant(scheme: ColorScheme): Long = scheme.onSurfaceVariant.value.toLong()

fun surfaceVariant(scheme: ColorScheme): Long = scheme.surfaceVariant.value.toLong()

// The disabled content colour is the given one at 38 % alpha, as the decompiled calls copied it.
@Composable
fun textButtonColors(contentColor: Long, disabledContentColor: Long): ButtonColors =
    ButtonDefaults.textButtonColors(contentColor = Color(contentColor.toULong()),
        disabledContentColor = Color(disabledContentColor.toULong()).copy(alpha = 0.38f))

/**
 * Takes its colour and style from the surrounding content colour and text style.
 */
@Composable
fun text(text: String) = Text(text)

/**
 * A specified colour overrides the one in style; passing unspecified() falls back to the style's
 * colour.
 */
@Composable
fun text(text: String, modifier: Modifier, color: Long, style: TextStyle) =
    Text(text, modifier, Color(color.toULong()), style = style)

@Composable
fun text(text: String, modifier: Modifier, style: TextStyle) = Text(text, modifier, style = style)

@Composable
fun icon(imageVector: ImageVector, contentDescription: String?, tint: Long) =
    Icon(imageVector, contentDescription, tint = Color(tint.toULong()))

/**
 * Lines past maxLines are cut off, because overflow stays at its default of clipping.
 */
@Composable
fun text(text: String, modifier: Modifier, maxLines: Int, style: TextStyle) = Text(text, modifier, maxLines = maxLines, style = style)

/**
 * TextAlign.Center centres lines within the Text's own width, so the centring shows only when the
 * modifier makes the Text wider than its text, for example with fillMaxWidth.
 */
@Composable
fun textCentered(text: String, modifier: Modifier, color: Long, style: TextStyle) =
    Text(text, modifier, Color(color.toULong()), textAlign = TextAlign.Center, style = style)

/**
 * The tint stays at the default content colour; a null contentDescription marks the icon as
 * decorative for accessibility.
 */
@Composable
fun icon(imageVector: ImageVector, contentDescription: String?) = Icon(imageVector, contentDescription)

@Composable
fun circularProgressIndicator() = CircularProgressIndicator()

// The composable lambdas come from Java as ComposableLambda, which is every FunctionN at once; a cast to a Kotlin
// function type would check its arity, so they are passed on unchecked.
@Suppress("UNCHECKED_CAST")
private fun <T> lambda(value: Any): T = value as T

/**
 * topBar becomes a composable with no parameters; content becomes one taking the PaddingValues
 * that it must apply to stay clear of the top bar.
 */
@Composable
fun scaffold(modifier: Modifier, topBar: Any, content: Any) =
    Scaffold(modifier, topBar = lambda(topBar), content = lambda<@Composable (PaddingValues) -> Unit>(content))

/**
 * The opt-in is needed because TopAppBar is marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun topAppBar(title: Any, navigationIcon: Any, colors: TopAppBarColors) =
    TopAppBar(lambda(title), navigationIcon = lambda(navigationIcon), colors = colors)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun topAppBarColors(containerColor: Long, titleContentColor: Long): TopAppBarColors =
    TopAppBarDefaults.topAppBarColors(containerColor = Color(containerColor.toULong()), titleContentColor = Color(titleContentColor.toULong()))

/**
 * The dialog calls onDismissRequest on a back press or an outside tap, and it stays shown until
 * the caller stops composing it.
 */
@Composable
fun alertDialog(onDismissRequest: () -> Unit, confirmButton: Any, dismissButton: Any, icon: Any, text: Any) =
    AlertDialog(onDismissRequest, lambda(confirmButton), dismissButton = lambda(dismissButton), icon = lambda(icon),
        text = lambda(text))

@Composable
fun surface(modifier: Modifier, shape: Shape, color: Long, content: Any) =
    Surface(modifier, shape, Color(color.toULong()), content = lambda(content))

/**
 * content is cast to a ColumnScope extension, so the card's children are laid out top to bottom.
 */
@Composable
fun elevatedCard(modifier: Modifier, content: Any) =
    ElevatedCard(modifier, content = lambda<@Composable ColumnScope.() -> Unit>(content))
