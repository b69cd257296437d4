/*
 * Bridges Java callers to Compose APIs whose JVM forms they cannot reach, by passing inline-class
 * values as primitives. Color crosses as its raw 64-bit value through the private color and bits
 * pair, Dp as a float, and text units and menu offsets as packed longs. Default masks are read bit
 * by bit through isDefault. Composable content arrives untyped and is given its function type by
 * lambda before being handed on. Functions without a mask use Kotlin default arguments instead,
 * and a null modifier, shape, style or similar object falls back to that same default.
 */
@file:JvmName("EditorViewsComposeCalls")

package app.customeditor.views

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.BottomAppBarDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.contentColorFor
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.window.PopupProperties
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.Updater
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/*
 * The Compose calls of the Java custom editor views and pages (app/customeditor/views,
 * customeditor/patterns, customeditor/units) that Java cannot make: members whose JVM names are mangled
 * by inline classes (Text--4IGK_g, padding-qDBjuR0, getPrimary-0d7_KjU ...) and their $default bridges.
 * Each function here takes the argument list of the Java call, so a call site changes only its
 * callee: Dp and Color values travel as their float and long values, and the $default mask that the
 * Java call passes selects the library default of each parameter it marks.
 */

fun dp(value: Float): Float = Dp(value).value

/**
 * Returns the composer as is; updaterSet then wraps it as the Updater the call needs.
 */
fun updater(composer: Composer): Composer = composer

/**
 * Wraps the composer in Updater and calls set, which runs block on the node being updated with the
 * new value. Updater skips block when value equals what it remembered at this position.
 */
fun <T, V> updaterSet(composer: Composer, value: V, block: (T, V) -> Unit) =
    Updater<T>(composer).set(value) { block(this, it) }

/**
 * Rebuilds a Color from the raw bits Java holds; it is the inverse of bits, so color(c.bits())
 * equals c.
 */
private fun color(value: Long): Color = Color(value.toULong())

private fun Color.bits(): Long = value.toLong()

/**
 * A set bit at index means the Java caller wants the default for that parameter. For example, mask
 * 2 (binary 10) gives false for index 0 and true for index 1.
 */
private fun isDefault(mask: Int, index: Int): Boolean = mask and (1 shl index) != 0

/**
 * Each scheme accessor returns the raw long, so Java code can keep a colour without the inline
 * class.
 */
fun primary(scheme: ColorScheme): Long = scheme.primary.bits()

fun onSurface(scheme: ColorScheme): Long = scheme.onSurface.bits()

fun onSurfaceVariant(scheme: ColorScheme): Long = scheme.onSurfaceVariant.bits()

fun surface(scheme: ColorScheme): Long = scheme.surface.bits()

fun lightGray(): Long = Color.LightGray.bits()

/** Color.copy-wmQWz5c$default: the components the mask marks keep the colour's own. */
fun copy(color: Long, alpha: Float, red: Float, green: Float, blue: Float, mask: Int, unused: Any?): Long {
    val c = color(color)
    // For example, mask 1 keeps the colour's own alpha and takes red, green and blue from the
    // arguments.
    return c.copy(
        alpha = if (isDefault(mask, 0)) c.alpha else alpha,
        red = if (isDefault(mask, 1)) c.red else red,
        green = if (isDefault(mask, 2)) c.green else green,
        blue = if (isDefault(mask, 3)) c.blue else blue,
    ).bits()
}

// Modifiers. The zero padding the Java $default calls pass is the library default as well.

fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(Dp(all))

/**
 * The mask is not read; all four sides come straight from the arguments.
 */
fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int, unused: Any?): Modifier =
    modifier.padding(Dp(start), Dp(top), Dp(end), Dp(bottom))

fun padding(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int, unused: Any?): Modifier =
    modifier.padding(horizontal = Dp(horizontal), vertical = Dp(vertical))

fun paddingValues(start: Float, top: Float, end: Float, bottom: Float, mask: Int, unused: Any?): PaddingValues =
    PaddingValues(Dp(start), Dp(top), Dp(end), Dp(bottom))

fun size(modifier: Modifier, size: Float): Modifier = modifier.size(Dp(size))

/**
 * Here the mask matters because the default is Dp.Unspecified, not zero: mask 1 leaves the minimum
 * unbounded while the maximum still applies.
 */
fun heightIn(modifier: Modifier, min: Float, max: Float, mask: Int, unused: Any?): Modifier =
    modifier.heightIn(if (isDefault(mask, 0)) Dp.Unspecified else Dp(min), if (isDefault(mask, 1)) Dp.Unspecified else Dp(max))

/**
 * A masked fraction becomes 1f, the full available width.
 */
fun fillMaxWidth(modifier: Modifier, fraction: Float, mask: Int, unused: Any?): Modifier =
    modifier.fillMaxWidth(if (isDefault(mask, 0)) 1f else fraction)

/**
 * Only fill has a default (true); bit 0 is not read because weight is always supplied.
 */
fun weight(scope: RowScope, modifier: Modifier, weight: Float, fill: Boolean, mask: Int, unused: Any?): Modifier =
    with(scope) { modifier.weight(weight, if (isDefault(mask, 1)) true else fill) }

/**
 * A null shape is treated like a masked one and yields RectangleShape.
 */
fun background(modifier: Modifier, color: Long, shape: Shape?, mask: Int, unused: Any?): Modifier =
    modifier.background(color(color), if (isDefault(mask, 1) || shape == null) RectangleShape else shape)

/**
 * Only enabled consults the mask, defaulting to true; role arrives untyped and is cast to Role?,
 * so any other object throws ClassCastException.
 */
fun clickable(modifier: Modifier, enabled: Boolean, onClickLabel: String?, role: Any?, onClick: () -> Unit, mask: Int, unused: Any?): Modifier =
    modifier.clickable(if (isDefault(mask, 0)) true else enabled, onClickLabel, role as androidx.compose.ui.semantics.Role?, onClick)

/**
 * Builds a spaced arrangement with the gap given in dp.
 */
fun spacedBy(arrangement: Arrangement, space: Float): Arrangement.HorizontalOrVertical = arrangement.spacedBy(Dp(space))

/**
 * Converts dp to pixels with the given density; for example 8 dp at density 2.0 is 16 px.
 */
fun toPx(density: Density, value: Float): Float = with(density) { Dp(value).toPx() }

/**
 * Bit 1 or a null policy falls back to the default structural-equality policy; otherwise the given
 * policy is cast unchecked.
 */
@Suppress("UNCHECKED_CAST")
fun <T> mutableStateOf(value: T, policy: Any?, mask: Int, unused: Any?): MutableState<T> =
    if (isDefault(mask, 1) || policy == null) mutableStateOf(value) else mutableStateOf(value, policy as SnapshotMutationPolicy<T>)

// The composable lambdas come from Java as ComposableLambda, which is every FunctionN at once; a cast to a Kotlin
// function type would check its arity, so they are passed on unchecked.
@Suppress("UNCHECKED_CAST")
fun <T> lambda(value: Any): T = value as T

/**
 * Bits 32 to 39 select the unit, 1 for sp and 2 for em, and the low 32 bits carry the float's
 * bits. Anything else, including the 0L defaults of text, is Unspecified. For example, 0x100000000
 * or'ed with the bits of 14f gives 14.sp.
 */
private fun textUnit(packed: Long): TextUnit = when (packed and 0xFF00000000L) {
    0x100000000L -> Float.fromBits(packed.toInt()).sp
    0x200000000L -> Float.fromBits(packed.toInt()).em
    else -> TextUnit.Unspecified
}

/**
 * The default overflow 1 used by text, like any value other than 2 or 3, falls through to Clip.
 */
private fun textOverflow(value: Int): TextOverflow = when (value) {
    2 -> TextOverflow.Ellipsis
    3 -> TextOverflow.Visible
    else -> TextOverflow.Clip
}

/** material3 Text(String, ...) in the parameter order of Text--4IGK_g, with its defaults. */
@Composable
fun text(
    text: String,
    modifier: Modifier? = Modifier,
    color: Long = Color.Unspecified.bits(),
    fontSize: Long = 0L,
    fontStyle: Any? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: Long = 0L,
    textDecoration: TextDecoration? = null,
    textAlign: Any? = null,
    lineHeight: Long = 0L,
    overflow: Int = 1,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    style: TextStyle? = LocalTextStyle.current,
) = Text(
    text, modifier ?: Modifier, color(color), textUnit(fontSize), fontStyle as FontStyle?, fontWeight, fontFamily,
    textUnit(letterSpacing), textDecoration, textAlign as TextAlign?, textUnit(lineHeight), textOverflow(overflow),
    softWrap, maxLines, minLines, onTextLayout, style ?: LocalTextStyle.current,
)

/** material3 Icon(Painter, ...) in the parameter order of Icon-ww6aTOc, with its defaults. */
@Composable
fun icon(painter: Painter, contentDescription: String?, modifier: Modifier? = Modifier, tint: Long = LocalContentColor.current.bits()) =
    Icon(painter, contentDescription, modifier ?: Modifier, color(tint))

/**
 * The six colours go to CheckboxDefaults.colors by position, so their order here must match its
 * parameter order; each defaults to Color.Unspecified.
 */
@Composable
fun checkboxColors(
    checkedColor: Long = Color.Unspecified.bits(),
    uncheckedColor: Long = Color.Unspecified.bits(),
    checkmarkColor: Long = Color.Unspecified.bits(),
    disabledCheckedColor: Long = Color.Unspecified.bits(),
    disabledUncheckedColor: Long = Color.Unspecified.bits(),
    disabledIndeterminateColor: Long = Color.Unspecified.bits(),
): CheckboxColors = CheckboxDefaults.colors(
    color(checkedColor), color(uncheckedColor), color(checkmarkColor), color(disabledCheckedColor),
    color(disabledUncheckedColor), color(disabledIndeterminateColor),
)

/**
 * The four colours go to textButtonColors by position; each defaults to Color.Unspecified.
 */
@Composable
fun textButtonColors(
    containerColor: Long = Color.Unspecified.bits(),
    contentColor: Long = Color.Unspecified.bits(),
    disabledContainerColor: Long = Color.Unspecified.bits(),
    disabledContentColor: Long = Color.Unspecified.bits(),
): ButtonColors = ButtonDefaults.textButtonColors(
    color(containerColor), color(contentColor), color(disabledContainerColor), color(disabledContentColor),
)

/**
 * Sixteen colours are passed by position in SwitchDefaults.colors' order, in four groups: checked,
 * unchecked, disabled checked and disabled unchecked. Each group runs thumb, track, border, icon.
 */
@Composable
fun switchColors(
    checkedThumbColor: Long = Color.Unspecified.bits(),
    checkedTrackColor: Long = Color.Unspecified.bits(),
    checkedBorderColor: Long = Color.Unspecified.bits(),
    checkedIconColor: Long = Color.Unspecified.bits(),
    uncheckedThumbColor: Long = Color.Unspecified.bits(),
    uncheckedTrackColor: Long = Color.Unspecified.bits(),
    uncheckedBorderColor: Long = Color.Unspecified.bits(),
    uncheckedIconColor: Long = Color.Unspecified.bits(),
    disabledCheckedThumbColor: Long = Color.Unspecified.bits(),
    disabledCheckedTrackColor: Long = Color.Unspecified.bits(),
    disabledCheckedBorderColor: Long = Color.Unspecified.bits(),
    disabledCheckedIconColor: Long = Color.Unspecified.bits(),
    disabledUncheckedThumbColor: Long = Color.Unspecified.bits(),
    disabledUncheckedTrackColor: Long = Color.Unspecified.bits(),
    disabledUncheckedBorderColor: Long = Color.Unspecified.bits(),
    disabledUncheckedIconColor: Long = Color.Unspecified.bits(),
): SwitchColors = SwitchDefaults.colors(
    color(checkedThumbColor), color(checkedTrackColor), color(checkedBorderColor), color(checkedIconColor),
    color(uncheckedThumbColor), color(uncheckedTrackColor), color(uncheckedBorderColor), color(uncheckedIconColor),
    color(disabledCheckedThumbColor), color(disabledCheckedTrackColor), color(disabledCheckedBorderColor),
    color(disabledCheckedIconColor), color(disabledUncheckedThumbColor), color(disabledUncheckedTrackColor),
    color(disabledUncheckedBorderColor), color(disabledUncheckedIconColor),
)

/** material3 BottomAppBar(..., content) in the parameter order of BottomAppBar-1oL4kX8, with its defaults. */
@Composable
fun bottomAppBar(
    modifier: Modifier? = Modifier,
    containerColor: Long = BottomAppBarDefaults.containerColor.bits(),
    contentColor: Long = contentColorFor(color(containerColor)).bits(),
    tonalElevation: Float = BottomAppBarDefaults.ContainerElevation.value,
    contentPadding: PaddingValues? = BottomAppBarDefaults.ContentPadding,
    windowInsets: WindowInsets? = BottomAppBarDefaults.windowInsets,
    content: Any,
) = BottomAppBar(
    modifier ?: Modifier, color(containerColor), color(contentColor), Dp(tonalElevation),
    contentPadding ?: BottomAppBarDefaults.ContentPadding, windowInsets ?: BottomAppBarDefaults.windowInsets,
    lambda<@Composable RowScope.() -> Unit>(content),
)

/** material3 DropdownMenu in the parameter order of DropdownMenu-IlH_yew, with its defaults. */
@Composable
fun dropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier? = Modifier,
    offset: Long = 0L,
    scrollState: ScrollState? = rememberScrollState(),
    properties: PopupProperties? = PopupProperties(focusable = true),
    shape: Shape? = MenuDefaults.shape,
    containerColor: Long = MenuDefaults.containerColor.bits(),
    tonalElevation: Float = MenuDefaults.TonalElevation.value,
    shadowElevation: Float = MenuDefaults.ShadowElevation.value,
    border: BorderStroke? = null,
    content: Any,
) = DropdownMenu(
    expanded, onDismissRequest, modifier ?: Modifier,
    DpOffset(Dp(Float.fromBits((offset shr 32).toInt())), Dp(Float.fromBits(offset.toInt()))),
    scrollState ?: rememberScrollState(), properties ?: PopupProperties(focusable = true), shape ?: MenuDefaults.shape,
    color(containerColor), Dp(tonalElevation), Dp(shadowElevation), border,
    lambda<@Composable ColumnScope.() -> Unit>(content),
)

/**
 * The mask is not read; key and contentType pass through as given, and null is also what the
 * library uses when they are omitted.
 */
fun item(scope: LazyListScope, key: Any?, contentType: Any?, content: Any, mask: Int, unused: Any?) =
    scope.item(key, contentType, lambda<@Composable LazyItemScope.() -> Unit>(content))

/**
 * As for the list item, the mask is not read; a null span, key or contentType is passed through
 * unchanged.
 */
fun item(scope: LazyGridScope, key: Any?, span: ((LazyGridItemSpanScope) -> GridItemSpan)?, contentType: Any?, content: Any, mask: Int, unused: Any?) =
    scope.item(key, span, contentType, lambda<@Composable LazyGridItemScope.() -> Unit>(content))

/** GridItemSpan.box-impl: the span that LazyGridSpanKt.GridItemSpan(currentLineSpan) packs (as that count). */
fun boxGridItemSpan(packed: Long): GridItemSpan? = GridItemSpan(packed.toInt())

/** material3 Icon(ImageVector, ...) in the parameter order of Icon-ww6aTOc, with its defaults. */
@Composable
fun icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier? = Modifier, tint: Long = LocalContentColor.current.bits()) =
    Icon(imageVector, contentDescription, modifier ?: Modifier, color(tint))

/** GridItemSpan.unbox-impl: the packed value boxGridItemSpan reads (the span's line count). */
fun unboxGridItemSpan(span: Any): Long = (span as GridItemSpan).currentLineSpan.toLong()
