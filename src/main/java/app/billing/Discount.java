/*
 * Holds one discounted subscription phase (raw price, its display string, how many cycles it
 * repeats, and its period) and turns it into a localized description. formatDescription chooses
 * among three template groups (free trial, single cycle, multiple cycles). Within each group it
 * picks a singular, short or full variant and fills in price and quantity strings from Resources.
 * equals, hashCode and toString cover all four fields, so instances behave as values.
 */
package app.billing;

import android.content.res.Resources;

import app.instrument.StyleIds;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

/**
 * Discounted price with its repeat count and billing period
 */
public final class Discount {

    public Discount(
            long rawPrice,
            String formattedPrice,
            int repeatCount,
            SubscriptionPeriod billingPeriod
    ) {

        // Both reference fields are rejected if null, which lets hashCode call
        // formattedPrice.hashCode() and billingPeriod.hashCode() without checks.
        Intrinsics.checkNotNullParameter(formattedPrice, "formattedPrice");
        Intrinsics.checkNotNullParameter(billingPeriod, "billingPeriod");

        this.rawPrice = rawPrice;
        this.formattedPrice = formattedPrice;
        this.repeatCount = repeatCount;
        this.billingPeriod = billingPeriod;
    }

    private final long rawPrice;

    /**
     * The price as formatted for display to the user.
     */
    private final String formattedPrice;

    /**
     * Defines the number of billing period cycles for which the discounted price applies.
     */
    private final int repeatCount;
    private final SubscriptionPeriod billingPeriod;

    public final String formatDescription(
            Resources resources,
            boolean shortForm,
            boolean singular
    ) {

        Intrinsics.checkNotNullParameter(resources, "resources");
        String description = null;

        // A raw price of exactly 0 is treated as a free trial regardless of repeatCount. Otherwise
        // repeatCount 1 selects the single-cycle text, and any other count, including 0 or
        // negatives, selects the multi-cycle text.
        boolean isFreeTrial = rawPrice == 0L;
        boolean isSingleCycle = repeatCount == 1;

        if (isFreeTrial) {
            // The singular flag wins over shortForm when choosing the template. The unit resource
            // is the singular one whenever singular or shortForm is set, and Android picks the
            // quantity form inside that resource from the period's count, which is also the number
            // substituted into it.
            String template = resources.getString(
                    singular
                            ? StyleIds.freeTrialSingular
                            : (shortForm
                                    ? StyleIds.freeTrialShort
                                    : StyleIds.freeTrial),
                    resources.getQuantityString(
                            billingPeriod.getBillingPeriod().getUnitRes(singular || shortForm),
                            billingPeriod.getCount(),
                            billingPeriod.getCount()
                    )
            );
            // The template is already filled in by getString, so this format call passes no
            // arguments.
            description = String.format(template, Arrays.copyOf(new Object[0], 0));
            Intrinsics.checkNotNullExpressionValue(description, "format(format, *args)");

        } else if (isSingleCycle) {
            String template = resources.getString(
                    singular
                            ? StyleIds.singleCycleSingular
                            : (shortForm
                                    ? StyleIds.singleCycleShort
                                    : StyleIds.singleCycle),
                    formattedPrice,
                    resources.getQuantityString(
                            billingPeriod.getBillingPeriod().getUnitRes(singular || shortForm),
                            billingPeriod.getCount(),
                            billingPeriod.getCount()
                    )
            );
            description = String.format(template, Arrays.copyOf(new Object[0], 0));
            Intrinsics.checkNotNullExpressionValue(description, "format(format, *args)");

        } else {
            // Unlike the other branches, the quantity here is repeatCount, not the period's count,
            // and the period's short title is passed as a separate argument. For example,
            // repeatCount 3 on a monthly period fills the unit string with 3.
            String template = resources.getString(
                    singular
                            ? StyleIds.multiCycleSingular
                            : (shortForm
                                    ? StyleIds.multiCycleShort
                                    : StyleIds.multiCycle),
                    formattedPrice,
                    resources.getString(billingPeriod.getBillingPeriod().getShortTitleRes()),
                    resources.getQuantityString(
                            billingPeriod.getBillingPeriod().getUnitRes(singular || shortForm),
                            repeatCount,
                            repeatCount
                    )
            );
            description = String.format(template, Arrays.copyOf(new Object[0], 0));
            Intrinsics.checkNotNullExpressionValue(description, "format(format, *args)");
        }
        return description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Discount)) {
            return false;
        } else {
            Discount other = (Discount) o;
            if (rawPrice != other.rawPrice) {
                return false;
            } else if (!Intrinsics.areEqual(formattedPrice, other.formattedPrice)) {
                return false;
            } else if (repeatCount != other.repeatCount) {
                return false;
            } else if (!Intrinsics.areEqual(billingPeriod, other.billingPeriod)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines all four fields with the usual 31 multiplier, matching exactly the fields
        // compared in equals.
        return (((Long.hashCode(rawPrice) * 31 + formattedPrice.hashCode()) * 31 + repeatCount) * 31 + billingPeriod.hashCode());
    }

    @Override
    public String toString() {
        return "Discount("
                + "rawPrice=" + rawPrice + ", "
                + "formattedPrice=" + formattedPrice + ", "
                + "repeatCount=" + repeatCount + ", "
                + "billingPeriod=" + billingPeriod
                + ")";
    }
}
