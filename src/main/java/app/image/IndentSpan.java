package app.image;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

/**
 * Indents a section of text using the {@link LeadingMarginSpan}
 */
public class IndentSpan implements LeadingMarginSpan.LeadingMarginSpan2  {
  /**
   * Applied only where the layout reports a first line. All other lines get no margin.
   */
  private final int firstLineIndent;
  private final int lineCount;

  /**
   * @param lineCount Number of affected lines
   * @param indent Leading margin of the affected lines, in pixels
   */
  public IndentSpan(int lineCount, int indent) {
    this.firstLineIndent = indent;
    // Returned through LeadingMarginSpan2, which makes the layout treat this many lines as first
    // lines.
    this.lineCount = lineCount;
  }

  @Override public int getLeadingMarginLineCount() {
    return lineCount;
  }
  /**
   * "first" is true for the first lineCount lines of the paragraph.
   */
  @Override public int getLeadingMargin(boolean first) {
    return first ? firstLineIndent : 0;
  }
  /**
   * Only shifts the text. Nothing is drawn in the margin.
   */
  @Override public void drawLeadingMargin(
    Canvas c,
    Paint p,
    int x,
    int dir,
    int top,
    int baseline,
    int bottom,
    CharSequence text,
    int start,
    int end,
    boolean first,
    Layout layout) { /* noop */ }
}
