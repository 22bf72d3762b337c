/*
 * Fits a TextView's maxLines to the number of whole lines its laid-out height can hold, then sets
 * the text again. It acts once, on the first layout change after it is attached.
 */
package app.teaser

import android.view.View
import android.widget.TextView

import de.calteto.android.data.utils.getLineHeightReal

import logging.Logger2 as Logger

class LineHeightLayoutListener(
        val item: String?,
        val textView: TextView,
        val text: String?
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        //Essential to make this listener run only once
        v.removeOnLayoutChangeListener(this)

        Logger.debug("onLayoutForItem with {%s}", item)
        val lineHeight = textView.getLineHeightReal()
        if (lineHeight != 0) {
            // Integer division rounds down: a height of 130 with a line height of 40 gives 3. A
            // zero line height is skipped, so the division cannot throw.
            val maxLines = textView.height / lineHeight
            if (maxLines != textView.maxLines) {
                Logger.debug("Item {%s} from %s to %s", item, textView.maxLines, maxLines)
                textView.maxLines = maxLines
                textView.text = text
            }
        }
    }
}
