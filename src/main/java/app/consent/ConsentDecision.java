/*
 * Three-state consent in which DEFAULT means no decision yet. fromBoolean and toBoolean map null
 * to and from DEFAULT, and isGiven counts only YES.
 */
package app.consent;

import androidx.annotation.Nullable;

public enum ConsentDecision {
    YES,
    NO,
    DEFAULT;

    public static ConsentDecision fromBoolean(final @Nullable Boolean consent) {
        if (consent == null) {
            return DEFAULT;
        }
        return consent ? YES : NO;
    }

    public @Nullable Boolean toBoolean() {
        if (this == DEFAULT) {
            return null;
        }
        return this == YES;
    }

    public boolean isGiven() {
        if (this == DEFAULT) {
            return false;
        }
        return this == YES;
    }
}
