/*
 * Wraps an XmlPullParser with TypedArray readers for vector drawable attributes. Each reader
 * returns the value it reads and ORs the array's changing configurations into config. As a result,
 * config ends up as the union of the configuration bits of every array touched. The named readers
 * pass the parser to TypedArrayUtils, which looks up the attribute name on the current tag.
 * Equality and hashing use the parser and the accumulated config.
 */
package app.vector

import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.compose.ui.graphics.vector.PathParser
import androidx.core.content.res.ComplexColorCompat
import androidx.core.content.res.TypedArrayUtils
import org.xmlpull.v1.XmlPullParser

internal class AndroidVectorParser(
  private val parser: XmlPullParser,
  private var config: Int = 0,
) {
  val stack = PathParser()

  /**
   * Bitwise OR only adds bits: starting at 0b01 and merging 0b10 gives 0b11, and merging 0b01
   * again leaves it unchanged.
   */
  private fun addChangingConfigurations(configs: Int) {
    config = config or configs
  }

  fun getDimension(
    array: TypedArray,
    index: Int,
    defaultValue: Float,
  ): Float {
    // The value is read before the configuration bits are merged; every getter below follows the
    // same read-then-merge order.
    val value = array.getDimension(index, defaultValue)
    addChangingConfigurations(array.changingConfigurations)
    return value
  }

  fun getFloat(
    array: TypedArray,
    index: Int,
    defaultValue: Float,
  ): Float {
    val value = array.getFloat(index, defaultValue)
    addChangingConfigurations(array.changingConfigurations)
    return value
  }

  fun getInt(
    array: TypedArray,
    index: Int,
    defaultValue: Int,
  ): Int {
    val value = array.getInt(index, defaultValue)
    addChangingConfigurations(array.changingConfigurations)
    return value
  }

  fun getNamedBoolean(
    array: TypedArray,
    name: String,
    index: Int,
    defaultValue: Boolean,
  ): Boolean {
    // Unlike the plain getters, the named ones take the attribute name and consult the XML parser,
    // falling back to defaultValue when the tag lacks that attribute.
    val value = TypedArrayUtils.getNamedBoolean(array, parser, name, index, defaultValue)
    addChangingConfigurations(array.changingConfigurations)
    return value
  }

  fun getNamedColorStateList(
    array: TypedArray,
    theme: Resources.Theme?,
    name: String,
    index: Int,
  ): ColorStateList? {
    // The nullable result is passed through unchanged, so callers must handle a missing color
    // state list.
    val value = TypedArrayUtils.getNamedColorStateList(array, parser, theme, name, index)
    addChangingConfigurations(array.changingConfigurations)
    return value
  }

  fun getNamedComplexColor(
    array: TypedArray,
    theme: Resources.Theme?,
    name: String,
    index: Int,
    defaultColor: Int,
  ): ComplexColorCompat {
    val value = TypedArrayUtils.getNamedComplexColor(array, parser, theme, name, index, defaultColor)
    addChangingConfigurations(array.changingConfigurations)
    return value
  }

  fun getNamedFloat(
    array: TypedArray,
    name: String,
    index: Int,
    defaultValue: Float,
  ): Float {
    val value = TypedArrayUtils.getNamedFloat(array, parser, name, index, defaultValue)
    addChangingConfigurations(array.changingConfigurations)
    return value
  }

  fun getNamedInt(
    array: TypedArray,
    name: String,
    index: Int,
    defaultValue: Int,
  ): Int {
    val value = TypedArrayUtils.getNamedInt(array, parser, name, index, defaultValue)
    addChangingConfigurations(array.changingConfigurations)
    return value
  }

  fun getString(
    array: TypedArray,
    index: Int,
  ): String? {
    // May be null, since TypedArray.getString returns null for an undefined attribute.
    val value = array.getString(index)
    addChangingConfigurations(array.changingConfigurations)
    return value
  }

  fun obtainAttributes(
    res: Resources,
    theme: Resources.Theme?,
    set: AttributeSet,
    attrs: IntArray,
  ): TypedArray {
    // Also records the bits of the freshly obtained array; the caller owns this TypedArray and
    // should recycle it after reading.
    val typedArray = TypedArrayUtils.obtainAttributes(res, theme, set, attrs)
    addChangingConfigurations(typedArray.changingConfigurations)
    return typedArray
  }

  override fun toString(): String = "AndroidVectorParser(xmlParser=$parser, config=$config)"

  fun getXmlParser(): XmlPullParser = parser

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AndroidVectorParser) return false
    if (parser != other.parser) return false
    if (config != other.config) return false

    return true
  }

  /**
   * Because config is mutable and grows with every read, the hash changes after a getter adds new
   * bits; it is 31 times the parser hash plus config.
   */
  override fun hashCode(): Int {
    var result = parser.hashCode()
    result = 31 * result + config.hashCode()
    return result
  }
}
