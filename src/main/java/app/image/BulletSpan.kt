/*
 * Draws a filled round bullet in a paragraph's leading margin and reserves horizontal room for it.
 * getLeadingMargin reserves the circle's width plus the gap, and drawLeadingMargin paints the
 * bullet only on the line where the span begins. While drawing, the shared paint is switched to
 * fill and the span's color, then both are restored. Hardware-accelerated canvases reuse a cached
 * circle path by translating the canvas, and other canvases call drawCircle directly.
 */
package app.image

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/**
 * Leading margin span that draws a filled circular bullet.
 */
@Suppress("UnnecessaryVariable", "MagicNumber")
class BulletSpan(private val radius: Int = 4, private val gap: Int = 2, private val color: Int = 0) : LeadingMarginSpan {
    companion object {}

    /**
     * With the defaults of radius 4 and gap 2, this gives 2*4+2 = 10 pixels for every line, first
     * or not.
     */
    override fun getLeadingMargin(first: Boolean): Int {
        return 2 * radius + gap
    }

    /**
     * Circle centered at the origin, built on the first hardware-accelerated draw and reused
     * afterwards.
     */
    private var path: Path? = null
    override fun drawLeadingMargin(canvas: Canvas, paint: Paint, x: Int, dir: Int,
                                   top: Int, baseline: Int, bottom: Int,
                                   text: CharSequence, start: Int, end: Int,
                                   first: Boolean, layout: Layout?) {
        // The framework calls this for each line of the paragraph, so matching the span start
        // limits the bullet to the opening line; text must be Spanned or the cast throws.
        if ((text as Spanned).getSpanStart(this) == start) {
            val style = paint.style
            val oldcolor = paint.color
            paint.style = Paint.Style.FILL
            // A color of 0 keeps whatever color the paint already has.
            if (color != 0) {
                paint.color = color
            }
            val yPosition: Float
            if (layout != null) {
                val line = layout.getLineForOffset(start)
                val baseline = layout.getLineBaseline(line)
                // The center sits two radii above the line's baseline, so a baseline of 40 with
                // radius 4 gives y = 32.
                yPosition = baseline - radius.toFloat()*2
            } else {
                yPosition = (top + bottom) / 2.0f
            }
            // dir is 1 for left-to-right and -1 for right-to-left, so the center is one radius
            // inward from x, for example 0 + 1*4 = 4.
            val xPosition = (x + dir*radius).toFloat()
            if (canvas.isHardwareAccelerated) {
                var outPath = path
                if (outPath == null) {
                    outPath = Path()
                    outPath.addCircle(0.0f, 0.0f, radius.toFloat(), Path.Direction.CW)
                    path = outPath
                }
                // save and restore undo the translate so that later drawing on this canvas is not
                // shifted.
                canvas.save()
                canvas.translate(xPosition, yPosition)
                canvas.drawPath(outPath!!, paint)
                canvas.restore()
            } else {
                canvas.drawCircle(xPosition, yPosition, radius.toFloat(), paint)
            }
            // The paint is shared with text rendering, so its style and color are put back.
            paint.style = style
            paint.color = oldcolor
        }
    }
}
