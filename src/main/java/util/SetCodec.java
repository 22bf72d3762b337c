package util;

import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stores a set of strings as one comma separated string.
 */
public final class SetCodec {

    private SetCodec() {
    }

    /**
     * "a,b"; an empty set gives null, so no filter is stored or sent.
     */
    public static String encode(Set<String> values) {
        if (values == null || values.isEmpty()) {
            return null;
        }
        return TextUtils.join(",", values);
    }

    /**
     * The values of an encoded string in their order; null or "" gives an empty set.
     */
    public static Set<String> decode(String encoded) {
        Set<String> values = new LinkedHashSet<>();
        if (!TextUtils.isEmpty(encoded)) {
            for (String value : encoded.split(",")) {
                if (!value.isEmpty()) {
                    values.add(value);
                }
            }
        }
        return values;
    }
}
