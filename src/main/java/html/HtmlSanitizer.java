package html;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import htmlpolicy.SanitizerPolicy;

/**
 * Cleans HTML from the API before it is stored: script and style blocks and comments go with
 * their content, elements the policy does not allow lose their tags but keep their text, allowed
 * elements keep no attribute except an http(s) link target.
 */
public final class HtmlSanitizer
{
  private static final Pattern BLOCKS = Pattern.compile(
      "(?is)<(script|style)\\b.*?</\\1\\s*>|<!--.*?-->");
  private static final Pattern TAG = Pattern.compile("(?s)<\\s*(/?)\\s*([a-zA-Z][a-zA-Z0-9]*)([^>]*)>");
  private static final Pattern HREF = Pattern.compile(
      "(?i)\\bhref\\s*=\\s*([\"'])(https?://[^\"'<>]*)\\1");

  private HtmlSanitizer()
  {
  }

  /**
   * Null gives an empty string.
   */
  public static String sanitize(String html, SanitizerPolicy policy)
  {
    if(html == null)
    {
      return "";
    }
    final String withoutBlocks = BLOCKS.matcher(html).replaceAll("")
        .replaceAll("<(?!\\s*/?\\s*[a-zA-Z][a-zA-Z0-9]*[^>]*>)", "&lt;");
    final Matcher tag = TAG.matcher(withoutBlocks);
    final StringBuffer out = new StringBuffer();
    while(tag.find())
    {
      final String name = tag.group(2).toLowerCase(Locale.ROOT);
      String replacement = "";
      if(policy.allows(name))
      {
        final boolean closing = !tag.group(1).isEmpty();
        String attributes = "";
        if(!closing && "a".equals(name))
        {
          final Matcher href = HREF.matcher(tag.group(3));
          if(href.find())
          {
            attributes = " href=\"" + href.group(2) + "\"";
          }
        }
        replacement = "<" + tag.group(1) + name + attributes + ">";
      }
      tag.appendReplacement(out, Matcher.quoteReplacement(replacement));
    }
    tag.appendTail(out);
    // A lone "<" that opens no tag is kept as text, escaped.
    return out.toString().replaceAll("<(?![a-z/])", "&lt;");
  }
}
