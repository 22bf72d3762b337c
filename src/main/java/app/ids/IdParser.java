package app.ids;

import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Text helpers for identifiers and the tag lists shown under a playable's title.
 */
public final class IdParser {

    private static final String SEPARATOR = ", ";
    private static final char SLUG_SEPARATOR = '_';

    private IdParser() {
    }

    /**
     * Joins the non-empty values with ", "; an empty or null list gives "".
     */
    public static String encode(List<String> values) {
        List<String> parts = new ArrayList<>();
        if (values != null) {
            for (String value : values) {
                if (!TextUtils.isEmpty(value)) {
                    parts.add(value);
                }
            }
        }
        return TextUtils.join(SEPARATOR, parts);
    }

    public static String toIdString(List<String> values) {
        return encode(values);
    }

    public static String formatGenres(List<String> genres) {
        return encode(genres);
    }

    /**
     * "city, country", leaving out whichever is empty.
     */
    public static String formatLocation(String city, String country) {
        List<String> parts = new ArrayList<>();
        parts.add(city);
        parts.add(country);
        return encode(parts);
    }

    /**
     * "country, genre, genre", leaving out what is empty.
     */
    public static String formatCountryAndGenres(String country, List<String> genres) {
        List<String> parts = new ArrayList<>();
        parts.add(country);
        if (genres != null) {
            parts.addAll(genres);
        }
        return encode(parts);
    }

    /**
     * Splits an episode id "parent_episode" at its first '_' into (parent, episode). An id without
     * the separator is both halves.
     */
    public static Pair<String, String> parse(String id) {
        int index = id.indexOf(SLUG_SEPARATOR);
        if (index < 0) {
            return new Pair<>(id, id);
        }
        return new Pair<>(id.substring(0, index), id.substring(index + 1));
    }

    public static Pair<String, String> parseEpisodeSlug(String slug) {
        return parse(slug);
    }
}
