package app.text;

import java.util.regex.Pattern;

/**
 * A regular expression; apply replaces every match in the input.
 */
public final class Prefixer {

    private final Pattern pattern;

    public Prefixer(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    public String apply(CharSequence input, String replacement) {
        return pattern.matcher(input).replaceAll(replacement);
    }

    @Override
    public String toString() {
        return pattern.pattern();
    }
}
