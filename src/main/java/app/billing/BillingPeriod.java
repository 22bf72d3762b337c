/*
 * Enumerates the four subscription period units. Each pairs a regex over an ISO 8601 period string
 * (such as P1M, with the digit count captured as group 1) with resource ids for a long title, a
 * short title, and singular and plural unit strings. Discount reads the short title and the unit
 * resource when describing offers.
 */
package app.billing;

import app.instrument.StringIds;
import app.instrument.StyleIds;

import app.text.Prefixer;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BillingPeriod {
    DAILY(new Prefixer("P(\\d+)D"), StyleIds.dailyTitle, StyleIds.dailyShortTitle, StringIds.daySingular, StringIds.dayPlural),
    WEEKLY(new Prefixer("P(\\d+)W"), StyleIds.weeklyTitle, StyleIds.weeklyShortTitle, StringIds.weekSingular, StringIds.weekPlural),
    MONTHLY(new Prefixer("P(\\d+)M"), StyleIds.monthlyTitle, StyleIds.monthlyShortTitle, StringIds.monthSingular, StringIds.monthPlural),
    YEARLY(new Prefixer("P(\\d+)Y"), StyleIds.yearlyTitle, StyleIds.yearlyShortTitle, StringIds.yearSingular, StringIds.yearPlural);

    private final Prefixer pattern;
    private final int titleRes;
    private final int shortTitleRes;
    private final int singularRes;
    private final int pluralRes;

    /**
     * Built once from values() and returned by getEntries() as the enum's entry list.
     */
    private static final EnumEntries<BillingPeriod> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<BillingPeriod> getEntries() {
        return entries;
    }

    BillingPeriod(
            Prefixer pattern,
            int titleRes,
            int shortTitleRes,
            int singularRes,
            int pluralRes
    ) {
        this.pattern = pattern;
        this.titleRes = titleRes;
        this.shortTitleRes = shortTitleRes;
        this.singularRes = singularRes;
        this.pluralRes = pluralRes;
    }

    public final int getTitleRes() {
        return titleRes;
    }

    public final Prefixer getPattern() {
        return pattern;
    }

    public final int getShortTitleRes() {
        return shortTitleRes;
    }

    /**
     * True returns the singular unit resource and false the plural one; Discount passes
     * singular-or-short-form here.
     */
    public final int getUnitRes(boolean singular) {
        if (singular) {
            return singularRes;
        }
        return pluralRes;
    }
}
