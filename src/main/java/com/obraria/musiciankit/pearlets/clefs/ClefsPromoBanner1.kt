/*
 * Frame layout that inflates one fixed layout into itself as its children when constructed.
 */
package com.obraria.musiciankit.pearlets.clefs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.resids.LayoutIdsSmall

class ClefsPromoBanner1 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(LayoutIdsSmall.dialogBodyId, this, true)
        // View groups skip their own onDraw by default, so this turns drawing back on.
        setWillNotDraw(false)
    }
}
