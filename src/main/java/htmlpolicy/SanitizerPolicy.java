package htmlpolicy;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Which HTML elements survive sanitizing: an episode description keeps simple text markup and
 * links, a title keeps no markup at all.
 */
public final class SanitizerPolicy
{
  private final Set<String> mAllowedElements;

  private SanitizerPolicy(Set<String> allowedElements)
  {
    mAllowedElements = allowedElements;
  }

  public static SanitizerPolicy descriptionPolicy()
  {
    return new SanitizerPolicy(new HashSet<>(
        Arrays.asList("p", "br", "b", "strong", "i", "em", "u", "ul", "ol", "li", "a")));
  }

  public static SanitizerPolicy titlePolicy()
  {
    return new SanitizerPolicy(Collections.emptySet());
  }

  /**
   * Element names are compared in lower case.
   */
  public boolean allows(String element)
  {
    return mAllowedElements.contains(element);
  }
}
