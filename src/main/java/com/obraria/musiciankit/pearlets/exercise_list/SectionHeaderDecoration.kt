/*
 * Reserves headerOffset pixels above every section-header row and fills that band with the light
 * surface colour. It acts only when the RecyclerView's adapter implements SectionHeaderAdapter.
 * getItemOffsets creates the space, and onDraw paints it beneath the items on each frame.
 */
package com.obraria.musiciankit.pearlets.exercise_list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SectionHeaderDecoration(
    context: Context,
    withLeftInset: Boolean = true,
) : RecyclerView.ItemDecoration() {
    private val headerOffset = context.resources.getDimensionPixelSize(R.dimen.section_header_offset)
    /**
     * The painted band starts at this x; it is 0 when withLeftInset is false, so the band then
     * spans from the left edge.
     */
    private var leftInset = if (withLeftInset) context.resources.getDimensionPixelSize(R.dimen.section_left_inset) else 0

    private val backgroundPaint =
        Paint().apply {
            color = context.resources.getColor(R.color.colorSurfaceLight)
        }

    interface SectionHeaderAdapter {
        fun isSectionHeader(position: Int): Boolean
    }

    override fun onDraw(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        if (parent.adapter is SectionHeaderAdapter) {
            val sectionAdapter = parent.adapter as SectionHeaderAdapter
            val childCount = parent.childCount
            (0 until childCount).forEach { index ->
                val child = parent.getChildAt(index)
                val position = parent.getChildAdapterPosition(child)
                // Children that are being removed or are not yet bound report NO_POSITION and are
                // skipped.
                if (position == RecyclerView.NO_POSITION) return@forEach

                if (sectionAdapter.isSectionHeader(position)) {
                    // The band covers exactly the reserved gap: for a child at top 200 with a 24
                    // px offset, it spans y 176 to 200, from leftInset to the child's right edge.
                    c.drawRect(
                        leftInset.toFloat(),
                        (child.top - headerOffset).toFloat(),
                        child.right.toFloat(),
                        child.top.toFloat(),
                        backgroundPaint,
                    )
                }
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        if (parent.adapter is SectionHeaderAdapter) {
            val position = parent.getChildAdapterPosition(view)
            if (position != RecyclerView.NO_POSITION) {
                val sectionAdapter = parent.adapter as SectionHeaderAdapter
                when {
                    // Non-header rows keep outRect as passed in, so they get no extra space.
                    sectionAdapter.isSectionHeader(position) -> outRect.set(0, headerOffset, 0, 0)
                    else -> Unit
                }
            }
        } else {
            // Adapters without section headers get the default offsets.
            super.getItemOffsets(outRect, view, parent, state)
        }
    }
}
