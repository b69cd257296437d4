/*
 * Loads a drawable resource with no theme and returns its bitmap as an ImageBitmap; the cast
 * throws unless the resource is a BitmapDrawable.
 */
package app.ui.images

import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

fun ImageBitmap.Companion.loadImageBitmap(resources: Resources, resId: Int): ImageBitmap {
    val drawable = resources.getDrawable(resId, null) as BitmapDrawable
    return drawable.bitmap.asImageBitmap()
}
