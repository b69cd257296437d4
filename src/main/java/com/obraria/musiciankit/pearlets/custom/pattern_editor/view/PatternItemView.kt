/*
 * Draws a rhythm pattern as a row of note glyphs, one per byte, with a count badge when there is
 * more than one, and reports which glyph slot was tapped. onMeasure, onDraw and the tap handler
 * all walk the bytes left to right and advance by a glyph width plus itemSpacing, so changes to
 * one must be matched in the others. Glyph drawables are created once per icon id and cached, and
 * drawing tints the cached instances. A new pattern triggers layout and redraw, while a colour
 * override only redraws.
 */
package com.obraria.musiciankit.pearlets.custom.pattern_editor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.core.ResourceIdGroup2
import app.model.NamedBytes
import app.resource.refs.AttrIds
import app.resource.refs.StyleableIds
import kotlin.math.ceil
import kotlin.math.roundToInt
import notation.NotationIcons
import notation.drawable.BeatNumberDrawable
import music.NoteUtils
import androidx.collection.SparseArrayCompat

class PatternItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = AttrIds.dropDownListViewStyle
) : View(context, attrs, defStyleAttr) {

    fun interface PatternPartClickedListener {
        fun onPatternPartClicked(position: Int)
    }

    /**
     * Null means there is nothing to draw: measuring falls back to View defaults and taps are
     * ignored.
     */
    private var patternItem: NamedBytes? = null

    private var patternPartClickedListener: PatternPartClickedListener? = null

    /**
     * Read once from the beatColor style attribute, defaulting to black. It seeds the paint and
     * badge colours only at construction.
     */
    @ColorInt
    var colorBase: Int

    private val countBadge: BeatNumberDrawable
    private val paint: Paint
    private val gestureDetector: GestureDetector

    // dot radius is 1.5 dp
    private val dotRadius =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, context.resources.displayMetrics)
    /**
     * Gap between glyph slots. It also enters the badge span and the badge's vertical offset.
     */
    private val itemSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
    private val baselineOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.resources.displayMetrics)
    /**
     * 6 dp plus the shadow elevation, keeping glyphs clear of the bottom edge.
     */
    private val bottomInset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, context.resources.displayMetrics) + context.resources.getDimension(ResourceIdGroup2.shadow_elevation)

    /**
     * Keyed by icon id, so a dotted glyph and its base value share one drawable.
     */
    private val drawableCache = SparseArrayCompat<VectorDrawableCompat>()

    init {
        // The typed array is recycled in finally even if reading the colour throws.
        val styledAttributes = context.obtainStyledAttributes(attrs, StyleableIds.PatternItemView, defStyleAttr, 0)
        try {
            colorBase = styledAttributes.getColor(StyleableIds.PatternItemView_beatColor, Color.BLACK)
        } finally {
            styledAttributes.recycle()
        }

        countBadge = BeatNumberDrawable(context, colorBase)

        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = colorBase
            textSize = resources.getDimensionPixelSize(ResourceIdGroup2.beat_item_text_size).toFloat()
        }

        val listener = object : GestureDetector.SimpleOnGestureListener() {
            // Returning true here is needed for GestureDetector to go on and deliver
            // onSingleTapUp.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                handleTouchIndex(e)
                return true
            }
        }
        gestureDetector = GestureDetector(context, listener)
    }

    private fun handleTouchIndex(e: MotionEvent) {
        // Walks the glyph slots as drawn, starting at the left padding; each slot spans the tied
        // glyph width plus spacing. Taps past the last slot report the last index.
        val patternBytes = patternItem?.bytes ?: return
        var slotEnd = paddingLeft.toFloat()
        var touchIndex = patternBytes.size - 1
        for ((index, glyphByte) in patternBytes.withIndex()) {
            val tiedWidth = if (NoteUtils.isTied(glyphByte)) getGlyphDrawable(NoteUtils.relativeGlyph(glyphByte)).bounds.width() else getGlyphDrawable(glyphByte).bounds.width()
            slotEnd += tiedWidth + itemSpacing
            if (e.x < slotEnd) {
                touchIndex = index
                break
            }
        }
        patternPartClickedListener?.onPatternPartClicked(touchIndex)
    }

    /**
     * Dotted glyphs are mapped to the icon of their base value before the lookup.
     */
    private fun getGlyphDrawable(glyphByte: Byte): VectorDrawableCompat {
        val relativeGlyph = NoteUtils.relativeGlyph(glyphByte)
        val normalizedGlyph = if (NoteUtils.isDotted(glyphByte)) {
            NoteUtils.baseValue(relativeGlyph)
        } else {
            relativeGlyph
        }
        val iconId = NotationIcons.iconFor(normalizedGlyph)

        var iconDrawable = drawableCache.get(iconId)
        if (iconDrawable == null) {
            // mutate keeps tinting from spreading to other drawables loaded from the same
            // resource.
            iconDrawable = VectorDrawableCompat.create(resources, iconId, null)!!.mutate() as VectorDrawableCompat
            // Bounds are twice the intrinsic size. Every width used for measuring, drawing and hit
            // testing comes from these bounds.
            iconDrawable.setBounds(0, 0, iconDrawable.intrinsicWidth * 2, iconDrawable.intrinsicHeight * 2)
            drawableCache.put(iconId, iconDrawable)
        }
        return iconDrawable
    }

    override fun onDraw(canvas: Canvas) {

        // Restoring to this count at the end undoes every save made inside.
        val save = canvas.save()

        patternItem?.let {

            val patternBytes = it.bytes

            canvas.save()

            // Moves the origin to the left padding on the baseline, bottomInset plus
            // baselineOffset above the bottom edge. Each glyph is then lifted by its icon height.
            canvas.translate(
                paddingLeft.toFloat(),
                height.toFloat() - bottomInset - baselineOffset
            )

            for (glyphByte in patternBytes) {

                val glyphDrawable = getGlyphDrawable(glyphByte)

                val tieDrawable = if (NoteUtils.isTied(glyphByte)) {
                    getGlyphDrawable(NoteUtils.relativeGlyph(glyphByte))
                } else {
                    glyphDrawable
                }

                // center the glyph within the width of its tied glyph
                val drawOffset = (tieDrawable.bounds.width() / 2.0f) - (glyphDrawable.bounds.width() / 2.0f)

                // The per-glyph offset is undone here, so only the advance at the end of the loop
                // accumulates.
                val glyphSave = canvas.save()
                canvas.translate(drawOffset, -NotationIcons.iconHeight(glyphDrawable, glyphByte))
                // The tint is applied to the cached drawable on every draw, so the current paint
                // colour, including an override, always shows.
                glyphDrawable.setTint(paint.color)
                glyphDrawable.draw(canvas)
                canvas.restoreToCount(glyphSave)

                // The dot sits one radius past the tied glyph's width and two radii above the
                // baseline.
                if (NoteUtils.isDotted(glyphByte) && NoteUtils.isTied(glyphByte)) {
                    canvas.drawCircle(
                        tieDrawable.bounds.width().toFloat() + dotRadius,
                        -2 * dotRadius,
                        dotRadius,
                        paint
                    )
                }

                // advance by the width of the tied glyph, if any
                val tiedWidth = if (NoteUtils.isTied(glyphByte)) getGlyphDrawable(NoteUtils.relativeGlyph(glyphByte)).bounds.width() else glyphDrawable.bounds.width()
                canvas.translate(tiedWidth + itemSpacing, 0f)
            }

            canvas.restore()

            if (patternBytes.size > 1) {
                canvas.save()
                canvas.translate(paddingLeft.toFloat(), itemSpacing - countBadge.intrinsicHeight)

                val firstGlyph = getGlyphDrawable(NoteUtils.relativeGlyph(patternBytes[0]))

                countBadge.setNumber(patternBytes.size)
                // The span adds each item's own width and spacing up to the last item's centre.
                // With widths 40, 40, 40 and spacing 24 it is 2 × 64 + 20 = 148.
                val widths = patternBytes.map { b -> getGlyphDrawable(NoteUtils.relativeGlyph(b)).bounds.width().toFloat() }
                // The start x is the first glyph's centre, so start plus span lands on the last
                // glyph's centre.
                countBadge.drawAt(
                    canvas,
                    firstGlyph.bounds.width().toFloat() / 2.0f,
                    height.toFloat() - bottomInset - firstGlyph.bounds.height().toFloat() + bottomInset / 4.0f,
                    (
                        widths.dropLast(1).sum() + (patternBytes.size - 1) * itemSpacing + widths.last() / 2.0f
                    ).roundToInt()
                )
                canvas.restore()
            }
        }

        canvas.restoreToCount(save)
    }

    /**
     * Width is the sum of relative-glyph widths plus spacing between slots plus padding. For
     * example, widths 40, 40 and 40 with spacing 24 and padding 8 on each side give 120 + 48 + 16
     * = 184. Height is taken from the spec size whatever its mode.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        patternItem?.let {
            val itemsWidth = it.bytes.map { glyphByte ->
                getGlyphDrawable(NoteUtils.relativeGlyph(glyphByte)).bounds.width()
            }.sum()

            val increments = it.bytes.size - 1

            val totalWidth =
                ceil((itemsWidth + increments.toFloat() * itemSpacing).toDouble()).toInt()
            val measuredWidth = paddingLeft + paddingRight + totalWidth

            val height = MeasureSpec.getSize(heightMeasureSpec)

            setMeasuredDimension(measuredWidth, height)

            // The badge spans the content width between the paddings.
            countBadge.setBounds(0, 0, measuredWidth - paddingRight - paddingLeft, countBadge.intrinsicHeight)

        } ?:
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Because onDown returns true, the detector consumes every event, and super only sees events
     * the detector rejects.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event)
    }

    /**
     * Only redraws, since colour does not change the measured size.
     */
    fun setPaintOverrideColor(@ColorInt color: Int) {
        paint.color = color
        countBadge.setColor(color)

        invalidate()
    }

    fun setPatternItem(patternItem: NamedBytes?) {
        this.patternItem = patternItem
        // Layout is requested because the measured width depends on the pattern bytes.
        requestLayout()
        invalidate()
    }

    /**
     * Passing null stops tap reports.
     */
    fun setPatternPartClickedListener(patternPartClickedListener: PatternPartClickedListener?) {
        this.patternPartClickedListener = patternPartClickedListener
    }
}
