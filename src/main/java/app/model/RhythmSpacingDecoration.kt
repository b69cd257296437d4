/*
 * Draws a horizontal line near the bottom of a RecyclerView, with vertical stems marking the ends
 * of the list. It also adds an inset before the first item and after the last. getItemOffsets
 * supplies those insets, and onDraw reads the decorated child bounds so the stems land on the
 * inset edges. Sizes are converted from dp once at construction, and the colour comes from the
 * theme.
 */
package app.model

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.ResourceIdGroup2
import app.resource.refs.ColorIds
import app.util2.ThemeResources

class RhythmSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * One dp in pixels, used as the thickness of both the line and the stems.
     */
    private val dividerThickness =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.resources.displayMetrics)
    private val stemSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        8f,
        context.resources.displayMetrics
    )
    /**
     * The stems reach this far above and below the line, and the line sits this far above the
     * parent's bottom edge.
     */
    private val stemHeight = context.resources.getDimension(ResourceIdGroup2.playerHeight) + stemSize
    /**
     * Truncated to whole pixels because Rect offsets are ints; for example, 8 dp at density 2
     * gives 16.
     */
    private val separatorSize = stemSize.toInt()

    init {
        paint.color = ThemeResources.getColor2(context, ColorIds.colorBorder, null)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // A one-item list matches only the first branch, so it gets the left inset and no right
        // inset. Middle positions get no offset.
        val adapterPosition = parent.getChildAdapterPosition(view)
        when {
            adapterPosition == 0 -> outRect.set(separatorSize, 0, 0, 0)
            adapterPosition == parent.adapter!!.itemCount - 1 -> outRect.set(0, 0, separatorSize, 0)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val y = parent.height - stemHeight
        var leftBound = parent.paddingLeft
        var rightBound = parent.width - parent.paddingRight

        var drawLeftBound = false
        var drawRightBound = false
        // An empty list draws at alpha 77 of 255, about 30 percent, with both stems at the padded
        // edges.
        if (parent.childCount == 0) {
            paint.alpha = 77
        } else {
            paint.alpha = 255
        }
        if (parent.childCount > 0) {
            val firstView = parent.getChildAt(0)
            // Once the first item has scrolled away, the line starts at x 0 with no left
            // stem. Otherwise the left stem sits on the item's decorated edge, which includes the
            // separator offset.
            if (parent.getChildAdapterPosition(firstView) == 0) {
                leftBound = parent.layoutManager!!.getDecoratedLeft(firstView)
                drawLeftBound = true
            } else {
                leftBound = 0
            }
            // The right side mirrors the left. The stem sits on the last item's decorated right
            // edge, capped at the padded width. While the last item is off screen, the line runs
            // to the full width with no stem.
            val lastView = parent.getChildAt(parent.childCount - 1)
            if (parent.getChildAdapterPosition(lastView) == parent.adapter!!.itemCount - 1) {
                rightBound = parent.layoutManager!!.getDecoratedRight(lastView).coerceAtMost(rightBound)
                drawRightBound = true
            } else {
                rightBound = parent.width
            }
        } else {
            drawLeftBound = true
            drawRightBound = true
        }

        // The line is centred on y and is dividerThickness tall. Each stem starts at its bound,
        // extends right by dividerThickness, and spans 2 × stemHeight vertically.
        canvas.drawRect(
            leftBound.toFloat(),
            y - dividerThickness / 2,
            rightBound.toFloat(),
            y + dividerThickness / 2,
            paint
        )
        if (drawLeftBound) {
            canvas.drawRect(
                leftBound.toFloat(),
                y - stemHeight,
                leftBound + dividerThickness,
                y + stemHeight,
                paint
            )
        }
        if (drawRightBound) {
            canvas.drawRect(
                rightBound.toFloat(),
                y - stemHeight,
                rightBound + dividerThickness,
                y + stemHeight,
                paint
            )
        }
    }

    companion object

}
